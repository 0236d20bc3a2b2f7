/*
 * Hosts the app's navigation drawer and fragment area, choosing theme and layout language from
 * stored preferences, and ties in ads, reminder alarms and subscription billing. onCreate inflates
 * the Arabic or English layout and home fragment; drawer and options-menu picks then swap
 * fragments into main_fragment_content or open dialogs. Each onResume connects a new BillingClient
 * and, on a worker thread, reads cached subscriptions into the static currentPlan and
 * freezeContent fields that gate menu items, while each onPause reschedules two alarms. Purchases
 * begun from the no-ads dialog return through onPurchasesUpdated, which records the plan, posts
 * the order to a server and acknowledges it.
 */
package reborn.ma.com;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.NetworkService;
import reborn.ma.com.helpers.NotificationJobService;
import reborn.ma.com.helpers.Notifications;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.notification.AlertReceiver;
import reborn.ma.com.notification.fact.FactsAlertReveiver;
import reborn.ma.com.views.AboutFragment;
import reborn.ma.com.views.AddictionTestFragment;
import reborn.ma.com.views.AlternativesFragment;
import reborn.ma.com.views.ArticlesFragment;
import reborn.ma.com.views.BooksFragment;
import reborn.ma.com.views.ContactFragment;
import reborn.ma.com.views.DiaryFragment;
import reborn.ma.com.views.FactFragment;
import reborn.ma.com.views.FaqFragment;
import reborn.ma.com.views.HomeFragmentArabic;
import reborn.ma.com.views.HomeFragmentEnglish;
import reborn.ma.com.views.JoinFragment;
import reborn.ma.com.views.MoreFragment;
import reborn.ma.com.views.OneArticleFragment;
import reborn.ma.com.views.PlanFragment;
import reborn.ma.com.views.PrivacyPolicyFragment;
import reborn.ma.com.views.SettingsFragmentArabic;
import reborn.ma.com.views.SettingsFragmentEnglish;
import reborn.ma.com.views.StatsFragment;
import reborn.ma.com.views.StrategiesFragment;
import reborn.ma.com.views.SubscriptionActivity;
import reborn.ma.com.views.TestResultFragment;
import reborn.ma.com.views.TodaysAdviceFragment;

