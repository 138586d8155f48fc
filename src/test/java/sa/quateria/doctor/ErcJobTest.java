/*
 * Robolectric tests of the ERC alert list: alert rows of the signed-in group, switching group from
 * the header, severity and state colours, the notes of an alert, adding a remark, and closing an
 * alert. openErc signs in, checks that the drawer shows the ERC entry and opens the list. Rows are
 * built straight from the adapter, and popup menus are answered by pick. update and back form a
 * pair: update opens a row's update screen from its dropdown, and back, called after acting on
 * that screen, returns its result to the list and waits for the list to be rebuilt.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class ErcJobTest extends JobTest {

    private static ActivityERC openErc() {
        signIn("mona.saleh@clinic.example", "mona123");
        MainActivity main = open(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer entry must be visible for this account before it is selected.
        assertTrue(nav.getMenu().findItem(R.id.menu_erc).isVisible());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.menu_erc));
        ActivityERC erc = next(main, ActivityERC.class);
        await(() -> list(erc).getAdapter() != null);
        return erc;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.activity_erc_listview);
    }

    private static View row(ActivityERC erc, int position) {
        // Each call inflates a new row through getView with no view to reuse, so rows can be read
        // without any layout pass. A row's values reflect the adapter at the time of the call.
        return list(erc).getAdapter().getView(position, null, list(erc));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void pick(String title) {
        // Every item whose title matches is clicked through the popup's listener. A title that
        // matches none clicks nothing and fails no assertion.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    private static String day(double daysAgo) {
        // Same date format as the app's list shows. A daysAgo of 1.2 is 103,680,000 ms back, so
        // near midnight it can fall two calendar days before today.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - (long) (daysAgo * 86400000L)));
    }

    /** Opens the row's "Update Case" screen, and hands its result back to the list when it closes. */
    private static ActivityCaseUpdateNotes update(ActivityERC erc, int position) {
        // The row's dropdown opens a popup menu, whose entry is then chosen by the title taken
        // from the app's string resource.
        click(row(erc, position).findViewById(R.id.dot_dropdown));
        pick(erc.getString(R.string.erc_update_case));
        return next(erc, ActivityCaseUpdateNotes.class);
    }

    private static void back(ActivityERC erc, ActivityCaseUpdateNotes update) {
        await(update::isFinishing);
        // The current adapter is kept so the wait can detect the list installing a new one after
        // the result.
        ListAdapter before = list(erc).getAdapter();
        // The update screen's own intent is passed as the request, letting Robolectric match it to
        // the launch and report its result code; no data intent is sent.
        shadowOf(erc).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), null);
        await(() -> list(erc).getAdapter() != before);
    }

    @Test
    public void alertsOfAGroupAndAnotherGroupFromTheHeader() {
        ActivityERC erc = openErc();
        // Three alerts for the group; the first, 1.2 days old, is checked field by field.
        assertEquals(3, list(erc).getAdapter().getCount());
        View first = row(erc, 0);
        assertEquals(day(1.2), text(first, R.id.adapter_patient_enrolled_date));
        assertEquals("Aisha Rahman", text(first, R.id.adapter_patient_name));
        assertEquals("Gynecology", text(first, R.id.adpater_patient_group));
        assertEquals("Blood pressure 150/95 mmHg", text(first, R.id.adapter_patient_alert));

        // mLayout is the header that opens the group popup. Choosing Cardiology reloads the list
        // with its single alert and sets the title.
        click(erc.mLayout);
        pick("Cardiology");
        await(() -> list(erc).getAdapter().getCount() == 1);
        assertEquals("Cardiology", erc.mTitle.getText().toString());
        assertEquals("Heart rate 118 bpm at rest", text(row(erc, 0), R.id.adapter_patient_alert));
    }

    @Test
    public void careProvidersHaveNoAlertsEntry() {
        signIn("sara.haddad@clinic.example", "sara123");
        MainActivity main = open(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.menu_erc).isVisible());
    }

    @Test
    public void severityAndStateOfEachAlert() {
        ActivityERC erc = openErc();
        int red = erc.getResources().getColor(R.color.red_900);
        int green = erc.getResources().getColor(R.color.green_500);
        int primary = erc.getResources().getColor(R.color.colorPrimary);
        String[][] shown = {{"HIGH", "NEW"}, {"CRITICAL", "In-progress"}, {"LOW", "In-progress"}};
        // Row by row: HIGH/NEW is all red, CRITICAL is red with a green In-progress, and LOW is in
        // the primary colour with a green state.
        int[][] colours = {{red, red}, {red, green}, {primary, green}};
        for (int i = 0; i < 3; i++) {
            TextView severity = row(erc, i).findViewById(R.id.adapter_patient_saverity);
            TextView state = row(erc, i).findViewById(R.id.adapter_patient_state);
            assertEquals(shown[i][0], severity.getText().toString());
            assertEquals(shown[i][1], state.getText().toString());
            assertEquals(colours[i][0], severity.getCurrentTextColor());
            assertEquals(colours[i][1], state.getCurrentTextColor());
        }
    }

    @Test
    public void notesOfAnAlert() {
        ActivityERC erc = openErc();
        click(row(erc, 2).findViewById(R.id.dot_dropdown));
        pick(erc.getString(R.string.erc_case_notes));
        ActivityCaseNotes notes = next(erc, ActivityCaseNotes.class);
        ListView list = notes.findViewById(R.id.listview);
        // The notes list is read only once its adapter is set.
        await(() -> list.getAdapter() != null);

        assertEquals("Only 8 kicks counted", ((TextView) notes.findViewById(R.id.alert_textview)).getText().toString());
        assertEquals("WIP", ((TextView) notes.findViewById(R.id.status_textview)).getText().toString());
        // Two notes; the older one, 2.9 days old, is at position 1 with its author's name and
        // date.
        assertEquals(2, list.getAdapter().getCount());
        // the newest note first
        assertEquals("Recount was 12 kicks.", text(list.getAdapter().getView(0, null, list), R.id.adapter_heading));
        View note = list.getAdapter().getView(1, null, list);
        assertEquals("Asked her to count again after a meal.", text(note, R.id.adapter_heading));
        assertEquals("Sara Haddad", text(note, R.id.adapter_designation));
        assertEquals(day(2.9), text(note, R.id.adapter_time));
    }

    @Test
    public void aRemarkPutsTheAlertInProgressAndAnEmptyOneIsRefused() {
        ActivityERC erc = openErc();
        ActivityCaseUpdateNotes update = update(erc, 0);
        assertEquals("Blood pressure 150/95 mmHg", ((TextView) update.findViewById(R.id.case_update_alert)).getText().toString());

        click(update.findViewById(R.id.case_update_add_remark));
        // With the remark empty, the click neither closes the screen nor starts the loader.
        assertFalse(update.isFinishing());
        assertFalse(update.isloaderActive());

        ((EditText) update.findViewById(R.id.case_update_remark)).setText("Called her back");
        click(update.findViewById(R.id.case_update_add_remark));
        back(erc, update);
        assertEquals("Blood pressure 150/95 mmHg", text(row(erc, 0), R.id.adapter_patient_alert));
        // After a remark the alert text is unchanged and its state reads In-progress.
        assertEquals("In-progress", text(row(erc, 0), R.id.adapter_patient_state));
    }

    @Test
    public void closingAnAlertTakesItOffTheList() {
        ActivityERC erc = openErc();
        ActivityCaseUpdateNotes update = update(erc, 0);
        click(update.findViewById(R.id.case_update_close_alert));
        back(erc, update);
        // Closing removes the alert: three rows become two and the next alert moves to position 0.
        assertEquals(2, list(erc).getAdapter().getCount());
        assertEquals("Blood oxygen 91 %", text(row(erc, 0), R.id.adapter_patient_alert));
    }
}
