/*
 * Starts the app's process-wide SDKs when the Application is created. Umeng analytics is set up
 * first with the app key and the CommonData channel, and page statistics are switched to
 * automatic. TTAdSdk is then initialised in initCSJSDK.
 */
package demo;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化友盟
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", CommonData.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        // 启用自动页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        this.initCSJSDK();

    }

    /**
     * The app name is read from the string resource named app_name, looked up at runtime, so a
     * missing resource makes getString throw Resources.NotFoundException. Debug mode and
     * multi-process support are enabled.
     */
    private void initCSJSDK() {
        //初始化穿山甲
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(false) //不使用TextureView播放视频
                .appName(getString(getResources().getIdentifier("app_name", "string", this.getPackageName())))
                .titleBarTheme(1)
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true)
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(true)  //是否支持多进程
                .build());
    }
}
