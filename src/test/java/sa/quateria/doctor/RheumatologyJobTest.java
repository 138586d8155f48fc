/*
 * Drives the rheumatology screens end to end under Robolectric: reaching patient lists from the
 * drawer or the home tab, a patient's form history and monthly graph, paging through a saved form,
 * joint selection on the body map, doctor comments, and the message for a patient with no forms.
 * Forms reach the screens three ways: from the backend after sign-in, from the seed file read
 * directly, or as small JSON forms built here and put in intent extras. The helpers wait for
 * RecyclerView rows to be bound before reading them, and turn chart values into touch coordinates.
 * One test restarts the backend on the same port with altered seed data.
 */
package sa.quateria.doctor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.rajawali3d.renderer.ISurfaceRenderer;
import org.rajawali3d.view.SurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowToast;

import sa.quateria.doctor.adapter.AdapterHomePager;
import sa.quateria.doctor.adapter.patient.AdapterFragmentPager;
import sa.quateria.doctor.fragment.patient.FragmentRhemotologyLastPage;
import sa.quateria.doctor.fragment.patient.FragmentSkeleton;
import stubserver.BackendServer;

/**
 * Robolectric applies shadows only to classes it instruments, so the view package of the 3D
 * library must be listed for NoOpenGl to take effect.
 */
@Config(shadows = RheumatologyJobTest.NoOpenGl.class, instrumentedPackages = "org.rajawali3d.view")
public class RheumatologyJobTest extends JobTest {

    /** Robolectric has no OpenGL, so the skeleton page's 3D surface gets no renderer. */
    @Implements(SurfaceView.class)
    public static class NoOpenGl extends ShadowGLSurfaceView {
        @Implementation
        protected void setSurfaceRenderer(ISurfaceRenderer renderer) {
        }
    }

    /**
     * Rows that are off screen have no view holder, so the helper first waits for an adapter, then
     * scrolls to the position and polls until that row is laid out and bound.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null);
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The view must be a CompoundButton (a check box or radio button), or the cast throws
     * ClassCastException.
     */
    private static boolean checked(View parent, int id) {
        return ((CompoundButton) parent.findViewById(id)).isChecked();
    }

