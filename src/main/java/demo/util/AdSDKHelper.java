/*
 * Wraps TTAdSdk ad loading for one Activity as a lazily created singleton. init must run first,
 * because it stores the Activity and creates the TTAdNative that every load method uses. Banner
 * ads go into a FrameLayout supplied by the caller, and the render, dislike and close paths share
 * bannerView and isShowAd, so at most one banner view is attached and closing also suppresses a
 * banner still being loaded. A rewarded video is shown as soon as it loads, and its lifecycle and
 * download events go to an SDKActionListener, tagged with the caller's openId, codeId, layaId and
 * token. Full-screen video is loaded and shown with logging only.
 */
package demo.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.DeviceUuidFactory;

import java.util.List;
import java.util.UUID;

public class AdSDKHelper {
    /**
     * The Activity given to init; it is used to show rewarded ads, to attach the dislike dialog
     * and to build the device id.
     */
    private Activity mContext;
    /**
     * Each banner load sets this to true and getCloseBannerAd sets it to false. onRenderSuccess
     * attaches the rendered view only while it is true, so closing before rendering finishes drops
     * that banner.
     */
    public boolean isShowAd = true;
    /**
     * Ad manager fetched in init and used there to request the SDK's permissions for the Activity.
     */
    private TTAdManager ttAdManager;
    /**
     * The banner ad from the latest successful load; each new load replaces it.
     */
    private TTNativeExpressAd mTTNativeExpressAd/*底部*/;
    /**
     * The rewarded ad being shown; it is set when the ad loads and cleared to null in onAdClose.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * The full-screen ad from the latest showFullAdView load.
     */
    TTFullScreenVideoAd mttFullVideoAd;
    private static AdSDKHelper mAdSDKHelper;
    /**
     * Ad loader bound to the Activity in init. It is null until then, so any load call made before
     * init throws NullPointerException.
     */
    private TTAdNative mTTAdNative;
    /**
     * Reward outcome flags for the current rewarded ad. loadRewardAd resets them, onRewardVerify
     * and onSkippedVideo set them, and onAdClose reads them.
     */
    boolean isonRewardVerify = false;
    boolean isonSkippedVideo = false;

    /**
     * Container passed to the latest loadBannerExpressAd; banner views are added to it and removed
     * from it.
     */
    FrameLayout frameLayout;
    /**
     * Banner view currently attached to frameLayout, or null. Every removal path also sets it to
     * null, so a later path does not try to remove the same view again.
     */
    View bannerView;

    /**
     * Creates the helper on the first call and returns that same instance afterwards, so all
     * callers share its banner and reward state.
     */
    public static AdSDKHelper getInstans() {
        if (mAdSDKHelper == null)
            mAdSDKHelper = new AdSDKHelper();
        return mAdSDKHelper;
    }

    /**
     * Call this with the hosting Activity before any load method or getDeviceId. It requests the
     * SDK's permissions, creates the native ad loader for this Activity, stores the Activity and
     * logs the SDK version.
     */
    public void init(Activity context) {
        ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mContext = context;
        Log.e("TTAdSdk.getAdManager()", "" + TTAdSdk.getAdManager().getSDKVersion());
    }

    /**
     * Builds a DeviceUuidFactory on mContext each call, so init must have run. The result is the
     * reward user id when no openId is given.
     */
    public String getDeviceId() {
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(mContext);
        UUID deviceUuid = deviceUuidFactory.getDeviceUuid();
        String uuid = deviceUuid.toString();
        if (uuid == null || uuid.isEmpty()) {
            return "";
        }
        return uuid;
    }

