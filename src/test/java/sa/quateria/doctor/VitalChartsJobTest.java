/*
 * Checks the vital history, sound recording and patient statistics screens against the backend's
 * fixed data. The screens are opened as the app opens them, and tabs are switched by selecting
 * them. The helpers find the page the ViewPager currently shows, wait until its charts hold data,
 * and read the first series' y values or the first two rows of the readings sheet. Media links are
 * checked through the ACTION_VIEW intent that tapping them starts.
 */
package sa.quateria.doctor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class VitalChartsJobTest extends JobTest {

    /** Signs in and opens the patient as ActivityPatientList does. */
    private static ActivityPatientDetail patient(String email, String password, String patient) {
        signIn(email, password);
        Intent intent = new Intent();
        // The patient is passed under the same extra key ActivityPatientList uses. open builds the
        // detail screen with this intent.
        intent.putExtra("PATIENT_ID", patient);
        return open(ActivityPatientDetail.class, intent);
    }

    /** Taps "details" on the Observations tab. */
    private static ActivityVitalDetail vitals(ActivityPatientDetail detail) {
        // The Observations tab's "details" view can appear only after setup, so the test waits
        // until it can be found before clicking.
        await(() -> detail.findViewById(R.id.details) != null);
        click(detail.findViewById(R.id.details));
        return next(detail, ActivityVitalDetail.class);
    }

    /** Taps a tab; its page is then the one the pager shows. */
    private static void show(Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Selecting a tab only queues the pager's page change. Idling runs it, so the next lookup
        // sees the new page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The given view of the page the pager shows, or null before it is laid out. */
    private static <T extends View> T shown(Activity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager also keeps neighbouring pages as children, in no fixed order. The shown page
        // is the one whose left edge sits at currentItem × width: for a width of 480 and item 2,
        // that is 960. If no child sits at that offset yet, the result is null.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth())
                return pager.getChildAt(i).findViewById(id);
        return null;
    }

    private static LineChart chart(Activity activity, int id) {
        // Both conditions are checked. The page can be laid out before its chart has received
        // data, and points() needs data.
        await(() -> shown(activity, id) != null && ((LineChart) shown(activity, id)).getData() != null);
        return shown(activity, id);
    }

    private static List<Float> points(LineChart chart, String label) {
        // The label check comes first, so a chart showing the wrong series fails with its label
        // rather than with mismatched numbers.
        assertEquals(label, chart.getData().getDataSets().get(0).getLabel());
        List<Float> ys = new ArrayList<>();
        for (Entry e : chart.getData().getDataSets().get(0).getEntries())
            ys.add(e.getY());
        return ys;
    }

    /** Waits until a page of the pager holds a chart whose first series has the label. */
    private static void loaded(Activity activity, String label) {
        // Every child is searched, not just the shown page. This way the test can wait for the
        // neighbouring page that the pager builds ahead of time.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                LineChart chart = pager.getChildAt(i).findViewById(R.id.graph_view);
                if (chart != null && chart.getData() != null && chart.getData().getDataSets().get(0).getLabel().equals(label))
                    return true;
            }
            return false;
        });
    }

    /** The values of the first two readings in the bottom sheet. */
    private static List<String> sheet(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.bottom_sheet);
        List<String> texts = new ArrayList<>();
        // These are the first two attached rows. They match the first two readings only while the
        // list is scrolled to its top, and fewer than two rows gives a NullPointerException.
        for (int i = 0; i < 2; i++)
            texts.add(((TextView) recycler.getChildAt(i).findViewById(R.id.patient_value)).getText().toString());
        return texts;
    }

    private static Intent opened(Activity activity) {
        // Peeking waits without taking the intent. getNextStartedActivity then takes it, so a
        // later call waits for a newer one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void vitalHistoryShowsChartsAndReadingsThatOpenMedia() {
        ActivityVitalDetail vitals = vitals(patient("sara.haddad@clinic.example", "sara123", "aisha.rahman@patients.example"));
        // Tab 0 shows three heart-rate points.
        assertEquals(asList(84f, 91f, 88f), points(chart(vitals, R.id.graph_view), "bpm"));

        show(vitals, 7);
        assertEquals(asList(142f, 138f, 147f, 144f), points(chart(vitals, R.id.graph_view), "bpm"));
        click(vitals.findViewById(R.id.list));
        // This advances the main looper clock by one second, so the sheet's delayed work runs
        // before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Fetal Heart Rate", ((TextView) vitals.findViewById(R.id.bottom_sheet_title)).getText().toString());
        RecyclerView sheet = vitals.findViewById(R.id.bottom_sheet);
        assertEquals(4, sheet.getAdapter().getItemCount());
        assertEquals(asList("142", "138"), sheet(vitals));
        // Only readings with a recording show a download button: the first row has one, the second
        // has none.
        assertEquals(View.GONE, sheet.getChildAt(1).findViewById(R.id.download).getVisibility());
        click(sheet.getChildAt(0).findViewById(R.id.download));
        assertTrue(opened(vitals).getDataString().endsWith("/files/fetal-heart-1.wav"));
    }

    @Test
    public void chartsTakeEachSeriesFromItsOwnReadings() {
        ActivityVitalDetail vitals = vitals(patient("sara.haddad@clinic.example", "sara123", "aisha.rahman@patients.example"));
        show(vitals, 1);
        LineChart bodyCore = chart(vitals, R.id.graph_view);
        // The body tab's chart carries two series. The first is weight, and the second is checked
        // by its label and its second point, 24.3.
        assertEquals(asList(68.2f, 68.9f, 69.4f), points(bodyCore, "Weight"));
        assertEquals("Muscle", bodyCore.getData().getDataSets().get(1).getLabel());
        assertEquals(24.3f, bodyCore.getData().getDataSets().get(1).getEntries().get(1).getY(), 0);

        show(vitals, 2);
        assertEquals(asList(118f, 126f, 150f, 134f), points(chart(vitals, R.id.graph_view), "Systolic"));
        assertEquals(asList(76f, 82f, 95f, 86f), points(chart(vitals, R.id.graph_view_second), "Dystolic"));

        // Glucose: fasting readings (type 0) above, after-breakfast readings (type 1) below.
        show(vitals, 3);
        assertEquals(asList(88f, 84f), points(chart(vitals, R.id.graph_view), "Before Meal"));
        assertEquals(asList(132f, 126f), points(chart(vitals, R.id.graph_view_second), "After Meal"));
    }

    @Test
    public void readingsSheetKeepsTheSelectedVitalWhileTheNextPageLoads() {
        ActivityVitalDetail vitals = vitals(patient("sara.haddad@clinic.example", "sara123", "aisha.rahman@patients.example"));
        // The first chart must have data before the sheet is opened, or the sheet has no readings
        // to list.
        chart(vitals, R.id.graph_view);
        click(vitals.findViewById(R.id.list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asList("84", "91"), sheet(vitals));

        // Each tab loads the page after it: blood pressure (two charts), then temperature (one).
        show(vitals, 1);
        loaded(vitals, "Systolic");
        // While the page after tab 1 (blood pressure) loads, the sheet keeps tab 1's readings,
        // shown as weight/muscle pairs such as 68.2/24.1.
        assertEquals(asList("68.2/24.1", "68.9/24.3"), sheet(vitals));
        show(vitals, 2);
        // The test jumps two tabs in a row and waits for the temperature page after glucose to
        // load. The sheet must then hold glucose's first readings of each type, 88 and 132,
        // matching the charts in the test above.
        show(vitals, 3);
        chart(vitals, R.id.graph_view);
        loaded(vitals, "C");
        assertEquals("Blood Glucose", ((TextView) vitals.findViewById(R.id.bottom_sheet_title)).getText().toString());
        assertEquals(asList("88", "132"), sheet(vitals));
    }

    @Test
    public void heartAndLungSoundTabsOpenTheRecordings() {
        ActivityPatientDetail detail = patient("lina.farouk@clinic.example", "lina123", "ahmed.saeed@patients.example");
        // Tab 5 lists heart sounds. Its rows appear after the answer arrives, so the test waits
        // for child views, not just for the list.
        show(detail, 5);
        await(() -> shown(detail, R.id.recycler_view_fragment) != null
                && ((RecyclerView) shown(detail, R.id.recycler_view_fragment)).getChildCount() > 0);
        RecyclerView heart = shown(detail, R.id.recycler_view_fragment);
        assertEquals(2, heart.getAdapter().getItemCount());
        click(heart.getChildAt(0).findViewById(R.id.fragment_textview_downloadlink));
        assertTrue(opened(detail).getDataString().endsWith("/files/heart-sound-2.wav"));

        show(detail, 6);
        // Until the pager moves, shown() can still return the heart list, which uses the same id.
        // Waiting for a different instance makes sure the lung list is the one read.
        await(() -> shown(detail, R.id.recycler_view_fragment) != heart
                && ((RecyclerView) shown(detail, R.id.recycler_view_fragment)).getChildCount() > 0);
        RecyclerView lung = shown(detail, R.id.recycler_view_fragment);
        assertEquals(2, lung.getAdapter().getItemCount());
        click(lung.getChildAt(1).findViewById(R.id.fragment_textview_downloadlink));
        assertTrue(opened(detail).getDataString().endsWith("/files/lung-sound-1.wav"));
    }

    @Test
    public void patientStatsFromTheDrawerShowAPiePerVital() {
        signIn("lina.farouk@clinic.example", "lina123");
        MainActivity main = open(MainActivity.class);
        // True means a handler took the drawer item. It is expected to start the stats screen,
        // which next() then builds.
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_patient_stats, 0));
        ActivityPatientStats stats = next(main, ActivityPatientStats.class);
        RecyclerView cards = stats.findViewById(R.id.recycler_view);
        await(() -> cards.getChildCount() > 0 && ((PieChart) cards.getChildAt(0).findViewById(R.id.pie_chart)).getData() != null);

        View heartRate = cards.getChildAt(0);
        assertEquals("Heart rate", ((TextView) heartRate.findViewById(R.id.vital_name)).getText().toString());
        List<String> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) heartRate.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries())
            slices.add(e.getLabel() + "=" + e.getValue());
        // The two slices, 11 and 3, add up to the 14 records in the card's total.
        assertEquals(asList("60-100=11.0", "100+=3.0"), slices);
        assertEquals("Total Records: 14", ((TextView) heartRate.findViewById(R.id.vital_records)).getText().toString());
    }

    @Test
    public void statsCardScrolledBackBeforeTheAnswersKeepsItsOwnPie() {
        signIn("lina.farouk@clinic.example", "lina123");
        RecyclerView cards = open(ActivityPatientStats.class).findViewById(R.id.recycler_view);
        await(() -> cards.getChildCount() > 0 && ((PieChart) cards.getChildAt(0).findViewById(R.id.pie_chart)).getData() != null);
        // Down to the last cards, whose answers are still on their way, and straight back up.
        cards.scrollBy(0, 100000);
        cards.scrollBy(0, -100000);
        waitForAnswers(1000);
        View heartRate = cards.getChildAt(0);
        assertEquals("Heart rate", ((TextView) heartRate.findViewById(R.id.vital_name)).getText().toString());
        assertEquals("Total Records: 14", ((TextView) heartRate.findViewById(R.id.vital_records)).getText().toString());
    }
}
