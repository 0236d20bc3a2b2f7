/*
 * Job that posts the day's Arabic advice notification off the main thread. onStartJob hands the
 * work to a new thread and returns true so the job stays running until that thread calls
 * jobFinished; onStopJob sets a flag that the thread checks once before it starts. The
 * notification uses the same channel id, pending-intent request code 1 and notification id 1 as
 * ReminderBroadcastArabic, so a later post from either replaces the earlier one.
 */
package reborn.ma.com.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import reborn.ma.com.R;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.views.OpenedNotification;

public class NotificationJobService extends JobService {

    private  static final String TAG = "NotifiJobService";
    /**
     * Written by onStopJob on the main thread and read by the worker thread.
     */
    private boolean notifiJobCancelled = false;
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "NotifiJobService Started");
        startNotification(params);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "NotifiJob Stopped");
        notifiJobCancelled = true;
        // Returning true asks the scheduler to retry the job later.
        return true;
    }

    private void startNotification(final JobParameters params) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (notifiJobCancelled) {
                    return;
                }

                scheduleNotification();

                Log.d(TAG, "NotifiJobService ended");
                // false: the work completed, so no reschedule is requested.
                jobFinished(params,false);


            }
        }).start();
    }

    private void scheduleNotification() {
        // On Android 8 and later a notification on a channel that does not exist is not shown, so
        // the channel is created first.
        createNotificationChannel_ar();
        // Today's number from DaysService (1–91) picks the advice text by list position.
        String notificationText = DataProvider.getAdviceList_Ar().get(DaysService.findTodaysNumber()); //arabic


        //Intent to open new activity after notif clicked
        Intent notificationIntent = new Intent(getApplicationContext(), OpenedNotification.class);

        //Pending intent to wrap in builder
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Notification Builder
        //Arabic
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notifyRebornArabic")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getApplication().getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Reborn")
                .setContentText(notificationText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 replaces any notification this app already posted with id 1.
        manager.notify(1, builder.build());
    }

    public void createNotificationChannel_ar() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notifyRebornArabic", "RebornArabic", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Reborn arabic notification");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getApplication().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }



}
