/*
 * On each broadcast, builds the channel notification via FactsNotificationHelper and posts it.
 */
package reborn.ma.com.notification.fact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class FactsAlertReveiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FactsNotificationHelper helper = new FactsNotificationHelper(context);
        NotificationCompat.Builder nb =helper.getChannelNotification();
        // Posting under fixed id 2 replaces any earlier notification with that id.
        helper.getManager().notify(2,nb.build());
    }
}
