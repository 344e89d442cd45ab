// Plain stand-in for the Youmi ad SDK's interstitial manager: there are no ads here, so none is ever shown.
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
    public static final int ANIM_ADVANCE = 2;
    private static final SpotManager INSTANCE = new SpotManager();

    public static SpotManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadSpotAds() {
    }

    public void setSpotOrientation(int orientation) {
    }

    public void setAnimationType(int animationType) {
    }

    public void showSpotAds(Context context, SpotDialogListener listener) {
        // Calls onShowFailed synchronously, within this call.
        listener.onShowFailed();
    }
}
