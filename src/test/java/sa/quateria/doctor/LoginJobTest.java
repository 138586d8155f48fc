package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;

import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;

public class LoginJobTest extends JobTest {

    @Test
    public void splashOpensLoginAndSigningInOpensHome() {
        ActivitySplash splash = open(ActivitySplash.class);
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityLogin login = next(splash, ActivityLogin.class);

        ((EditText) login.findViewById(R.id.username_edittext)).setText("mona.saleh@clinic.example");
        ((EditText) login.findViewById(R.id.password_edittext)).setText("mona123");
        click(login.findViewById(R.id.activity_btn_login));
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertTrue(UserAuth.isLogin());
        assertEquals("ROLE_HEAD_NURSE", UserAuth.getRole());
        assertEquals("Gynecology", PrefsManager.getString("GROUP_NAME", null));
        next(login, MainActivity.class);
    }
}
