/*
 * Robolectric tests that drive the home screen, the daily check-in dialog, the start-date picker,
 * the reset, the stats screen, DaysService and both presenters, in English and in Arabic. home()
 * writes a streak into the shared preferences and then starts the app. It also stores the streak's
 * start instant in dose, and date() formats expected dates from that instant. Most helpers compare
 * shown text with exact strings, trailing spaces included. Every streak and countdown is measured
 * against the real clock at run time.
 */
package reborn.ma.com;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.DatePicker;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.IntFunction;

import reborn.ma.com.helpers.*;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.models.DaysInfo;
import reborn.ma.com.views.*;

public class HomeTest extends AppTest {
    /**
     * H is one hour in milliseconds (3,600,000), and DAY is 24 of those (86,400,000).
     */
    static final long H = 3600000, DAY = 24 * H;
    final Context c = RuntimeEnvironment.getApplication();
    final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
    /**
     * Start instant of the streak under test, set by home() or by the date-picker test and read by
     * date().
     */
    long dose;

    /** Starts the app on the home of that language from saved data: a streak of days, checked in so long ago. */
    private void home(String lang, int days, int longest, long checkedAgo) {
        // days is an int but DAY is a long, so the product is computed as a long and does not
        // overflow. For 100 days the start lies 8,640,000,000 ms before now.
        dose = System.currentTimeMillis() - days * DAY;
        prefs.updateLanguage(lang, c);
        prefs.setDaysInfo(new DaysInfo(0, longest, dose), c);
        // The check-in tests rely on this offset: seven hours ago leaves the check-in open, three
        // hours ago leaves three hours to wait.
        prefs.setLastCheckedDate(System.currentTimeMillis() - checkedAgo, c);
        start();
    }

    private String date(String pattern, long plusDays) {
        // Uses the default locale and time zone, as the app's own labels do. With plusDays 90 it
        // gives the expected end date of a 90-day challenge.
        return new SimpleDateFormat(pattern).format(new Date(dose + plusDays * DAY));
    }

    /**
     * Restarts with a 10-day streak and opens the check-in. The returned subtitle is the question
     * when the check-in is open, and the remaining wait when it is not.
     */
    private String nextCheckIn(String lang, long checkedAgo) {
        home(lang, 10, 10, checkedAgo);
        tap("did_you_fall_btn");
        return text("dialog_subtitle");
    }

    private void back() {
        // settle() follows so that the next assertion sees the screen after the back navigation
        // has completed.
        activity.onBackPressed();
        settle();
    }

    @Test
    public void firstStartAsksLanguageAndLeadsToItsHome() {
        for (String lang : new String[]{"english", "arabic"}) {
            // Clears the app's preference file so each pass starts as a first run. Without it, the
            // second pass would find the language saved by the first and would not show
            // LanguageActivity.
            c.getSharedPreferences("reborn_prefs", 0).edit().clear().commit();
            boolean en = lang.equals("english");
            assertTrue(start() instanceof LanguageActivity);
            tap(en ? "english_button" : "arabic_btn");
            // Exactly one of the two home fragments must be shown, the one matching the chosen
            // language.
            assertTrue(fragment() instanceof HomeFragmentEnglish == en && fragment() instanceof HomeFragmentArabic != en);
            assertEquals(en ? "Rank: First Fighter" : " الرتبة: مقاتل اول", text("rank_tv"));
            // A second start goes straight to MainActivity, which shows that the language choice
            // was saved.
            assertTrue(start() instanceof MainActivity);
        }
    }

