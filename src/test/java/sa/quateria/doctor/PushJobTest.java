/*
 * Checks how the app handles push tokens and push messages under Robolectric. One test hands a
 * token to the ID service and expects it saved in preferences. It then signs in through the login
 * screen and polls the backend's user data until that user's device record carries the token. A
 * later refresh must reach the backend with no new login. The other tests call the messaging
 * service directly and inspect the shadow notification manager: a message with a title and body
 * posts one notification whose tap starts the splash screen, and a data-only message posts
 * nothing.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sa.talrolor.base.utils.PrefsManager;

public class PushJobTest extends JobTest {

    /** The token the stand-in server keeps for the user, read from its data. */
    private String tokenOf(String email) {
        // Reflection reads the JSON the running server holds in its private "data" field, so each
        // poll sees the latest registration the app sent.
        JsonObject data = ReflectionHelpers.getField(server, "data");
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (email.equals(u.get("email").getAsString()))
                return u.has("device") ? u.getAsJsonObject("device").get("regid").getAsString() : null;
        }
        return null;
    }

    private static void newToken(String token) {
        // The ID lookup is given the token before the service starts, so the single start command
        // below sees the new value.
        FirebaseInstanceId.setToken(token);
        Robolectric.buildService(FirebaseIDService.class).create().startCommand(0, 1);
    }

    @Test
    public void newTokenIsStoredAndRegisteredForTheUserAndLoginSendsItAgain() {
        newToken("token-before-login");
        assertEquals("token-before-login", PrefsManager.getString("GET_TOKEN", null));

        ActivityLogin login = open(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.username_edittext)).setText("mona.saleh@clinic.example");
        ((EditText) login.findViewById(R.id.password_edittext)).setText("mona123");
        click(login.findViewById(R.id.activity_btn_login));
        // The token saved before sign-in is sent on login; the request finishes asynchronously, so
        // the test waits on the server's data rather than asserting at once.
        await(() -> "token-before-login".equals(tokenOf("mona.saleh@clinic.example")));

        newToken("token-refreshed");
        // The refreshed token replaces the stored regid while the user stays signed in, showing
        // the ID service itself registers with the backend.
        await(() -> "token-refreshed".equals(tokenOf("mona.saleh@clinic.example")));
        assertEquals("token-refreshed", PrefsManager.getString("GET_TOKEN", null));
    }

    @Test
    public void pushMessageIsShownAndItsTapOpensSplash() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message has an empty data map plus a title and a body, which is the case that must
        // produce a visible notification.
        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), "New message", "Omar Nasser wrote to you"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New message", shadowOf(notification).getContentTitle());
        assertEquals("Omar Nasser wrote to you", shadowOf(notification).getContentText());
        assertEquals(R.drawable.notification, notification.getSmallIcon().getResId());
        // from API 26 a notification shows only on a channel that exists, and plays the channel's sound
        NotificationChannel channel = manager.getNotificationChannel(notification.getChannelId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());

        // Sending the content intent does what a tap would; the application's shadow records the
        // activity it starts.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitySplash.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void dataOnlyPushShowsNothing() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message has only a data entry and a null title and body, which must not post any
        // notification.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("messageId", "m1"), null, null));
        assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
