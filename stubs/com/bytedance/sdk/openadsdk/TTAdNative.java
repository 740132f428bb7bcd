// Stand-in for the Pangle (TT) ad SDK's loader, which is not served here: a load answers on the
// main thread, with a placeholder ad for a non-empty slot id and an error for an empty one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    static final int ERROR_NO_SLOT = 1;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean hasSlot(AdSlot slot) {
        return slot != null && slot.getCodeId() != null && !slot.getCodeId().trim().isEmpty();
    }

    /**
     * Only the slot's code id is read and one ad comes back with no network request, whereas the
     * real SDK fetches ads from its server according to the slot's settings.
     */
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        main.post(() -> {
            if (hasSlot(slot)) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            } else {
                listener.onError(ERROR_NO_SLOT, "empty slot id");
            }
        });
    }

    public void loadInteractionAd(final AdSlot slot, final InteractionAdListener listener) {
        main.post(() -> {
            if (hasSlot(slot)) {
                listener.onInteractionAdLoad(new TTInteractionAd());
            } else {
                listener.onError(ERROR_NO_SLOT, "empty slot id");
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        main.post(() -> {
            if (hasSlot(slot)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            } else {
                listener.onError(ERROR_NO_SLOT, "empty slot id");
            }
        });
    }
}
