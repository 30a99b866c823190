/*
 * Exercises AdSDKHelper's banner, reward and full-screen paths against the SDK classes in the
 * stubs folder. Those classes post every load and play event to the main looper, so most tests
 * call idle() to run them. Each test starts from a freshly launched MainActivity, with the helper
 * singleton and the preference cache reset. Where a path needs events the stubs never fire (skips,
 * dislikes, download progress, failed verification), a Mockito mock replaces the helper's
 * mTTAdNative and the captured listeners are driven by hand. Reward events reach the test through
 * the SDKActionListener, which records them as strings.
 */
package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.collection.SimpleArrayMap;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdSDKHelperTest {
    private MainActivity activity;
    private AdSDKHelper helper;
    /**
     * Set by loadMockedRewardAd, so a test can verify calls on the ad that load produced.
     */
    private TTRewardVideoAd mockedRewardAd;
    /**
     * Events in arrival order, each as the event name followed by openId, codeId, layaId and
     * token. An empty field shows as a doubled space, as in "onAdShow  reward laya token".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Records appEventName with the ids and token; download events get a "download" prefix, so
     * they can be told apart from play events.
     */
    private final AdSDKHelper.SDKActionListener listener = new AdSDKHelper.SDKActionListener() {
        @Override
        public void onDownload(String openId, String codeId, String appEventName, String layaId, String event, String token) {
            events.add("download " + appEventName + " " + openId + " " + codeId + " " + layaId + " " + token);
        }

        @Override
        public void onAdVideoListener(String openId, String codeId, String appEventName, String layaId, String event, String token) {
            events.add(appEventName + " " + openId + " " + codeId + " " + layaId + " " + token);
        }
    };

    @Before
    public void setUp() {
        // Clearing the helper instance means the launch below runs init on a new helper. Emptying
        // spArray keeps preference helpers from an earlier test out.
        ReflectionHelpers.setStaticField(AdSDKHelper.class, "mAdSDKHelper", null);
        ReflectionHelpers.setStaticField(PreferencesHelper.class, "spArray", new SimpleArrayMap<>());
        // setup() runs create, start and resume, so onCreate has already called init on the helper
        // fetched next.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        helper = AdSDKHelper.getInstans();
    }

    private static void idle() {
        // Runs what the stubs posted to the main looper, including tasks those tasks post in turn,
        // such as a banner's render after its load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads a reward ad through a mocked loader and captures the helper's reward listener. */
    private ArgumentCaptor<TTRewardVideoAd.RewardAdInteractionListener> loadMockedRewardAd() {
        TTAdNative loader = mock(TTAdNative.class);
        mockedRewardAd = mock(TTRewardVideoAd.class);
        // The answer calls the listener synchronously instead of posting. The play listener is
        // therefore set by the time loadRewardAd returns, and no idle() is needed.
        doAnswer(call -> {
            call.<TTAdNative.RewardVideoAdListener>getArgument(1).onRewardVideoAdLoad(mockedRewardAd);
            return null;
        }).when(loader).loadRewardVideoAd(any(), any());
        // From the next load on, the helper uses this mock; the loader init created is no longer
        // used.
        ReflectionHelpers.setField(helper, "mTTAdNative", loader);

        // The openId "open" is not empty, so every recorded event carries it.
        helper.loadRewardAd("open", "reward", "extra", "laya", "token", listener);
        ArgumentCaptor<TTRewardVideoAd.RewardAdInteractionListener> play = ArgumentCaptor.forClass(TTRewardVideoAd.RewardAdInteractionListener.class);
        // The helper must have set its play listener on the loaded ad before this point; the
        // captor hands that listener to the test.
        verify(mockedRewardAd).setRewardAdInteractionListener(play.capture());
        return play;
    }

    @Test
    public void deviceIdIsDerivedFromAndroidIdAndKept() {
        // The expected id is the name-based UUID of "abc123"'s UTF-8 bytes. The test therefore
        // needs the first getDeviceId after launch to be the call that reads ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        String deviceId = helper.getDeviceId();
        assertEquals(UUID.nameUUIDFromBytes("abc123".getBytes(StandardCharsets.UTF_8)).toString(), deviceId);

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // A changed ANDROID_ID must not change the answer, because the first id is kept and
        // reused.
        assertEquals(deviceId, helper.getDeviceId());
    }

    @Test
    public void bannerIsShownReplacedKeptOnErrorAndClosed() {
        FrameLayout frame = new FrameLayout(activity);
        // Asks for a 320 by 50 express banner. One idle runs both the posted load and the render
        // the helper starts from it.
        helper.loadBannerExpressAd(frame, "banner", 320, 50, 0, 0, true, "laya");
        idle();
        assertEquals(1, frame.getChildCount());
        View first = frame.getChildAt(0);

        // A second load into the same frame must swap the view, not add one, so the count stays 1
        // with a different child.
        helper.loadBannerExpressAd(frame, "banner", 320, 50, 0, 0, true, "laya");
        idle();
        assertEquals(1, frame.getChildCount());
        View second = frame.getChildAt(0);
        assertNotSame(first, second);

        // An empty code id makes the stub loader answer onError; the banner already shown must
        // stay in place.
        helper.loadBannerExpressAd(frame, "", 320, 50, 0, 0, true, "laya");
        idle();
        assertSame(second, frame.getChildAt(0));

        // Closing takes the banner out of the frame at once, with no idle needed.
        helper.getCloseBannerAd();
        assertEquals(0, frame.getChildCount());

        // Closed while the next banner is still loading and rendering.
        helper.loadBannerExpressAd(frame, "banner", 320, 50, 0, 0, true, "laya");
        // The close comes before idle, so the pending load and render run after it, and the helper
        // must not add their view.
        helper.getCloseBannerAd();
        idle();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dislikeReasonRemovesBanner() {
        // The loader is a mock here, because the stub ad drops its dislike callback and gives
        // nothing to capture.
        TTAdNative loader = mock(TTAdNative.class);
        TTNativeExpressAd ad = mock(TTNativeExpressAd.class);
        doAnswer(call -> {
            // The single mocked ad renders nothing by itself, so the test calls onRenderSuccess
            // below; that call is what puts the view into the frame.
            call.<TTAdNative.NativeExpressAdListener>getArgument(1).onNativeExpressAdLoad(List.of(ad));
            return null;
        }).when(loader).loadBannerExpressAd(any(), any());
        ReflectionHelpers.setField(helper, "mTTAdNative", loader);

        FrameLayout frame = new FrameLayout(activity);
        helper.loadBannerExpressAd(frame, "banner", 320, 50, 0, 0, true, "laya");
        ArgumentCaptor<TTNativeExpressAd.ExpressAdInteractionListener> render = ArgumentCaptor.forClass(TTNativeExpressAd.ExpressAdInteractionListener.class);
        verify(ad).setExpressInteractionListener(render.capture());
        render.getValue().onRenderSuccess(new View(activity), 320, 50);
        assertEquals(1, frame.getChildCount());

        ArgumentCaptor<TTAdDislike.DislikeInteractionCallback> dislike = ArgumentCaptor.forClass(TTAdDislike.DislikeInteractionCallback.class);
        verify(ad).setDislikeCallback(any(), dislike.capture());
        // onCancel keeps the banner; only onSelected with a reason removes it.
        dislike.getValue().onCancel();
        assertEquals(1, frame.getChildCount());
        dislike.getValue().onSelected(0, "not interested");
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void rewardIsReportedAfterCloseWithOpenIdOrDeviceIdAsUser() {
        // The spy keeps the stub loader's behaviour while recording the AdSlot it receives.
        TTAdNative loader = spy((TTAdNative) ReflectionHelpers.getField(helper, "mTTAdNative"));
        ReflectionHelpers.setField(helper, "mTTAdNative", loader);

        // With an empty openId, the helper must use the device id as the slot's user; events then
        // carry an empty openId field.
        helper.loadRewardAd("", "reward", "extra", "laya", "token", listener);
        idle();
        // The stub plays show, complete, verify(true) and then close, yet onRewardVerify is
        // expected last. The helper holds the reward until onAdClose.
        assertEquals(List.of("onAdShow  reward laya token", "onVideoComplete  reward laya token",
                "onAdClose  reward laya token", "onRewardVerify  reward laya token"), events);
        ArgumentCaptor<AdSlot> slot = ArgumentCaptor.forClass(AdSlot.class);
        verify(loader).loadRewardVideoAd(slot.capture(), any());
        // userId is package-private in AdSlot, so it is read by reflection.
        assertEquals(helper.getDeviceId(), ReflectionHelpers.getField(slot.getValue(), "userId"));

        helper.loadRewardAd("open", "reward", "extra", "laya", "token", listener);
        // times(2) counts both loads, and getValue returns the latest captured slot, the one made
        // for "open".
        verify(loader, times(2)).loadRewardVideoAd(slot.capture(), any());
        assertEquals("open", ReflectionHelpers.getField(slot.getValue(), "userId"));
    }

    @Test
    public void loadErrorIsReportedAndUnverifiedRewardIsNot() {
        // With an empty code id, the stub loader answers onError, reported as one event whose
        // codeId field is empty.
        helper.loadRewardAd("open", "", "extra", "laya", "token", listener);
        idle();
        assertEquals(List.of("onError open  laya token"), events);

        events.clear();
        TTRewardVideoAd.RewardAdInteractionListener play = loadMockedRewardAd().getValue();
        // Skip, then a failed verification, then close. The failed verification adds no event, and
        // the skip is reported only after onAdClose.
        play.onSkippedVideo();
        play.onRewardVerify(false, 0, "奖励", 1001, "not verified");
        play.onAdClose();
        assertEquals(List.of("onAdClose open reward laya token", "onSkippedVideo open reward laya token"), events);
    }

    @Test
    public void skipIsReportedAfterCloseInsteadOfRewardAndDownloadsAtOnce() {
        ArgumentCaptor<TTRewardVideoAd.RewardAdInteractionListener> play = loadMockedRewardAd();
        // The helper shows the ad as soon as it loads, with the customize scene and the "extra" it
        // was given.
        verify(mockedRewardAd).showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "extra");
        ArgumentCaptor<TTAppDownloadListener> download = ArgumentCaptor.forClass(TTAppDownloadListener.class);
        verify(mockedRewardAd).setDownloadListener(download.capture());

        play.getValue().onAdShow();
        // Download progress is forwarded at once with the download prefix, unlike skip and reward,
        // which wait for close.
        download.getValue().onDownloadActive(100, 10, "game.apk", "Game");
        // A verified reward followed by a skip yields only onSkippedVideo after close; the reward
        // gives no event.
        play.getValue().onRewardVerify(true, 1, "奖励", 0, "");
        play.getValue().onSkippedVideo();
        play.getValue().onAdClose();
        assertEquals(List.of("onAdShow open reward laya token", "download onDownloadActive open reward laya token",
                "onAdClose open reward laya token", "onSkippedVideo open reward laya token"), events);
    }

    @Test
    public void fullScreenVideoRunsToClose() {
        // This path reports through the log rather than the listener: each event is logged under
        // the showFullAdView tag, which is what the assertion reads.
        helper.showFullAdView(activity, "full", 0);
        idle();
        assertEquals(List.of("onAdShow", "onVideoComplete", "onAdClose"),
                ShadowLog.getLogsForTag("showFullAdView").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
