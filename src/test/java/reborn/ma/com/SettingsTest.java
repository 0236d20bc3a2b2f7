/*
 * Tests of the settings and the account features. The settings tests cover the reminder switch,
 * the password switch and suggestions, and also theme, data deletion and language. Other tests
 * cover the password asked at start, the about and join screens, the newsletter, the review
 * prompt, the no-internet dialog and the toolbar menu. quiet() removes cancelable popups before
 * taps so they do not catch them. Values sent to the backend are checked through
 * server.received(), which sent() polls because the requests leave on other threads.
 */
package reborn.ma.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DaysInfo;
import reborn.ma.com.views.HomeFragmentArabic;
import reborn.ma.com.views.HomeFragmentEnglish;
import reborn.ma.com.views.JoinFragment;
import reborn.ma.com.views.SettingsFragmentEnglish;

/** Jobs 18, 19, 24, 25, 26, 29 and 30: settings, password, about/join us, newsletter, review, no internet. */
public class SettingsTest extends AppTest {

    /**
     * The single shared instance, used to seed data and to read the saved password.
     */
    private static final SharedPreferenceManager PREFS = SharedPreferenceManager.getInstance();

    /** Closes the random popups (advice, fact, review, Patreon) the home may show; the password dialog stays. */
    private static void quiet() {
        // Dismisses only cancelable dialogs. The password dialog is not cancelable, so it stays.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (shadowOf(dialog).isCancelable()) {
                dialog.dismiss();
            }
        }
    }

    private void type(int id, String text) {
        // A dialog's custom area holds the text field as its first child. Any other id is looked
        // up in the activity.
        View view = id == android.R.id.custom ? ((ViewGroup) dialog().findViewById(id)).getChildAt(0) : activity.findViewById(id);
        ((EditText) view).setText(text);
    }

    private void enter(String text) {
        type(android.R.id.custom, text);
        // Types into the dialog field and presses the positive button.
        tap("button1");
    }

    private void choose(int item) {
        shadowOf((AlertDialog) dialog()).clickOnItem(item);
        settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the repeat interval of the first alarm whose receiver class name ends with the given
     * name, or -1 when there is none. Alarms without an operation are skipped.
     */
    private long alarm(String receiver) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith(receiver)) {
                return alarm.interval;
            }
        }
        return -1;
    }

    /** True once the backend replacement has received a form at that endpoint with that value. */
    private boolean sent(String endpoint, String key, String value) throws InterruptedException {
        // Each round advances the main looper by 100 ms and sleeps 50 ms of real time for the
        // background sender, for up to 100 rounds. It returns false only after all rounds fail.
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> form : server.received(endpoint)) {
                if (value.equals(form.get(key))) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * texts holds, in order, the toasts for reminder on, reminder off, empty password, password
     * saved and empty suggestion, and then the message shown after sending.
     */
    private void reminderPasswordSuggestion(String language, String nav, int frequency, long interval, String receiver,
                                            String... texts) throws InterruptedException {
        start(language);
        quiet();
        tap(nav);
        tap("notification_switch");
        assertEquals(texts[0], toast());
        choose(frequency);
        // The intervals passed in are 6 hours (21,600,000 ms) for English and 24 hours (86,400,000
        // ms) for Arabic.
        assertEquals(interval, alarm(receiver));
        tap("notification_switch");
        assertEquals(texts[1], toast());
        assertEquals(-1, alarm(receiver));
        tap("password_switch");
        // An empty password is rejected and "1234" is saved.
        enter("");
        assertEquals(texts[2], toast());
        enter("1234");
        assertEquals(texts[3], toast());
        assertEquals("1234", PREFS.getPassword(activity));
        // Switching the password off clears it.
        tap("password_switch");
        assertFalse(PREFS.isPasswordSet(activity));
        tap("send_suggestion_btn");
        assertEquals(texts[4], toast());
        // The suggestion carries the language, so each run looks for its own form.
        type(R.id.suggestion_et, "idea " + language);
        tap("send_suggestion_btn");
        assertTrue(screen().contains(texts[5]));
        assertTrue(sent("send_suggestion", "suggestion", "idea " + language));
    }

    @Test
    public void settingsReminderPasswordSuggestionEnglish() throws Exception {
        reminderPasswordSuggestion("english", "nav_settings", 0, 21600000L, "ReminderBroadcastEnglish",
                "Daily reminder activated", "Daily reminder disabled", "Please enter a password", "Password saved",
                "Please type your suggestion", "Your suggestion has been sent successfully.");
    }

    @Test
    public void settingsReminderPasswordSuggestionArabic() throws Exception {
        reminderPasswordSuggestion("arabic", "nav_settings_ar", 1, 86400000L, "ReminderBroadcastArabic",
                "تم تفعيل التذكير اليومي", "تم إيقاف التذكير اليومي", "الرجاء إدخال كلمة المرور", "تم حفظ كلمة المرور",
                "الرجاء كتابة اقتراحك", "تم إرسال اقتراحك بنجاح");
    }

    private void themeDeleteLanguage(String language, String nav, String longestAfter, int other, Class<?> otherHome) {
        // Seeds a longest streak of 20 so the test can see it dropped to 0 after the delete.
        PREFS.setDaysInfo(new DaysInfo(0, 20, System.currentTimeMillis()), RuntimeEnvironment.getApplication());
        start(language);
        quiet();
        // Turns nav_settings into nav_home and nav_settings_ar into nav_home_ar.
        String home = nav.replace("settings", "home");
        tap(nav);
        activity.findViewById(R.id.change_theme_btn).performClick();
        tap(home);
        // The dark theme sets the drawer background to the dark gray color.
        assertEquals(activity.getResources().getColor(R.color.rebornDarkGray),
                ((ColorDrawable) activity.findViewById(R.id.drawer_layout).getBackground()).getColor());
        quiet();
        assertTrue(text("longest_period_tv").contains("20"));
        tap(nav);
        tap("delete_all_data_btn");
        // Deleting the data starts a new activity from the settings screen. The reference is kept
        // so that this started intent can be read and launched afterwards.
        Activity settings = activity;
        dialog().findViewById(R.id.yes_btn).performClick();
        tap(home);
        launch(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity());
        quiet();
        assertEquals(longestAfter, text("longest_period_tv"));
        tap(nav);
        tap("lang_switch");
        // English picks item 0 and lands on the Arabic home; Arabic picks item 1 and lands on the
        // English home.
        shadowOf((AlertDialog) dialog()).clickOnItem(other);
        tap(home);
        assertTrue(otherHome.isInstance(fragment()));
    }

    @Test
    public void settingsThemeDeleteLanguageEnglish() {
        themeDeleteLanguage("english", "nav_settings", "Longest Streak: 0 Days ", 0, HomeFragmentArabic.class);
    }

    @Test
    public void settingsThemeDeleteLanguageArabic() {
        themeDeleteLanguage("arabic", "nav_settings_ar", "أطول مدة : 0 يوم ", 1, HomeFragmentEnglish.class);
    }

    @Test
    public void passwordAskedAtStart() {
        PREFS.updateLanguage("english", RuntimeEnvironment.getApplication());
        PREFS.setPassword("1234", RuntimeEnvironment.getApplication());
        start();
        quiet();
        Dialog password = dialog();
        assertTrue(screen().contains("Enter your password"));
        enter("");
        assertEquals("Please enter your password", toast());
        enter("0000");
        assertEquals("Wrong password", toast());
        // A wrong password keeps the dialog open, and only the right one closes it.
        assertTrue(password.isShowing());
        enter("1234");
        assertFalse(password.isShowing());
    }

    @Test
    public void aboutAndJoinUs() throws Exception {
        start("english");
        quiet();
        tap("nav_more");
        tap("about_btn");
        assertTrue(text("about_content_tv").startsWith("Reborn is a small team of volunteers"));
        tap("join_btn");
        assertTrue(fragment() instanceof JoinFragment);
        type(R.id.email_et, "me@example.com");
        tap("join_btn");
        // A valid email without a chosen skill is refused first. The third answer is then sent as
        // the skill "Voice over".
        assertEquals("Please choose a skill", toast());
        tap("answer_rb_3");
        type(R.id.email_et, "me@example");
        tap("join_btn");
        assertEquals("Please enter a valid email", toast());
        type(R.id.email_et, "me@example.com");
        tap("join_btn");
        assertTrue(screen().contains("Your request has been sent successfully."));
        Map<String, String> form = received("join_us");
        assertEquals("me@example.com", form.get("email"));
        assertEquals("Voice over", form.get("skill"));
    }

    @Test
    public void newsletter() {
        start("english");
        quiet();
        tap("nav_newsletter");
        // An address without "@" is refused.
        enter("reader.example.com");
        assertEquals("Please enter a valid email", toast());
        enter("reader@example.com");
        assertTrue(screen().contains("You have subscribed to our newsletter successfully."));
        assertEquals("reader@example.com", received("subscribe_to_newsletter").get("email"));
    }

    @Test
    public void reviewFromDrawerAndPopup() {
        start("english");
        // The review popup appears at random, so the test goes back to the home up to 300 times
        // until it shows.
        for (int i = 0; i < 300 && !screen().contains("Rate Reborn"); i++) {
            quiet();
            tap("nav_home");
        }
        tap("yes_btn");
        // Both the popup and the drawer item open the app's store page.
        assertEquals("market://details?id=reborn.ma.com", shadowOf(activity).getNextStartedActivity().getDataString());
        quiet();
        tap("nav_review");
        assertEquals("market://details?id=reborn.ma.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noInternetOnResumeShowsDialog() {
        start("english");
        quiet();
        assertFalse(screen().contains("No internet connection"));
        // Removing the active network and then pausing and resuming triggers the connection check.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
        assertTrue(screen().contains("No internet connection"));
        // At most one network callback may remain registered after the pause and resume.
        assertTrue(shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().size() <= 1);
    }

    @Test
    public void settingsFromToolbarMenu() {
        start("english");
        quiet();
        tap("action_settings");
        assertTrue(fragment() instanceof SettingsFragmentEnglish);
    }
}
