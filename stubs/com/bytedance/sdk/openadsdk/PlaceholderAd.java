// Part of the Pangle (TT) ad SDK stand-in: the full-screen placeholder that a shown ad is, one solid
// colour with a Close button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

final class PlaceholderAd {

    interface Callback {
        void onShow();

        void onClick();

        /** completed: closed with the Close button rather than cancelled. */
        void onClose(boolean completed);
    }

    static void show(Activity activity, int colour, final Callback callback) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        final boolean[] completed = {false};
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(colour);
        content.setOnClickListener(v -> callback.onClick());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            completed[0] = true;
            dialog.dismiss();
        });
        content.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> callback.onShow());
        dialog.setOnDismissListener(d -> callback.onClose(completed[0]));
        dialog.show();
    }
}
