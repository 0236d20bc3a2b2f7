// Stand-in for Facebook Audience Network (not served here): no ad server, every load answers onError with no fill on the main looper.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
