// Stand-in for the ad SDK's TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The stand-in needs no permission, so there is nothing to ask. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * A fixed string, unlike the SDK's version.
     */
    public String getSDKVersion() {
        return "stand-in 1.0";
    }
}
