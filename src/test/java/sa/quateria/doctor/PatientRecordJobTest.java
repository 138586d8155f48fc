/*
 * Tests the patient detail screen against the BackendServer while signed in as one clinician: the
 * tabbed pages for profile, observations, health record, notes and lab reports, the medication
 * form and the compose button. openPatient starts ActivityPatientDetail with a PATIENT_ID extra;
 * tab taps a tab, lets the ViewPager settle and returns the view of that page's fragment. Pages
 * are read with text, which flattens a view tree into the texts of its views that have ids, one
 * per line, so assertions compare multi-line strings. Several tests move the pager away and back,
 * or stop the server, to check that a page whose answers came while it was gone loads again.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sa.quateria.doctor.utils.AutoCompleteTagEditText;
import stubserver.BackendServer;

public class PatientRecordJobTest extends JobTest {

    /**
     * The patient's email doubles as the PATIENT_ID the detail screen receives and as the
     * composer's recipient.
     */
    private static final String AISHA = "aisha.rahman@patients.example";

    @Before
    public void signInAsSara() {
        // JUnit runs this after the base class's @Before, so the server is already up; one test
        // calls it again after restarting the server.
        signIn("sara.haddad@clinic.example", "sara123");
    }

    /** Opens the patient as MainActivity does, with the PATIENT_ID extra. */
    private static ActivityPatientDetail openPatient(String email) {
        Intent intent = new Intent();
        intent.putExtra("PATIENT_ID", email);
        ActivityPatientDetail detail = open(ActivityPatientDetail.class, intent);
        settle(detail);
        return detail;
    }

    /** Lets the frames pass in which views are laid out and the pager ends its scroll. */
    private static void settle(ActivityPatientDetail detail) {
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Three rounds of 500 ms of simulated time, each followed by computeScroll so the pager's
        // scroller advances.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            pager.computeScroll();
        }
    }

    /** Taps the tab and returns the view of its page. */
    private static View tab(ActivityPatientDetail detail, int index) {
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // The tab strip is the TabLayout's first child, and its children are the tab views in
        // order.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        settle(detail);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Takes the page's fragment from the adapter and uses its view, so this depends on getItem
        // returning the fragment the pager shows.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    /** The text a view shows, or the text of its children with an id, a line each. */
    private static String text(View view) {
        if (view instanceof TextView)
            return view.getId() == View.NO_ID ? "" : ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        // Groups are walked depth-first in child order; other views add nothing.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** Picks an entry of the popup menu on screen. */
    private static void pick(String title) throws Exception {
        // The popup sits in its own window, reached through the private mViews list of
        // WindowManagerGlobal by reflection; the last root is taken as the newest window.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        ListView list = find((View) roots.get(roots.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                // Clicking through the list runs the popup's item listener; await(() -> true) then
                // idles the looper once.
                list.performItemClick(list, i, i);
                await(() -> true);
                return;
            }
        throw new AssertionError("no entry " + title);
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first: the view itself is tested first, then each child's subtree; null when
        // nothing matches.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void pickDate(ActivityAddMedication form, int id, String tag, int day) {
        click(form.findViewById(id));
        // Each date field opens a DialogFragment found by its tag, start-date or end-date.
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // Months are zero-based, so 2 is March: days 1 and 30 show as 01/03/2026 and 30/03/2026.
        dialog.updateDate(2026, 2, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The message of the dialog the screen shows last. */
    private static String lastMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void profileShowsPictureDetailsAndEmergencyContact() {
        ActivityPatientDetail detail = openPatient(AISHA);
        View page = tab(detail, 0);
        // Waits for two fields filled from the server before reading the rest of the page.
        await(() -> text(page, R.id.patient_emer_contant).contains("Yasir") && text(page, R.id.patient_mr_number).contains("MR"));

        assertEquals("Aisha Rahman", String.valueOf(((Toolbar) detail.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("MR-20431\n", text(page, R.id.patient_mr_number));
        assertEquals("Gynecology\n", text(page, R.id.patient_group));
        assertEquals("Female\n", text(page, R.id.patient_gender));
        // Dates are only checked for their dd/MM/yyyy shape.
        assertTrue(text(page, R.id.patient_enrolled_date).matches("\\d\\d/\\d\\d/\\d{4}\n"));
        assertTrue(text(page, R.id.patient_bday).matches("\\d\\d/\\d\\d/19\\d\\d\n"));
        assertEquals("yasir.rahman@mail.example\n", text(page, R.id.patient_emer_email));
        assertEquals("+966 50 111 2233\n", text(page, R.id.patient_phone));
        assertEquals("12 Palm Street\n", text(page, R.id.patient_addr));
        ImageView picture = detail.findViewById(R.id.profile_pic);
        // the served picture is 16 pixels wide, the placeholder 48
        await(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16);
    }

    @Test
    public void observationsShowTheLatestVitals() {
        View page = tab(openPatient(AISHA), 1);
        // The field reads "-" until the vitals arrive.
        await(() -> !text(page, R.id.fragment_patient_bloodpressure).equals("-\n"));

        assertEquals("134/86 mmHg\n", text(page, R.id.fragment_patient_bloodpressure));
        assertEquals("69\n", text(page, R.id.fragment_patient_weight));
        assertEquals("24\n", text(page, R.id.fragment_patient_musclemass));
        assertEquals("26\n", text(page, R.id.fragment_patient_bmi));
        assertEquals("37 C\n", text(page, R.id.fragment_patient_temp));
        assertEquals("144 bpm\n", text(page, R.id.fragment_patient_heartrate));
        assertEquals("126 mg/dL\n", text(page, R.id.fragment_patient_bloodglocuse));
        assertEquals("12\n", text(page, R.id.fragment_patient_kickcount));
    }

    @Test
    public void healthRecordFillsEverySectionAndAgainAfterAFarTab() {
        ActivityPatientDetail detail = openPatient(AISHA);
        View page = tab(detail, 2);
        await(() -> text(page, R.id.conditions_layout).contains("Gestational") && text(page, R.id.medication_layout).contains("Folic")
                && text(page, R.id.surgical_layout).contains("Appendectomy"));
        assertTrue(text(page, R.id.allergies_layout).contains("Penicillin"));
        assertTrue(text(page, R.id.family_layout).contains("Mariam Rahman"));
        assertTrue(text(page, R.id.family_layout).contains("Hypertension"));
        assertTrue(text(page, R.id.family_layout).contains("\n68\n")); // Hassan, born before 1970
        assertTrue(text(page, R.id.medication_layout).startsWith("Ferrous sulfate"));

        // Tab 6 is far from page 2, so returning builds that page anew and it has to load again.
        tab(detail, 6);
        View again = tab(detail, 2);
        // The loader has to be gone as well, so every answer of the reload has been handled before
        // the checks.
        await(() -> !detail.isloaderActive());
        assertTrue(text(again, R.id.medication_layout).startsWith("Ferrous sulfate"));
        assertTrue(text(again, R.id.allergies_layout).contains("Penicillin"));
        assertTrue(text(again, R.id.family_layout).contains("Mariam Rahman"));
        assertTrue(text(again, R.id.surgical_layout).contains("Appendectomy"));
        assertTrue(text(again, R.id.conditions_layout).contains("Gestational"));
    }

    @Test
    public void pagesLeftBeforeTheirAnswersLoadWhenOpenedAgain() {
        ActivityPatientDetail detail = openPatient(AISHA);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Jumps without animation, so each page starts its requests and is left before the answers
        // arrive.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(6, false);
        // Two seconds in which the answers come in while those pages are gone.
        waitForAnswers(2000);
        View profile = tab(detail, 0);
        await(() -> text(profile, R.id.patient_mr_number).contains("MR"));
        View record = tab(detail, 2);
        await(() -> text(record, R.id.allergies_layout).contains("Penicillin") && !detail.isloaderActive());
        View notes = tab(detail, 3);
        await(() -> text(notes, R.id.adapter_linearlayout).contains("kick counts"));
    }

    @Test
    public void labReportsFailingAfterTheirPageIsLeftLoadWhenOpenedAgain() throws Exception {
        ActivityPatientDetail detail = openPatient(AISHA);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Stopping the server makes the lab reports request fail; the new server starts on the
        // same port the app still uses.
        int port = server.getPort();
        server.stop();
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(0, false);
        waitForAnswers(2000);
        server = BackendServer.start(port);
        // Signs in again against the restarted server before returning to the page.
        signInAsSara();
        View page = tab(detail, 4);
        await(() -> ((RecyclerView) page).getAdapter() != null);
    }

    @Test
    public void medicationAddedBeforeTheListCameShowsFirst() {
        ActivityPatientDetail detail = openPatient(AISHA);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // The list is not awaited, so the result below arrives before the medication answer.
        pager.setCurrentItem(2, false);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertTrue(page.findViewById(R.id.prescribe).performClick());
        // Hands a medication as JSON straight back as the result, without opening the form.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("Medication", "{\"name\":\"Metformin\"}"));
        assertTrue(text(page, R.id.medication_layout).startsWith("Metformin\n"));
    }

    @Test
    public void prescribingAMedicationStoresItAndShowsItFirst() throws Exception {
        ActivityPatientDetail detail = openPatient(AISHA);
        View page = tab(detail, 2);
        await(() -> text(page, R.id.medication_layout).contains("Folic"));
        click(page.findViewById(R.id.prescribe));
        // Peeked before next takes it, because receiveResult needs the original intent.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        ActivityAddMedication form = next(detail, ActivityAddMedication.class);

        ((EditText) form.findViewById(R.id.name)).setText("Metformin");
        ((EditText) form.findViewById(R.id.quantity_value)).setText("500");
        click(form.findViewById(R.id.quantity_unit));
        pick("mg");
        ((EditText) form.findViewById(R.id.dose_value)).setText("1");
        click(form.findViewById(R.id.dose_unit));
        pick("Tablet");
        click(form.findViewById(R.id.dose_type));
        pick("BD");
        click(form.findViewById(R.id.oral));
        pick("Oral");
        ((EditText) form.findViewById(R.id.reason)).setText("Gestational diabetes");
        ((EditText) form.findViewById(R.id.notes)).setText("After meals");
        pickDate(form, R.id.start_date, "start-date", 1);
        pickDate(form, R.id.end_date, "end-date", 30);
        click(form.findViewById(R.id.submit));
        await(form::isFinishing);

        // The form's result is passed back by hand, as the two activities run from separate
        // controllers.
        shadowOf(detail).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(((ViewGroup) page.findViewById(R.id.medication_layout)).getChildAt(0));
        // The new entry is the first child, its texts in order: name, strength, dose, route,
        // frequency, start, end and notes.
        assertTrue(shown, shown.startsWith("Metformin\n500 mg\n1 Tablet\nOral\nBD\n01/03/2026\n30/03/2026\nAfter meals"));

        // A second detail screen reads the list from the server, so an equal first row shows the
        // medication was stored.
        View stored = tab(openPatient(AISHA), 2);
        await(() -> text(stored, R.id.medication_layout).contains("Folic"));
        assertEquals(shown, text(((ViewGroup) stored.findViewById(R.id.medication_layout)).getChildAt(0)));
    }

    @Test
    public void medicationFormRefusesEachEmptyFieldWithItsMessage() throws Exception {
        ActivityAddMedication form = open(ActivityAddMedication.class);
        // Each step types "1" into the field with that resource name, submits and expects the next
        // missing field's message; the first step fills nothing.
        String[][] steps = {
                {null, "Medication name is required..."},
                {"name", "Strength is required..."},
                {"quantity_value", "Dose is required..."},
                {"dose_value", "Reason is required..."},
                {"reason", "Note is required..."},
                {"notes", "Start time is required..."}};
        for (String[] step : steps) {
            if (step[0] != null)
                ((EditText) form.findViewById(form.getResources().getIdentifier(step[0], "id", form.getPackageName()))).setText("1");
            click(form.findViewById(R.id.submit));
            assertEquals(step[1], lastMessage());
        }
        // Dates can't be typed, so the start date is picked before the last check, which leaves
        // only the end date missing.
        pickDate(form, R.id.start_date, "start-date", 1);
        click(form.findViewById(R.id.submit));
        assertEquals("End time is required...", lastMessage());
        assertFalse(form.isFinishing());
    }

    @Test
    public void typedNoteIsPostedAndTheListReloadsWithIt() {
        ActivityPatientDetail detail = openPatient(AISHA);
        View page = tab(detail, 3);
        await(() -> text(page, R.id.adapter_linearlayout).contains("kick counts"));

        ((EditText) page.findViewById(R.id.fragment_addnote_edittext)).setText("Review glucose diary next visit.");
        click(page.findViewById(R.id.fragment_sendtext_btn));
        await(() -> text(page, R.id.adapter_linearlayout).contains("glucose diary"));
        // The new note comes first, followed by its source and its author's name.
        assertTrue(text(page, R.id.adapter_linearlayout).startsWith("Review glucose diary next visit.\nApp\nSara Haddad\n"));
        // The input is emptied after the note is posted.
        assertEquals("", text(page, R.id.fragment_addnote_edittext).trim());
    }

    @Test
    public void labReportsShowTheirFileNamesAndImages() {
        ActivityPatientDetail detail = openPatient(AISHA);
        View page = tab(detail, 4);
        await(() -> ((RecyclerView) page).getAdapter() != null);
        settle(detail);
        // Two reports for this patient; the first row's only text with an id is its file name.
        assertEquals(2, ((RecyclerView) page).getAdapter().getItemCount());
        assertEquals("CBC.png\n", text(((RecyclerView) page).getChildAt(0)));
        ImageView image = find(page, ImageView.class);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void fabComposesAMessageToThePatient() {
        ActivityPatientDetail detail = openPatient(AISHA);
        click(detail.findViewById(R.id.fab));
        ActivityComposer composer = next(detail, ActivityComposer.class);

        AutoCompleteTagEditText to = composer.findViewById(R.id.searchView);
        // The composer opens with the patient as its only recipient.
        assertEquals(1, to.getObjects().size());
        assertEquals(AISHA, to.getObjects().get(0).getEmail());
        ((TextView) composer.findViewById(R.id.title_textview)).setText("Results");
        ((TextView) composer.findViewById(R.id.compose_textview)).setText("Your OGTT is in.");
        click(composer.findViewById(R.id.send_btn));
        await(composer::isFinishing);
    }
}
