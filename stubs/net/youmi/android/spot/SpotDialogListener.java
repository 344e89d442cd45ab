// Plain stand-in for the Youmi ad SDK's interstitial listener.
package net.youmi.android.spot;

public interface SpotDialogListener {
    void onShowSuccess();

    void onShowFailed();

    void onSpotClosed();

    void onSpotClick(boolean isWebPath);
}
