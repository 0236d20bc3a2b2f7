// Stand-in for Facebook Audience Network (not served here): no ad server, every load answers onError with no fill on the main looper.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
