package reborn.ma.com.helpers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import reborn.ma.com.R;

/**
 * One shared instance that keeps only the latest banner and interstitial. Each load replaces the
 * field, so the destroy methods reach only the most recent ad.
 */
public class FacebookAdsServive {

    private  static final String FB_BANNER_AD_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    private  static final String FB_BANNER_TEST_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    private  static final String FB_INTERSTITAL_AD_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    private final static FacebookAdsServive mFacebookAdsServive = new FacebookAdsServive();

    AdView adView;

   InterstitialAd interstitialAd;


    public static FacebookAdsServive getInstance() {
        return mFacebookAdsServive;
    }

    /**
     * view must contain a LinearLayout with id fb_banner_container. The ad view is added to it
     * before the request is made, and each call adds another ad view.
     */
    public void loadBannerAd (Context context, View view) {



        // Instantiate an AdView object.
        // NOTE: The placement ID from the Facebook Monetization Manager identifies your App.
        // To get test ads, add IMG_16_9_APP_INSTALL# to your placement id.
        adView = new AdView(context, FB_BANNER_AD_ID, AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = view.findViewById(R.id.fb_banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {

                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request a new ad. If ad failed to load, call into onError in the
        // listener you have defined
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

    }

    /**
     * The null check covers a destroy call before any banner was loaded; the field still holds the
     * ad afterwards.
     */
    public void destoryFacebookBannerAd() {
        if (adView != null) {
            adView.destroy();
        }
    }
    public void destroyFacebookInterstitalAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
    /**
     * The ad is shown as soon as it loads, so no separate show call is needed.
     */
    public void loadInterstitialAd(Context context) {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(context, FB_INTERSTITAL_AD_ID);

        // set listener
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB_INTERSTITIAL", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB_INTERSTITIAL", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB_INTERSTITIAL", "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            // This reads the interstitialAd field when the callback fires, so if another load has
            // replaced it in the meantime, the newer object is the one shown.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad loaded callback
                Log.d("FB_INTERSTITIAL", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FB_INTERSTITIAL", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FB_INTERSTITIAL", "Interstitial ad impression logged!");
            }
        };

        interstitialAd
                .loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
    }
}
