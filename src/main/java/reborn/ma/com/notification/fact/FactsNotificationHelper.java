/*
 * Wraps a Context to build the daily fact notification in the user's stored language. The
 * constructor registers the "factsReborn" channel on Android O and later, so builders returned by
 * getChannelNotification have a channel to post to. getManager supplies the system
 * NotificationManager for that registration. Tapping the notification opens OpenedNotification
 * with the fact passed as the "notificationText" extra.
 */
package reborn.ma.com.notification.fact;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import reborn.ma.com.R;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.views.OpenedNotification;

public class FactsNotificationHelper extends ContextWrapper {

    public static final String channelID = "factsReborn";

    public FactsNotificationHelper(Context base) {
        super(base);
        // Channels exist only from Android O; creating one that already exists with the same id
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager().createNotificationChannel(new NotificationChannel(channelID, "RebornFacts", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationManager getManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationCompat.Builder getChannelNotification() {
        DataProvider dataProvider = new DataProvider();
        String fact;
        // Any stored language other than "arabic" falls back to the English facts.
        if (SharedPreferenceManager.getInstance().getLanguage(this).equals("arabic")) {
            dataProvider.initializeFacts_Ar();
            fact = dataProvider.getFactsList_Ar().get(DaysService.findTodaysNumber()).getContent();
        } else {
            dataProvider.initializeFacts_En();
            fact = dataProvider.getFactsList_En().get(DaysService.findTodaysNumber()).getContent();
        }

        Intent notificationIntent = new Intent(this, OpenedNotification.class);
        notificationIntent.putExtra("notificationText", fact);
        // With request code 501 and FLAG_UPDATE_CURRENT, a matching pending intent that already
        // exists gets the new extra, so a tap shows the latest fact.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 501, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this, channelID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Reborn")
                .setContentText(fact)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }
}
