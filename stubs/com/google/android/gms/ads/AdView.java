// Stand-in for the Google Mobile Ads SDK (not served here, not rebuilt): a banner view that, like
// the real one, answers a load later on the main thread, here by showing a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only the first load adds a view, unlike the real banner, which loads anew each
                // time.
                if (getChildCount() == 0) {
                    TextView placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setGravity(Gravity.CENTER);
                    placeholder.setTextColor(Color.BLACK);
                    placeholder.setBackgroundColor(Color.LTGRAY);
                    addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
            }
        });
    }
}