    @Test
    public void homeShowsSavedStreakInEachLanguage() {
        home("english", 100, 120, 0);
        assertEquals("Rank: Silver Sword Leader", text("rank_tv"));
        // At 100 days the 90-day level is passed, so the next level of 180 is shown, with a note
        // about the finished 90-day challenge.
        assertEquals("100 / 180\n After 90-day Challenge  ", text("remaining_tv"));
        assertEquals("Current Streak: 100 Days ", text("current_period_tv"));
        assertEquals("Longest Streak: 120 Days ", text("longest_period_tv"));
        assertEquals("Start Date: " + date("MMMM dd, yyyy", 0), text("start_date_tv"));
        // Progress within the 180 level counts from day 90: (100 − 90) / 90 gives 11.1%, shown as
        // 11, with a delta of 0.
        assertEquals(11, ((CircularProgressBar) activity.findViewById(R.id.progressBar)).getProgress(), 0);
        home("arabic", 30, 45, 0);
        assertEquals(" الرتبة: قائد كتيبة", text("rank_tv"));
        assertEquals("30 / 90", text("remaining_tv"));
        assertEquals("المدة الحالية : 30 يوم ", text("current_period_tv"));
        assertEquals("أطول مدة : 45 يوم ", text("longest_period_tv"));
        assertEquals("البداية \n" + date("dd/MM/yyyy", 0), text("start_date_tv"));
        assertEquals("النهاية \n" + date("dd/MM/yyyy", 90), text("end_date_tv"));
        // 30 of 90 days is 33.3%, shown as 33.
        assertEquals(33, ((CircularProgressBar) activity.findViewById(R.id.progressBar)).getProgress(), 0);
        // 360 days is the end of the 360 level, so the completed message with 100% is expected in
        // both languages.
        home("english", 360, 360, 0);
        assertEquals("٪100 \n Well done, Challenge Completed Successfully! ", text("remaining_tv"));
        home("arabic", 360, 360, 0);
        assertEquals("٪100 \n لقد اكملت التحدي بنجاح ", text("remaining_tv"));
        assertEquals("النهاية \nاكتمل التحدي :)", text("end_date_tv"));
    }

    @Test
    public void checkInEnglishFellDidNotAndTooEarly() {
        // The expected message is the list entry whose index equals the current month number, 1 to
        // 12.
        int month = LocalDate.now().getMonthValue();
        DataProvider d = new DataProvider();
        d.initializeAfterDidYouFallMessages_En();
        d.InitializeEncouragingMessage_En();
        // The last check was 7 hours ago, more than six, so the dialog asks the question.
        assertEquals("Did you watch porn or relapse today?", nextCheckIn("english", 7 * H));
        // Answering yes resets the current streak to 0 but keeps the longest at 10.
        tap("yes_btn");
        assertEquals(d.getAfterDidYouFallMessages_En().get(month).content, text("after_checkin_content_tv"));
        back();
        assertEquals("Current Streak: 0 Days ", text("current_period_tv"));
        assertEquals("Longest Streak: 10 Days ", text("longest_period_tv"));
        // The check-in is reopened right after answering, so the full six hours remain.
        tap("did_you_fall_btn");
        assertEquals("Next check-in in: 6 hours", text("dialog_subtitle"));
        // nextCheckIn restores a fresh 10-day state with a check 7 hours ago, so the "no" path
        // starts from the same point.
        nextCheckIn("english", 7 * H);
        tap("no_btn");
        assertEquals(d.getEncouragingMessage_En().get(month).content, text("after_checkin_content_tv"));
        back();
        assertEquals("Current Streak: 10 Days ", text("current_period_tv"));
        // Answering stores the time of the check-in as now, within one minute.
        assertTrue(System.currentTimeMillis() - prefs.getLastCheckedDate(c) < 60000);
    }

    @Test
    public void checkInArabicFellDidNotAndTooEarly() {
        assertEquals("هل شاهدت الإباحية او مارست الإدمان اليوم؟", nextCheckIn("arabic", 7 * H));
        tap("yes_btn");
        // In Arabic the answer appears in a dialog with its own title, and no back navigation is
        // needed before reading the counters.
        assertEquals("لا تستسلم", text("dialog_title"));
        assertEquals("المدة الحالية : 0 يوم ", text("current_period_tv"));
        assertEquals("أطول مدة : 10 يوم ", text("longest_period_tv"));
        // The reset must reach the stored DaysInfo, not only the labels.
        assertEquals(0, prefs.getDaysInfo(c).currentPeriod);
        tap("did_you_fall_btn");
        assertEquals(" المتابعة القادمة خلال: 6 ساعات ", text("dialog_subtitle"));
        nextCheckIn("arabic", 7 * H);
        tap("no_btn");
        DataProvider d = new DataProvider();
        d.InitializeEncouragingMessage_Ar();
        // Any Arabic encouraging message is accepted; no particular index is required.
        assertTrue(d.getEncouragingMessage_Ar().stream().anyMatch(m -> m.content.equals(text("dialog_subtitle"))));
        assertEquals("المدة الحالية : 10 يوم ", text("current_period_tv"));
    }

