// Stand-in for the ad SDK's express (banner) ad: it renders a placeholder, a solid-colour view with
// the word "AD". Clicks and dislike choices come from a person, so the stand-in fires none.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    /** Opens a page, not a download. */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private static final float DEFAULT_HEIGHT_DP = 50;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty body: the callback is not kept, whereas the SDK keeps it and shows its dislike dialog
     * from the ad's close button.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /** Answers onRenderSuccess later, with a view sized from the slot's express size in dp. */
    public void render() {
        TTAdNative.post(() -> {
            float height = slot.expressHeight > 0 ? slot.expressHeight : DEFAULT_HEIGHT_DP;
            float density = context.getResources().getDisplayMetrics().density;
            TextView view = new TextView(context);
            view.setText("AD");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(slot.expressWidth * density), Math.round(height * density)));
            listener.onRenderSuccess(view, slot.expressWidth, height);
        });
    }
}
