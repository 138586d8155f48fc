/*
 * Runs the Robolectric journey tests against a BackendServer: one backend URL is fixed for the
 * whole JVM, a server is started on that port before each test and stopped after it, and
 * subclasses get helpers to drive activities and wait for network answers. port() picks a free
 * local port once and publishes it as the backend.url system property, which later calls parse
 * back out, so the @BeforeClass hook and every @Before hook agree on one port. Waiting is done by
 * await, which idles the main looper in real-time steps until a condition holds; signIn and
 * waitForAnswers build on it. open, next and click wrap Robolectric's controllers and shadows so a
 * test can follow the screens an activity starts.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sa.quateria.doctor.utils.RahaDelegates;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;
import stubserver.BackendServer;

/**
 * Runs the app in Robolectric against a fresh backend stand-in per test. The app reads the
 * backend.url property when it starts, so the port is chosen once for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer server;

    private static int port() throws IOException {
        String url = System.getProperty("backend.url");
        if (url == null) {
            // Try-with-resources closes the probe socket, so the port is free again when
            // BackendServer.start binds it.
            try (ServerSocket socket = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + socket.getLocalPort() + "/kipapi/rest/";
            }
            // Stored in the property so later calls in the same JVM return this port rather than
            // choosing another.
            System.setProperty("backend.url", url);
        }
        return Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
    }

    @BeforeClass
    public static void chooseBackend() throws IOException {
        port();
    }

    @Before
    public void startServer() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = BackendServer.start(port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, as answers arrive from the server. */
    protected static void await(Callable<Boolean> condition) {
        // A budget of 15 seconds of wall-clock time; a condition still false after that fails the
        // test with "timed out".
        long end = System.currentTimeMillis() + 15000;
        try {
            // The condition is checked before each idle, so one that already holds returns after
            // the single idle at the end. Each round runs the callbacks posted to the main looper,
            // then sleeps 20 ms so background threads can progress.
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps exceptions from the condition and InterruptedException; the timeout's
            // AssertionError is an Error, not an Exception, so it passes through unwrapped.
            throw new AssertionError(e);
        }
        // A last idle runs whatever was posted together with the state the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits the given real time while answers to requests already sent come in. */
    protected static void waitForAnswers(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition ignores the app, so the looper keeps being idled for the whole span.
        await(() -> System.currentTimeMillis() > end);
    }

    /** Signs in as ActivityLogin does: the login call, then the stored token, role, id and profile. */
    protected static void signIn(String email, String password) {
        // One-element array so the nested callbacks can hand back the profile; the await at the
        // end watches it.
        final JSONObject[] answer = new JSONObject[1];
        final RahaDelegates api = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        InjectUtils.getNetworkClient().callApi(api.login(email, password), new ApiInterface() {
            @Override
            public void onResponse(boolean status, String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    UserAuth.setIsUserLoggedIn(true);
                    UserAuth.setAuthToken(obj.getString("authToken"));
                    UserAuth.setUserId(obj.getString("userId"));
                    UserAuth.setRole(obj.getString("role"));
                    UserAuth.setEmail(email);
                    // The profile is requested only from inside the login answer, after UserAuth
                    // holds the token, user id, role and email.
                    InjectUtils.getNetworkClient().callApi(api.getProfile(), new ApiInterface() {
                        @Override
                        public void onResponse(boolean status, String body) {
                            try {
                                answer[0] = new JSONObject(body);
                                PrefsManager.putString("GROUP_NAME", answer[0].getString("specialty"));
                                UserAuth.setName(answer[0].getString("name"));
                            } catch (Exception e) {
                                throw new AssertionError(e);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            throw new AssertionError(message);
                        }
                    });
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        // Returns only after both answers arrived and the profile's specialty and name were
        // stored.
        await(() -> answer[0] != null);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // on screen with its views.
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** The activity the given one started last, opened as Android would open it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so the same start can be
        // followed only once; tests that merely wait for it use peekNextStartedActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // Compares only the component's class name, so the started intent has to name its
        // component.
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return open(type, intent);
    }

    protected static void click(View view) {
        // performClick returns false when no click listener ran, which fails the assert; the idle
        // then runs what the listener posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
