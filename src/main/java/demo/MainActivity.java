/*
 * Builds the only screen in code: a FrameLayout holding a GameWebView set up through
 * initWebViewSettings. Once that view is the content, it calls init on the shared ad helper.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import demo.util.AdSDKHelper;
import demo.util.GameWebView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        GameWebView gameWebView = new GameWebView(this);
        gameWebView.initWebViewSettings(gameWebView, this);
        frameLayout.addView(gameWebView);
        setContentView(frameLayout);
        AdSDKHelper.getInstans().init(this);
    }
}