    /**
     * Loads one express banner using the slot from getBannerAdSlot, then binds listeners and
     * renders it. The view is attached only later, in onRenderSuccess. Load errors are ignored.
     * Each call reopens banners by setting isShowAd and replaces frameLayout.
     */
    public void loadBannerExpressAd(FrameLayout frameLayout, final String codeId, float width, float height, float x, float y, boolean isbottom, final String layaId) {
        isShowAd = true;
        this.frameLayout = frameLayout;
        mTTAdNative.loadBannerExpressAd(getBannerAdSlot(codeId, width, height, isbottom), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the load with a log line only, and any banner already
                // attached stays in place.
                if (ads == null || ads.size() == 0) {
                    Log.e("loadBannerExpressAd", "ads == null");
                    return;
                }
                // Only the first ad is used, which matches the count of one requested by the slot.
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd, x, y, isbottom, codeId, layaId);
                // The listeners are bound on the line above, before rendering starts, so the
                // render result reaches onRenderSuccess or onRenderFail.
                mTTNativeExpressAd.render();
            }
        });
    }

    /**
     * Hooks up the banner's interaction and dislike callbacks, and download callbacks for
     * download-type ads only. Clicks, shows and render failures are only logged.
     */
    private void bindAdListener(TTNativeExpressAd ad, float x, float y, boolean isbottom, final String codeId, final String layaId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("显示banner广告", "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("显示banner广告", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("loadBannerExpressAd ", "onRenderFail = " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The earlier banner is detached first so that frameLayout holds at most one. For
                // example, when a second load renders, its view replaces the first instead of
                // stacking on top of it.
                if (bannerView != null) {
                    frameLayout.removeView(bannerView);
                    bannerView = null;
                }
                //显示Banner
                if (isShowAd == true) {
                    bannerView = view;
                    // Adds 5 pixels of padding on every side, inside the view's bounds.
                    bannerView.setPadding(5, 5, 5, 5);
                    frameLayout.addView(bannerView);
                } else {
                    // A banner that renders after getCloseBannerAd is dropped here, and bannerView
                    // stays null.
                    Log.e("SHOW_BANNERAD", "已关闭");
                }
            }
        });

        // The dislike callback is bound before the early return below, so ads that are not
        // download-type still get it.
        bindDislike(ad, codeId, layaId);

        //只有下载类型的广告才注册下载监听器
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * When the user picks a dislike reason, the attached banner is removed from frameLayout.
     * Cancel and refuse leave it in place.
     */
    private void bindDislike(TTNativeExpressAd ad, final String codeId, final String layaId) {
        ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                if (bannerView != null) {
                    frameLayout.removeView(bannerView);
                    bannerView = null;
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    //生产banner广告的参数
    private AdSlot getBannerAdSlot(String codeId, float width, float height, boolean isbottom) {
        // A banner that is not at the bottom requests a height of 0. For example, width 600 and
        // height 90 with isbottom false give an accepted size of 600 x 0; with isbottom true the
        // size stays 600 x 90.
        if (isbottom == false) {
            height = 0;
        }
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
    }

    //广告条Cancel
    public void getCloseBannerAd() {
        // Clearing isShowAd also keeps a banner that is still loading from being shown, until the
        // next loadBannerExpressAd sets the flag back to true.
        this.isShowAd = false;
        if (bannerView != null) {
            frameLayout.removeView(bannerView);
            bannerView = null;
        }
    }


    //加载激励广告
    public void loadRewardAd(final String openId, final String codeId, final String extenData, final String layaId, final String token, SDKActionListener actionListener) {
        // Both flags start false for each new rewarded ad, so an outcome from an earlier ad is not
        // reported again.
        isonRewardVerify = false;
        isonSkippedVideo = false;
        mTTAdNative.loadRewardVideoAd(getAdSlot(openId, codeId, extenData), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("显示广告", "onError:" + code);
                // A load failure is reported as the event onError together with the SDK message,
                // and no ad is shown.
                actionListener.onAdVideoListener(openId, codeId, "onError", layaId, "激励广告加载失败：" + message, token);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.e("显示广告", "onRewardVideoAdLoad");
                mttRewardVideoAd = rewardVideoAd;
                // The ad is shown at once on mContext with the customized scene constant and
                // extenData. Its listeners are set after this call.
                mttRewardVideoAd.showRewardVideoAd(mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, extenData);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("显示广告", "onAdShow");
                        // Each callback here calls onAdVideoListener with an event name equal to
                        // the callback's own name and the openId, codeId, layaId and token
                        // captured from loadRewardAd.
                        actionListener.onAdVideoListener(openId, codeId, "onAdShow", layaId, "显示激励广告视频", token);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("显示广告", "onAdVideoBarClick");
                        actionListener.onAdVideoListener(openId, codeId, "onAdVideoBarClick", layaId, "点击激励广告视频", token);
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("显示广告", "onAdClose");
                        actionListener.onAdVideoListener(openId, codeId, "onAdClose", layaId, "关闭激励广告视频", token);
                        // Reward and skip are reported after onAdClose. A verified reward and a skip
                        // each clear the other flag, so only the later of the two is sent. The ad
                        // reference is dropped afterwards.
                        if (isonRewardVerify) {
                            Log.e("显示广告", "onRewardVerify");
                            actionListener.onAdVideoListener(openId, codeId, "onRewardVerify", layaId, "激励视频发放奖励", token);
                        }
                        if (isonSkippedVideo) {
                            Log.e("显示广告", "onRewardVerify");
                            actionListener.onAdVideoListener(openId, codeId, "onSkippedVideo", layaId, "跳过激励视频", token);
                        }

                        mttRewardVideoAd = null;
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("显示广告", "onVideoComplete");
                        actionListener.onAdVideoListener(openId, codeId, "onVideoComplete", layaId, "激励视频播放完成", token);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("显示广告", "onVideoError");
                        actionListener.onAdVideoListener(openId, codeId, "onVideoError", layaId, "激励视频播放Error", token);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // 奖励在广告关闭时才上报
                        if (rewardVerify && errorCode == 0) {
                            // Only a verified reward with error code 0 counts. For example,
                            // rewardVerify true with errorCode 1 leaves both flags unchanged, and
                            // nothing about the reward is reported on close.
                            isonRewardVerify = true;
                            isonSkippedVideo = false;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("显示广告", "onSkippedVideo");
                        isonSkippedVideo = true;
                        isonRewardVerify = false;
                    }
                });
                // For app-install ads, download progress is passed to onDownload with the app name
                // in the event text; the idle state is ignored.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        actionListener.onDownload(openId, codeId, "onDownloadActive", layaId, "激励视频广告：" + appName + " 下载中", token);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        actionListener.onDownload(openId, codeId, "onDownloadPaused", layaId, "激励视频广告：" + appName + " 暂停下载", token);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        actionListener.onDownload(openId, codeId, "onDownloadFailed", layaId, "激励视频广告：" + appName + " 下载失败", token);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        actionListener.onDownload(openId, codeId, "onDownloadFinished", layaId, "激励视频广告：" + appName + " 下载结束", token);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        actionListener.onDownload(openId, codeId, "onInstalled", layaId, "激励视频广告：" + appName + " 安装完成", token);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // This callback is only logged, because showing the ad does not wait for caching.
                Log.e("显示广告", "onRewardVideoCached");
            }
        });
    }

    //参数
    private AdSlot getAdSlot(String openId, String codeId, String advideoExpand) {
        // openId must not be null, because calling isEmpty on null throws NullPointerException.
        if (openId.isEmpty()) {
            openId = getDeviceId();
        }
        // The user id is openId, or the device UUID when openId is empty. The slot asks for one
        // vertical ad with a fixed reward amount of 1.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setNativeAdType(2)
                .setRewardName("奖励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(openId) //用户id
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(advideoExpand)
                .build();
    }

    /**
     * Receives rewarded-ad events from loadRewardAd. onDownload carries install-download progress,
     * and onAdVideoListener carries load, display and playback events. Both get the caller's ids
     * and token, an event name and a readable description.
     */
    public interface SDKActionListener {
        void onDownload(String openId, String codeId, String appEventName, String layaId, String event, String token);

        void onAdVideoListener(String openId, String codeId, String appEventName, String layaId, String event, String token);
    }

    /**
     * Loads a full-screen video for videoId and shows it on the given Activity as soon as it
     * loads. Load errors and playback events are only logged. init must run first for mTTAdNative,
     * but the ad is shown on context, not on mContext.
     */
    public void showFullAdView(final Activity context, String videoId, int appId) {
        // The slot sets no ad count or orientation, only the code id, deep-link support and a 1080
        // x 1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(videoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("showFullAdView", "onError:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("showFullAdView", "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("showFullAdView", "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("showFullAdView", "onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("showFullAdView", "onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("showFullAdView", "onSkippedVideo");
                    }
                });
                mttFullVideoAd.showFullScreenVideoAd(context);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
