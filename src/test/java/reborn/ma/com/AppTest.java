/*
 * Base for Robolectric tests that use the real app. A local API server, shared by each test class,
 * takes the app's HTTP traffic through the JVM proxy properties. The app is launched from its
 * manifest's launcher entry, and views are tapped by resource id name. After every launch and tap,
 * settle idles the main looper; when the app has started another of its own activities, settle
 * launches that one and makes it the current activity, so tests follow screen changes without
 * handling intents. dialog, fragment, text and screen read what the current activity shows, and
 * received polls the server for forms the app has posted.
 */
package reborn.ma.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.ApiServer;

/** Runs the app as a user would: from the launcher activity, through taps on view ids, with the API replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started once before the tests of a class and stopped after them; shared by all of them.
     */
    protected static ApiServer server;
    /**
     * The activity tests act on; each launch replaces it, including the ones that settle follows.
     */
    protected Activity activity;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        // Sets only the http.* proxy properties, pointing them at the local server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Launches the launcher activity of the manifest, as Android does. */
    protected Activity start() {
        // The package filter keeps only this app's launcher activities, and get(0) takes the
        // first; an empty match throws.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("reborn.ma.com");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        return launch(info.activityInfo.name, launcher);
    }

    /** Starts the app and chooses a language on the language screen: "english" or "arabic". */
    protected Activity start(String language) {
        start();
        // The two buttons have different id names; any value other than "arabic" taps the English
        // one.
        return tap(language.equals("arabic") ? "arabic_btn" : "english_button");
    }

    /**
     * setup() brings the activity to resumed and visible, and settle then follows any further
     * activity it starts; a class name that cannot be loaded becomes an unchecked exception.
     */
    protected Activity launch(String className, Intent intent) {
        try {
            activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Runs what is due on the main looper and follows the activity that was started. */
    protected Activity settle() {
        // Advances the looper clock by three seconds, so messages posted with delays in that
        // window run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The intent is only peeked at first; it is consumed only when it names a component of
        // this package. Other intents, such as view intents for links, stay queued for tests to
        // read. Because launch calls settle again, a chain of starts is followed to its end.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals("reborn.ma.com")) {
            shadowOf(activity).getNextStartedActivity();
            return launch(next.getComponent().getClassName(), next);
        }
        return activity;
    }

    /** Taps the view of the open dialog or the screen, the drawer item or the menu item with that id name. */
    protected Activity tap(String name) {
        // getIdentifier returns 0 for an unknown name, so app ids are tried before android ones
        // such as button1.
        int id = activity.getResources().getIdentifier(name, "id", "reborn.ma.com");
        if (id == 0) {
            id = activity.getResources().getIdentifier(name, "id", "android");
        }
        // The open dialog is searched before the screen, so an id found in both is tapped in the
        // dialog.
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = activity.findViewById(id);
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Fallbacks in order: a view click, a drawer menu item, then the options menu; when none
        // fits, it throws.
        if (view != null) {
            view.performClick();
        } else if (nav != null && nav.getMenu().findItem(id) != null) {
            nav.getMenu().performIdentifierAction(id, 0);
        } else if (!shadowOf(activity).clickMenuItem(id)) {
            throw new IllegalArgumentException("nothing to tap with id " + name);
        }
        return settle();
    }

    /** The dialog of the current activity shown last of those still showing. */
    protected Dialog dialog() {
        // Keeps the last dialog, in shown order, that still shows and belongs to the current
        // activity; null when there is none.
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps context wrappers, such as theme wrappers, down to the Activity, so dialogs
            // of earlier activities are skipped.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            showing = dialog.isShowing() && owner == activity ? dialog : showing;
        }
        return showing;
    }

    /**
     * The last fragment in the support manager's list, or null when the list is empty.
     */
    protected Fragment fragment() {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Every visible text of the screen, then of the open dialog, one a line. */
    protected String screen() {
        // Lines read "id: text" for text views and "id (tap)" for clickable views that have a
        // name.
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    protected String text(String name) {
        Dialog dialog = dialog();
        int id = activity.getResources().getIdentifier(name, "id", "reborn.ma.com");
        // Reads the dialog's view only when the dialog has that id, and the screen's otherwise;
        // the view must be a TextView.
        View view = dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private void texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Views without a positive id, such as View.NO_ID, get an empty name.
        String id = view.getId() > 0 ? name(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(id).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view.isClickable() && !id.isEmpty()) {
            out.append(id).append(" (tap)\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private String name(int id) {
        try {
            // Ids that are not resources make getResourceEntryName throw; they get an empty name.
            return activity.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Waits, idling the main looper, until the API replacement has received a form at that endpoint. */
    protected Map<String, String> received(String endpoint) {
        // Up to 100 rounds, each advancing the looper 100 ms and sleeping 50 ms of real time so
        // other threads can progress; that is about five seconds of real time at most.
        for (int i = 0; i < 100 && server.received(endpoint).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // When several forms arrived, the latest is returned; null means none came in time.
        List<Map<String, String>> forms = server.received(endpoint);
        return forms.isEmpty() ? null : forms.get(forms.size() - 1);
    }
}
