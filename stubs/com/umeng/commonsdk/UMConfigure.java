// Stand-in for the Umeng analytics SDK's UMConfigure (no registry here serves it): it logs what init
// is given, keeps the application for the page statistics and sends nothing anywhere.
package com.umeng.commonsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    private static Application application;

    /**
     * pushSecret is ignored here; the real init uses it for Umeng push.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.application = (Application) context.getApplicationContext();
        Log.i(TAG, "init appkey=" + appkey + ", channel=" + channel + ", deviceType=" + deviceType);
    }

    /** The application that init was given, whose activities the page statistics follow. */
    public static Application getApplication() {
        return application;
    }
}