    /** Opens the drawer's rheumatology form and the form history of the patient in the given row. */
    private static ActivityRheumatologyPatient history(int patientRow) {
        signIn("omar.nasser@clinic.example", "omar123");
        MainActivity main = open(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The rheumatology menu item must be visible to this signed-in doctor; the test then calls
        // the selection handler directly instead of opening the drawer.
        assertTrue(drawer.getMenu().findItem(R.id.menu_rheumatology_form).isVisible());
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.menu_rheumatology_form));
        return details(next(main, ActivityAllGroupPatientsRheumatologyForm.class), patientRow);
    }

    private static ActivityRheumatologyPatient details(ActivityAllGroupPatientsRheumatologyForm all, int patientRow) {
        View patient = row(all.findViewById(R.id.rv_all_group_patients), patientRow).itemView;
        click(patient.findViewById(R.id.ftv_details));
        // The details tap starts the next screen only after an asynchronous step, so the test
        // polls for a started activity before taking it.
        await(() -> shadowOf(all).peekNextStartedActivity() != null);
        return next(all, ActivityRheumatologyPatient.class);
    }

    /** Taps the chart where the given point of its first line is drawn. */
    private static void tap(LineChartView chart, int point) {
        // The touch goes where the chart draws the point. computeRawX and computeRawY map the
        // chart value to pixels, and a down followed 50 ms later by an up at the same spot reads
        // as a tap on that value.
        PointValue value = chart.getLineChartData().getLines().get(0).getValues().get(point);
        float x = chart.getChartComputator().computeRawX(value.getX());
        float y = chart.getChartComputator().computeRawY(value.getY());
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawerListsPatientsAndTheirFormHistoryWithMonthlyGraph() {
        ActivityRheumatologyPatient history = history(1);

        RecyclerView forms = history.findViewById(R.id.rv_questionnaire_details);
        View first = row(forms, 0).itemView;
        // These are the first row's values from the backend's seed data; only the attitude field
        // is shown with a decimal.
        assertEquals("7", text(first, R.id.ftv_functional_disability));
        assertEquals("5", text(first, R.id.ftv_quality_of_life));
        assertEquals("70", text(first, R.id.ftv_pain));
        assertEquals("90", text(first, R.id.ftv_measurement_of_stiffness));
        assertEquals("6", text(first, R.id.ftv_tender_joint_count));
        assertEquals("7.0", text(first, R.id.ftv_rheumatology_attitude));

        // the latest form is alone in its month
        View last = row(forms, 2).itemView;
        // The date text is split on "/" and its second field is taken as the month. Month 1 maps
        // to graph index 0, as the March test below confirms with index 2.
        int month = Integer.parseInt(text(last, R.id.ftv_date).split("/")[1]);
        ((TabLayout) history.findViewById(R.id.tabs_quest_details)).getTabAt(1).select();
        LineChartView chart = history.findViewById(R.id.graph_line_chart);
        // No other form falls in that month, so the month's average is the form's own functional
        // disability score, 2.
        assertEquals(2f, chart.getLineChartData().getLines().get(0).getValues().get(month - 1).getY(), 0);
        tap(chart, month - 1);
        ActivitySingleMonthGraphValues values = next(history, ActivitySingleMonthGraphValues.class);
        // The screen opened by the tap must name the same month as the tapped slot's x-axis label.
        assertEquals(new String(chart.getLineChartData().getAxisXBottom().getValues().get(month - 1).getLabelAsChars()),
                text(values.getWindow().getDecorView(), R.id.tv_month_name));
        assertEquals("2.0", text(values.getWindow().getDecorView(), R.id.tv_month_value_fnd));
    }

    @Test
    public void homeTabLinkOpensOneFormPageByPageWithTheAnswersMarked() {
        signIn("omar.nasser@clinic.example", "omar123");
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        ViewPager tabs = main.findViewById(R.id.home_viewpager);
        Fragment patients = ((AdapterHomePager) tabs.getAdapter()).getItem(1);
        View khalid = row(patients.getView().findViewById(R.id.recycler_view), 0).itemView;
        assertEquals("Khalid Mansour", text(khalid, R.id.textview_title));
        click(khalid.findViewById(R.id.tv_view_rheumatology_form));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivitySingleUserRheumatologyFormsList list = next(main, ActivitySingleUserRheumatologyFormsList.class);
        View first = row(list.findViewById(R.id.rv_single_user_rheumatology_forms_list), 0).itemView;
        assertEquals("172", text(first, R.id.ftv_total_score));
        click(first.findViewById(R.id.tv_view_rheumatology_form));
        ActivityRheumatologyForm form = next(list, ActivityRheumatologyForm.class);

        AdapterFragmentPager pages = (AdapterFragmentPager) form.mViewPager.getAdapter();
        // The saved form is shown as eight pages, one fragment per section, and items 0 to 7 are
        // read below.
        assertEquals(8, pages.getCount());
        View page = pages.getItem(0).getView();
        assertEquals("7.0", text(page, R.id.tv_total_points));
        // Each value is the index of the radio child that must be checked for question q; index 2
        // is the third button.
        int[] answers = {2, 1, 2, 2};
        for (int q = 0; q < answers.length; q++) {
            RadioGroup group = row(page.findViewById(R.id.rv_questions), q).itemView.findViewById(R.id.id_radioGroup);
            assertTrue(((CompoundButton) group.getChildAt(answers[q])).isChecked());
        }
        // The page's next button must advance the pager from page 0 to page 1.
        click(page.findViewById(R.id.id_linear_layout_btn_next));
        assertEquals(1, form.mViewPager.getCurrentItem());
        assertEquals("5.0", text(pages.getItem(1).getView(), R.id.tv_total_points));

        page = pages.getItem(2).getView();
        assertEquals("63.0", text(page, R.id.tv_total_points));
        // The first slider answer of page 2 is shown as a percentage, 70.0 %.
        assertEquals("70.0 %", text(row(page.findViewById(R.id.rv_questions), 0).itemView, R.id.seekbar_text));

        // Page 3's stiffness answer is shown as a ticked yes box with a duration of 1 hour 30
        // minutes.
        View stiffness = row(pages.getItem(3).getView().findViewById(R.id.rv_questions), 0).itemView;
        assertTrue(checked(stiffness, R.id.id_check_box_yes));
        assertEquals("1", text(stiffness, R.id.et_id_hours));
        assertEquals("30", text(stiffness, R.id.et_id_minutes));

        page = pages.getItem(4).getView();
        assertEquals("6", text(page, R.id.tv_total_points));
        // The knee images have different backgrounds, so the page draws the two knees in different
        // states from the saved answers.
        assertNotEquals(page.findViewById(R.id.iv_right_knee).getBackground().getConstantState(),
                page.findViewById(R.id.iv_left_knee).getBackground().getConstantState());
        // Tapping the shoulder on the body map opens the joint dialog, where a joint saved as
        // selected already carries the selected colour.
        click(page.findViewById(R.id.id_left_shoulder));
        ActivityDialogBoxSkeleton joints = next(form, ActivityDialogBoxSkeleton.class);
        View shoulder = joints.findViewById(R.id.btn_left_shoulder_03);
        assertTrue(shoulder.isShown());
        assertEquals(joints.getResources().getColor(R.color.selected_color), ((ColorDrawable) shoulder.getBackground()).getColor());

        RecyclerView ticks = pages.getItem(5).getView().findViewById(R.id.rv_questions);
        assertTrue(checked(row(ticks, 0).itemView, R.id.id_checkbox_tick));
        assertFalse(checked(row(ticks, 1).itemView, R.id.id_checkbox_tick));
        assertEquals("70.0", text(pages.getItem(6).getView(), R.id.tv_total_points));
        SeekBar raid = row(pages.getItem(6).getView().findViewById(R.id.rv_questions), 0).itemView.findViewById(R.id.seekbar_two);
        // The slider's position as a fraction of its maximum must match the page total of 70.0,
        // that is 0.7, within 0.001.
        assertEquals(0.7, (double) raid.getProgress() / raid.getMax(), 0.001);
        assertTrue(checked(pages.getItem(7).getView(), R.id.cb_check_box_yes));
    }

    /** The seeded forms of the one patient who has some. */
    private static JsonArray seededForms() throws Exception {
        // The seed file is read by a path relative to the test's working directory, and the first
        // patient whose forms array is not empty is picked.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8)).getAsJsonObject();
        for (JsonElement patient : seed.getAsJsonArray("patients"))
            if (patient.getAsJsonObject().getAsJsonArray("forms").size() > 0)
                return patient.getAsJsonObject().getAsJsonArray("forms");
        // With no patient holding forms, the test fails with a clear AssertionError instead of
        // failing later on an index.
        throw new AssertionError("no forms");
    }

    @Test
    public void tappingAJointSelectsItAndTappingAgainClearsIt() throws Exception {
        // The form reaches the screen as a JSON string under "OBJ", with no sign-in, and page 4
        // holds the body map.
        ActivityRheumatologyForm form = open(ActivityRheumatologyForm.class, new Intent().putExtra("OBJ", seededForms().get(0).toString()));
        click(((AdapterFragmentPager) form.mViewPager.getAdapter()).getItem(4).getView().findViewById(R.id.id_left_shoulder));
        ActivityDialogBoxSkeleton joints = next(form, ActivityDialogBoxSkeleton.class);
        View shoulder = joints.findViewById(R.id.btn_left_shoulder_04);
        // Each tap toggles the joint, so the first turns it to the selected colour and the second
        // back to the not-selected colour.
        click(shoulder);
        assertEquals(joints.getResources().getColor(R.color.selected_color), ((ColorDrawable) shoulder.getBackground()).getColor());
        click(shoulder);
        assertEquals(joints.getResources().getColor(R.color.not_selected_color), ((ColorDrawable) shoulder.getBackground()).getColor());
    }

    @Test
    public void secondTableShowsItsOwnChoicesWhenTheFirstHasNone() throws Exception {
        JsonObject form = seededForms().get(0).getAsJsonObject();
        // The first section's score is set to 0 before the form is opened, so page 1 must fall
        // back to its own stored answers, checked as radio indexes 2, 2 and 1.
        form.getAsJsonArray("questionaireSection").get(0).getAsJsonObject().addProperty("sectionScore", 0);
        ActivityRheumatologyForm open = open(ActivityRheumatologyForm.class, new Intent().putExtra("OBJ", form.toString()));
        View page = ((AdapterFragmentPager) open.mViewPager.getAdapter()).getItem(1).getView();
        int[] answers = {2, 2, 1};
        for (int q = 0; q < answers.length; q++) {
            RadioGroup group = row(page.findViewById(R.id.rv_questions), q).itemView.findViewById(R.id.id_radioGroup);
            assertTrue(((CompoundButton) group.getChildAt(answers[q])).isChecked());
        }
    }

    @Test
    public void formRebuiltBySystemShowsTheBodyMapAndClosesFromItsLastPage() throws Exception {
        String form = seededForms().get(0).toString();
        // recreate() destroys and rebuilds the activity as a configuration change does. The
        // restored pages are found by class among the fragment manager's fragments rather than
        // through the adapter.
        ActivityRheumatologyForm rebuilt = Robolectric.buildActivity(ActivityRheumatologyForm.class,
                new Intent().putExtra("OBJ", form)).setup().recreate().get();
        View skeleton = null, last = null;
        for (Fragment page : rebuilt.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentSkeleton) skeleton = page.getView();
            if (page instanceof FragmentRhemotologyLastPage) last = page.getView();
        }
        // The rebuilt body-map page must still show its joint total of 6.
        assertEquals("6", text(skeleton, R.id.tv_total_points));
        click(last.findViewById(R.id.id_close_image));
        // The close button on the last page must finish the activity.
        assertTrue(rebuilt.isFinishing());
    }

    @Test
    public void doctorCommentsAreSentWithTheFormAndShowWhenItIsOpenedAgain() {
        ActivityRheumatologyPatient history = history(1);
        // Row 1's add button opens the comments screen for that form.
        click(row(history.findViewById(R.id.rv_questionnaire_details), 1).itemView.findViewById(R.id.ftv_add));
        ActivityAddDoctorComments comments = next(history, ActivityAddDoctorComments.class);
        ((EditText) comments.findViewById(R.id.et_esr)).setText("41");
        ((EditText) comments.findViewById(R.id.et_bp)).setText("130/85");
        click(comments.findViewById(R.id.ftv_save));
        // Saving goes through the backend first, so the test waits until the comments screen
        // starts the patient list.
        await(() -> shadowOf(comments).peekNextStartedActivity() != null);

        // Opening the same patient again shows form data as it comes back from the server, so the
        // saved ESR and blood pressure must appear in the reopened comments screen.
        ActivityRheumatologyPatient again = details(next(comments, ActivityAllGroupPatientsRheumatologyForm.class), 1);
        click(row(again.findViewById(R.id.rv_questionnaire_details), 1).itemView.findViewById(R.id.ftv_add));
        View shown = next(again, ActivityAddDoctorComments.class).getWindow().getDecorView();
        assertEquals("41", text(shown, R.id.et_esr));
        assertEquals("130/85", text(shown, R.id.et_bp));
    }

    /** A form of the given day whose only varied answers are the functional disability score and the pain. */
    private static String form(int month, int day, int disability, int pain) {
        // Calendar takes a zero-based month, hence month - 1. The time is set to noon, and the
        // creation and modification times are the same millisecond value, written as a string.
        Calendar date = Calendar.getInstance();
        date.set(2025, month - 1, day, 12, 0);
        String answer = "{\"answers\":[\"" + pain + "\"]}";
        // Section 0 carries the disability score and section 2 has three questions, each answered
        // with the pain value; every other section is fixed.
        return "{\"createdDate\":\"" + date.getTimeInMillis() + "\",\"modifiedDate\":\"" + date.getTimeInMillis()
                + "\",\"questionaireSection\":[{\"sectionScore\":" + disability + "},{\"sectionScore\":1},{\"questions\":["
                + answer + "," + answer + "," + answer + "]},{\"sectionScore\":0},{\"questions\":[{\"answers\":[]}]},{},{\"sectionScore\":10}]}";
    }

    @Test
    public void graphAveragesTheFormsOfEachMonthInThatMonthsSlot() {
        Intent intent = new Intent().putExtra("rheumatologyFormAnswersOfSingleUser",
                "[" + form(3, 10, 4, 30) + "," + form(5, 2, 5, 50) + "," + form(3, 20, 8, 60) + "]");
        ActivityRheumatologyPatient history = open(ActivityRheumatologyPatient.class, intent);
        ((TabLayout) history.findViewById(R.id.tabs_quest_details)).getTabAt(1).select();
        LineChartView chart = history.findViewById(R.id.graph_line_chart);
        List<PointValue> disability = chart.getLineChartData().getLines().get(0).getValues();
        // Slot 2 (March) averages (4 + 8) / 2 = 6, slot 3 (April) has no forms and shows 0, and
        // slot 4 (May) holds its single form's 5.
        assertEquals(6f, disability.get(2).getY(), 0);
        assertEquals(0f, disability.get(3).getY(), 0);
        assertEquals(5f, disability.get(4).getY(), 0);

        tap(chart, 2);
        View march = next(history, ActivitySingleMonthGraphValues.class).getWindow().getDecorView();
        assertEquals("Mar", text(march, R.id.tv_month_name));
        assertEquals("6.0", text(march, R.id.tv_month_value_fnd));
        // March's pain is the average of its two forms, (30 + 60) / 2 = 45.
        assertEquals("45.0", text(march, R.id.tv_month_values_pain));
    }

    @Test
    public void questionnaireDetailsListTheFormsAndOpenOne() throws Exception {
        // Every seeded form of the patient is passed as one JSON array, so the list must hold
        // three rows.
        Intent intent = new Intent().putExtra("rheumatologyFormAnswersOfSingleUser", seededForms().toString());
        ActivityQuestionnaireDetails details = open(ActivityQuestionnaireDetails.class, intent);
        RecyclerView forms = details.findViewById(R.id.rv_questionnaire_details);
        click(row(forms, 1).itemView.findViewById(R.id.tv_view_rheumatology_form));
        assertEquals(3, forms.getAdapter().getItemCount());
        // The form opened from row 1 must show eight pages, the same as a form opened from the
        // patient list.
        assertEquals(8, next(details, ActivityRheumatologyForm.class).mViewPager.getAdapter().getCount());
    }

    @Test
    public void graphRebuiltKeepsTheMonthlyAverages() {
        Intent intent = new Intent().putExtra("rheumatologyFormAnswersOfSingleUser",
                "[" + form(3, 10, 4, 30) + "," + form(3, 20, 8, 60) + "]");
        ActivityRheumatologyPatient history = open(ActivityRheumatologyPatient.class, intent);
        Fragment graph = ((AdapterFragmentPager) history.mViewPager.getAdapter()).getItem(1);
        // Detaching and reattaching with commitNow tears down and rebuilds the graph fragment's
        // view at once. The chart drawn again must still hold March's average (4 + 8) / 2 = 6.
        history.getSupportFragmentManager().beginTransaction().detach(graph).commitNow();
        history.getSupportFragmentManager().beginTransaction().attach(graph).commitNow();
        LineChartView chart = graph.getView().findViewById(R.id.graph_line_chart);
        assertEquals(6f, chart.getLineChartData().getLines().get(0).getValues().get(2).getY(), 0);
    }

    @Test
    public void patientWithoutFormsGetsTheMessage() throws Exception {
        // Every patient's forms array is emptied and the result is written to a temporary file.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8)).getAsJsonObject();
        for (JsonElement patient : seed.getAsJsonArray("patients"))
            patient.getAsJsonObject().add("forms", new JsonArray());
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(UTF_8));
        // The server restarts on the port it already used, so the app reaches it at the same
        // address. The system property points the new server at the altered file and is cleared
        // once the server has started.
        int port = server.getPort();
        server.stop();
        System.setProperty("backend.data", file.toString());
        server = BackendServer.start(port);
        System.clearProperty("backend.data");

        signIn("omar.nasser@clinic.example", "omar123");
        ActivityAllGroupPatientsRheumatologyForm all = open(ActivityAllGroupPatientsRheumatologyForm.class);
        click(row(all.findViewById(R.id.rv_all_group_patients), 0).itemView.findViewById(R.id.ftv_details));
        await(() -> ShadowToast.getLatestToast() != null);
        // The details tap must show the toast and start no activity.
        assertEquals("This User has No Forms", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(all).peekNextStartedActivity());
    }
}
