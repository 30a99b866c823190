// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: no network, and every ad it
// hands back is made from the AdSlot it was asked with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
        Log.i("TTAdSdk", "init appId=" + config.appId + ", appName=" + config.appName);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