    @Test
    public void checkInOpensSixHoursAfterTheLastInEachLanguage() {
        // Checked 3 hours ago, so 3 of the 6 hours remain.
        assertEquals("Next check-in in: 3 hours", nextCheckIn("english", 3 * H));
        // 30 seconds remain, and they are shown as 1 minute rather than 0.
        assertEquals("Next check-in in: 1 minutes", nextCheckIn("english", 6 * H - 30000));
        // Exactly six hours since the last check is enough to open the check-in.
        nextCheckIn("english", 6 * H);
        assertEquals("Daily Follow Up", text("dialog_title"));
        assertEquals(" المتابعة القادمة خلال: 3 ساعات ", nextCheckIn("arabic", 3 * H));
        assertEquals("المتابعة القادمة خلال: 1 دقائق ", nextCheckIn("arabic", 6 * H - 30000));
        assertEquals("هل شاهدت الإباحية او مارست الإدمان اليوم؟", nextCheckIn("arabic", 6 * H));
    }

    @Test
    public void startDatePickedInTheDatePicker() {
        home("english", 0, 0, 0);
        tap("change_period_btn");
        // The picker is an Android framework view, so its id is looked up in the "android" package
        // instead of the app's R class.
        DatePicker picker = dialog().findViewById(activity.getResources().getIdentifier("datePicker", "id", "android"));
        Calendar day = Calendar.getInstance();
        // The latest selectable date is now, within a minute, so future start dates cannot be
        // picked.
        assertEquals(day.getTimeInMillis(), picker.getMaxDate(), 60000);
        day.add(Calendar.DATE, -20);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // button1 is the dialog's positive button.
        tap("button1");
        // Aligns dose with the picked day so that date() yields the expected start date.
        dose = day.getTimeInMillis();
        // Picking a start 20 days back sets the current streak to 20 and raises the longest from 0
        // to 20. Day 20 lies in the 8–21 band, so the rank is First Leader.
        assertEquals("Current Streak: 20 Days ", text("current_period_tv"));
        assertEquals("Longest Streak: 20 Days ", text("longest_period_tv"));
        assertEquals("Rank: First Leader", text("rank_tv"));
        assertEquals("Start Date: " + date("MMMM dd, yyyy", 0), text("start_date_tv"));
        tap("did_you_fall_btn");
        assertEquals("Daily Follow Up", text("dialog_title"));
        assertEquals(20, prefs.getDaysInfo(c).currentPeriod);
    }

    @Test
    public void resetAsksThenStartsOverFromToday() {
        home("english", 10, 20, 0);
        tap("start_again_btn");
        // Declining the confirmation leaves the streak as it was.
        tap("no_btn");
        assertEquals("Current Streak: 10 Days ", text("current_period_tv"));
        tap("start_again_btn");
        assertTrue(text("dialog_subtitle").startsWith("The counter will be reset to zero"));
        // Confirming resets both the current and the longest streak to 0, and the hours and
        // minutes as well.
        tap("yes_btn");
        assertEquals("Current Streak: 0 Days ", text("current_period_tv"));
        assertEquals("Longest Streak: 0 Days ", text("longest_period_tv"));
        assertEquals("0 hours & 0 minutes", text("hours_tv"));
        tap("did_you_fall_btn");
        assertEquals("Daily Follow Up", text("dialog_title"));
        // Restarting shows that the reset was saved, not only displayed.
        start();
        assertEquals("Longest Streak: 0 Days ", text("longest_period_tv"));
    }

    @Test
    public void statsShowTheHomeFigures() {
        home("arabic", 30, 45, 0);
        tap("stats_btn");
        assertTrue(fragment() instanceof StatsFragment);
        // 30 days fall in the 90 level, so the progress is 30/90 = 33.0% and the current period is
        // 30 × 24 = 720 hours.
        assertEquals(" نوع التحدي: 90 يوم", text("level_type_tv"));
        assertEquals(" نسبة تقدمك : % 33.0", text("percentage_tv"));
        assertEquals("المدة الحالية : 30 يوم ", text("current_period_tv"));
        assertEquals("أطول مدة : 45 يوم ", text("longest_period_tv"));
        assertEquals("النهاية \n" + date("dd/MM/yyyy", 90), text("end_date_tv"));
        assertEquals("المدة الحالية بالساعات: \n 720 ساعة و 0 دقيقة ", text("current_period_in_hours_tv"));
    }

