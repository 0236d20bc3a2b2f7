/*
 * Shows the user's subscription status and lets them subscribe, cancel or restore through the
 * Google Play Billing Library, in English or Arabic depending on a stored language setting. On
 * create and on every resume it connects a BillingClient, waits 300 ms, reads the cached
 * subscription purchases, and turns them into a plan code in currentPlan. It then lets
 * fillOutWidgets or fillOutWidgets_ar set the status text and the button's action. Subscribing
 * connects a fresh client, fetches the SKU details for the language's product id and launches the
 * purchase flow. Results return to onPurchasesUpdated, which marks the plan active and
 * acknowledges the purchase; cancel and restore open the Play subscriptions page. Other helpers
 * query purchase history and send Volley GET requests to a backend for order info or cancellation,
 * and only log the replies.
 */
package reborn.ma.com.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import reborn.ma.com.MainActivity;
import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;

/**
 * Every BillingClient built here passes this activity to setListener, so the outcome of any
 * purchase flow arrives in onPurchasesUpdated, whichever client launched it.
 */
public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener{


    TextView premium_plan_details_tv,premmium_plan_cancellation_tv,current_plan_tv;
    /**
     * There is one action button, and its label and click handler are replaced each time a plan
     * code is drawn, so what a tap does always follows the last code passed to fillOutWidgets or
     * fillOutWidgets_ar.
     */
    Button premium_plan_btn;
    /**
     * Each connect method (the cached query, startBilling, the history query and their Arabic
     * twins) reassigns this field. launchBillingFlow and acknowledgePurchase therefore run on
     * whichever client was built most recently.
     */
    BillingClient billingClient;
    /**
     * The English widget method handles codes 0, 1 and 2, and the Arabic one handles 0, 2 and 3,
     * so each language uses only its own "auto-renewing" code.
     */
    int currentPlan; // 0 = FreePlan, 1 = AutoRenewallPremiumPlan, 2 = CancelledPremiumPlan, 3 = AutoRenewArabicPremiumPlan


    static final String BILLING_TAG = "SubscriptionActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the inflated layout picks up the dark theme's
        // attributes; views already inflated would not be restyled by a later call.
        setTheme(R.style.RebornDarkTheme);
        setContentView(R.layout.activity_subscription);


        findViewById(R.id.subscription_lo).setBackgroundColor(getResources().getColor(R.color.rebornDarkGray));


        // The views are bound before the language branch below, because initialize_en and
        // initialize_ar write to them immediately.
        premium_plan_details_tv = findViewById(R.id.premium_plan_details_tv);
        premium_plan_btn = findViewById(R.id.premium_plan_btn);
        current_plan_tv = findViewById(R.id.current_plan_tv);
        premmium_plan_cancellation_tv = findViewById(R.id.premium_plan_cancellation_tv);




        //CHECK THE LANGUAGE SETTINGS
        if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")){
            //DO ARABIC THING
            initialize_ar();

        }

        else{

            //DO ENGLISH THING
            initialize_en();
        }




        // This reset runs while the billing connection started by initialize_* is still pending.
        // The cached-query result is posted at least 300 ms after setup finishes, on the main
        // loop, so it arrives after onCreate returns and replaces this 0.
        currentPlan = 0;




        // getSupportActionBar returns null when the theme has no action bar, so the up arrow and
        // background colour are applied only when one exists.
        if(getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.rebornDark)));
        }

    }


    private void initialize_ar() {
        // Sets the Arabic description text, then starts the cached query for the Arabic product.
        // Unlike the English path, this path leaves the cancellation-policy view untouched.
        premium_plan_details_tv.setText("أنت تستخدم النسخة المجانية من التطبيق. يمكنك الاشتراك في الباقة البلاتينية والحصول على المميزات التالية: \n• استراتيجيات التعافي المقدمة من فريق ولدت من جديد \n• حذف الإعلانات من التطبيق"
        + "فقط $2.99 شهرياً "
                + "\n  يمكنك الغاء الاشتراك في أي وقت   \n الاشتراك يتم تلقائياً ما لم تقم بالالغاء   ");


        queryPurchasesLocallyUsingCache_ar();
    }


    //ENGLISH VERSION OF INITIALIZE


    private void initialize_en() {

        // The trial length and the $2.99 price appear here as literal text and again in the button
        // label of fillOutWidgets case 0, so a change to one needs the same change in the other.
        premium_plan_details_tv.setText(
                "You're currenly using the Free Plan. \n\n Subscribe to the Premium Plan and enjoy: \n" +
                        "• Access to strategies  \n" +
                        "• Disable all ads \n\n" +
                        "• " + " Just for $2.99/month "+
                        " \n(You can cancel anytime)\n\n"+
                        " IMPORTANT (Free Trial Period): \n "+
                        "*After 7 days free trial you will automatically be subscribed & charged to Premium Plan  $2.99/mo unless you cancel before end of 7 days. \n " +
                        "*You'll be automatically renewed & charged every month unless you cancel before start of due month. \n"
        );


        premmium_plan_cancellation_tv.setText("\n *Cancellation Policy: If you choose to cancel your subscription,"+
                "you can do anytime & will continue to have access for the rest of period you've subscribed for, thereafter your plan will switch to the Free Plan \n");


        // Starts the connection and the cached query for "premium_plan", whose result later fills
        // the status view and the button.
        queryPurchasesLocallyUsingCache();
    }


    /**
     * Sends a GET request with the order id appended as the token query parameter. Both the
     * response and the error are only printed; currentPlan and the widgets stay as they are.
     */
    private void cancelSubscription(String orderID){
        String url = "http://subscriptions.example/api/cancel_subscription.php?token=" + orderID;

        // By default Volley delivers both listeners on the main thread, so they could touch views
        // directly if needed.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.toString());
            }
        });


        // Volley.newRequestQueue creates and starts a new queue with its own dispatcher threads on
        // every call, so add() sends the request straight away.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Asks the backend for order info on a purchase token and expects a JSON object with a boolean
     * "error" and, on success, an "orderInfo" object. The six fields it reads are only logged, and
     * nothing updates the plan or the widgets.
     */
    private void getOrderInfo(String token){
        String url = "http://subscriptions.example/api/get_order_info.php?token=" + token;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response.toString());

                try{
                    JSONObject jsonBase = new JSONObject(response);
                    // If "error" is missing or not boolean, getBoolean throws JSONException, which
                    // lands in the catch below rather than in the else branch.
                    boolean error = jsonBase.getBoolean("error");
                    if(!error){
                        JSONObject jsonObjectOrderInfo = jsonBase.getJSONObject("orderInfo");
                        Log.i("getOrderInfo",jsonObjectOrderInfo.toString());


                        String orderId = jsonObjectOrderInfo.getString("order_id");
                        String signature = jsonObjectOrderInfo.getString("signature");
                        String time = jsonObjectOrderInfo.getString("time");
                        // If state, autorenewing or acknowledged is missing or not a number,
                        // getInt throws, so the summary log line is skipped and the catch logs
                        // instead.
                        int state = jsonObjectOrderInfo.getInt("state");
                        int autorenewing = jsonObjectOrderInfo.getInt("autorenewing");
                        int acknowledged = jsonObjectOrderInfo.getInt("acknowledged");

                        Log.i("jsonObjectOrderInfo",orderId + " , " + signature + " , " + time + " , " + String.valueOf(state) + " , " + String.valueOf(autorenewing) + " , " + String.valueOf(acknowledged));


                    }
                    else{

                        Log.i("getOrderInfo",jsonBase.toString());
                    }



                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.i("SubscriptionActivity"," JsonException");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.toString());
            }
        });


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started explicitly,
        // so back always leads to a newly started main screen instead of relying on the back
        // stack.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; it gets the same treatment as
        // back and returns true to consume the event.
        if(id == android.R.id.home){
            startActivity(new Intent(this,MainActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void queryPurchasesLocallyUsingCache(){
        // Builds a new client with pending purchases enabled and starts the asynchronous
        // connection. The plan check below is scheduled whatever the setup result is.
        billingClient = BillingClient.newBuilder(SubscriptionActivity.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The OK branch and the non-OK branch both post the same check 300 ms later and
                // differ only in their logging, so the widgets are redrawn even after a setup
                // error, from whatever queryPurchases then returns.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    System.out.println("queryPurchasesLocallyUsingCache: " + billingResult.getResponseCode());
                    System.out.println("queryPurchasesLocallyUsingCache: " + " BillingResponseCode: OK");


                    // new Handler() binds to the Looper of the thread running this callback, and
                    // the Runnable runs on that thread after 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execute_QueryPurchasesLocallyUsingCache();

                        }
                    },300);
                }

                else{
                    System.out.println("queryPurchasesLocallyUsingCache: " + billingResult.getResponseCode());

                    //NOT OK !!!
                    System.out.println("queryPurchasesLocallyUsingCache: " + "BillingResponseCode: else");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execute_QueryPurchasesLocallyUsingCache();

                        }
                    },300);

                }


            }

            // A disconnect is only logged and there is no reconnect. The status stays as last
            // drawn until the next onResume builds a new client.
            @Override
            public void onBillingServiceDisconnected() {

                System.out.println("queryPurchasesLocallyUsingCache: " + "disconnected");

            }
        });
    }

    private void queryPurchasesLocallyUsingCache_ar(){
        // This is the Arabic twin of queryPurchasesLocallyUsingCache, with the same flow, except
        // that it ends in execute_QueryPurchasesLocallyUsingCache_ar.
        billingClient = BillingClient.newBuilder(SubscriptionActivity.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    System.out.println("queryPurchasesLocallyUsingCache_ar: " + billingResult.getResponseCode());
                    System.out.println("queryPurchasesLocallyUsingCache_ar: " + " BillingResponseCode: OK");


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execute_QueryPurchasesLocallyUsingCache_ar();

                        }
                    },300);
                }

                else{
                    System.out.println("queryPurchasesLocallyUsingCache_ar: " + billingResult.getResponseCode());

                    //NOT OK !!!
                    System.out.println("queryPurchasesLocallyUsingCache_ar: " + "BillingResponseCode: else");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execute_QueryPurchasesLocallyUsingCache_ar();

                        }
                    },300);

                }


            }

            @Override
            public void onBillingServiceDisconnected() {

                System.out.println("queryPurchasesLocallyUsingCache_ar: " + "disconnected");

            }
        });
    }

    private void execute_QueryPurchasesLocallyUsingCache(){
        // queryPurchases reads subscriptions from the client's local cache synchronously, so there
        // is no network round trip. A null or empty list maps to 0. A "premium_plan" purchase in
        // the PURCHASED state maps to 1 if auto-renewing and to 2 if not. Any other state or SKU
        // maps to 0.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

        if(purchasesResult.getPurchasesList() != null){
            if(purchasesResult.getPurchasesList().isEmpty()){
                currentPlan = 0;
                fillOutWidgets(currentPlan);
            }
            else{
                // fillOutWidgets runs once per purchase, and each call overwrites the previous
                // one, so the last purchase in the list decides. For example, [premium_plan
                // PURCHASED auto-renewing, another SKU] sets 1 and then 0, which leaves the Free
                // Plan view on screen.
                for(Purchase purchase: purchasesResult.getPurchasesList()){

                    if(purchase.getSku().equals("premium_plan") ){
                        if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                            if(purchase.isAutoRenewing()){
                                currentPlan = 1;
                                fillOutWidgets(currentPlan);
                            }
                            else {
                                currentPlan = 2;
                                fillOutWidgets(currentPlan);
                            }

                            // These lines log the purchase fields for diagnostics and have no
                            // effect on the chosen plan.
                            System.out.println("queryCached: " + purchase.getPurchaseState());
                            System.out.println("queryCached: " + purchase.getSku());
                            System.out.println("queryCached: " + purchase.getPurchaseTime());
                            System.out.println("queryCached: " + purchase.getSignature());
                            System.out.println("queryCached: " + purchase.getPurchaseToken());

                            System.out.println("queryCached: " + purchase.getAccountIdentifiers());
                            System.out.println("queryCached: " + purchase.getOriginalJson());
                            System.out.println("queryCached: " + purchase.getOrderId());
                            System.out.println("queryCached: " + purchase.getDeveloperPayload());
                            System.out.println("queryCached: " + purchase.getPackageName());
                        }
                        else{
                            // A premium_plan purchase in any state other than PURCHASED, such as
                            // PENDING, is shown as the Free Plan, and its Subscribe button stays
                            // active.
                            currentPlan = 0;
                            fillOutWidgets(currentPlan);

                            System.out.println("queryCached: " + purchase.getPurchaseState());
                            System.out.println("queryCached: " + purchase.getSku());
                            System.out.println("queryCached: " + purchase.getPurchaseTime());
                            System.out.println("queryCached: " + purchase.getSignature());
                            System.out.println("queryCached: " + purchase.getPurchaseToken());

                            System.out.println("queryCached: " + purchase.getAccountIdentifiers());
                            System.out.println("queryCached: " + purchase.getOriginalJson());
                            System.out.println("queryCached: " + purchase.getOrderId());
                            System.out.println("queryCached: " + purchase.getDeveloperPayload());
                            System.out.println("queryCached: " + purchase.getPackageName());
                        }
                    }
                    else{
                        currentPlan = 0;
                        fillOutWidgets(currentPlan);
                    }
                }
            }

        }
        else{
            currentPlan = 0;
            fillOutWidgets(currentPlan);
        }
    }

    //ARABIC VERSION
    private void execute_QueryPurchasesLocallyUsingCache_ar(){
        // Uses the same mapping as the English version, but for "premium_plan_arabic". An
        // auto-renewing purchase maps to 3 instead of 1, and a non-renewing one still maps to 2,
        // which fillOutWidgets_ar also handles.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

        if(purchasesResult.getPurchasesList() != null){
            if(purchasesResult.getPurchasesList().isEmpty()){
                currentPlan = 0;
                fillOutWidgets_ar(currentPlan);
            }
            else{
                for(Purchase purchase: purchasesResult.getPurchasesList()){

                    if(purchase.getSku().equals("premium_plan_arabic") ){
                        if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                            if(purchase.isAutoRenewing()){
                                currentPlan = 3;
                                fillOutWidgets_ar(currentPlan);
                            }
                            else {
                                currentPlan = 2;
                                fillOutWidgets_ar(currentPlan);
                            }

                            System.out.println("queryCached_ar: " + purchase.getPurchaseState());
                            System.out.println("queryCached_ar: " + purchase.getSku());
                            System.out.println("queryCached_ar: " + purchase.getPurchaseTime());
                            System.out.println("queryCached_ar: " + purchase.getSignature());
                            System.out.println("queryCached_ar: " + purchase.getPurchaseToken());

                            System.out.println("queryCached_ar: " + purchase.getAccountIdentifiers());
                            System.out.println("queryCached_ar: " + purchase.getOriginalJson());
                            System.out.println("queryCached_ar: " + purchase.getOrderId());
                            System.out.println("queryCached_ar: " + purchase.getDeveloperPayload());
                            System.out.println("queryCached_ar: " + purchase.getPackageName());
                        }
                        else{
                            currentPlan = 0;
                            fillOutWidgets_ar(currentPlan);

                            System.out.println("queryCached_ar: " + purchase.getPurchaseState());
                            System.out.println("queryCached_ar: " + purchase.getSku());
                            System.out.println("queryCached_ar: " + purchase.getPurchaseTime());
                            System.out.println("queryCached_ar: " + purchase.getSignature());
                            System.out.println("queryCached_ar: " + purchase.getPurchaseToken());

                            System.out.println("queryCached_ar: " + purchase.getAccountIdentifiers());
                            System.out.println("queryCached_ar: " + purchase.getOriginalJson());
                            System.out.println("queryCached_ar: " + purchase.getOrderId());
                            System.out.println("queryCached_ar: " + purchase.getDeveloperPayload());
                            System.out.println("queryCached_ar: " + purchase.getPackageName());
                        }
                    }
                    else{
                        currentPlan = 0;
                        fillOutWidgets_ar(currentPlan);
                    }
                }
            }

        }
        else{
            currentPlan = 0;
            fillOutWidgets_ar(currentPlan);
        }
    }

    private void startBilling(){
        // Builds a new client for a purchase attempt. Only an OK setup goes on to load SKU
        // details; any other code, or a disconnect, ends silently, so the button tap has no
        // visible effect.
        billingClient = BillingClient.newBuilder(SubscriptionActivity.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        loadSKUList();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void startBilling_ar(){
        // This is the Arabic counterpart of startBilling and loads the details for
        // "premium_plan_arabic" instead.
        billingClient = BillingClient.newBuilder(SubscriptionActivity.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    loadSKUList_ar();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private String selectedPlan(){
        // Always returns "premium_plan". The list holds exactly one element, so get(0) cannot
        // throw.
        List<String> selectedPlan = new ArrayList<>();

        selectedPlan.add("premium_plan");
        return selectedPlan.get(0);
    }

    private String selectedPlan_ar(){
        List<String> selectedPlan = new ArrayList<>();

        selectedPlan.add("premium_plan_arabic");
        return selectedPlan.get(0);
    }

    private void loadSKUList(){
        // Requests SUBS-type details for this single id, and the callback runs once Play answers.
        // Only a null list stops the flow; billingResult is not checked. Each returned entry whose
        // id equals selectedPlan() goes on to the feature check and the purchase flow.
        List<String> skuList = new ArrayList<>();

        skuList.add("premium_plan");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {

                if(list!=null){
                    for (SkuDetails sku: list ) {
                        String skuId = sku.getSku();
                        String price = sku.getPrice();
                        String type = sku.getType();


                        if(selectedPlan().equals(skuId)){
                            System.out.println("SubscriptionActivity sku: " +  skuId);
                            System.out.println("SubscriptionActivity price: " + price);
                            System.out.println("SubscriptionActivity type: " + type);

                            // isFeatureSupported is called twice. The first result is only logged,
                            // and the second one decides whether the purchase flow starts.
                            int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
                            System.out.println("SubscriptionActivity response code:" + String.valueOf(responseCode));
                            if(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK){
                               startPurchaseRequest(sku);
                            }



                        }
                    }
                }

            }
        });
    }

    private void loadSKUList_ar(){
        // This is the Arabic twin of loadSKUList; it matches the returned entries against
        // selectedPlan_ar().
        List<String> skuList = new ArrayList<>();

        skuList.add("premium_plan_arabic");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {

                if(list!=null){
                    for (SkuDetails sku: list ) {
                        String skuId = sku.getSku();
                        String price = sku.getPrice();
                        String type = sku.getType();


                        if(selectedPlan_ar().equals(skuId)){
                            System.out.println("SubscriptionActivity sku: " +  skuId);
                            System.out.println("SubscriptionActivity price: " + price);
                            System.out.println("SubscriptionActivity type: " + type);

                            int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
                            System.out.println("SubscriptionActivity response code:" + String.valueOf(responseCode));
                            if(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK){
                                startPurchaseRequest(sku);
                            }



                        }
                    }
                }

            }
        });
    }

    private void startPurchaseRequest(SkuDetails skuDetails){
        // launchBillingFlow shows the Play purchase screen over this activity. Its returned
        // BillingResult is not used; the outcome arrives later in onPurchasesUpdated.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(SubscriptionActivity.this,params);
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Only an OK result with a non-null list is processed. The language setting is read again
        // for each purchase so the right handler and widgets are used. Cancel, already-owned and
        // any other code are only logged and leave the widgets unchanged.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null){
            for(Purchase purchase: list){
                System.out.println("SubscriptionActivityPurchase: " + "OK");

                System.out.println("SubscriptionActivityPurchase: " + "Info " + purchase);
                //CHECK THE LANGUAGE SETTINGS
                if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")){
                    //DO ARABIC THING
                    handlePurchase_ar(purchase);
                }
                else{
                    // The English handler is used for any language value other than "arabic".
                    handlePurchase(purchase);
                }
            }
        }
        else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            System.out.println("SubscriptionActivityPurchase: " + "Cancelled");
        }

        else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            System.out.println("SubscriptionActivityPurchase: " + "Already Purchased");
        }

        else{
            //SOMETHING WENT WRONG !!!!!!
            System.out.println("SubscriptionActivityPurchase: " + "Else...error");
            System.out.println("SubscriptionActivityPurchase: " + billingResult.getResponseCode());
        }

    }

    private void handlePurchase(Purchase purchase) {
        // For a PURCHASED purchase this sets plan 1 and redraws, without looking at the SKU or
        // isAutoRenewing. It then calls storePurchaseTokenInServer and acknowledges the purchase
        // if needed. PENDING and any other state are only logged, and the plan is unchanged.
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

            currentPlan = 1;
            fillOutWidgets(currentPlan);

            storePurchaseTokenInServer();

            // Play refunds a purchase that is not acknowledged within three days, so this step
            // keeps the subscription. The isAcknowledged check skips purchases that were already
            // acknowledged, and the empty listener means a failed acknowledgement is not retried
            // here.
            if(!purchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                    }
                });
            }
        }
        else if(purchase.getPurchaseState()==Purchase.PurchaseState.PENDING){
            //THINGS ARE PENDING
            System.out.println("SubscriptionActivity handle: "  + purchase.getPurchaseState());
        }

        else{
            System.out.println("SubscriptionActivity handle: "  + purchase.getPurchaseState());
        }
    }



    private void handlePurchase_ar(Purchase purchase) {
        // This is the Arabic twin of handlePurchase; it sets plan 3 so that fillOutWidgets_ar
        // shows the subscribed state.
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

            currentPlan = 3;
            fillOutWidgets_ar(currentPlan);

            storePurchaseTokenInServer();

            if(!purchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                    }
                });
            }
        }
        else if(purchase.getPurchaseState()==Purchase.PurchaseState.PENDING){
            //THINGS ARE PENDING
            System.out.println("SubscriptionActivity handle_ar: "  + purchase.getPurchaseState());
        }

        else{
            System.out.println("SubscriptionActivity handle_ar: "  + purchase.getPurchaseState());
        }
    }

    private void storePurchaseTokenInServer(){

    }

    /**
     * Turns a plan code into status text, a button label and a click handler. Code 0 subscribes
     * through startBilling, while codes 1 and 2 both open the Play subscriptions page, where
     * cancelling and restoring take place. Code 3, or any other value, matches no case and leaves
     * the previous text and handler in place.
     */
    private void fillOutWidgets(int plan){

        switch (plan){
            case 0: {
                current_plan_tv.setText("You're Subscribed to : Free Plan");
                // This label repeats the trial length and price shown in initialize_en's
                // description, so the two must change together.
                premium_plan_btn.setText("Subscribe Now \n (7 days FREE + $2.99/mo afterwards)");
                premium_plan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startBilling();
                    }
                });
                break;
            }

            case 1: {

                current_plan_tv.setText("You're Subscribed to : Premium Plan");
                // Cancel does not call cancelSubscription; the user is only sent to Play to cancel
                // there, and the next onResume picks up the change.
                premium_plan_btn.setText("Cancel");
                premium_plan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //COMMUNICATE WITH GOOGLE PLAY STORE

                        sendUserToGooglePlayStore();

                    }
                });
                break;
            }

            case 2: {
                // Code 2 means a PURCHASED subscription that is no longer auto-renewing, which is
                // why the button offers Restore rather than Subscribe.
                current_plan_tv.setText("Your subscribtion to Premium Plan was cancelled \n" +
                        " *You can restore your subscription (Check Below)");
                premium_plan_btn.setText("Restore");
                premium_plan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //COMMUNICATE WITH GOOGLE PLAY STORE

                        sendUserToGooglePlayStore();

                    }
                });
                break;
            }


        }


    }

    /**
     * This is the Arabic version of fillOutWidgets, with cases 0, 3 and 2. Code 1 matches no case
     * and leaves the widgets as they were.
     */
    private void fillOutWidgets_ar(int plan){

        switch (plan){
            case 0: {
                current_plan_tv.setText("انت تستخدم النسخة المجانية");
                premium_plan_btn.setText("اشترك الآن ب ٢.٩٩ شهرياً");
                premium_plan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Arabic subscribe button starts billing for "premium_plan_arabic"
                        // through startBilling_ar.
                        startBilling_ar();
                    }
                });
                break;
            }

            case 3: {

                current_plan_tv.setText("أنت مشترك في: " + "الباقة البلاتينية");
                premium_plan_btn.setText("الغاء");
                premium_plan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //COMMUNICATE WITH GOOGLE PLAY STORE
                        sendUserToGooglePlayStore();
                    }
                });
                break;
            }

            case 2: {
                current_plan_tv.setText("تم الغاء اشتراكك في الباقة البلاتينية سابقاً لاستعادة الاشتراك اضغط على الزر");
                premium_plan_btn.setText("استعادة الاشتراك");
                premium_plan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //COMMUNICATE WITH GOOGLE PLAY STORE
                        sendUserToGooglePlayStore();

                    }
                });
                break;
            }


        }


    }

    private void sendUserToGooglePlayStore(){
        // ACTION_VIEW on this https URI is resolved by whatever app handles the link. If no app
        // can handle it, startActivity throws ActivityNotFoundException.
        String url = "https://play.google.com/store/account/subscriptions";
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected void onResume() {
        // Re-queries on every resume so the status reflects changes made in Play, for example
        // after returning from the subscriptions page. Because onResume follows onCreate, the
        // first display runs the query twice, each time with its own client.
        super.onResume();

        if(SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")) {
            queryPurchasesLocallyUsingCache_ar();

        }
        else{
            queryPurchasesLocallyUsingCache();
        }

    }

    private void queryAllPurchasesUserMade_Async(){
        // Connects a new client and, only on an OK setup, queries the purchase history; any other
        // setup code does nothing.
        billingClient = BillingClient.newBuilder(SubscriptionActivity.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    execute_queryAllPurchasesUserMade_Async();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void execute_queryAllPurchasesUserMade_Async(){
        // Play's history query returns the most recent record for each SKU, even if it has expired
        // or been cancelled. Each "premium_plan" record is logged, and its token is sent to
        // getOrderInfo. Records for the Arabic product id are not matched.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && list!= null){
                    for(PurchaseHistoryRecord purchaseHistory: list){
                        if(purchaseHistory.getSku().equals("premium_plan")){

                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory);
                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.getDeveloperPayload());
                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.getOriginalJson());
                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.getPurchaseToken());

                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.getSignature());
                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.getSku());
                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.hashCode());

                            System.out.println("queryAllPurchasesUserMade_Async: " + purchaseHistory.toString());

                            Log.d("queryAsync: ",purchaseHistory.getOriginalJson());

                            // The purchase token, not the order id, is the value passed to the
                            // backend as the token parameter.
                            getOrderInfo(purchaseHistory.getPurchaseToken());



                        }
                    }
                }
                else{
                    // On a non-OK result or a null list this draws the English Free Plan view,
                    // whatever the language setting. currentPlan is not changed, so it can
                    // disagree with the screen.
                    fillOutWidgets(0);
                }
            }
        });
    }
}
