/*
 * Tests the addiction test screen through the real UI: answers are given by tapping one of four
 * radio buttons in each row of the question list. A partly answered test must be refused with a
 * message dialog, while a full one opens the result screen. The second test checks the result
 * title, content and percentage at both edges of each score band, in English and in Arabic.
 */
package reborn.ma.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.views.AddictionTestFragment;
import reborn.ma.com.views.TestResultFragment;

public class AddictionTestTest extends AppTest {
    /**
     * The radio button ids of a question row; the helper taps RB[a] to give an answer worth a
     * points, so 0 to 3.
     */
    static final int[] RB = {R.id.answer_rb_1, R.id.answer_rb_2, R.id.answer_rb_3, R.id.answer_rb_4};

    /** Answers the first count questions so that the answers add up to score, then asks for the result. */
    private void answer(int score, int count) {
        // Spreads score greedily: each question takes min(3, what is left). For example, answer(8,
        // 9) gives 3, 3, 2 and then six zeros, and any score above 3 × count is dropped.
        RecyclerView list = activity.findViewById(R.id.addiction_test_rv);
        for (int i = 0; i < count; i++) {
            int a = Math.min(3, score);
            score -= a;
            // Scrolling and then idling the looper lets the RecyclerView bind row i; otherwise
            // findViewHolderForAdapterPosition could find no holder for it.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(RB[a]).performClick();
        }
        tap("result_btn");
    }

    @Test
    public void allAnsweredGivesResultUnansweredRefused() {
        start("english");
        tap("nav_addiction_test");
        // Eight of the nine questions are answered, so the result request must be refused.
        answer(18, 8);
        assertEquals("You've to answer all questions to see your result",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(fragment() instanceof AddictionTestFragment);
        // "button1" is not an app id, so tap falls back to the android id: the dialog's positive
        // button.
        tap("button1");
        answer(18, 9);
        assertTrue(fragment() instanceof TestResultFragment);
        assertEquals(18, fragment().getArguments().getInt("resultScore"));
        // The maximum is 27, nine answers of at most 3, and 18 of 27 is shown as 67%.
        assertEquals("Level of Addiction : 67%", text("result_percentage_tv"));
        assertEquals("We hate to break it to you ...", text("result_title_tv"));
        DataProvider d = new DataProvider();
        d.initializeAddictionTestResults_En();
        // A score of 18 lies in the third band, which uses result entry 1, as the band table of
        // the next test shows.
        assertEquals(d.getAddictionTestResults_En().get(1), text("result_content_tv"));
    }

    @Test
    public void scoreBandsGiveTitleContentAndPercentageInEachLanguage() {
        String[][] titles = {{"Everything looks good!", "Watch out - you're on the fence!",
                "We hate to break it to you ...", "You need some help, like now ..."},
                {"أنت أمام الباب!", "انتبه من الإدمان", "نأسف ان نخبرك بهذا ولكن...", "أنت في مرحلة متقدمة من الإدمان"}};
        // Scores come in pairs, the low and high edge of the bands 0–8, 9–15, 16–20 and 21–27, so
        // i / 2 is the band; percents[i] is the expected percentage for scores[i].
        int[] scores = {0, 8, 9, 15, 16, 20, 21, 27}, percents = {4, 30, 33, 56, 59, 74, 78, 100};
        DataProvider d = new DataProvider();
        d.initializeAddictionTestResults_En();
        d.initializeAddictionTestResults_Ar();
        for (int l = 0; l < 2; l++) {
            String lang = l == 0 ? "english" : "arabic";
            // The language is stored directly and the app launched without tapping a language
            // button; drawer ids get the suffix _ar in Arabic.
            SharedPreferenceManager.getInstance().updateLanguage(lang, RuntimeEnvironment.getApplication());
            start();
            for (int i = 0; i < scores.length; i++) {
                tap(l == 0 ? "nav_addiction_test" : "nav_addiction_test_ar");
                // Checked once, in Arabic only: the refusal there comes in a dialog read by
                // dialog_subtitle and closed with ok_btn.
                if (l == 1 && i == 0) {
                    answer(0, 8);
                    assertTrue(text("dialog_subtitle").contains("يجب الإجابة على جميع الأسئلة"));
                    tap("ok_btn");
                }
                // Each round reopens the test from the drawer, so the nine answers start over.
                answer(scores[i], 9);
                assertTrue(lang + " score " + scores[i] + " refused", fragment() instanceof TestResultFragment);
                assertEquals(titles[l][i / 2], text("result_title_tv"));
                // Bands 2 and 3 share result entry 1, so the four bands use three contents: 0, 1,
                // 1 and 2.
                assertEquals((l == 0 ? d.getAddictionTestResults_En() : d.getAddictionTestResults_Ar()).get(new int[]{0, 1, 1, 2}[i / 2]),
                        text("result_content_tv"));
                // Only the ending " N%" is checked, which works the same for both languages.
                assertTrue(text("result_percentage_tv").endsWith(" " + percents[i] + "%"));
            }
        }
    }
}
