/*
 * Drives the app from its launcher screen to the home screen through the real sign-in form, with
 * the backend on a free local port. The port and base URL are set once in @BeforeClass, before the
 * test builds any activity. The test then moves splash, login and home in order: waitForNext
 * builds each screen from the intent the previous one started, and show settles the main looper
 * and saves a PNG of it. User and password come from the start.user and start.password system
 * properties, with built-in fallbacks.
 */
package sa.quateria.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * Starts the app in its host as a user would: Robolectric creates RahahApp and the launcher
 * ActivitySplash against the backend stand-in on a loopback port; the user signs in on the login
 * screen. Each screen the user sees is written to target/screens/ as a PNG.
 * Run: mvn -B test -Dtest=StartApp -Dstart.user=EMAIL -Dstart.password=PASSWORD
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port. The socket is closed at the end of the try,
        // so the port is free again when the backend binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = BackendServer.start(port);
        System.setProperty("backend.url", server.getBaseUrl());
    }

    private static Activity waitForNext(Activity from) throws Exception {
        Intent intent;
        // This waits for as long as it takes: it polls the activity's started intents, running
        // queued main-looper work and sleeping 50 ms between tries, and only returns once one has
        // been started.
        while ((intent = shadowOf(from).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        // This idles 40 times with 50 ms sleeps, about 2 s, so that work the screen posts or
        // receives late is drawn before the capture.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a width or height
        // of 0, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown: " + file.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        show(splash, "1-splash");
        Activity login = waitForNext(splash);
        show(login, "2-login");
        ((EditText) login.findViewById(R.id.username_edittext))
                .setText(System.getProperty("start.user", "mona.saleh@clinic.example"));
        ((EditText) login.findViewById(R.id.password_edittext))
                .setText(System.getProperty("start.password", "mona123"));
        // The click runs the login screen's own handler. waitForNext then returns the screen it
        // starts after the backend answers.
        login.findViewById(R.id.activity_btn_login).performClick();
        Activity home = waitForNext(login);
        show(home, "3-home");
        server.stop();
    }
}
