/*
 * Robolectric tests that drive the articles screens: opening the list from the navigation drawer,
 * reading a row, opening an article in the web reader and picking its attachment, adding an
 * article, and trying to send one without text. Each test signs in first through the inherited
 * signIn. The helpers build on one another: fromDrawer opens MainActivity and selects a drawer
 * item, articles uses it to reach the list and wait for its first rows, and tap dispatches touch
 * events to a row. Dates shown in rows are checked against day(), which counts back from the
 * current clock.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ArticlesJobTest extends JobTest {

    /**
     * Calls onNavigationItemSelected directly with the drawer's menu item rather than tapping it.
     * It then passes main and the expected class to next to obtain the activity that was launched.
     */
    private static <T extends android.app.Activity> T fromDrawer(int item, Class<T> type) {
        MainActivity main = open(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        return next(main, type);
    }

    private static RecyclerView articles() {
        ActivityContentManagement screen = fromDrawer(R.id.menu_articles, ActivityContentManagement.class);
        RecyclerView list = screen.findViewById(R.id.activityContentManagement_rv);
        // Rows are read with findViewByPosition, which finds only laid-out children, so the wait
        // also requires at least one child, not just an adapter.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String day(double daysAgo) {
        // One day is 86,400,000 ms, so a daysAgo of 20 moves back 1,728,000,000 ms before
        // formatting as dd/MM/yyyy in the default time zone. The multiplication is done in double
        // before the cast, so fractional days keep their hours.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - (long) (daysAgo * 86400000L)));
    }

    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the list, the same frame the list's touch events use, so 5
        // px in from the row's corner lands inside that row.
        float x = row.getX() + 5, y = row.getY() + 5;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down. Idling the main looper then runs anything the
        // click posted.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readAnArticleAndOpenItsAttachment() {
        signIn("mona.saleh@clinic.example", "mona123");
        RecyclerView list = articles();
        // The list holds three articles; row 1 is checked field by field, its creation date being
        // 20 days before now.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Methotrexate monitoring", text(row, R.id.adapter_articles_notes));
        assertEquals("Rheumatology", text(row, R.id.adapter_articles_sharedforgroup));
        assertEquals("Omar Nasser", text(row, R.id.adapter_articles_createdby));
        assertEquals(day(20), text(row, R.id.adapter_articles_createddate));

        tap(list, 0);
        // The list's context is the articles activity, which is the one that launched the reader.
        ActivityWebview reader = next((android.app.Activity) list.getContext(), ActivityWebview.class);
        WebView web = reader.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadData() != null);
        // The page reaches the WebView as base64 data, so it is decoded before looking for the
        // article's heading.
        assertTrue(new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT)).contains("<h2>Hand hygiene</h2>"));

        click(reader.findViewById(R.id.activity_webview_spinner));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        // The attachment menu has two entries, with the attachment file at position 1. Clicking
        // that position, with no view passed, launches the viewer.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("hand-hygiene-steps.pdf", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        menu.performItemClick(null, 1, 0);

        Intent view = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file URL is carried in the url query parameter of the VIEW intent's data, built from
        // the server's base URL plus files/ and the file name.
        assertEquals(server.getBaseUrl() + "files/hand-hygiene-steps.pdf", view.getData().getQueryParameter("url"));
    }

    @Test
    public void attachmentsTappedBeforeTheArticleArrivesOfferNone() {
        signIn("mona.saleh@clinic.example", "mona123");
        // the stand-in answers nothing while the test holds it
        synchronized (server) {
            ActivityWebview reader = open(ActivityWebview.class, new Intent().putExtra("id", "art3"));
            click(reader.findViewById(R.id.activity_webview_spinner));
            // With no answer yet, the loader is still shown and the attachments popup opens with
            // zero entries.
            assertTrue(reader.isloaderActive());
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(0, ((ListView) popup.getContentView()).getAdapter().getCount());
        }
    }

    @Test
    public void anAddedArticleIsListed() {
        signIn("sara.haddad@clinic.example", "sara123");
        ActivityAddArticle add = fromDrawer(R.id.menu_add_articles, ActivityAddArticle.class);
        // The group field is already filled in for the signed-in account before anything is typed.
        assertEquals("Gynecology", ((EditText) add.findViewById(R.id.add_article_group)).getText().toString());
        ((EditText) add.findViewById(R.id.add_article_notes)).setText("Iron in pregnancy");
        ((EditText) add.findViewById(R.id.add_article_text)).setText("<p>Take iron with vitamin C.</p>");
        click(add.findViewById(R.id.add_article_submit));
        // Submitting closes the screen once the article is accepted, so the list is opened only
        // after that.
        await(add::isFinishing);

        RecyclerView list = articles();
        // The count goes from three to four, and the new article sits at position 0 with today's
        // date as its modified date.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Iron in pregnancy", text(row, R.id.adapter_articles_notes));
        assertEquals("Sara Haddad", text(row, R.id.adapter_articles_createdby));
        assertEquals(day(0), text(row, R.id.adapter_articles_modifieddate));
    }

    @Test
    public void anArticleWithoutTextIsNotSent() {
        signIn("sara.haddad@clinic.example", "sara123");
        ActivityAddArticle add = fromDrawer(R.id.menu_add_articles, ActivityAddArticle.class);
        ((EditText) add.findViewById(R.id.add_article_notes)).setText("Empty");
        click(add.findViewById(R.id.add_article_submit));
        // With notes but no text, the submit click neither starts the loader nor closes the
        // screen, so nothing was sent.
        assertFalse(add.isloaderActive());
        assertFalse(add.isFinishing());
    }
}
