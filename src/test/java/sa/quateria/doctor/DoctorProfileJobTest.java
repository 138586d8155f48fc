/*
 * Robolectric tests of the doctor profile screen and its edit screen, reached by clicking the
 * drawer header in MainActivity. profile() and edit() each open the next screen and wait for a
 * non-empty email field as the sign that the data has arrived. Both screens use the same
 * activity_profile_* view ids, so one text helper serves both. The tests cover the shown fields,
 * an update that the reopened profile reflects, and a cancel that leaves the profile unchanged.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DoctorProfileJobTest extends JobTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the drawer header, as the user opens the profile, and waits for the doctor call. */
    private static ActivityDoctorProfile profile(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        click(nav.getHeaderView(0));
        ActivityDoctorProfile profile = next(main, ActivityDoctorProfile.class);
        // Only the email is waited for; fields filled by a later answer, such as the phone, need
        // their own wait.
        await(() -> text(profile, R.id.activity_profile_email).length() > 0);
        return profile;
    }

    private static ActivityEditDoctorProfile edit(ActivityDoctorProfile profile) {
        click(profile.findViewById(R.id.activity_profile_editbtn));
        ActivityEditDoctorProfile edit = next(profile, ActivityEditDoctorProfile.class);
        // The edit screen fills its fields from its own load, so the same email wait guards the
        // values read from it.
        await(() -> text(edit, R.id.activity_profile_email).length() > 0);
        return edit;
    }

    @Test
    public void theDoctorsOwnProfile() {
        signIn("omar.nasser@clinic.example", "omar123");
        ActivityDoctorProfile profile = profile(open(MainActivity.class));
        assertEquals("Omar Nasser", text(profile, R.id.activity_profile_title));
        assertEquals("Rheumatology", text(profile, R.id.activity_profile_speciality));
        assertEquals("Male", text(profile, R.id.activity_profile_gender));
        assertEquals("omar.nasser@clinic.example", text(profile, R.id.activity_profile_email));
        // Last login is 380 days back: 380 * 86,400,000 = 32,832,000,000 ms. That needs the long
        // literal, since the product overflows int.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 380 * 86400000L)),
                text(profile, R.id.activity_profile_lastlogin_date));
        // The phone number is awaited rather than asserted, as it can show up after the rest of
        // the profile.
        await(() -> text(profile, R.id.activity_profile_phone).equals("+966 11 400 1002"));
    }

    @Test
    public void anUpdateShowsInTheProfile() {
        signIn("omar.nasser@clinic.example", "omar123");
        MainActivity main = open(MainActivity.class);
        ActivityEditDoctorProfile edit = edit(profile(main));
        assertEquals("omar.nasser", text(edit, R.id.activity_profile_username));
        assertEquals("Rheumatology", text(edit, R.id.activity_profile_speciality));
        assertEquals("Male", text(edit, R.id.activity_profile_gender));
        assertEquals("omar.nasser@clinic.example", text(edit, R.id.activity_profile_email));

        ((TextView) edit.findViewById(R.id.activity_profile_username)).setText("dr.omar");
        ((TextView) edit.findViewById(R.id.activity_profile_speciality)).setText("Cardiology");
        click(edit.findViewById(R.id.activity_profile_btnupdate));
        // The edit screen closes only after the update is done, so the profile is reopened
        // afterwards from the same MainActivity.
        await(edit::isFinishing);

        ActivityDoctorProfile profile = profile(main);
        // A fresh profile screen loads again, so the wait is on the changed speciality. The title
        // stays as it was, since only username and speciality were edited.
        await(() -> text(profile, R.id.activity_profile_speciality).equals("Cardiology"));
        assertEquals("dr.omar", text(profile, R.id.activity_profile_username));
        assertEquals("Omar Nasser", text(profile, R.id.activity_profile_title));
    }

    @Test
    public void cancelLeavesTheProfileAsItWas() {
        signIn("omar.nasser@clinic.example", "omar123");
        MainActivity main = open(MainActivity.class);
        ActivityEditDoctorProfile edit = edit(profile(main));
        ((TextView) edit.findViewById(R.id.activity_profile_gender)).setText("Female");
        click(edit.findViewById(R.id.activity_profile_btn_cancle));
        // Cancel closes the screen at once, with no wait, and the reopened profile still shows the
        // gender from before the edit.
        assertTrue(edit.isFinishing());

        ActivityDoctorProfile profile = profile(main);
        assertEquals("Male", text(profile, R.id.activity_profile_gender));
    }
}
