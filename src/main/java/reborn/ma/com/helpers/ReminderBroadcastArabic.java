/*
 * Receives the Arabic reminder alarm and the boot broadcast, posts the day's Arabic advice as
 * notification id 1, and on boot schedules the alarm again. The text index comes from
 * DaysService.findTodaysNumber, a tap opens OpenedNotification, and rescheduling reads the saved
 * frequency through SharedPreferenceManager and hands it to Notifications.
 */
package reborn.ma.com.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import reborn.ma.com.R;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.views.OpenedNotification;

public class ReminderBroadcastArabic extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Index 1–91 from today's date; List.get throws if the advice list has no entry at that
        // position.
        String notificationText = DataProvider.getAdviceList_Ar().get(DaysService.findTodaysNumber()); //Arabic

        //Intent to open new activity after notif clicked
        Intent notificationIntent = new Intent(context, OpenedNotification.class);

        //Pending intent to wrap in builder
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Notification Builder
        NotificationCompat.Builder builder = null;
        // Android 8 and later need a channel id, and notifyRebornArabic is the channel
        // Notifications.createNotificationChannel_ar creates; older versions use the builder
        // without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //Arabic
            builder = new NotificationCompat.Builder(context, "notifyRebornArabic")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentTitle("Reborn")
                    .setContentText(notificationText)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentTitle("Reborn")
                    .setContentText(notificationText)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 replaces the previous reminder rather than stacking them.
        manager.notify(1, builder.build());

        // Runs after posting, so on boot a notification is shown first and then the alarm is
        // rescheduled.
        registerAlarmAgainIfUserRebootedDevice(intent, context);
    }

    /**
     * The alarm's intent carries no action, so only the boot broadcast, with
     * ACTION_BOOT_COMPLETED, enters this block.
     */
    private void registerAlarmAgainIfUserRebootedDevice(Intent intent, Context context) {
        //if user reboots the device, then re-register the notification
        //The user clicked alarm gets cancelled when user reboots the device
        if (intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))) {
            Notifications notify = new Notifications(context);
            notify.createNotificationChannel_ar();
            // The channel is recreated before scheduling, and the stored frequency picks six-hour
            // or daily repeats as in scheduleNotification_ar.
            notify.scheduleNotification_ar(SharedPreferenceManager.getInstance().getNotificationFrequency_ar(context));
        }
    }
}
