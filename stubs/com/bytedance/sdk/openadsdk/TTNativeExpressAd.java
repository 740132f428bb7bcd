// Stand-in for the Pangle (TT) ad SDK's banner, which is not served here: render() makes a plain
// orange strip that reports clicks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;
    private int slideIntervalTime;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success at once, screen width by 50 dp, and never fails; the real SDK renders
     * asynchronously and can report failure.
     */
    public void render() {
        final View view = new View(context);
        view.setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        float density = context.getResources().getDisplayMetrics().density;
        listener.onRenderSuccess(view, context.getResources().getDisplayMetrics().widthPixels, 50 * density);
    }
}
