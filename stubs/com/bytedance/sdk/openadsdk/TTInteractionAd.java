// Stand-in for the Pangle (TT) ad SDK's interstitial, which is not served here: a blue placeholder
// screen that reports its show, clicks and dismiss. It offers no app, so nothing is downloaded.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the Pangle SDK reports app downloads to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showInteractionAd(Activity activity) {
        PlaceholderAd.show(activity, Color.rgb(0x15, 0x65, 0xC0), new PlaceholderAd.Callback() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClicked();
            }

            public void onClose(boolean completed) {
                listener.onAdDismiss();
            }
        });
    }
}
