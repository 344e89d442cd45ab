// Plain stand-in for the Youmi ad SDK's banner: a grey "广告" strip where the banner would be; it never loads an ad.
package net.youmi.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AdSize adSize) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Listener ignored: callbacks never fire.
     */
    public void setAdListener(AdViewListener listener) {
    }
}
