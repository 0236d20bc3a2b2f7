/*
 * Keeps the app's settings and progress in one private preferences file: theme, language,
 * password, streak data, reminder settings, subscription plan and diary. The singleton holds no
 * fields, so every method reopens the file through prefs and touches only its own keys. Each
 * getter supplies a default for an absent key. Setters use apply, which updates the in-memory copy
 * at once and writes to disk in the background.
 */
package reborn.ma.com.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import reborn.ma.com.models.DaysInfo;

public class SharedPreferenceManager {

    private static SharedPreferenceManager instance;

    public static synchronized SharedPreferenceManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceManager();
        }
        return instance;
    }

    /**
     * Every key in this class lives in this one file, which MODE_PRIVATE limits to this app.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("reborn_prefs", Context.MODE_PRIVATE);
    }

    // theme
    public String getChoosenTheme(Context context) {
        return prefs(context).getString("theme", "White_Theme");
    }

    public void setChoosenTheme(String theme, Context context) {
        prefs(context).edit().putString("theme", theme).apply();
    }

    // language
    public void updateLanguage(String language, Context context) {
        prefs(context).edit().putString("language", language).apply();
    }

    public String getLanguage(Context context) {
        return prefs(context).getString("language", "english");
    }

    /**
     * Returns true once any language has been stored, even the english value that getLanguage
     * falls back to when none is.
     */
    public boolean isLangaugeChoosen(Context context) {
        return prefs(context).contains("language");
    }

    // password
    public void setPassword(String password, Context context) {
        prefs(context).edit().putString("password", password).apply();
    }

    public String getPassword(Context context) {
        return prefs(context).getString("password", "");
    }

    public boolean isPasswordSet(Context context) {
        // An empty stored string counts as no password, so storing "" reads here the same as after
        // removePassword.
        return !getPassword(context).isEmpty();
    }

    public void removePassword(Context context) {
        prefs(context).edit().remove("password").apply();
    }

    // days
    public DaysInfo getDaysInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        // On the first read the current time is stored as the last dose date, so a fresh install
        // starts its streak now and later reads keep that fixed start.
        if (!prefs.contains("lastDoseDate")) {
            prefs.edit().putLong("lastDoseDate", Calendar.getInstance().getTimeInMillis()).apply();
        }
        // The current period starts at 0 and is then filled in by DaysService, with both computed
        // values narrowed to int. The recomputed longest period is returned but only stored when
        // the caller passes the object to setDaysInfo.
        DaysInfo daysInfo = new DaysInfo(0, prefs.getInt("longestPeriod", 0), prefs.getLong("lastDoseDate", 0));
        daysInfo.currentPeriod = (int) DaysService.findCurrentPeriod(daysInfo);
        daysInfo.longestPeriod = (int) DaysService.findLongestPeriod(daysInfo);
        return daysInfo;
    }

    public void setDaysInfo(DaysInfo daysInfo, Context context) {
        prefs(context).edit().putInt("longestPeriod", daysInfo.longestPeriod).putLong("lastDoseDate", daysInfo.lastDoseDate).apply();
    }

    public void clearDaysInfo(Context context) {
        // Also drops lastCheckedDate, and the next getDaysInfo reseeds lastDoseDate with the
        // current time. Diary keys are left alone.
        prefs(context).edit().remove("longestPeriod").remove("lastDoseDate").remove("lastCheckedDate").apply();
    }

    public long getLastCheckedDate(Context context) {
        return prefs(context).getLong("lastCheckedDate", 0);
    }

    public void setLastCheckedDate(long lastCheckedDate, Context context) {
        prefs(context).edit().putLong("lastCheckedDate", lastCheckedDate).apply();
    }

    // notifications
    public void setNotification_ar(boolean activated, Context context) {
        prefs(context).edit().putBoolean("notification_ar", activated).apply();
    }

    public boolean isNotificationActivated_ar(Context context) {
        return prefs(context).getBoolean("notification_ar", false);
    }

    public void setNotificationFrequency_ar(int hours, Context context) {
        prefs(context).edit().putInt("notificationFrequency_ar", hours).apply();
    }

    public int getNotificationFrequency_ar(Context context) {
        return prefs(context).getInt("notificationFrequency_ar", 24);
    }

    public void setNotification_en(boolean activated, Context context) {
        prefs(context).edit().putBoolean("notification_en", activated).apply();
    }

    public boolean isNotificationActivated_en(Context context) {
        return prefs(context).getBoolean("notification_en", false);
    }

    public void setNotificationFrequency_en(int hours, Context context) {
        prefs(context).edit().putInt("notificationFrequency_en", hours).apply();
    }

    public int getNotificationFrequency_en(Context context) {
        return prefs(context).getInt("notificationFrequency_en", 24);
    }

    // subscription
    public void setCurrentSubscription(Context context, int plan) {
        prefs(context).edit().putInt("currentSubscription", plan).apply();
    }

    public int whichPlanUserHasSubscribedTo(Context context) {
        return prefs(context).getInt("currentSubscription", 0);
    }

    // diary
    public void addDiaryEntry(String text, Context context) {
        // The new text goes under diary_<count>, and the counter is bumped in the same edit so
        // keys and count stay in step. Example: with diaryCount 2 the entry is saved as diary_2
        // and diaryCount becomes 3.
        int count = prefs(context).getInt("diaryCount", 0);
        // Locale.US keeps Western digits in the yyyy/MM/dd prefix whatever the device language.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Calendar.getInstance().getTime());
        prefs(context).edit().putString("diary_" + count, date + ": " + text).putInt("diaryCount", count + 1).apply();
    }

    public ArrayList<String> getDiaryEntries(Context context) {
        ArrayList<String> entries = new ArrayList<>();
        // Walks from the highest index down, so the newest entry comes first. A count of 0 gives
        // an empty list, and a missing key yields an empty string.
        for (int i = prefs(context).getInt("diaryCount", 0) - 1; i >= 0; i--) {
            entries.add(prefs(context).getString("diary_" + i, ""));
        }
        return entries;
    }
}
