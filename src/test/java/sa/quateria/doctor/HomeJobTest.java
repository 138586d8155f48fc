/*
 * Robolectric tests of the home screen in MainActivity: its three pager tabs (patients by vital,
 * patients of a group, past activity), the group switch in the header, the drawer entries that
 * differ by account, and logout. Fragments are found by class among those the activity's fragment
 * manager holds. texts() lays out a RecyclerView at a fixed size so that every row has a view
 * holder to read. Several tests act before an answer arrives, by stopping the server or leaving a
 * tab, and check that nothing is opened and no exception is thrown.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import sa.quateria.doctor.fragment.FragmentGroupPatient;
import sa.quateria.doctor.fragment.FragmentPastActivity;
import sa.quateria.doctor.fragment.FragmentPatientsByVital;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;

public class HomeJobTest extends JobTest {

    private MainActivity home(String email, String password) {
        signIn(email, password);
        return open(MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the wanted class, so if two were attached the earlier one
        // wins. Finding none fails the test with the class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        // A RecyclerView binds view holders only during layout, so the list is measured and laid
        // out at 1080 by 8000 px. findViewHolderForAdapterPosition gives null for any row beyond
        // that height, and reading its itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        return out;
    }

    @Test
    public void vitalsTabShowsEachPatientWithLatestVitals() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        RecyclerView rv = list(fragment(main, FragmentPatientsByVital.class));
        // The wait demands both an adapter and exactly two items, since the list is filled by a
        // later answer.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals(2, texts(rv, R.id.textview_title).size());
        // The vital value in the first row appears later than the row itself, so it is awaited
        // rather than read.
        await(() -> rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vital_value) != null);
    }

    @Test
    public void groupTabFiltersByGenderAndOpensPatient() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        FragmentGroupPatient group = fragment(main, FragmentGroupPatient.class);
        RecyclerView rv = list(group);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        MultiStateToggleButton toggle = (MultiStateToggleButton) group.getView().findViewById(R.id.mstb_multi_id);
        click(toggle.getChildAt(1));
        // Toggle position 1 leaves no patients and position 2 shows both again. The details link
        // of the first row then opens the patient screen with a PATIENT_ID extra.
        assertEquals(0, rv.getAdapter().getItemCount());
        click(toggle.getChildAt(2));
        assertEquals(2, rv.getAdapter().getItemCount());
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_details));
        ActivityPatientDetail detail = next(main, ActivityPatientDetail.class);
        assertTrue(detail.getIntent().getStringExtra("PATIENT_ID").endsWith("@patients.example"));
    }

    @Test
    public void detailsTappedWhileTheFilteredListRedrawsOpensNothing() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        FragmentGroupPatient group = fragment(main, FragmentGroupPatient.class);
        RecyclerView rv = list(group);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The details view is taken before the toggle, so the click lands on the row as it was
        // before the redraw. Its click is still handled, yet no activity starts.
        View details = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_details);
        assertTrue(((MultiStateToggleButton) group.getView().findViewById(R.id.mstb_multi_id)).getChildAt(2).performClick());
        assertTrue(details.performClick());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void togglesTappedBeforeThePatientListCameShowNothing() {
        signIn("sara.haddad@clinic.example", "sara123");
        // With the server stopped before MainActivity opens, the patient list never comes and the
        // group list keeps no adapter. The vitals tab toggle is clicked only to show that it does
        // not throw.
        server.stop();
        MainActivity main = open(MainActivity.class);
        FragmentGroupPatient group = fragment(main, FragmentGroupPatient.class);
        click(((MultiStateToggleButton) group.getView().findViewById(R.id.mstb_multi_id)).getChildAt(1));
        assertNull(list(group).getAdapter());
        click(((MultiStateToggleButton) fragment(main, FragmentPatientsByVital.class).getView().findViewById(R.id.mstb_multi_id)).getChildAt(1));
    }

    @Test
    public void activityTabListsNewestFirst() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        ((ViewPager) main.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        // Idling the main looper lets the pager create and attach the third page's fragment before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPastActivity past = fragment(main, FragmentPastActivity.class);
        await(() -> past.mList != null);
        assertTrue(past.mList.size() > 1);
        // Dates must not increase from one entry to the next, so equal times are allowed.
        for (int i = 1; i < past.mList.size(); i++)
            assertTrue(past.mList.get(i - 1).getModifiedDate() >= past.mList.get(i).getModifiedDate());
    }

    @Test
    public void activityTabTellsAfternoonFromMorning() throws Exception {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        ((ViewPager) main.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPastActivity past = fragment(main, FragmentPastActivity.class);
        await(() -> past.mList != null && list(past).getAdapter() != null);
        List<String> times = texts(list(past), R.id.textview_time);
        // Shown times are parsed with the 12-hour pattern and its AM/PM marker, then compared with
        // the modified date cut to whole seconds; for example, 12,345,678 ms becomes 12,345,000. A
        // lost marker would put the time off by 43,200,000 ms.
        for (int i = 0; i < times.size(); i++)
            assertEquals(past.mList.get(i).getModifiedDate() / 1000 * 1000,
                    new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(times.get(i)).getTime());
    }

    @Test
    public void activityTabLeftBeforeItsAnswerLoadsWhenOpenedAgain() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // Leaving tab 2 for tab 0 right away lets its answer come back while the tab is not shown.
        // After waitForAnswers(2000) the tab is shown again and must end with a list and no
        // loader.
        waitForAnswers(2000);
        pager.setCurrentItem(2, false);
        FragmentPastActivity past = fragment(main, FragmentPastActivity.class);
        await(() -> past.mList != null && !main.isloaderActive());
    }

    @Test
    public void headNurseSwitchesGroup() {
        MainActivity main = home("mona.saleh@clinic.example", "mona123");
        // The group header shows for this account, and clicking it offers the groups in a popup.
        assertEquals(View.VISIBLE, main.findViewById(R.id.erc_drop_down_header).getVisibility());
        RecyclerView rv = list(fragment(main, FragmentGroupPatient.class));
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        click(main.mLayout);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++)
            if (popup.getMenu().getItem(i).getTitle().equals("Cardiology"))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
        // Choosing Cardiology leaves one patient and sets mCurrentFilter to that group name.
        await(() -> texts(rv, R.id.textview_title).size() == 1);
        assertEquals("Cardiology", main.mCurrentFilter);
    }

    @Test
    public void drawerFollowsRoleAndOpensScreens() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // For this account the ERC and rheumatology form entries are hidden, and the header shows
        // the signed-in email.
        assertFalse(nav.getMenu().findItem(R.id.menu_erc).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.menu_rheumatology_form).isVisible());
        assertEquals("sara.haddad@clinic.example",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.email)).getText().toString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.menu_patient));
        // Each launch is checked in turn with next: the patient entry opens the patient list, and
        // the floating button opens the composer.
        next(main, ActivityPatientList.class);
        click(main.findViewById(R.id.fab));
        next(main, ActivityComposer.class);
    }

    @Test
    public void nurseOfRheumatologySeesFormsAndErc() {
        MainActivity main = home("yusuf.karim@clinic.example", "yusuf123");
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.menu_erc).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.menu_rheumatology_form).isVisible());
        // This account sees both entries yet has no group header, so the header does not follow
        // ERC visibility.
        assertEquals(View.GONE, main.findViewById(R.id.erc_drop_down_header).getVisibility());
    }

    @Test
    public void logoutClearsLoginAndOpensLogin() {
        MainActivity main = home("sara.haddad@clinic.example", "sara123");
        // A device token stored before logout must survive it. The login state and user token are
        // cleared, and MainActivity finishes after opening the login screen.
        PrefsManager.putString("GET_TOKEN", "device-token");
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        click(nav.getHeaderView(0).findViewById(R.id.logout));
        assertFalse(UserAuth.isLogin());
        assertEquals("", UserAuth.getUserToken());
        assertEquals("device-token", PrefsManager.getString("GET_TOKEN", ""));
        next(main, ActivityLogin.class);
        assertTrue(main.isFinishing());
    }
}
