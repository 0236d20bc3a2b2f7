/*
 * Schedules, checks and cancels repeating reminder alarms for Arabic and English, plus a one-shot
 * English subscription alarm. Each alarm is a broadcast PendingIntent to a receiver class, told
 * apart by request code: 1 for Arabic, 2 for English, 3 for the subscription alarm. The schedule,
 * check and cancel methods for a language must use the same class and code to reach the same
 * alarm. Scheduling also enables the receiver component and cancelling disables it, so the
 * receiver's boot handling follows whether reminders are on. Channels should exist before the
 * receivers post on them.
 */
package reborn.ma.com.helpers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Calendar;

public class Notifications {

     /**
      * These two fields are overwritten by each schedule call and hold only the latest alarm;
      * cancel and check methods rebuild their own PendingIntent instead of reading them.
      */
     AlarmManager alarmManager;
     PendingIntent pendingIntent;
     Context mContext;

    /**
     * Every system service lookup and PendingIntent in this class goes through this context.
     */
    public Notifications(Context ctx) {
        mContext = ctx;
    }

    /**
     * The id notifyRebornArabic must match the channel id given to NotificationCompat.Builder in
     * ReminderBroadcastArabic and NotificationJobService.
     */
    public void createNotificationChannel_ar() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notifyRebornArabic", "RebornArabic", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Reborn arabic notification");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * frequency 6 repeats every six hours; any other value, including 0 or negative, repeats every
     * 24 hours. FLAG_UPDATE_CURRENT with request code 1 reuses the matching PendingIntent, and
     * AlarmManager replaces an alarm with an equal PendingIntent, so rescheduling swaps the old
     * alarm instead of adding a second.
     */
    public void scheduleNotification_ar(int frequency) {
        if (frequency == 6) {
            Intent notificationIntent = new Intent(mContext, ReminderBroadcastArabic.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getBroadcast(mContext, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Hour and minute are set to their own current values; only the seconds change.
            // Calendar is lenient, so seconds past 59 roll into the next minute: 10:15:45 becomes
            // 10:16:15.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getTime().getHours());
            calendar.set(Calendar.MINUTE, calendar.getTime().getMinutes());
            calendar.set(Calendar.SECOND, calendar.getTime().getSeconds() + 30);
            // Inexact repeating lets the system shift delivery to batch alarms; RTC_WAKEUP wakes
            // the device at the wall-clock time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DaysService.sixHoursExpressedInMilliSeconds(), pendingIntent);
        } else {
            Intent notificationIntent = new Intent(mContext, ReminderBroadcastArabic.class);
            pendingIntent = PendingIntent.getBroadcast(mContext, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getTime().getHours());
            calendar.set(Calendar.MINUTE, calendar.getTime().getMinutes());
            calendar.set(Calendar.SECOND, calendar.getTime().getSeconds() + 30);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DaysService.twentyfourHoursExpressedInMilliSeconds(), pendingIntent);
        }


        // Enables the receiver so it also gets the boot broadcast, where the alarm is scheduled
        // again.
        enableAlalmEvenIfDeviceRebooted_ar();
    }

    /**
     * DONT_KILL_APP keeps the running app process alive while the component state changes.
     */
    public void enableAlalmEvenIfDeviceRebooted_ar() {
        ComponentName receiver = new ComponentName(mContext, ReminderBroadcastArabic.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * Flag 0 returns the matching PendingIntent or creates one, which is enough for cancel to
     * match the alarm; the FLAG_NO_CREATE lookup then cancels the PendingIntent itself so
     * isNotificationSet_ar reports false afterwards.
     */
    public void cancelNotifications_ar() {
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(mContext, ReminderBroadcastArabic.class);
        PendingIntent notifDoTasksIntent = PendingIntent.getBroadcast(mContext, 1, notificationIntent, 0);
        mgr.cancel(notifDoTasksIntent);

        Intent notificationIntent1 = new Intent(mContext, ReminderBroadcastArabic.class);
        PendingIntent sender = PendingIntent.getBroadcast(mContext,
                1, notificationIntent1, PendingIntent.FLAG_NO_CREATE);

        if (sender != null) {
            sender.cancel();
        }

        //disable alarm if device gets rebooted or os reboots

        cancelAlarmEvenIfDeviceRebooted_ar();
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one, so this check has no side effect.
     */
    public boolean isNotificationSet_ar() {
        Intent intent = new Intent(mContext, ReminderBroadcastArabic.class);
        return PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * A disabled receiver gets no broadcasts, so neither alarms nor boot events reach
     * ReminderBroadcastArabic after this.
     */
    public void cancelAlarmEvenIfDeviceRebooted_ar() {
        ComponentName receiver = new ComponentName(mContext, ReminderBroadcastArabic.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

    }

    //Notifications for  English

    //subscribtion notifications
    public void createSubscribtionWillEndNotificationChannel_en() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets these notifications show as heads-up banners, unlike the
            // default-importance reminder channels.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("subscribtionNotificationRebornEnglish", "RebornSubscribtionEnglish", importance);
            channel.setDescription("Reborn subscribtion notification");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void createNotificationChannel_en() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Separate id from the subscription channel, so the user can silence one without the
            // other.
            NotificationChannel channel = new NotificationChannel("notifyRebornEnglish", "RebornEnglish", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Reborn english notification");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }



    /**
     * One-shot alarm at timeInMillis (epoch ms, e.g. from
     * twoDaysBeforeSubscribtionEndsExpressedInMillis). Request code 3 keeps it apart from the
     * repeating English alarm on code 2, so neither replaces the other. It targets
     * ReminderBroadcastEnglish, so it is delivered only while that component is enabled.
     */
    public void scheduleSubscribtionWillEndNotification_en(long timeInMillis) {


        Intent notificationIntent = new Intent(mContext, ReminderBroadcastEnglish.class);
        pendingIntent = PendingIntent.getBroadcast(mContext, 3, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
    }

    /**
     * Same steps as the Arabic version, with ReminderBroadcastEnglish and request code 2; 6 gives
     * six-hour repeats, anything else daily.
     */
    public void scheduleNotification_en(int frequency) {

        if (frequency == 6) {
            Intent notificationIntent = new Intent(mContext, ReminderBroadcastEnglish.class);
            pendingIntent = PendingIntent.getBroadcast(mContext, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getTime().getHours());
            calendar.set(Calendar.MINUTE, calendar.getTime().getMinutes());
            calendar.set(Calendar.SECOND, calendar.getTime().getSeconds() + 30);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DaysService.sixHoursExpressedInMilliSeconds(), pendingIntent);
        } else {
            Intent notificationIntent = new Intent(mContext, ReminderBroadcastEnglish.class);
            pendingIntent = PendingIntent.getBroadcast(mContext, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getTime().getHours());
            calendar.set(Calendar.MINUTE, calendar.getTime().getMinutes());
            calendar.set(Calendar.SECOND, calendar.getTime().getSeconds() + 30);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DaysService.twentyfourHoursExpressedInMilliSeconds(), pendingIntent);
        }


        enableAlalmEvenIfDeviceRebooted_en();
    }

    public void enableAlalmEvenIfDeviceRebooted_en() {
        ComponentName receiver = new ComponentName(mContext, ReminderBroadcastEnglish.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * Same cancel steps as the Arabic version, on request code 2.
     */
    public void cancelNotifications_en() {
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(mContext, ReminderBroadcastEnglish.class);
        PendingIntent notifDoTasksIntent = PendingIntent.getBroadcast(mContext, 2, notificationIntent, 0);
        mgr.cancel(notifDoTasksIntent);

        Intent notificationIntent1 = new Intent(mContext, ReminderBroadcastEnglish.class);
        PendingIntent sender = PendingIntent.getBroadcast(mContext,
                2, notificationIntent1, PendingIntent.FLAG_NO_CREATE);

        if (sender != null) {
            sender.cancel();
        }

        //disable alarm if device gets rebooted or os reboots

        cancelAlarmEvenIfDeviceRebooted_en();
    }

    /**
     * Looks only at request code 2, so the subscription alarm on code 3 does not count here.
     */
    public boolean isNotificationSet_en() {
        Intent intent = new Intent(mContext, ReminderBroadcastEnglish.class);
        return PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public void cancelAlarmEvenIfDeviceRebooted_en() {
        ComponentName receiver = new ComponentName(mContext, ReminderBroadcastEnglish.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

    }
}