    @Test
    public void daysServicePeriodsAndTodaysNumber() {
        // The start lies 3 days and 23 hours back, and only whole days count, so the current
        // period is 3.
        DaysInfo d = new DaysInfo(0, 5, System.currentTimeMillis() - 3 * DAY - 23 * H);
        assertEquals(3, DaysService.findCurrentPeriod(d));
        // findLongestPeriod returns the larger of the stored longest and the current period: 5
        // against 4, then 6 against 5. It also writes the new value back into longestPeriod.
        d.currentPeriod = 4;
        assertEquals(5, DaysService.findLongestPeriod(d));
        d.currentPeriod = 6;
        assertEquals(6, DaysService.findLongestPeriod(d));
        assertEquals(6, d.longestPeriod);
        LocalDate t = LocalDate.now();
        int n = DaysService.findTodaysNumber();
        // Today's number counts days within a three-month block, with offsets 0, 31 and 60. For
        // example, May 10 gives (5 − 1) % 3 = 1, so 31 + 10 = 41. The largest possible value is 60
        // + 31 = 91, which is why both advice lists must have more than 91 entries.
        assertEquals(new int[]{0, 31, 60}[(t.getMonthValue() - 1) % 3] + t.getDayOfMonth(), n);
        assertTrue(n >= 1 && DataProvider.getAdviceList_En().size() > 91 && DataProvider.getAdviceList_Ar().size() > 91);
    }

    /** Each day count of days[] must give the rank, progress, remaining days and level at the same index. */
    private void rules(IntFunction<Object[]> presenter, String[] ranks) {
        // Each top is the last day of a rank: day tops[i] gives ranks[i] and the next day gives
        // ranks[i + 1], so nine ranks cover these eight boundaries.
        int[] tops = {7, 21, 42, 63, 90, 100, 120, 150};
        for (int i = 0; i < tops.length; i++) {
            assertEquals(ranks[i], presenter.apply(tops[i])[0]);
            assertEquals(ranks[i + 1], presenter.apply(tops[i] + 1)[0]);
        }
        // A level spans 90, then 90, then 180 days. Progress and remaining days restart at each
        // level, so day 91 gives 1% with 89 days left, and day 181 gives 1% with 179 days left.
        // Past 360 the level is 720 and the progress stays at 100.
        int[] days = {0, 45, 90, 91, 135, 180, 181, 270, 360, 361};
        int[] progress = {0, 50, 100, 1, 50, 100, 1, 50, 100, 100};
        int[] remaining = {90, 45, 0, 89, 45, 0, 179, 90, 0, 0};
        int[] level = {90, 90, 90, 180, 180, 180, 360, 360, 360, 720};
        for (int i = 0; i < days.length; i++) {
            Object[] p = presenter.apply(days[i]);
            // calculateProgress must return a list of two Integers, progress first and remaining
            // days second.
            assertEquals("day " + days[i], List.of(progress[i], remaining[i]), p[1]);
            assertEquals("day " + days[i], level[i], p[2]);
        }
    }

    @Test
    public void englishRanksLevelsAndProgress() {
        rules(n -> {
            // Current and longest are both n, and the start instant is 0. The ranks, progress and
            // level are read only from the day count.
            HomePresenterEnglish p = new HomePresenterEnglish(c, null, new DaysInfo(n, n, 0), 0);
            return new Object[]{p.getYourRank_En(), p.calculateProgress(), p.getLevelType_En()};
        }, new String[]{"First Fighter", "First Leader", "Battalion Leader", "Army Leader", "Fleet Leader",
                "Silver Sword Leader", "Golden Sword Leader", "Unyielding Leader", "King"});
    }

    @Test
    public void arabicRanksLevelsAndProgress() {
        rules(n -> {
            HomePresenterArabic p = new HomePresenterArabic(c, null, new DaysInfo(n, n, 0), 0);
            return new Object[]{p.getYourRank(), p.calculateProgress(), p.getLevelType()};
        }, new String[]{"مقاتل اول", "قائد اول", "قائد كتيبة", "قائد جيش", "قائد اسطول", "قائد بسيف فضي",
                "قائد بسيف ذهبي", "قائد لا يستسلم", "ملك"});
    }
}
