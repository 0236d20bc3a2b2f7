/*
 * Tests of the subscription plans and the ads. Purchases are placed in BillingClient's purchase
 * store, and MainActivity queries them on its own thread. query() waits until the plan saved in
 * the preferences matches the expected one. The plan numbers seen here are 0 for free, 10 for the
 * English no-ads plan and 30 for the paid Arabic plan. Ad requests are counted through the log
 * tags they write.
 */
package reborn.ma.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.views.OneArticleFragment;
import reborn.ma.com.views.StrategiesFragment;
import reborn.ma.com.views.SubscriptionActivity;

/** Jobs 15, 16, 17 and 28: the plans, the billing stand-in and the ads. */
public class PlansTest extends AppTest {

    /**
     * Purchases, MainActivity.currentPlan and MainActivity.freezeContent are static, so they
     * outlive a test. Without this reset, the next test would start with the previous plan.
     */
    @After
    public void clearStore() {
        BillingClient.clearPurchases();
        MainActivity.currentPlan = 0;
        MainActivity.freezeContent = true;
    }

    /**
     * Builds a purchase for one product with a fixed order id, token and signature, not yet
     * acknowledged. The tests use state 1 as paid and state 4 as pending.
     */
    private static void buy(String sku, int state) throws Exception {
        BillingClient.putPurchase(new Purchase(new JSONObject().put("productId", sku).put("orderId", "GPA.7")
                .put("purchaseToken", "tok7").put("purchaseState", state).put("autoRenewing", true)
                .put("acknowledged", false).toString(), "sig7"));
    }

    /** Waits for the purchase query MainActivity runs on its own thread, until the plan is the one expected. */
    private void query(int plan) throws InterruptedException {
        // Always waits at least 10 rounds of 20 ms, so the query has time to run even when the
        // plan already matches. It stops as soon as the plan matches, and never waits longer than
        // 100 rounds, about 2 seconds. If the plan never matches, no failure is raised here; the
        // assertions after it decide.
        for (int i = 0; i < 100 && (i < 10 || plan() != plan); i++) {
            Thread.sleep(20);
        }
        settle();
        // Closes every dialog shown so far, so that popups do not take the taps that follow.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    private int plan() {
        return SharedPreferenceManager.getInstance().whichPlanUserHasSubscribedTo(activity);
    }

    private static long adLoads() {
        // matches() must cover the whole tag, so only the exact banner, native, interstitial and
        // rewarded ad tags are counted.
        return ShadowLog.getLogs().stream().filter(l -> l.tag.matches("(Banner|Native) ad: |INTER|reward ad")).count();
    }

    @Test
    public void strategiesLockedOnFreePlanEvenWithPendingPurchase() throws Exception {
        // A pending purchase must not unlock the paid content.
        buy("no_ads_plan_english", 4);
        start("english");
        query(0);
        tap("nav_strategies");
        assertEquals("You're using the FREE Plan", ShadowToast.getTextOfLatestToast());
        assertTrue(activity instanceof SubscriptionActivity);
        assertEquals("You're Subscribed to : Free Plan", text("current_plan_tv"));
    }

    @Test
    public void strategiesOpenWhenPaidInArabic() throws Exception {
        buy("no_ad_plan_arabic", 1);
        start("arabic");
        // An Arabic purchase in state 1 gives plan 30 and a toast asking for a restart.
        query(30);
        assertEquals("تم الاشتراك بنجاح...الرجاء اعادة تشغيل التطبيق", ShadowToast.getTextOfLatestToast());
        tap("nav_strategies_ar");
        assertTrue(fragment() instanceof StrategiesFragment);
        assertTrue(text("strategies_tv").startsWith("استراتيجيات التعافي"));
        tap("nav_no_ads_plan_ar");
        assertTrue(screen().contains("أنت مشترك في الباقة الفضية"));
    }

    @Test
    public void premiumPlanScreenSubscribeUnpaidStaysFree() {
        SharedPreferenceManager.getInstance().updateLanguage("arabic", org.robolectric.RuntimeEnvironment.getApplication());
        launch(SubscriptionActivity.class.getName(), null);
        assertEquals("انت تستخدم النسخة المجانية", text("current_plan_tv"));
        // Tapping subscribe without any purchase in the store leaves the plan label unchanged.
        tap("premium_plan_btn");
        assertEquals("انت تستخدم النسخة المجانية", text("current_plan_tv"));
        assertEquals("اشترك الآن ب ٢.٩٩ شهرياً", text("premium_plan_btn"));
    }

    @Test
    public void noAdsPlanPurchaseLeadsToPlanTenAndStoredOrder() throws Exception {
        start("english");
        query(0);
        tap("nav_no_ads_plan");
        assertEquals("No-Ads Plan", text("dialog_title"));
        tap("yes_btn");
        // With no purchase, confirming the no-ads plan leaves the plan at 0.
        assertEquals(0, plan());
        buy("no_ads_plan_english", 1);
        tap("nav_no_ads_plan");
        tap("yes_btn");
        // After the paid purchase, the order token, order id and product id are sent to the
        // store_order_info endpoint.
        Map<String, String> order = received("store_order_info");
        assertEquals("tok7", order.get("token"));
        assertEquals("GPA.7", order.get("order_id"));
        assertEquals("no_ads_plan_english", order.get("sku"));
        assertEquals(10, plan());
        assertEquals("You subscribed successfully... please restart the app.", ShadowToast.getTextOfLatestToast());
        tap("nav_no_ads_plan");
        assertTrue(text("dialog_subtitle").startsWith("You're subscribed to the No-Ads Plan."));
        tap("nav_strategies");
        assertTrue(fragment() instanceof StrategiesFragment);
    }

    @Test
    public void adsEndInFailureAndViewsStayUsable() throws Exception {
        start("english");
        query(0);
        tap("nav_articles");
        // Ads are requested at least twice; after they fail, the native ad view is hidden and the
        // article list still opens an article.
        assertTrue(adLoads() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.native_template_ad).getVisibility());
        ListView list = activity.findViewById(R.id.articles_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        assertTrue(fragment() instanceof OneArticleFragment);
    }

    @Test
    public void noAdsRequestedOncePaid() throws Exception {
        buy("no_ads_plan_english", 1);
        start("english");
        query(10);
        // Clears the log after startup, so only ad requests made during the navigation below are
        // counted.
        ShadowLog.clear();
        tap("nav_home");
        tap("nav_articles");
        assertEquals(View.GONE, activity.findViewById(R.id.native_template_ad).getVisibility());
        assertEquals(0, adLoads());
    }
}