/**
 * Registers itself as the drawer's item listener, as the listener for every fragment interface
 * listed and as the billing client's PurchasesUpdatedListener, so fragment callbacks, drawer taps
 * and purchase results all arrive at this one instance.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener
        , HomeFragmentArabic.OnFragmentInteractionListener, AlternativesFragment.OnFragmentInteractionListener,
        HomeFragmentEnglish.OnFragmentInteractionListener, ArticlesFragment.OnFragmentInteractionListener, SettingsFragmentArabic.OnFragmentInteractionListener, PrivacyPolicyFragment.OnFragmentInteractionListener, MoreFragment.OnFragmentInteractionListener, FaqFragment.OnFragmentInteractionListener, AddictionTestFragment.OnFragmentInteractionListener, BooksFragment.OnFragmentInteractionListener, StatsFragment.OnFragmentInteractionListener, FactFragment.OnFragmentInteractionListener, DiaryFragment.OnFragmentInteractionListener, TodaysAdviceFragment.OnFragmentInteractionListener, OneArticleFragment.OnFragmentInteractionListener, TestResultFragment.OnFragmentInteractionListener, AboutFragment.OnFragmentInteractionListener, PlanFragment.OnFragmentInteractionListener, JoinFragment.OnFragmentInteractionListener, ContactFragment.OnFragmentInteractionListener, StrategiesFragment.OnFragmentInteractionListener, SettingsFragmentEnglish.OnFragmentInteractionListener, PurchasesUpdatedListener {

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;


    /**
     * Process-wide plan code read by the drawer handlers and passed to the English home fragment.
     * It is set to 0 whenever no matching purchased subscription is found, and to 10, 20 or 30 by
     * the restore and purchase paths depending on language and auto-renewal. Every change here is
     * also persisted through setCurrentSubscription.
     */
    public static int currentPlan;

    /**
     * Starts true, so the strategies items send users to SubscriptionActivity until a cached query
     * or a completed purchase sets it to false. Being static, the value outlives a recreated
     * activity within the same process.
     */
    public static boolean freezeContent = true;



    // Billing
    private static final String BILLING_TAG = "BILLING: ";
    /**
     * Product ids are compared with exact equals against purchase and sku-detail ids, so each must
     * match the id configured in the store character for character; each language has its own
     * no-ads id.
     */
    private static final String NO_ADS_PLAN_ENGLISH = "no_ads_plan_english";

    private static final String PREMIUM_PLAN = "premium_plan";

    private static final String PREMIUM_PLAN_ARABIC = "premium_plan_arabic";
    private static final String NO_ADS_PLAN_ARABIC = "no_ad_plan_arabic";

    /**
     * Replaced by every connect method (history query, cached restore, startBilling), so whichever
     * of them ran last owns this field, and the execute_, acknowledge and launchBillingFlow calls
     * that follow use that newest client.
     */
    private BillingClient billingClient;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        //check which theme is chosen
        if(SharedPreferenceManager.getInstance().getChoosenTheme(this).equals("Black_Theme")){

            // Applied before setContentView so the inflated layout picks up this style; any stored
            // theme value other than "Black_Theme" falls to the light style below.
            setTheme(R.style.RebornDarkTheme);

        }else {

            setTheme(R.style.RebornWhiteTheme);

        }


        //check if the language has been chosen
        if(SharedPreferenceManager.getInstance().isLangaugeChoosen(this)){



            //inflate the layout based on language
            if(SharedPreferenceManager.getInstance().getLanguage(getApplicationContext()).equals("arabic")){

                // Only an exact "arabic" selects this layout; any other stored language value
                // takes the English layout and home fragment.
                setContentView(R.layout.activity_main_arabic);

                // setDefaultFragment replaces into main_fragment_content, a container that exists
                // only once setContentView has inflated the layout, so this call has to come after
                // it.
                setDefaultFragment("arabic");


            }else{

                setContentView(R.layout.activity_main_english);

                setDefaultFragment("english");

            }


            // When a password has been set, the language-matched WidgetsService prompt is shown
            // each time onCreate runs, which includes recreation of the activity.
            if(SharedPreferenceManager.getInstance().isPasswordSet(this)){

                if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")){

                    WidgetsService.insertPassword_ar(this);

                }else {

                    WidgetsService.insertPassword_en(this);

                }

            }





            //this is the toolbar (action bar) on top of main layout
            Toolbar toolbar = findViewById(R.id.toolbar);
            // Making the toolbar the support action bar is what lets onCreateOptionsMenu put items
            // on it and lets restoreOrginalBar reach it through getSupportActionBar.
            setSupportActionBar(toolbar);


            //draw variable
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links toolbar and drawer: registering it as a drawer listener animates
            // the icon as the drawer slides, and syncState draws the icon for the drawer's current
            // open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();


            //set the drawer color based on theme
            if(SharedPreferenceManager.getInstance().getChoosenTheme(this).equals("Black_Theme")){

                // The drawer background follows the same stored theme value checked before
                // setTheme.
                drawer.setBackgroundColor(getResources().getColor(R.color.rebornDarkGray));

            }else {

                drawer.setBackgroundColor(getResources().getColor(R.color.lightGray));

            }


            //navigation view is nav_view
            NavigationView navigationView = findViewById(R.id.nav_view);
            // Drawer item taps are routed to onNavigationItemSelected.
            navigationView.setNavigationItemSelectedListener(this);


            //initialize admob
            initializeAdmobSDK();

            //need to initialize to show fb ads on facebook network
            initializeFacebookAds();


        }else{



            // Without a stored language nothing is inflated; LanguageActivity is started and
            // finish() is called inside onCreate, which makes Android go straight to onDestroy
            // without onStart, onResume or onPause, so the view lookups, alarms and billing work
            // in those callbacks never run on this path.
            Intent languageActivityIntent = new Intent(this, LanguageActivity.class);
            startActivity(languageActivityIntent);

            finish();

        }

    }


    private void restoreOrginalBar(){

        // getSupportActionBar is null when no support toolbar has been set, hence the guard.
        // Turning the custom view off and the title back on returns the action bar to its plain
        // titled form.
        if(getSupportActionBar() != null) {

            getSupportActionBar().setDisplayShowCustomEnabled(false);

            getSupportActionBar().setDisplayShowTitleEnabled(true);

        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // This toggle is built only so syncState redraws the drawer icon; it is not added as a
        // drawer listener, so the toggle registered in onCreate keeps handling slide events.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();


    }


    @Override
    public void onBackPressed() {
        // The bar is restored before Back is decided, so it is reset whether Back only closes the
        // drawer or pops a fragment or leaves the activity.
        restoreOrginalBar();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the Back press; only with the drawer closed does the default
        // handling pop the back stack or finish the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Only the settings action is handled here. Its fragment is added to the back stack so
        // Back returns to the screen underneath, unlike drawer navigation, which replaces without
        // a back-stack entry.
        if (id == R.id.action_settings) {

            // The language is read at tap time, so a language changed since onCreate still gets
            // the matching settings fragment.
            if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")){

                SettingsFragmentArabic settingsFragment = new SettingsFragmentArabic();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.main_fragment_content,settingsFragment);
                ft.commit();

            }else {

                SettingsFragmentEnglish settingsFragment = new SettingsFragmentEnglish();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.main_fragment_content,settingsFragment);
                ft.commit();

            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Stays null for items that only open a dialog, a form or another activity, so the shared
        // replace block below skips them while the drawer still closes.
        Fragment fragment = null;

        if (id == R.id.nav_home) {

            //pass the current plan so the home fragment can update its views
            Bundle args = new Bundle();
            // The English home fragment receives the static plan code as it is at tap time under
            // the key "currentPlan"; the Arabic home item creates its fragment without arguments.
            args.putInt("currentPlan",currentPlan);
            fragment = new HomeFragmentEnglish();
            fragment.setArguments(args);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main_fragment_content,fragment);
            ft.commit();


        } else if (id == R.id.nav_contact) {

            fragment = new ContactFragment();

        } else if (id == R.id.nav_strategies) {

            // With content frozen, the strategies item shows a toast, opens SubscriptionActivity
            // and returns at once, skipping both the fragment replace and the drawer close below.
            if(freezeContent){

                Toast.makeText(this, "You're using the FREE Plan", Toast.LENGTH_LONG).show();

                subscribeToPremiumPlan_en(this);


                return true;
            }

            fragment = new StrategiesFragment();


        } else if (id == R.id.nav_articles) {

            fragment = new ArticlesFragment();

        } else if (id == R.id.nav_settings) {

            fragment = new SettingsFragmentEnglish();

        } else if (id == R.id.nav_addiction_test) {

            fragment = new AddictionTestFragment();

        } else if (id == R.id.nav_alternatives) {

            fragment = new AlternativesFragment();

        } else if (id == R.id.nav_more) {

            fragment = new MoreFragment();

        } else if (id == R.id.nav_privacy_policy) {

            fragment = new PrivacyPolicyFragment();

        } else if (id == R.id.nav_newsletter) {

            WidgetsService.showSubscriptionForm_en(this);


        } else if (id == R.id.nav_review) {

            WidgetsService.leaveReview(this);


        }else if (id == R.id.nav_no_ads_plan) {

            // The no-ads offer dialog appears only while the plan code is 0; any other code, such
            // as 10, 20 or 30, shows the already-subscribed message instead.
            if(currentPlan == 0){

                subscribeToNoAdPlan_en(this);


            }else {

                WidgetsService.showYouAreSubscribedToNoAdsPlan_en(this,this);

            }


        } else if (id == R.id.nav_faq) {

            fragment = new FaqFragment();

        } else if (id == R.id.nav_join) {

            fragment = new JoinFragment();

        }else if (id == R.id.nav_home_ar) {

            fragment = new HomeFragmentArabic();

        } else if (id == R.id.nav_contact_ar) {

            fragment = new ContactFragment();

        } else if (id == R.id.nav_strategies_ar) {

            // Same gate as the English strategies item, routed to the Arabic subscription helper.
            if(freezeContent){

                Toast.makeText(this, "You're using the FREE Plan", Toast.LENGTH_LONG).show();

                subscribeToPremiumPlan_ar(this);

                return true;
            }

            fragment = new StrategiesFragment();


        } else if (id == R.id.nav_articles_ar) {

            fragment = new ArticlesFragment();

        } else if (id == R.id.nav_settings_ar) {

            fragment = new SettingsFragmentArabic();

        } else if (id == R.id.nav_addiction_test_ar) {

            fragment = new AddictionTestFragment();

        } else if (id == R.id.nav_alternatives_ar) {

            fragment = new AlternativesFragment();

        } else if (id == R.id.nav_more_ar) {

            fragment = new MoreFragment();

        } else if (id == R.id.nav_privacy_policy_ar) {

            fragment = new PrivacyPolicyFragment();

        } else if (id == R.id.nav_newsletter_ar) {

            WidgetsService.showSubscriptionForm_ar(this);

        } else if (id == R.id.nav_join_ar) {

            fragment = new JoinFragment();

        } else if (id == R.id.nav_review_ar) {

            WidgetsService.leaveReview(this);

        } else if (id == R.id.nav_no_ads_plan_ar) {


            // Same plan-code gate as the English no-ads item, using the Arabic dialog and message.
            if(currentPlan == 0){

                subscribeToNoAdPlan_ar(this);

            }else {

                WidgetsService.showYouAreSubscribedToNoAdsPlan_ar(this,this);

            }

        }else if (id == R.id.nav_faq_ar) {

            fragment = new FaqFragment();

        }

        // One replace serves every item that built a fragment. No back-stack entry is added, so
        // Back from a drawer screen does not return to the previous drawer screen but to whatever
        // the back stack already held.
        if(fragment != null) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main_fragment_content, fragment);
            ft.commit();

        }

        //close the draw after user select any layout
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Reached on every path that did not return early, including dialog-only items, so the
        // drawer closes after each such choice.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Shared callback for the fragment listener interfaces; its empty body means anything
     * fragments report through it has no effect here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    //this is to set the fragment after user chooses a language on first start
    public void setDefaultFragment(String language) {

        Fragment fragment;
        FragmentManager fm;
        FragmentTransaction ft;

        // Exact, case-sensitive match on "arabic"; any other argument falls to the English home
        // fragment, and a null argument would throw NullPointerException from equals.
        if(language.equals("arabic")){

            fragment = new HomeFragmentArabic();
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.main_fragment_content,fragment);
            ft.commit();


        }else {

            fragment = new HomeFragmentEnglish();
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.main_fragment_content,fragment);
            ft.commit();

        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }




    //***********************************************************************************************

    @Override
    protected void onStart() {


        super.onStart();


    }


    @Override
    protected  void onResume(){

        super.onResume();


        // Runs on every return to the foreground in this order: an offline notice, a random chance
        // of a dialog, a possible ad after a settings change, and then the subscription restore.
        checkInternetConnection();


        showPatreonDialogUp();


        showAdIfSettingsChanged();


        //restore subscriptions when the user clears cache or opens the app on a new device
        if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")) {
            // A new BillingClient connection is opened on every resume, and its cached query
            // overwrites currentPlan and freezeContent from what the store reports for the
            // language's product id; this is how a plan reappears after cleared data or on a new
            // device.
            queryPurchasesLocallyUsingCache_ar();
        }else {
            queryPurchasesLocallyUsingCache();
        }

    }

    @Override
    protected void onPause(){
        super.onPause();

        // Both alarms are rescheduled on every pause, so each one counts forward from the last
        // time the app left the foreground.
        setDailyAlarm();
        setFactsAlarmEveryWeek();

    }




    /**
     * Decides whether to show an ad after the activity was started with a settings-change marker;
     * it reads the plan from preferences, not from the static currentPlan field.
     */
    private void showAdIfSettingsChanged(){



        // Only users whose stored plan is 0 can get an ad here; any other stored plan skips the
        // whole check.
        if(SharedPreferenceManager.getInstance().whichPlanUserHasSubscribedTo(this) == 0){

            Intent intent = getIntent();

            if(intent != null){

                if(intent.getExtras() != null){

                    // Only the values "themeChanged", "langChanged" and "deleteAllData" trigger an
                    // ad; any other value, including the empty string written below after an ad,
                    // only logs "empty".
                    if(intent.hasExtra("settingsChanged")){



                        if(intent.getStringExtra("settingsChanged").equals("themeChanged") || intent.getStringExtra("settingsChanged").equals("langChanged") || intent.getStringExtra("settingsChanged").equals("deleteAllData")){


                            Log.d("MainShowAdInSettings",intent.getStringExtra("settingsChanged"));


                            //important to prevent onResume showing the ad twice
                            getIntent().putExtra("settingsChanged","");

                            //generate random number 1-3, if 1 show reward ad, if 3 show interstitial ad
                            int rand = RebornRandom.generateNumRadomlyBetweenOneAndThree();



                            // rand is 1, 2 or 3: 3 loads an interstitial, 1 loads a rewarded ad,
                            // and 2 shows nothing, so two of the three possible values lead to an
                            // ad.
                            if(rand == 3) {
                                //show interstitial
                                AdmobService admobService = new AdmobService();
                                admobService.loadInterstitialAd(this,this);

                                Log.d("MainShowAdInSettings","interstitial ad");
                            }else if(rand == 1){
                                //reward ad
                                AdmobService admobService = new AdmobService();
                                admobService.loadRewardAd(this);

                                Log.d("MainShowAdInSettings","reward ad");

                            }


                        }else{

                            Log.d("MainShowAdInSettings","empty");


                        }



                    }else{

                        Log.d("MainShowAdInSettings", "settingsChanged key not found");

                    }


                }else{

                    Log.d("MainShowAdInSetting3", "extras null");

                }

            }else{

                Log.d("Main showAdInSettings4", "getIntent null");

            }



        }



    }





    //*****************************ADS***********************************************************




    public void initializeAdmobSDK(){

        // Initialization starts without waiting: the empty listener means no code here depends on
        // the reported status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

    }

    private void initializeFacebookAds(){

        AudienceNetworkAds.initialize(this);

    }

    /**
     * Only the offline state produces a message; connected users see nothing, and the stored
     * language picks which helper shows the notice.
     */
    public void checkInternetConnection(){


        boolean connectedToInternet = NetworkService.isUserConnectedToInternet(this);


        if(!connectedToInternet){


            if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")){

                WidgetsService.pleaseConnectToInternet_ar(this);

            }else {

                WidgetsService.pleaseConnectToInternet_en(this);

            }

        }


    }


    /**
     * Shows the WidgetsService.showPatreon_ar dialog only when the random value is 2 out of 1 to 3
     * and the language is Arabic; English users never reach it from here.
     */
    public void showPatreonDialogUp(){


        if(RebornRandom.generateNumRadomlyBetweenOneAndThree() == 2) {


            //check which language the user selects
            if (SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")) {


                WidgetsService.showPatreon_ar(this,this);

            }


        }


    }

    //*****************************ALARM*********************************************************

    private void setDailyAlarm() {

        // The trigger is now plus 24 hours of wall-clock time; Calendar rolls over into the next
        // day, so a pause at 21:00 schedules 21:00 the following day.
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.HOUR_OF_DAY,24);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent cancelIntent;
        PendingIntent cancelPendingIntent;

        // The cancel and schedule PendingIntents share request code 500 and the AlertReceiver
        // target. AlarmManager matches alarms by an equal PendingIntent, so the cancel removes the
        // alarm set on the previous pause before the new one is set.
        int alert_unique_id = 500;
        cancelIntent = new Intent(this, AlertReceiver.class);
        cancelPendingIntent = PendingIntent.getBroadcast(this, alert_unique_id,cancelIntent,0);


        if(cancelPendingIntent != null){

            alarmManager.cancel(cancelPendingIntent);
            Log.d("alarm ", "notification canceled");

        }


        Intent broadcastIntent = new Intent(MainActivity.this, AlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, alert_unique_id, broadcastIntent, 0);

        // Pushes the trigger one more day only if it is already in the past at the moment of the
        // check.
        if (calendar.before(Calendar.getInstance())) {

            calendar.add(Calendar.DATE, 1);

        }

        // setExact is used only from API 19 up; on older devices this method schedules nothing.
        // RTC_WAKEUP wakes the device at the wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Log.d("alarm ", calendar.getTime().toString()+ "");
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        }

    }


    private void setFactsAlarmEveryWeek(){


        Calendar calendar = Calendar.getInstance();

        // Five days ahead by day of month, with month rollover; a pause on the 28th of a 30-day
        // month schedules the 3rd of the next month.
        calendar.add(Calendar.DAY_OF_MONTH,5);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent cancelIntent;
        PendingIntent cancelPendingIntent;

        // Request code 501 keeps this PendingIntent distinct from the daily one (500), so
        // cancelling or replacing one alarm never touches the other.
        int facts_alert_unique_id = 501;
        cancelIntent = new Intent(this, FactsAlertReveiver.class);
        cancelPendingIntent = PendingIntent.getBroadcast(this, facts_alert_unique_id,cancelIntent,0);


        if(cancelPendingIntent != null){

            alarmManager.cancel(cancelPendingIntent);
            Log.d("alarm facts ", "notification canceled");

        }




        Intent broadcastIntent = new Intent(MainActivity.this, FactsAlertReveiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, facts_alert_unique_id, broadcastIntent, 0);

        if (calendar.before(Calendar.getInstance())) {

            calendar.add(Calendar.DATE, 1);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Log.d("alarm facts ", calendar.getTime().toString()+ "");
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        }


    }


    public void scheduleNotification(){

        // Job id 100 is the key JobScheduler uses: scheduling again with the same id replaces the
        // earlier job, and cancelNotification must use the same number to find it.
        int NOTIFI_JOB_ID = 100;
        ComponentName componentName = new ComponentName(this,NotificationJobService.class);
        JobInfo jobInfo;

        // JobScheduler exists only from API 21, so older devices get no job.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){



            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // 1000 * 60 * 60 is 3,600,000 ms, one hour between runs, with a two-hour flex
                // argument; setPersisted keeps the job across reboots, which requires the
                // RECEIVE_BOOT_COMPLETED permission.
                jobInfo = new JobInfo.Builder(NOTIFI_JOB_ID, componentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .setPeriodic(1000 * 60 * 60,1000 * 60 * 60 * 2)
                        .setPersisted(true)
                        .setRequiresCharging(false)
                        .setTriggerContentMaxDelay(1000 * 60 * 60)
                        .build();


            }else {

                //setTriggerContentMaxDelay and the flex interval need api 24
                jobInfo = new JobInfo.Builder(NOTIFI_JOB_ID,componentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPeriodic(1000 * 60 * 60)
                        .setPersisted(true)
                        .setRequiresCharging(false)
                        .build();

            }


            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

            // schedule returns RESULT_SUCCESS or RESULT_FAILURE; only success is logged, and a
            // failure passes without any message.
            int result = jobScheduler.schedule(jobInfo);

            if(result == JobScheduler.RESULT_SUCCESS){

                Log.d("NotifiJobScheduler", "Notifi Scheduled");

            }

        }




    }

    /**
     * Stops the periodic job scheduled by scheduleNotification; it has an effect only from API 21,
     * the same floor used when scheduling.
     */
    public void cancelNotification(){

        // Must equal NOTIFI_JOB_ID in scheduleNotification, otherwise the cancel would target a
        // different job.
        int NOTIF_JOB_ID = 100;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

            jobScheduler.cancel(NOTIF_JOB_ID);

            Log.d("NotifiJobScheduler", "Notifi Cancelled");
        }



    }






    //BILLING START


    //Query purchases
    private void queryAllPurchasesUserMade_Async(){

        // Connects a new client whose purchase listener is this activity; the history query is
        // issued from onBillingSetupFinished, whatever that result's code, because the client is
        // not usable before setup completes.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();



        //startConnection to google server
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                execute_queryAllPurchasesUserMade_Async();


            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }



    private void queryAllPurchasesUserMade_Async_ar(){

        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();



        //startConnection to google server
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                execute_queryAllPurchasesUserMade_Async_ar();


            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }






    private void execute_queryAllPurchasesUserMade_Async(){
        // Purchase history can include subscriptions that have expired or been cancelled, so this
        // query only logs matching records and changes no plan state.
        billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    //check empty
                    if(list == null){

                        System.out.println("queryAllPurchasesUserMade_Async: else");


                    }else {



                        // Only records for NO_ADS_PLAN_ENGLISH are logged; records for other skus
                        // are skipped.
                        for(PurchaseHistoryRecord purchaseHistoryRecord : list){


                            String sku = purchaseHistoryRecord.getSku();


                            if (sku.equals(NO_ADS_PLAN_ENGLISH)){

                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord);
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.getDeveloperPayload());
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.getOriginalJson());
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.getPurchaseToken());
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.getSignature());
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.getSku());
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.hashCode());
                                System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistoryRecord.toString());
                                Log.d("queryAsync: ", purchaseHistoryRecord.getOriginalJson());

                            }

                        }


                    }

                }else {

                    //handle errors
                    System.out.println("queryAllPurchasesUserMade_Async: else");

                }


            }
        });
    }




    /**
     * Arabic variant of the history query: same flow, logging only NO_ADS_PLAN_ARABIC records.
     */
    private void execute_queryAllPurchasesUserMade_Async_ar(){
        billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    //check empty
                    if(list == null){

                        System.out.println("queryAllPurchasesUserMade_Async_ar: else");


                    }else {



                        for(PurchaseHistoryRecord purchaseHistoryRecord : list){


                            String sku = purchaseHistoryRecord.getSku();





                            if (sku.equals(NO_ADS_PLAN_ARABIC)){

                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord);
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.getDeveloperPayload());
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.getOriginalJson());
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.getPurchaseToken());
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.getSignature());
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.getSku());
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.hashCode());
                                System.out.println("queryAllPurchasesUserMade_Async_ar: " + purchaseHistoryRecord.toString());
                                Log.d("queryAsync: ", purchaseHistoryRecord.getOriginalJson());

                            }

                        }


                    }

                }else {

                    //handle errors
                    System.out.println("queryAllPurchasesUserMade_Async_ar: else");

                }


            }
        });
    }




    private void queryPurchasesLocallyUsingCache(){



        // Connects a new client; on setup the cached query is run on a new thread, because
        // queryPurchases is a blocking call that is kept off the main thread.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();



        //startConnection to google server
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Only the OK result starts the worker thread that runs the cached query.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    System.out.println("queryPurchasesLocallyUsingCache: " + billingResult.getResponseCode());


                    Thread thread;
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            execute_QueryPurchasesLocallyUsingCache();

                        }
                    });

                    thread.start();


                }else {

                    System.out.println("queryPurchasesLocallyUsingCache: " + billingResult.getResponseCode());


                    Thread thread;
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            execute_QueryPurchasesLocallyUsingCache();

                        }
                    });



                }


            }


            //client disconnected
            @Override
            public void onBillingServiceDisconnected() {

                // Disconnection is only logged; no reconnect is attempted here, and the next
                // onResume builds a new client.
                System.out.println("queryPurchasesLocallyUsingCache: disconnected");

            }
        });


    }




    /**
     * Arabic variant of the cached restore, running execute_QueryPurchasesLocallyUsingCache_ar on
     * the worker thread.
     */
    private void queryPurchasesLocallyUsingCache_ar(){



        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();



        //startConnection to google server
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    System.out.println("queryPurchasesLocallyUsingCache_ar: " + billingResult.getResponseCode());


                    Thread thread;
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            execute_QueryPurchasesLocallyUsingCache_ar();

                        }
                    });

                    thread.start();


                }else {

                    System.out.println("queryPurchasesLocallyUsingCache_ar: " + billingResult.getResponseCode());


                    Thread thread;
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            execute_QueryPurchasesLocallyUsingCache_ar();

                        }
                    });



                }


            }


            //client disconnected
            @Override
            public void onBillingServiceDisconnected() {

                System.out.println("queryPurchasesLocallyUsingCache_ar: disconnected");

            }
        });


    }













    /**
     * Hides the Arabic no-ads drawer item, and only while currentPlan is 0; it reads the drawer
     * menu, so it needs the layout inflated in onCreate.
     */
    private void hideSubscriptionButton_ar(){


        if(currentPlan == 0) {


            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu menu = navigationView.getMenu();
            MenuItem menuItem = menu.findItem(R.id.nav_no_ads_plan_ar);
            menuItem.setVisible(false);

        }




    }

    /**
     * English counterpart, hiding the nav_no_ads_plan item under the same condition.
     */
    private void hideSubscriptionButton_en(){


        if(currentPlan == 0) {


            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu menu = navigationView.getMenu();
            MenuItem menuItem = menu.findItem(R.id.nav_no_ads_plan);
            menuItem.setVisible(false);

        }




    }






    private void execute_QueryPurchasesLocallyUsingCache(){


        // Reads the billing library's local cache of owned subscriptions without a network round
        // trip; it runs on the worker thread started by queryPurchasesLocallyUsingCache.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);


        //check if purchaseResult is null
        if(purchasesResult.getPurchasesList() == null){

            // A null list is handled like an empty one: content frozen, plan 0, and 0 persisted.
            freezeContent = true;
            currentPlan = 0;

            //set current plan in master variable
            SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);



        }else {


            //check if purhcaseResults is empty aka never purchased anything
            if (purchasesResult.getPurchasesList().isEmpty()) {

                freezeContent = true;
                currentPlan = 0;



                //set current plan in master variable
                SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);



            } else {


                //not empty
                List<Purchase> purchases = purchasesResult.getPurchasesList();



                // Every purchase rewrites freezeContent and currentPlan, so the last entry in the
                // list decides the result; for example, [no_ads_plan_english PURCHASED, another
                // sku] ends frozen with plan 0, while the reverse order ends unfrozen with plan 10
                // or 20.
                for(Purchase mPurchase : purchases){

                    //check the sku, if user has different sku, switch freezeContent to true
                    if (mPurchase.getSku().equals(NO_ADS_PLAN_ENGLISH)) {

                        //acknowledge purchases
                        if (mPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


                            //acknowledge only once
                            if (!mPurchase.isAcknowledged()) {

                                // Subscriptions that are never acknowledged are refunded by the
                                // store after its grace window, so a purchased but unacknowledged
                                // entry found here is acknowledged now; the callback shows the
                                // toast whatever its result code.
                                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(mPurchase.getPurchaseToken())
                                        .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                        Toast.makeText(MainActivity.this, "You subscribed successfully... please restart the app.", Toast.LENGTH_LONG).show();

                                    }
                                });

                            }


                            //unfreeze
                            freezeContent = false;


                            checkWithYourServerThatUserHasSubscribed();

                            unfreezePermiumContent();



                            //check if user autorenews or not
                            if(mPurchase.isAutoRenewing()){

                                // An auto-renewing subscription records 10 and one that will not
                                // renew records 20; both are persisted so other screens can read
                                // the plan without the static field.
                                currentPlan = 10;

                                //set current plan in master variable
                                SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);


                            }else{



                                currentPlan = 20;

                                //set current plan in master variable
                                SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);


                            }

                            System.out.println("queryCached: " + mPurchase.getPurchaseState());
                            System.out.println("queryCached: " + mPurchase.getSku());
                            System.out.println("queryCached: " + mPurchase.getPurchaseTime());
                            System.out.println("queryCached: " + mPurchase.getSignature());
                            System.out.println("queryCached: " + mPurchase.getPurchaseToken());
                            System.out.println("queryCached: " + mPurchase.getAccountIdentifiers());
                            System.out.println("queryCached: " + mPurchase.getOriginalJson());
                            System.out.println("queryCached: " + mPurchase.getOrderId());
                            System.out.println("queryCached: " + mPurchase.getDeveloperPayload());
                            System.out.println("queryCached: " + mPurchase.getPackageName());
                            System.out.println("queryCached: " + "currentPlan " + String.valueOf(currentPlan));


                        } else {

                            // A matching sku that is PENDING or in any other non-purchased state
                            // grants nothing: frozen, plan 0.
                            freezeContent = true;

                            currentPlan = 0;

                            //set current plan in master variable
                            SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);

                            System.out.println("queryCached: " + mPurchase.getPurchaseState());
                            System.out.println("queryCached: " + mPurchase.getSku());
                            System.out.println("queryCached: " + mPurchase.getPurchaseTime());
                            System.out.println("queryCached: " + mPurchase.getSignature());
                            System.out.println("queryCached: " + mPurchase.getPurchaseToken());
                            System.out.println("queryCached: " + mPurchase.getAccountIdentifiers());
                            System.out.println("queryCached: " + mPurchase.getOriginalJson());
                            System.out.println("queryCached: " + mPurchase.getOrderId());
                            System.out.println("queryCached: " + mPurchase.getDeveloperPayload());
                            System.out.println("queryCached: " + mPurchase.getPackageName());
                            System.out.println("queryCached: " + "currentPlan " + String.valueOf(currentPlan));


                        }

                    } else {

                        // Any purchase with a different sku also resets to frozen and plan 0.
                        freezeContent = true;

                        currentPlan = 0;

                        //set current plan in master variable
                        SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);

                    }

                }



            }


        }





    }

    private void execute_QueryPurchasesLocallyUsingCache_ar(){


        // Arabic version of the cached query; it differs only in NO_ADS_PLAN_ARABIC, the Arabic
        // toast, and plan code 30 for auto-renewing subscriptions.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);


        //check if purchaseResult is null
        if(purchasesResult.getPurchasesList() == null){

            freezeContent = true;
            currentPlan = 0;


            //set current plan in master variable
            SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);



        }else {


            //check if purhcaseResults is empty aka never purchased anything
            if (purchasesResult.getPurchasesList().isEmpty()) {

                freezeContent = true;
                currentPlan = 0;

                //set current plan in master variable
                SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);



            } else {


                //not empty
                List<Purchase> purchases = purchasesResult.getPurchasesList();



                // Same rule as the English loop: the last purchase in the list decides the final
                // state.
                for(Purchase mPurchase : purchases){

                    //check the sku, if user has different sku, switch freezeContent to true
                    if (mPurchase.getSku().equals(NO_ADS_PLAN_ARABIC)) {

                        //acknowledge purchases
                        if (mPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


                            //acknowledge only once
                            if (!mPurchase.isAcknowledged()) {

                                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(mPurchase.getPurchaseToken())
                                        .build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                        Toast.makeText(MainActivity.this, "تم الاشتراك بنجاح...الرجاء اعادة تشغيل التطبيق", Toast.LENGTH_LONG).show();

                                    }
                                });

                            }


                            //unfreeze
                            freezeContent = false;


                            checkWithYourServerThatUserHasSubscribed();

                            unfreezePermiumContent();



                            //check if user autorenews or not
                            if(mPurchase.isAutoRenewing()){

                                // 30 here versus 10 in the English loop; non-renewing
                                // subscriptions record 20 in both.
                                currentPlan = 30;

                                //set current plan in master variable
                                SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);


                            }else{



                                currentPlan = 20;

                                //set current plan in master variable
                                SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);


                            }

                            System.out.println("queryCached: " + mPurchase.getPurchaseState());
                            System.out.println("queryCached: " + mPurchase.getSku());
                            System.out.println("queryCached: " + mPurchase.getPurchaseTime());
                            System.out.println("queryCached: " + mPurchase.getSignature());
                            System.out.println("queryCached: " + mPurchase.getPurchaseToken());
                            System.out.println("queryCached: " + mPurchase.getAccountIdentifiers());
                            System.out.println("queryCached: " + mPurchase.getOriginalJson());
                            System.out.println("queryCached: " + mPurchase.getOrderId());
                            System.out.println("queryCached: " + mPurchase.getDeveloperPayload());
                            System.out.println("queryCached: " + mPurchase.getPackageName());
                            System.out.println("queryCached: " + "currentPlan " + String.valueOf(currentPlan));


                        } else {

                            freezeContent = true;

                            currentPlan = 0;

                            //set current plan in master variable
                            SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);

                            System.out.println("queryCached: " + mPurchase.getPurchaseState());
                            System.out.println("queryCached: " + mPurchase.getSku());
                            System.out.println("queryCached: " + mPurchase.getPurchaseTime());
                            System.out.println("queryCached: " + mPurchase.getSignature());
                            System.out.println("queryCached: " + mPurchase.getPurchaseToken());
                            System.out.println("queryCached: " + mPurchase.getAccountIdentifiers());
                            System.out.println("queryCached: " + mPurchase.getOriginalJson());
                            System.out.println("queryCached: " + mPurchase.getOrderId());
                            System.out.println("queryCached: " + mPurchase.getDeveloperPayload());
                            System.out.println("queryCached: " + mPurchase.getPackageName());
                            System.out.println("queryCached: " + "currentPlan " + String.valueOf(currentPlan));


                        }

                    } else {

                        freezeContent = true;

                        currentPlan = 0;

                        //set current plan in master variable
                        SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);

                    }

                }



            }


        }





    }





    //Getback Updates on purchases and connects the app to google billing server

    private void startBilling(){

         // Builds a client and, once setup reports OK, requests sku details for the English plan;
         // any other setup result does nothing further.
         billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();



        //startConnection to google server
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadSKUList();


                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }


    private void startBilling_ar(){

        // Arabic counterpart: after an OK setup it loads details for NO_ADS_PLAN_ARABIC.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();



        //startConnection to google server
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadSKUList_ar();


                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }


    //Add all your skus here
    private String selectedPlan(int position){

        // Index table: 0 to 2 are the platform's static test product ids, 3 is NO_ADS_PLAN_ENGLISH
        // and 4 is NO_ADS_PLAN_ARABIC, so selectedPlan(3) returns "no_ads_plan_english". Any
        // position outside 0 to 4 throws IndexOutOfBoundsException.
        List<String> skuList = new ArrayList<> ();
        skuList.add("android.test.purchased");
        skuList.add("android.test.canceled");
        skuList.add("android.test.item_unavailable");
        skuList.add(NO_ADS_PLAN_ENGLISH);
        skuList.add(NO_ADS_PLAN_ARABIC);





        return skuList.get(position);

    }


    //Load SKUs
    private void loadSKUList(){


        // Requests details for the single English no-ads subscription; the response's result code
        // is not checked, only that the list is non-null.
        List<String> skuList = new ArrayList<> ();

        //user chooses which plan he wants to purchase
        skuList.add(NO_ADS_PLAN_ENGLISH);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);


        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                if (list != null) {
                    for (SkuDetails skuDetails : list) {

                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        String type = skuDetails.getType();

                        // Matches the returned detail against selectedPlan(3), which is
                        // NO_ADS_PLAN_ENGLISH, so only that sku can start a purchase.
                        if (selectedPlan(3).equals(sku)) {


                            System.out.println(BILLING_TAG+"sku: " + sku);
                            System.out.println(BILLING_TAG+"price: " + price);
                            System.out.println(BILLING_TAG+"type: " + type);


                            int responseCode = billingClient.isFeatureSupported("subscriptions").getResponseCode();

                            System.out.println(BILLING_TAG + " isFeatureSupported:" + String.valueOf(responseCode));

                            // The device must support subscriptions; otherwise a toast is shown
                            // and no billing flow starts.
                            if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK) {


                                //ask user if they wanna pay now
                                startPurchaseRequest(skuDetails);



                            } else {


                                Toast.makeText(MainActivity.this, "This device doesn't support payment, please use another device(phone, tablet)", Toast.LENGTH_LONG).show();


                            }


                        }


                    }


                }

            }
        });


    }

    private void loadSKUList_ar(){


        List<String> skuList = new ArrayList<> ();

        //user chooses which plan he wants to purchase
        skuList.add(NO_ADS_PLAN_ARABIC);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);


        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                if (list != null) {
                    for (SkuDetails skuDetails : list) {

                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        String type = skuDetails.getType();

                        // selectedPlan(4) resolves to NO_ADS_PLAN_ARABIC.
                        if (selectedPlan(4).equals(sku)) {


                            System.out.println(BILLING_TAG+"sku: " + sku);
                            System.out.println(BILLING_TAG+"price: " + price);
                            System.out.println(BILLING_TAG+"type: " + type);


                            int responseCode = billingClient.isFeatureSupported("subscriptions").getResponseCode();

                            System.out.println(BILLING_TAG + " isFeatureSupported:" + String.valueOf(responseCode));

                            if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK) {


                                //ask user if they wanna pay now
                                startPurchaseRequest(skuDetails);



                            } else {


                                Toast.makeText(MainActivity.this, "This device doesn't support payment, please use another device(phone, tablet)", Toast.LENGTH_LONG).show();


                            }


                        }


                    }


                }

            }
        });


    }


    //Send purchase offer dialog to user
    private void startPurchaseRequest(SkuDetails skuDetails){

        // launchBillingFlow opens the store's purchase sheet over this activity; the outcome does
        // not return here but arrives in onPurchasesUpdated through the listener set when
        // billingClient was built.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        billingClient.launchBillingFlow(MainActivity.this, params);


    }


    //Handle Purchases
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {


        // Only an OK code with a non-null list processes purchases; cancellation and already-owned
        // results are only logged, and any other code shows a generic error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null) {

            for (Purchase purchase : list) {

                System.out.println(BILLING_TAG +"Purchase: OK");
                System.out.println(BILLING_TAG +"Purchase: Info " + purchase);


                // The handler is chosen by the language stored at result time, not by which dialog
                // started the flow.
                if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")){

                    handlePurchase_ar(purchase);

                }else {

                    handlePurchase(purchase);

                }

            }

        }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            System.out.println(BILLING_TAG +"Purchase: Cancelled");

        }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){

            System.out.println(BILLING_TAG +"Purchase: Already Purchased");


        }else{

            //any other error is shown to the user
            Toast.makeText(this, "Unexpected error, please try again later :(", Toast.LENGTH_LONG).show();
            System.out.println(BILLING_TAG +"Purchase: Else...error");
        }


    }




    private void handlePurchase(Purchase purchase){

        // Only PURCHASED grants access. PENDING and other states are logged and leave
        // freezeContent and currentPlan unchanged, so a payment that completes later is picked up
        // by the cached query on a following resume.
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){

            System.out.println("handle: " + purchase.getOriginalJson());
            System.out.println("handle: " + purchase.getPurchaseState());
            System.out.println("handle: " + purchase.getDeveloperPayload());
            System.out.println("handle: " + purchase.getOrderId());
            System.out.println("handle: " + purchase.getPackageName());
            System.out.println("handle: " + purchase.getPurchaseToken());
            System.out.println("handle: " + purchase.getSignature());
            System.out.println("handle: " + purchase.getSku());
            System.out.println("handle: " + purchase.getPurchaseTime());




            //unfreeze premium content
            unfreezePermiumContent();

            Toast.makeText(this, "Please wait... subscription in progress, don't close the app", Toast.LENGTH_SHORT).show();

            // A new purchase on this path always records 10, whatever isAutoRenewing reports; the
            // cached query on a later resume may rewrite it to 20.
            currentPlan = 10;
            SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);

            //store all order info on your server
            storeOrderInfoInServer(purchase);


            // The server post is queued before this point and both calls are asynchronous, so
            // neither the post nor the acknowledgement waits on the other.
            if(!purchase.isAcknowledged()){

                //acknowledge the purchase
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                        Toast.makeText(MainActivity.this, "You subscribed successfully... please restart the app.", Toast.LENGTH_LONG).show();

                    }
                });

            }

        }else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){


            System.out.println(BILLING_TAG + " handle: " + purchase.getPurchaseState());


        }else {


            System.out.println(BILLING_TAG + " handle: " + purchase.getPurchaseState());


        }

    }


    /**
     * Arabic counterpart of handlePurchase, called from onPurchasesUpdated when the stored
     * language is "arabic".
     */
    private void handlePurchase_ar(Purchase purchase){

        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){

            System.out.println("handle_ar: " + purchase.getOriginalJson());
            System.out.println("handle_ar: " + purchase.getPurchaseState());
            System.out.println("handle_ar: " + purchase.getDeveloperPayload());
            System.out.println("handle_ar: " + purchase.getOrderId());
            System.out.println("handle_ar: " + purchase.getPackageName());
            System.out.println("handle_ar: " + purchase.getPurchaseToken());
            System.out.println("handle_ar: " + purchase.getSignature());
            System.out.println("handle_ar: " + purchase.getSku());
            System.out.println("handle_ar: " + purchase.getPurchaseTime());




            //unfreeze premium content
            unfreezePermiumContent();



            Toast.makeText(this, "الرجاء الانتظار ... عملية الاشتراك تحت التنفيذ, لا تقم باغلاق التطبيق", Toast.LENGTH_SHORT).show();

            // Arabic purchases record 30, matching the auto-renewing code used by the Arabic
            // cached query.
            currentPlan = 30;
            SharedPreferenceManager.getInstance().setCurrentSubscription(this,currentPlan);

            //store all order info on your server
            storeOrderInfoInServer(purchase);

            if(!purchase.isAcknowledged()){

                //acknowledge the purchase
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                        Toast.makeText(MainActivity.this, "تم الاشتراك بنجاح...الرجاء اعادة تشغيل التطبيق", Toast.LENGTH_LONG).show();

                    }
                });

            }

        }else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){

            System.out.println(BILLING_TAG + " handle_ar: " + purchase.getPurchaseState());


        }else {

            System.out.println(BILLING_TAG + " handle_ar: " + purchase.getPurchaseState());

        }

    }



    /**
     * Changes only the static flag; screens already shown keep their state until they read it
     * again.
     */
    private void unfreezePermiumContent(){

        freezeContent = false;

    }

    private void freezePremiumContent(){

        freezeContent = true;

    }

    private void storeOrderInfoInServer(Purchase purchase){


        // A Volley POST whose body is the form fields returned by getParams below; the response
        // and any error are only printed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://orders.example/api/store_order_info.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                System.out.println(response.toString());


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                System.out.println(error.toString());


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Eight fields are taken from the purchase; numbers and booleans go through
                // String.valueOf, so a state of 1 is sent as "1" and an auto-renewing purchase as
                // "true".
                Map<String, String> params = new HashMap<>();

                params.put("token",purchase.getPurchaseToken());
                params.put("signature",purchase.getSignature());
                params.put("order_id",purchase.getOrderId());
                params.put("time",String.valueOf(purchase.getPurchaseTime()));
                params.put("state",String.valueOf(purchase.getPurchaseState()));
                params.put("sku",purchase.getSku());
                params.put("autorenewing",String.valueOf(purchase.isAutoRenewing()));
                params.put("acknowledged",String.valueOf(purchase.isAcknowledged()));



                return params;

            }
        };

        // A new RequestQueue is created on each call; the request is sent once it is added.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);



    }


    //BILLING END




    public void subscribeToNoAdPlan_ar(final Context context) {

        // Builds the Arabic offer dialog from custom_dialog_premium_plan, with title, subtitle and
        // button text set in code; the context passed in is used for the builder and the inflater.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_premium_plan, null);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText("حذف الإعلانات");

        final TextView dialogSubtitle = dialogView.findViewById(R.id.dialog_subtitle);
        dialogSubtitle.setText("أنت تستخدم النسخة المجانية من التطبيق.\n يمكنك استخدام التطبيق بدون إعلانات عن طريق الاشتراك في الباقة الفضية  " + "فقط $2.99 شهرياً " + "\n\n  -يمكنك الغاء الاشتراك في أي وقت-   \n -تجديد الاشتراك يتم تلقائياً كل شهر ما لم تقم بالالغاء-");

        Button yesButton = dialogView.findViewById(R.id.yes_btn);
        yesButton.setText("اشترك الآن \n ٢.٩٩ دولار شهرياً");

        final Button noButton = dialogView.findViewById(R.id.no_btn);
        noButton.setText("لا");

        dialogBuilder.setView(dialogView);
        final AlertDialog alert = dialogBuilder.create();
        alert.show();

        // Yes starts the Arabic billing connection, which is asynchronous, so the dialog closes
        // and the progress indicator appears before the store's purchase sheet opens.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startBilling_ar();

                alert.dismiss();


                //show prograss bar
                WidgetsService.showProgressBar(MainActivity.this);

            }
        });


        // declining to subscribe to plan

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declining only closes the dialog; no billing client is created.
                alert.dismiss();
            }
                    });

    }


    public void subscribeToNoAdPlan_en(final Context context) {

        // English offer dialog built from the same layout as the Arabic one, with English text set
        // in code.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_premium_plan, null);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText("No-Ads Plan");

        final TextView dialogSubtitle = dialogView.findViewById(R.id.dialog_subtitle);
        dialogSubtitle.setText("You're currently using the Free Plan. \n\n Subscribe & enjoy using the app without any ads" + " Just for $2.99/month " + " \n(You can cancel anytime)" + "\n\n IMPORTANT \n *You'll be automatically renewed every month unless you cancel before start of due month. \n");

        Button yesButton = dialogView.findViewById(R.id.yes_btn);
        yesButton.setText("Start now \n ($2.99/mo)");

        final Button noButton = dialogView.findViewById(R.id.no_btn);
        noButton.setText("No, Thanks");

        dialogBuilder.setView(dialogView);
        final AlertDialog alert = dialogBuilder.create();
        alert.show();

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // startBilling returns before the connection completes, so the dismiss and the
                // progress indicator below run before any purchase sheet appears.
                startBilling();


                alert.dismiss();


                //show prograss bar
                WidgetsService.showProgressBar(MainActivity.this);
            }
        });


        // declining to subscribe to plan

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                alert.dismiss();
            }
        });

    }





    /**
     * Both language variants open the same SubscriptionActivity; only the calling site differs.
     */
    public void subscribeToPremiumPlan_ar(final Context context) {
        context.startActivity(new Intent(context, SubscriptionActivity.class));
    }



    public void subscribeToPremiumPlan_en(final Context context) {
        context.startActivity(new Intent(context, SubscriptionActivity.class));
    }





    private void testSubscribtionWillEndNotification(long timeToShowNotification){


        // The trigger time comes from DaysService.timeInMillisAfterFiveMinutes.
        long executeAt = DaysService.timeInMillisAfterFiveMinutes();


        Notifications notifications = new Notifications(this);


        // The channel is created before scheduling because, from Android 8.0 on, a notification
        // posted to a channel that does not exist is not shown.
        notifications.createSubscribtionWillEndNotificationChannel_en();

        notifications.scheduleSubscribtionWillEndNotification_en(executeAt);


    }


    private void checkWithYourServerThatUserHasSubscribed(){

    }

    private void findDaysRemainingInSubscriptionPlan(long timeInMillisToSubscribtionEnds){


    }




}
