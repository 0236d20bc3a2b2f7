// Stand-in for Google Mobile Ads (not served here): no ad server, every load answers no fill (code 3) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
