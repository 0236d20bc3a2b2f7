/*
 * Checks the content screens in both languages against DataProvider's data: daily advice and facts
 * with their home pop-ups, the diary, articles, books, activities, plan, contact, privacy policy,
 * FAQ and the More screen. Tests start the app through begin and tap ids by name, and drawer ids
 * take the suffix _ar in Arabic. The fragment in the main content container is what the tests
 * compare. External links are checked through the next started intent, which settle leaves queued
 * because it names no component of this app.
 */
package reborn.ma.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.Article;
import reborn.ma.com.models.Book;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.models.Fact;
import reborn.ma.com.views.*;

public class ContentTest extends AppTest {
    private static final String[] LANGS = {"english", "arabic"};

    private static boolean ar(String lang) {
        return lang.equals("arabic");
    }

    /**
     * Reads the fragment in the main content container, not the last one in the manager's list.
     */
    private Fragment shown() {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_fragment_content);
    }

    /**
     * The language preference persists across launches within a test. Once a language is stored,
     * begin rewrites it and relaunches; otherwise it taps a language button.
     */
    private void begin(String lang) {
        Context app = RuntimeEnvironment.getApplication();
        if (SharedPreferenceManager.getInstance().isLangaugeChoosen(app)) {
            SharedPreferenceManager.getInstance().updateLanguage(lang, app);
            start();
        } else {
            start(lang);
        }
    }

    private void open(String lang, String... taps) {
        begin(lang);
        for (String t : taps) {
            // Only drawer ids, which start with "nav_", differ by language; button ids are shared.
            tap(t.startsWith("nav_") && ar(lang) ? t + "_ar" : t);
        }
    }

    private void closeDialogs() {
        // Walks a copy of the list while dismissing each dialog.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            d.dismiss();
        }
    }

    private String openedUrl() {
        // Consumes the queued intent and requires it to be a view intent; the URL is its data
        // string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private View row(int list, int position) {
        ListView lv = activity.findViewById(list);
        // Builds the row through the adapter with no recycled view, then settles so work the row
        // posts to the looper has run.
        View row = lv.getAdapter().getView(position, null, lv);
        settle();
        return row;
    }

    private static List<String> facts(String lang) {
        DataProvider d = new DataProvider();
        d.initializeFacts_En();
        d.initializeFacts_Ar();
        List<String> texts = new ArrayList<>();
        for (Fact f : ar(lang) ? d.getFactsList_Ar() : d.getFactsList_En()) {
            texts.add(f.getContent());
        }
        return texts;
    }

    /**
     * Gives an empty string when there is no dialog or no title view, so the loop in daily can
     * compare without null checks.
     */
    private String dialogTitle() {
        Dialog d = dialog();
        View title = d == null ? null : d.findViewById(R.id.dialog_title);
        return title == null ? "" : ((TextView) title).getText().toString();
    }

    /** Home button to the screen, then the home, reopened until it pops up the dialog of today, and its button. */
    private void daily(String lang, String btn, String title, Class<?> screen, String id, List<String> texts) {
        // The day number indexes the list directly.
        String today = texts.get(DaysService.findTodaysNumber());
        open(lang, btn);
        assertEquals(screen, shown().getClass());
        assertEquals(today, text(id));
        begin(lang);
        // Reopens home up to 300 times, dismissing every dialog first, until the dialog with the
        // expected title shows.
        for (int i = 0; i < 300 && !dialogTitle().equals(title); i++) {
            closeDialogs();
            tap(ar(lang) ? "nav_home_ar" : "nav_home");
        }
        // The subtitle is the first 30 characters and five dots; for example, a 40-character entry
        // loses its last 10.
        assertEquals(today.substring(0, 30) + ".....", text("dialog_subtitle"));
        tap("ok_btn");
        assertEquals(screen, shown().getClass());
        assertEquals(today, text(id));
    }

    @Test
    public void todaysAdviceScreenAndHomeDialog() {
        for (String lang : LANGS) {
            daily(lang, ar(lang) ? "todays_btn" : "advice_btn", ar(lang) ? "نصيحة اليوم" : "Today's Advice", TodaysAdviceFragment.class,
                    "todays_content_tv", ar(lang) ? DataProvider.getAdviceList_Ar() : DataProvider.getAdviceList_En());
        }
    }

    @Test
    public void factsScreenAndHomeDialog() {
        for (String lang : LANGS) {
            daily(lang, "facts_btn", ar(lang) ? "هل تعلم؟" : "Did you know?", FactFragment.class, "fact_content_tv", facts(lang));
        }
    }

    @Test
    public void diarySavesListsAndRefusesEmpty() {
        for (int n = 0; n < 2; n++) {
            // The English round runs first and its entry stays, so the list holds n entries before
            // each save.
            open(LANGS[n], "diary_btn");
            ListView lv = activity.findViewById(R.id.diary_lv);
            EditText et = activity.findViewById(R.id.diary_et);
            et.setText("  ");
            tap("save_diary_btn");
            assertEquals(n == 0 ? "Please write something before saving" : "الرجاء كتابة شيء قبل الحفظ",
                    ShadowToast.getTextOfLatestToast());
            // Blank-only text is refused with a toast and adds no entry.
            assertEquals(n, lv.getCount());
            et.setText(" day " + n + " ");
            tap("save_diary_btn");
            assertEquals(n + 1, lv.getCount());
            // Position 0 holds the newest entry, trimmed and ending in ": day n", and the field is
            // cleared after a save.
            assertTrue(lv.getItemAtPosition(0).toString().endsWith(": day " + n));
            assertEquals("", et.getText().toString());
        }
    }

    @Test
    public void articlesAndOneArticle() {
        for (String lang : LANGS) {
            List<Article> articles = ar(lang) ? DataProvider.getArticles_Ar() : DataProvider.getArticles_En();
            open(lang, "nav_articles");
            assertEquals(ar(lang) ? "ثقف نفسك" : "Scientific articles", text("bar_tv"));
            assertTrue(screen().contains("article_title_tv: " + articles.get(5).title));
            ListView lv = activity.findViewById(R.id.articles_lv);
            // Clicks list position 4 with no view, and the test expects it to open
            // articles.get(4).
            lv.performItemClick(null, 4, 4);
            settle();
            assertEquals(OneArticleFragment.class, shown().getClass());
            assertEquals(articles.get(4).title, text("one_article_title_tv"));
            assertEquals(articles.get(4).content, text("one_article_content_tv"));
        }
    }

    @Test
    public void booksAndABooksLink() {
        for (String lang : LANGS) {
            Book book = (ar(lang) ? DataProvider.getBooks_Ar() : DataProvider.getBooks_En()).get(1);
            open(lang, "nav_more", "books_btn");
            assertEquals(ar(lang) ? "كتب التعافي" : "Books", text("bar_tv"));
            View item = ((ListView) activity.findViewById(R.id.books_lv)).getChildAt(1);
            assertEquals(book.title, ((TextView) item.findViewById(R.id.book_title_tv)).getText().toString());
            TextView link = item.findViewById(R.id.book_read_online_btn);
            assertEquals(ar(lang) ? "اقرأ الكتاب" : "Read online", link.getText().toString());
            link.performClick();
            assertEquals(book.urlOnline, openedUrl());
        }
    }

    @Test
    public void activitiesListTheAlternatives() {
        for (String lang : LANGS) {
            open(lang, "nav_alternatives");
            assertEquals(AlternativesFragment.class, shown().getClass());
            assertEquals(ar(lang) ? "أنشطة" : "Activities", text("bar_tv"));
            // Splitting on the label gives one more piece than there are visible entries, so four
            // entries give five pieces.
            assertEquals(4, screen().split("alternative_tv: ").length - 1);
        }
    }

    @Test
    public void rebootPlan() {
        for (String lang : LANGS) {
            open(lang, "nav_more", "plan_btn");
            assertEquals(ar(lang) ? "خطة التعافي" : "Recovery Plan", text("bar_tv"));
            assertEquals(ar(lang) ? DataProvider.getPlan_Ar() : DataProvider.getPlan_En(), text("plan_tv"));
        }
    }

    @Test
    public void contactOpensTheFacebookPage() {
        for (String lang : LANGS) {
            open(lang, "nav_contact");
            assertEquals(ar(lang) ? "تواصل معنا" : "Contact us", text("bar_tv"));
            assertEquals(ar(lang) ? "صفحتنا على فيسبوك" : "Our Facebook page", text("facebook_btn"));
            tap("facebook_btn");
            // substring(0, 2) gives "en" or "ar", the page suffix for the language.
            assertEquals("https://www.facebook.com/example.page." + lang.substring(0, 2), openedUrl());
        }
    }

    @Test
    public void privacyPolicy() {
        for (String lang : LANGS) {
            open(lang, "nav_privacy_policy");
            assertEquals(ar(lang) ? "سياسة الخصوصية" : "Privacy Policy", text("bar_tv"));
            assertEquals(ar(lang) ? DataProvider.getPrivacyPolicy_Ar() : DataProvider.getPrivacyPolicy_En(),
                    text("privacy_policy_tv"));
        }
    }

    @Test
    public void faq() {
        for (String lang : LANGS) {
            open(lang, "nav_faq");
            assertEquals(FaqFragment.class, shown().getClass());
            assertTrue(text("faq_tv").startsWith(ar(lang) ? "*سؤال: ما هي باقة حذف الإعلانات؟" : "*Q1) What is the No-Ads version?"));
        }
    }

    @Test
    public void moreOpensEachEntry() {
        // entries[i] is the More screen id expected to open screens[i].
        Class<?>[] screens = {TodaysAdviceFragment.class, FactFragment.class, DiaryFragment.class, BooksFragment.class,
                PlanFragment.class, AlternativesFragment.class, AboutFragment.class};
        String[] entries = {"advice_btn", "facts_btn", "dairy_btn", "books_btn", "plan_btn", "alternatives_btn", "about_btn"};
        for (String lang : LANGS) {
            String more = ar(lang) ? "nav_more_ar" : "nav_more";
            begin(lang);
            for (int i = 0; i < entries.length; i++) {
                // More is tapped again before each entry, since each entry navigates away.
                tap(more);
                tap(entries[i]);
                assertEquals(entries[i], screens[i], shown().getClass());
            }
            tap(more);
            tap("facebook_btn");
            assertEquals("https://www.facebook.com/example.page." + lang.substring(0, 2), openedUrl());
            // The youtube_btn entry is expected on the More screen only in Arabic.
            assertEquals(ar(lang), screen().contains("youtube_btn: "));
        }
        // The loop ends in Arabic on the More screen, where these three buttons are checked.
        closeDialogs();
        tap("youtube_btn");
        assertTrue(openedUrl().startsWith("https://www.youtube.com/channel/"));
        tap("how_to_use_btn");
        assertTrue(openedUrl().startsWith("https://www.youtube.com/watch?v="));
        // In this menu strategies_btn opens a dialog, checked by its Arabic title, not a
        // strategies screen.
        tap("strategies_btn");
        assertEquals("ادعم فريق Reborn", text("dialog_title"));
    }

    /** DaysService.findTodaysNumber gives 1..91 (60 + March 31); the home dialogs show the first 30 characters. */
    @Test
    public void everyDayNumberHasAdviceAndFactForTheHomeDialogs() {
        for (String lang : LANGS) {
            List<String> advice = ar(lang) ? DataProvider.getAdviceList_Ar() : DataProvider.getAdviceList_En();
            for (int day = 1; day <= 91; day++) {
                // Every day from 1 to 91 needs an entry longer than 30 characters, so the home
                // dialogs' substring(0, 30) works and is shortened.
                assertTrue(lang + day, advice.get(day).length() > 30 && facts(lang).get(day).length() > 30);
            }
        }
    }

    @Test
    public void adRowsOfArticlesAndBooksGoThroughTheTemplateAndStayInert() {
        // Row 2 of the articles list and of the books list is built from the native ad template,
        // which stays GONE, and clicking it leaves the articles list in place.
        open("english", "nav_articles");
        View ad = row(R.id.articles_lv, 2);
        assertEquals(View.GONE, ad.findViewById(R.id.native_template_ad).getVisibility());
        ((ListView) activity.findViewById(R.id.articles_lv)).performItemClick(ad, 2, 2);
        settle();
        assertEquals(ArticlesFragment.class, shown().getClass());
        tap("nav_more");
        tap("books_btn");
        assertEquals(View.GONE, row(R.id.books_lv, 2).findViewById(R.id.native_template_ad).getVisibility());
    }
}
