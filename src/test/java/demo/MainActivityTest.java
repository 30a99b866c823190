/*
 * Launches MainActivity through Robolectric and checks in one pass what startup leaves behind.
 * That is the custom application class, an initialised ad SDK, the analytics init logged before
 * the ad init, an automatic page record, the web view's settings and a device id in UUID form. The
 * two static fields are reset first, so the launch runs init on a new helper and preference
 * helpers are built afresh.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.collection.SimpleArrayMap;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import demo.util.AdSDKHelper;
import demo.util.GameWebView;
import demo.util.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchSetsUpAnalyticsAdsAndGameView() {
        ReflectionHelpers.setStaticField(AdSDKHelper.class, "mAdSDKHelper", null);
        ReflectionHelpers.setStaticField(PreferencesHelper.class, "spArray", new SimpleArrayMap<>());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        assertNotNull(TTAdSdk.getAdManager());
        List<String> logs = ShadowLog.getLogs().stream().map(log -> log.tag + ": " + log.msg).collect(Collectors.toList());
        // indexOf gives -1 for a missing line, so the check below needs both lines present and the
        // analytics line first.
        int analytics = logs.indexOf("UMConfigure: init appkey=YOUR_UMENG_APPKEY, channel=taptap, deviceType=1");
        int ads = logs.indexOf("TTAdSdk: init appId=YOUR_PANGLE_APP_ID, appName=" + activity.getString(R.string.app_name));
        assertTrue(analytics >= 0 && ads > analytics);
        assertTrue(logs.contains("MobclickAgent: onPageStart demo.MainActivity"));

        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content frame holds MainActivity's own FrameLayout, whose first child is the
        // GameWebView.
        GameWebView webView = (GameWebView) ((FrameLayout) content.getChildAt(0)).getChildAt(0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());

        String deviceId = AdSDKHelper.getInstans().getDeviceId();
        // The round trip through UUID.fromString only matches an id already in canonical
        // lower-case UUID form.
        assertEquals(deviceId, UUID.fromString(deviceId).toString());
    }
}
