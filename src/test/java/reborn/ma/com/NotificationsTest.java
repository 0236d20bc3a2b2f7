/*
 * Robolectric tests for the alarms and notifications. They cover the two alarms set when the main
 * screen pauses, the repeating reminders switched on from the settings, the text each receiver
 * posts, and the screen a notification opens. They also test what a reboot restores, and how
 * rescheduling and cancelling work. alarm() finds a scheduled alarm by its target receiver class.
 * fire() delivers that alarm's saved intent and returns the notification posted under a given id,
 * and open() follows a notification into OpenedNotification.
 */
package reborn.ma.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import reborn.ma.com.helpers.*;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.notification.AlertReceiver;
import reborn.ma.com.notification.fact.FactsAlertReveiver;
import reborn.ma.com.views.OpenedNotification;

public class NotificationsTest extends AppTest {
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Index into the advice and fact lists, used to pick the text a notification should carry
     * today.
     */
    final int today = DaysService.findTodaysNumber();

    /**
     * Returns the first scheduled alarm whose PendingIntent targets that receiver class, or null
     * when there is none. Several tests use the null to assert that no alarm exists.
     */
    ScheduledAlarm alarm(Class<?> receiver) {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return a;
        }
        return null;
    }

    void deliver(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver's onReceive before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Notification fire(ScheduledAlarm alarm, int id) throws Exception {
        deliver(shadowOf(alarm.operation).getSavedIntent());
        // Returns null if nothing was posted under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    void open(Notification n) throws Exception {
        // Sending the content intent records the started activity on the shadow application. That
        // intent is then launched, so OpenedNotification receives the same extras.
        n.contentIntent.send();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenedNotification.class.getName(), intent.getComponent().getClassName());
        launch(intent.getComponent().getClassName(), intent);
    }

    ScheduledAlarm pauseAndCheckAlarms() {
        long now = System.currentTimeMillis();
        // Pausing the main screen schedules both alarms: advice with request code 500 one day
        // ahead, and facts with request code 501 five days ahead, each within a minute.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ScheduledAlarm advice = alarm(AlertReceiver.class), facts = alarm(FactsAlertReveiver.class);
        assertEquals(500, shadowOf(advice.operation).getRequestCode());
        assertEquals(501, shadowOf(facts.operation).getRequestCode());
        assertEquals(DAY, advice.triggerAtTime - now, 60000);
        assertEquals(5 * DAY, facts.triggerAtTime - now, 60000);
        return facts;
    }

    void chooseReminder(String settings, int frequency) {
        tap(settings);
        tap("notification_switch");
        ((AlertDialog) dialog()).getListView().performItemClick(null, frequency, frequency);
        settle();
    }

    @Test // pause (English): both alarms; facts alarm posts today's fact, advice alarm today's advice; the fact opens OpenedNotification, then the app
    public void englishPauseAlarmsPostAndOpen() throws Exception {
        start("english");
        // The fact is posted under id 2 and the advice under id 500.
        Notification fact = fire(pauseAndCheckAlarms(), 2);
        DataProvider d = new DataProvider();
        d.initializeFacts_En();
        assertEquals(d.getFactsList_En().get(today).getContent(), text(fact));
        assertEquals(DataProvider.getAdviceList_En().get(today), text(fire(alarm(AlertReceiver.class), 500)));
        open(fact);
        assertEquals("Today's Advice", text("notification_title_tv"));
        assertEquals(text(fact), text("notification_content_tv"));
        // The button in the opened notification screen leads to MainActivity.
        assertTrue(tap("open_app_btn") instanceof MainActivity);
    }

    @Test // pause (Arabic): the advice alarm posts Arabic advice, opened in Arabic
    public void arabicPauseAlarmPostsAndOpens() throws Exception {
        start("arabic");
        pauseAndCheckAlarms();
        Notification advice = fire(alarm(AlertReceiver.class), 500);
        // Arabic advice comes from the Arabic list at the same index as the English one.
        String expected = DataProvider.getAdviceList_Ar().get(today);
        assertEquals(expected, text(advice));
        open(advice);
        assertEquals("نصيحة اليوم", text("notification_title_tv"));
        assertEquals(expected, text("notification_content_tv"));
    }

    @Test // settings (English), every 6 hours: repeating reminder that posts English advice
    public void englishSixHourReminderPosts() throws Exception {
        start("english");
        chooseReminder("nav_settings", 0);
        ScheduledAlarm reminder = alarm(ReminderBroadcastEnglish.class);
        // The reminder repeats at the chosen interval.
        assertEquals(6 * HOUR, reminder.interval);
        assertEquals(DataProvider.getAdviceList_En().get(today), text(fire(reminder, 1)));
    }

    @Test // settings (Arabic), daily: repeating reminder that posts Arabic advice, opening OpenedNotification
    public void arabicDailyReminderPosts() throws Exception {
        start("arabic");
        chooseReminder("nav_settings_ar", 1);
        ScheduledAlarm reminder = alarm(ReminderBroadcastArabic.class);
        assertEquals(DAY, reminder.interval);
        Notification n = fire(reminder, 1);
        assertEquals(DataProvider.getAdviceList_Ar().get(today), text(n));
        open(n);
    }

    /** A reboot: the alarms are gone, and BOOT_COMPLETED reaches only the enabled receivers, as on Android (Robolectric would hand it to all). */
    void reboot() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Alarms do not survive a reboot, so every scheduled alarm is cancelled first.
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(a.operation);
        PackageManager pm = app.getPackageManager();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Disabled receivers are listed too and then filtered by their state. A receiver left in
        // the default state counts as enabled only when its manifest entry is enabled.
        for (ResolveInfo r : pm.queryBroadcastReceivers(boot, PackageManager.MATCH_DISABLED_COMPONENTS)) {
            ComponentName c = new ComponentName(app, r.activityInfo.name);
            int state = pm.getComponentEnabledSetting(c);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && r.activityInfo.enabled) {
                ((BroadcastReceiver) Class.forName(c.getClassName()).getConstructor().newInstance()).onReceive(app, boot);
            }
        }
    }

    @Test // a reboot wakes only the reminders the user switched on: none at first, then the English one at its frequency
    public void rebootSetsOnlySwitchedOnReminders() throws Exception {
        start("english");
        reboot();
        // Before any reminder is switched on, the boot leaves no alarm and posts no notification.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        chooseReminder("nav_settings", 0);
        reboot();
        // After the English six-hour reminder is chosen, a reboot restores it with the same
        // interval, and no Arabic reminder appears.
        assertEquals(6 * HOUR, alarm(ReminderBroadcastEnglish.class).interval);
        assertNull(alarm(ReminderBroadcastArabic.class));
    }

    @Test // rescheduling replaces a language's reminder; cancel removes only it and disables its boot receiver
    public void rescheduleReplacesAndCancelRemoves() {
        Notifications n = new Notifications(app);
        n.scheduleNotification_ar(6);
        // The argument is in hours. Scheduling the Arabic reminder again replaces the first one,
        // so there are two alarms in total, and the Arabic one repeats daily.
        n.scheduleNotification_ar(24);
        n.scheduleNotification_en(6);
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertEquals(DAY, alarm(ReminderBroadcastArabic.class).interval);
        n.cancelNotifications_ar();
        assertNull(alarm(ReminderBroadcastArabic.class));
        assertFalse(n.isNotificationSet_ar());
        assertTrue(n.isNotificationSet_en());
        // Cancelling also disables the Arabic boot receiver, so a later reboot would not bring the
        // reminder back, while the English one stays set.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ReminderBroadcastArabic.class)));
        n.cancelNotifications_en();
        assertNull(alarm(ReminderBroadcastEnglish.class));
        assertFalse(n.isNotificationSet_en());
    }
}
