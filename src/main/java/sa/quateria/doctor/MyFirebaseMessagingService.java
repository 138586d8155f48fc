/*
 * Turns each incoming push message into a status-bar notification. It logs the sender and any data
 * payload, and stops when there is no notification payload. Otherwise it makes sure the
 * notification channel exists and posts a notification built from the payload's title and body.
 * Tapping that notification opens ActivitySplash.
 */
package sa.quateria.doctor;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";


    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // A data-only message has no notification payload: its data is logged and nothing is shown.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null)
            Log.e("sad",remoteMessage.getNotification().getBody());


        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() == null)
            return;


        // On Android 8.0 and later a notification is only shown once its channel exists, and this
        // channel id must match the "raha_doctor" id given to the builder.
        createNotificationChannel(this);

        Intent intent = new Intent(this, ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent only once. CLEAR_TOP brings an already
        // running ActivitySplash to the front and removes the activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        //Set sound of notification
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "raha_doctor")
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message is posted with the fixed id 0, so a new one replaces the previous
        // notification instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());

    }


    private void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26. Below that this method does nothing, and
        // the builder ignores its channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("raha_doctor", "rahahdoctor", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("rahah doctor");

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
