/*
 * A WebView for hosting game content. Its constructors differ in setup, each child is drawn with
 * its own canvas state, and initWebViewSettings turns on JavaScript, file access, zoom and a wide
 * viewport with caching disabled.
 */
package demo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class GameWebView extends WebView {
	public GameWebView(Context context) {
		super(context);
		// Only the single-argument constructor sets a background color, taken from the computed
		// int.
		this.setBackgroundColor(70000 + 15621);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public GameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor makes the view clickable.
		this.setClickable(true);
	}

	public GameWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Saving and restoring around each child keeps clip or transform changes made while
		// drawing it from reaching the children drawn after it.
		canvas.save();
		boolean ret = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return ret;
	}

	public void initWebViewSettings(WebView webView, Context context) {
		WebSettings webSettings = this.getSettings();

		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);

		webSettings.setGeolocationEnabled(true);

		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		// LOAD_NO_CACHE makes every load fetch from the network instead of using the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	}
}
