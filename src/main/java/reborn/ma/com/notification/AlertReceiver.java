/*
 * Builds and posts the day's advice notification each time this receiver gets a broadcast. The
 * advice line comes from the Arabic or English list, chosen by the saved language and indexed by
 * the day number. The channel is registered on Android O and later, and tapping the notification
 * opens OpenedNotification.
 */
package reborn.ma.com.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import reborn.ma.com.R;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.views.OpenedNotification;

public class AlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any language value other than "arabic" falls back to the English list. Both lists are
        // read at the same day number, so each needs an entry at that index.
        String notificationText = SharedPreferenceManager.getInstance().getLanguage(context).equals("arabic")
                ? DataProvider.getAdviceList_Ar().get(DaysService.findTodaysNumber())
                : DataProvider.getAdviceList_En().get(DaysService.findTodaysNumber());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel that already exists leaves it as it is, so doing this on every
            // broadcast does no harm. Its id must match the one given to the builder below.
            manager.createNotificationChannel(new NotificationChannel("dailyAdviceReborn", "RebornDailyAdvice", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent notificationIntent = new Intent(context, OpenedNotification.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 500, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dailyAdviceReborn")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Reborn")
                .setContentText(notificationText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The fixed id means each new alert replaces the previous one instead of stacking.
        manager.notify(500, builder.build());
    }
}
