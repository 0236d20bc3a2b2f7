/*
 * Loads and displays AdMob ads (native template, fixed banner, adaptive banner, interstitial and
 * rewarded) into views or activities that screens pass in. Every public method first reads
 * MainActivity.currentPlan. Native and banner loads hide their view and return when it is
 * non-zero, while interstitial and rewarded loads do nothing unless it is zero. Interstitial and
 * rewarded ads are shown as soon as their load callback fires, so each call to those methods both
 * loads and shows. The two full-screen ad references are instance fields written by the load
 * callbacks, and the rewarded one must get its full-screen callback before it is shown.
 */
package reborn.ma.com.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import reborn.ma.com.MainActivity;
import reborn.ma.com.R;

/**
 * Its only state is the last loaded interstitial and rewarded ads, so a fresh instance per use, as
 * AfterCheckInFragment creates with new AdmobService(), starts with both null.
 */
public class AdmobService {

    // Google's test ad units, for debugging

    private static final String TEST_ADMOB_BANNER_AD = "ca-app-pub-3940256099942544/6300978111";
    private static final String TEST_ADMOB_INTERSTITIAL_AD = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_ADMOB_REWARD_AD = "ca-app-pub-3940256099942544/5224354917";
    private static final String TEST_ADMOB_NATIVE_AD ="ca-app-pub-3940256099942544/2247696110";

    /**
     * Unit ids passed to the native, interstitial and rewarded loads below; the adaptive banner
     * reads its unit from the banner_ad_unit string resource instead.
     */
    private  static final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String ADMOB_INTERSTITIAL_UNIT_ID="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private static final String ADMOB_REWARD_UNIT_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
    private static final String ADMOB_NATIVE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";


    /**
     * Fills the TemplateView with id native_template_ad inside view once a unified native ad
     * arrives, and hides that template when the load fails so no empty slot stays on screen.
     * Nothing keeps a reference to the AdLoader; results come back only through the two listeners.
     */
    public void loadNativeAdTemplate(Context context, View view) {
        // A non-zero plan hides the template at once and skips the network request entirely.
        if (MainActivity.currentPlan != 0) {
            view.findViewById(R.id.native_template_ad).setVisibility(View.GONE);
            return;
        }
        AdLoader loader = new AdLoader.Builder(context, ADMOB_NATIVE_UNIT_ID).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = view.findViewById(R.id.native_template_ad);
                template.setNativeAd(unifiedNativeAd);

                Log.d("Native ad: ", "loaded successfully");
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                TemplateView template = view.findViewById(R.id.native_template_ad);
                template.setVisibility(View.GONE);
                Log.d("Native ad: ", "failed to load");
            }

            @Override
            public void onAdClicked() {

            }
        }).build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the fixed AdView with id adView found in the activity's layout; the overload taking a
     * View does the same lookup inside that view instead.
     */
    public void loadBannerAd(Context context, Activity activity) {
        if (MainActivity.currentPlan != 0) {
            activity.findViewById(R.id.adView).setVisibility(View.GONE);
            return;
        }
        AdView mAdView = activity.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.loadAd(new AdRequest.Builder().build());
        // Only load failures are acted on, by logging; the other overrides are empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("Banner ad: ", "failed to load");
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }
        });

    }

    /**
     * Same as the Activity overload, but adView is resolved from layout, which lets it work with a
     * fragment's inflated view.
     */
    public void loadBannerAd(Context context, View layout) {
        if (MainActivity.currentPlan != 0) {
            layout.findViewById(R.id.adView).setVisibility(View.GONE);
            return;
        }
        AdView mAdView = layout.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("Banner ad: ", "failed to load");
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }
        });

    }

    /**
     * Creates an AdView in code, adds it to the FrameLayout with id adaptive_banner_ad_view and
     * sizes it as an anchored adaptive banner for the current orientation. The size has to be set
     * before loadAd, which is why the request is built first but loaded last.
     */
    public void loadAdaptiveBannerAd(Activity activity, View layout) {
        if (MainActivity.currentPlan != 0) {
            layout.findViewById(R.id.adaptive_banner_ad_view).setVisibility(View.GONE);
            return;
        }
        FrameLayout adViewContainer = layout.findViewById(R.id.adaptive_banner_ad_view);

        AdView mAdView = new AdView(activity);
        mAdView.setAdUnitId(activity.getString(R.string.banner_ad_unit));
        adViewContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Use the full screen width, in dp, as the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated by the cast: a screen 1080 px wide at
        // density 2.625 gives 411.43, so adWidth is 411.
        int adWidth = (int) (outMetrics.widthPixels / density);
        // The SDK derives the banner height from this width and the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        mAdView.setAdSize(adSize);

        mAdView.loadAd(adRequest);

    }

    /**
     * Loads one interstitial for free-plan users and shows it over activity as soon as it arrives;
     * there is no separate show call. On failure the field is cleared and nothing is shown.
     */
    public void loadInterstitialAd(Context  context , Activity activity){
        if(MainActivity.currentPlan == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(context, ADMOB_INTERSTITIAL_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    Log.d("INTER", "The interstitial loaded.");
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(activity);
                        Log.d("INTER", "The interstitial was shown.");

                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("INTER", "The interstitial wasn't loaded yet.");
                    mInterstitialAd = null;
                }
            });

        }
    }


    /**
     * Most recently loaded full-screen ads, written only from load callbacks: null until a load
     * succeeds, reset to null on a failed load and, for the rewarded ad, once it has been shown.
     */
    InterstitialAd mInterstitialAd;
    RewardedAd mRewardedAd;

    /**
     * Loads a rewarded ad for free-plan users and shows it immediately on load; earning the reward
     * only shows a short toast. The full-screen callback is attached before show so that the shown
     * event can clear mRewardedAd.
     */
    public void loadRewardAd(Activity activity){
        if (MainActivity.currentPlan == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, ADMOB_REWARD_UNIT_ID,adRequest, new RewardedAdLoadCallback(){
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    Log.d("reward ad","loaded successfully");
                    if (mRewardedAd != null) {
                        setFullScreenCallBackForRewardAd();

                        mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d("TAG", "The user earned the reward.");
                                int rewardAmount = rewardItem.getAmount();
                                String rewardType = rewardItem.getType();

                                Toast.makeText(activity,"Congrats, Reward Earned.",Toast.LENGTH_SHORT).show();
                            }

                        });

                    } else {
                        Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    }

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("reward ad",loadAdError.getMessage());
                    mRewardedAd = null;
                }
            });
        }
    }

    /**
     * Must be called only while mRewardedAd is non-null, as loadRewardAd does right after
     * assigning it, because the field is dereferenced directly.
     */
    private void setFullScreenCallBackForRewardAd(){
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("Reward ad","Ad was shown.");
                // Drop the ad reference so the ad isn't shown a second time.
                mRewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d("Rewaed ad","Ad failed to show.");
            }

            // Dismissal only logs, since mRewardedAd was already cleared when the ad showed.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d("Reward","Ad was dismissed");

            }
        });
    }



}
