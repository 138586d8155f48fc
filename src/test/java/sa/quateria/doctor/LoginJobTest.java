/*
 * Walks the login path against the BackendServer: the splash's choice between login and home, a
 * full sign-in and what it stores, a remembered login, refused input, and how the login request
 * carries the password. Tests fill ActivityLogin through type and follow the screens it starts
 * with await and next.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.quateria.doctor.utils.RahaDelegates;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;

public class LoginJobTest extends JobTest {

    /**
     * Fills both fields, then taps login; empty strings are typed as they are, which the refusal
     * test relies on.
     */
    private static void type(ActivityLogin login, String user, String password) {
        ((EditText) login.findViewById(R.id.username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        click(login.findViewById(R.id.activity_btn_login));
    }

    @Test
    public void splashOpensLoginAndSigningInOpensHome() {
        ActivitySplash splash = open(ActivitySplash.class);
        // The splash starts its next screen later, so the test peeks without taking the intent
        // until one appears; next then takes it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityLogin login = next(splash, ActivityLogin.class);

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        type(login, "mona.saleh@clinic.example", "mona123");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        // These are the values ActivityLogin stored from the login and profile answers, the same
        // fields signIn writes.
        assertTrue(UserAuth.isLogin());
        assertEquals("ROLE_HEAD_NURSE", UserAuth.getRole());
        assertEquals("mona.saleh@clinic.example", UserAuth.getEmail());
        assertEquals("Mona Saleh", UserAuth.getName());
        assertEquals("Gynecology", PrefsManager.getString("GROUP_NAME", null));
        next(login, MainActivity.class);

        // the login is remembered without its password
        ActivityLogin again = open(ActivityLogin.class);
        assertEquals("mona.saleh@clinic.example", ((TextView) again.findViewById(R.id.username_edittext)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.password_edittext)).getText().toString());
    }

    @Test
    public void signedInStartGoesStraightHome() {
        // signIn stores a session directly, so the splash sees a signed-in user and goes to
        // MainActivity.
        signIn("sara.haddad@clinic.example", "sara123");
        ActivitySplash splash = open(ActivitySplash.class);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, MainActivity.class);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        ActivityLogin login = open(ActivityLogin.class);
        type(login, "", "x");
        // An empty user name is refused with a dialog, whereas an empty password below is shown as
        // an error on its field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("User Name Field cannot be empty",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        type(login, "sara.haddad@clinic.example", "");
        assertEquals("Password Field cannot be empty",
                ((EditText) login.findViewById(R.id.password_edittext)).getError().toString());

        type(login, "sara.haddad@clinic.example", "wrong");
        // The wrong password reaches the server; once its toast shows, the loader must be gone and
        // no session stored.
        await(() -> "Bad Credentials...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isloaderActive());
        assertFalse(UserAuth.isLogin());
    }

    @Test
    public void thePasswordTravelsInTheBodyNotTheAddress() {
        // Builds the call without sending it, so the check needs no answer from the server.
        okhttp3.Request request = InjectUtils.getNetworkObj().create(RahaDelegates.class)
                .login("mona.saleh@clinic.example", "mona123").request();
        assertEquals("POST", request.method());
        assertFalse(request.url().toString().contains("mona123"));
    }
}
