/*
 * Exercises messaging end to end: the inbox and sent lists, an opened message with audio and image
 * attachments, replies, messages to several recipients, voice notes and the composer's checks.
 * Each test signs in through signIn and reaches screens from MainActivity's drawer or buttons
 * through box, openFirst and next. A sent message is followed by signing in as the recipient and
 * reading their inbox, since every user in a test shares its one BackendServer. Media runs on
 * Robolectric shadows: a MediaInfoProvider gives every source one second of length, a create
 * listener collects the players so tests can check playback, and record writes the file the
 * recorder's shadow leaves out.
 */
package sa.quateria.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sa.quateria.doctor.utils.AutoCompleteTagEditText;

public class MessagesJobTest extends JobTest {

    /** A device's recorder refuses to stop when it got no audio, as after a very short press. */
    @Implements(MediaRecorder.class)
    public static class NoAudio extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // Applied only through @Config on the short-press test, which expects the composer to
            // turn this exception into a "Recording failed" toast.
            throw new RuntimeException("stop failed.");
        }
    }

    /** Opens the inbox or the sent box from the home screen's drawer, with its rows laid out. */
    private static ListView box(int menuItem) {
        // A new MainActivity on every call, so box reflects whoever is signed in at that moment;
        // the drawer item starts ActivityMessenger, which next opens.
        MainActivity home = open(MainActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menuItem, 0);
        ActivityMessenger messenger = next(home, ActivityMessenger.class);
        ListView list = messenger.findViewById(R.id.activity_messenger_listview);
        // Waits until the activity has set an adapter, then has the shadow create the row views so
        // getChildAt finds them.
        await(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /** The texts of the row that shows the given title, or null. */
    private static String row(ListView list, String title) {
        // Matches the title view and joins name, message and date with "|", so callers can compare
        // a whole row or its start; the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.adapter_messenger_textview_title)))
                return text(row, R.id.adapter_messenger_textview_name) + "|" + text(row, R.id.adapter_messenger_textview_message)
                        + "|" + text(row, R.id.adapter_messenger_textview_date);
        }
        // A null result lets tests check with != null whether a title is listed at all.
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window from its decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static ActivityChatExpand openFirst(ListView list) {
        click(list.getChildAt(0));
        // The list's context is the ActivityMessenger, which is the activity that started the
        // message screen.
        return next((Activity) list.getContext(), ActivityChatExpand.class);
    }

    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** Types into the tag field, opens the suggestions by tapping it and picks the only one. */
    private static void pick(AutoCompleteTagEditText to, String typed, String email) {
        // Typing only starts once the field has its suggestion adapter.
        await(() -> to.getAdapter() != null);
        to.requestFocus();
        // Each character is inserted at the cursor on its own, as a keyboard would, so the field's
        // listeners see every change.
        for (char c : typed.toCharArray())
            to.getText().insert(to.getSelectionEnd(), String.valueOf(c));
        // Each prefix passed in must leave exactly one suggestion; with more or none the wait
        // times out.
        await(() -> to.getAdapter().getCount() == 1);
        // Tapping the field shows the suggestion list; the first entry is then selected and
        // completed into a tag.
        click(to);
        to.setListSelection(0);
        to.performCompletion();
        // The newest tag is the last object, so earlier picks stay in the list.
        assertEquals(email, to.getObjects().get(to.getObjects().size() - 1).getEmail());
    }

    /** Holds the record button for two seconds and waits for the recording's upload to show. */
    private static void record(ActivityComposer composer) throws Exception {
        View mic = composer.findViewById(R.id.btn_rec);
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Reads the composer's private mediaRecorder field by reflection, so renaming that field
        // breaks this helper.
        MediaRecorder recorder = ReflectionHelpers.getField(composer, "mediaRecorder");
        // The output path is the one the composer gave the recorder when the press began.
        File file = new File(shadowOf(recorder).getOutputPath());
        // the recorder's shadow writes no file: the test plays the microphone
        Files.write(file.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        // The up event is stamped 2000 ms after the down event, a two-second hold.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        // Done when the attachment's name view ends with the recorded file's name.
        await(() -> text(composer, R.id.audio_name).endsWith(file.getName()));
    }

    private static void send(ActivityComposer composer) {
        click(composer.findViewById(R.id.send_btn));
        // A send counts as done when the composer finishes itself.
        await(composer::isFinishing);
    }

    @Test
    public void inboxAndSentListTheUsersMessages() {
        signIn("sara.haddad@clinic.example", "sara123");
        ListView inbox = box(R.id.menu_inbox);
        // The server's data gives this user two inbox messages and one sent message.
        assertEquals(2, inbox.getChildCount());
        // The expected date is 95,040,000 ms, that is 26.4 hours, before now, formatted
        // dd/MM/yyyy, so the day compared depends on when the test runs.
        assertEquals("Mona Saleh|Aisha Rahman's blood pressure was high at 02:00; recheck in the morning.|"
                + new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(System.currentTimeMillis() - 95040000L)),
                row(inbox, "Night shift handover"));
        ListView sent = box(R.id.menu_sent);
        assertEquals(1, sent.getChildCount());
        assertTrue(row(sent, "Re: Referral: Khalid Mansour").startsWith("Sara Haddad|Yes, send them to my Tuesday clinic."));
    }

    @Test
    public void openedMessageShowsItsPartsPlaysAudioAndShowsImage() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports 1000 ms of length with no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects every MediaPlayer the app creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signIn("sara.haddad@clinic.example", "sara123");
        ListView inbox = box(R.id.menu_inbox);
        ActivityChatExpand voice = openFirst(inbox);
        assertEquals("Night shift handover", text(voice, R.id.textview_title_chat_expand));
        assertEquals("Mona Saleh", text(voice, R.id.name_textview));
        assertEquals("sara.haddad@clinic.example", text(voice, R.id.cc_textview));
        assertEquals("Aisha Rahman's blood pressure was high at 02:00; recheck in the morning.", text(voice, R.id.message_body));
        // The date is checked against the list row's own date rather than a fixed string.
        assertEquals(text(inbox.getChildAt(0), R.id.adapter_messenger_textview_date), text(voice, R.id.date_textview));
        RecyclerView attachments = voice.findViewById(R.id.attachment_rv);
        View audio = attachments.getChildAt(0);
        ImageView play = audio.findViewById(R.id.btn_play);
        click(play);
        // The first player created is the one this tap started.
        assertTrue(players.get(0).isPlaying());
        // The button's icon tells the state: the pause icon while playing, the play icon once
        // stopped.
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(play);
        assertFalse(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Back starts ActivityMessenger again, so its list has to be awaited and populated afresh.
        voice.onBackPressed();
        ListView back = next(voice, ActivityMessenger.class).findViewById(R.id.activity_messenger_listview);
        await(() -> back.getAdapter() != null);
        shadowOf(back).populateItems();
        // The second row's message is the one expected to carry an image.
        click(back.getChildAt(1));
        ActivityChatExpand xray = next((Activity) back.getContext(), ActivityChatExpand.class);
        ImageView image = ((RecyclerView) xray.findViewById(R.id.attachment_rv)).getChildAt(0).findViewById(R.id.attachment_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Picasso hands its results on after a delay: the clock is moved on while waiting
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void leavingAMessageReleasesItsAudioPlayer() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signIn("sara.haddad@clinic.example", "sara123");
        ListView inbox = box(R.id.menu_inbox);
        click(inbox.getChildAt(0));
        // Built by hand instead of through next so the controller is kept and the lifecycle can be
        // driven to destroy.
        ActivityController<ActivityChatExpand> voice = Robolectric.buildActivity(ActivityChatExpand.class,
                shadowOf((Activity) inbox.getContext()).getNextStartedActivity()).setup();
        click(((RecyclerView) voice.get().findViewById(R.id.attachment_rv)).getChildAt(0).findViewById(R.id.btn_play));
        // Pausing, stopping and destroying the screen must release the player, which leaves its
        // shadow in the END state.
        voice.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void replyGoesToTheSenderWithTheOldTextAndReachesTheirInbox() {
        signIn("sara.haddad@clinic.example", "sara123");
        ListView inbox = box(R.id.menu_inbox);
        ActivityChatExpand message = openFirst(inbox);
        click(message.findViewById(R.id.btn_reply));
        ActivityComposer composer = next(message, ActivityComposer.class);
        AutoCompleteTagEditText to = composer.findViewById(R.id.searchView);
        assertEquals("Night shift handover", text(composer, R.id.title_textview));
        assertEquals("Aisha Rahman's blood pressure was high at 02:00; recheck in the morning.",
                text(composer, R.id.thread_text));
        // A reply has a single recipient, the original sender, and the disabled field keeps it
        // from being changed.
        assertEquals(1, to.getObjects().size());
        assertEquals("Mona Saleh", to.getObjects().get(0).getName());
        assertFalse(to.isEnabled());
        type(composer.findViewById(R.id.compose_textview), "Rechecked: 128/82.");
        send(composer);

        // Signing in as the other user replaces the stored session, which the next box call's new
        // MainActivity reads.
        signIn("mona.saleh@clinic.example", "mona123");
        // The reply keeps the original title and shows the reply text as its message.
        assertTrue(row(box(R.id.menu_inbox), "Night shift handover").startsWith("Sara Haddad|Rechecked: 128/82.|"));
    }

    @Test
    public void composedMessageReachesEachRecipientAndTheSentBox() {
        signIn("sara.haddad@clinic.example", "sara123");
        MainActivity home = open(MainActivity.class);
        click(home.findViewById(R.id.fab));
        ActivityComposer composer = next(home, ActivityComposer.class);
        AutoCompleteTagEditText to = composer.findViewById(R.id.searchView);
        pick(to, "om", "omar.nasser@clinic.example");
        pick(to, "mona.s", "mona.saleh@clinic.example");
        // Both picks remain as separate tags.
        assertEquals(2, to.getObjects().size());
        type(composer.findViewById(R.id.title_textview), "Clinic move");
        type(composer.findViewById(R.id.compose_textview), "The clinic moves to floor 3.");
        send(composer);

        // The sent box is checked before switching user, because box shows whoever is signed in.
        assertTrue(row(box(R.id.menu_sent), "Clinic move") != null);
        signIn("omar.nasser@clinic.example", "omar123");
        assertTrue(row(box(R.id.menu_inbox), "Clinic move").startsWith("Sara Haddad|The clinic moves to floor 3.|"));
        signIn("mona.saleh@clinic.example", "mona123");
        assertTrue(row(box(R.id.menu_inbox), "Clinic move") != null);
    }

    @Test
    public void voiceNoteIsRecordedUploadedAndPlayedByTheRecipient() throws Exception {
        // Both permissions are granted up front so recording can start as soon as the button is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        signIn("sara.haddad@clinic.example", "sara123");
        MainActivity home = open(MainActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_compose, 0);
        ActivityComposer composer = next(home, ActivityComposer.class);
        pick(composer.findViewById(R.id.searchView), "om", "omar.nasser@clinic.example");
        type(composer.findViewById(R.id.title_textview), "Voice note");
        type(composer.findViewById(R.id.compose_textview), "Listen please.");
        record(composer);
        assertEquals(View.VISIBLE, composer.findViewById(R.id.audio_card_attachment).getVisibility());
        send(composer);

        signIn("omar.nasser@clinic.example", "omar123");
        ActivityChatExpand message = openFirst(box(R.id.menu_inbox));
        assertEquals("Voice note", text(message, R.id.textview_title_chat_expand));
        click(((RecyclerView) message.findViewById(R.id.attachment_rv)).getChildAt(0).findViewById(R.id.btn_play));
        // The newest player is checked, as earlier screens may have created others.
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    @Config(shadows = NoAudio.class)
    public void aVeryShortPressRecordsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("sara.haddad@clinic.example", "sara123");
        ActivityComposer composer = open(ActivityComposer.class);
        View mic = composer.findViewById(R.id.btn_rec);
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Down and up share one timestamp, a press of zero length, and the NoAudio shadow makes
        // stop throw.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheShownVoiceNoteKeepsTheEarlierOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("sara.haddad@clinic.example", "sara123");
        ActivityComposer composer = open(ActivityComposer.class);
        record(composer);
        // The composer's own list, read by reflection, so the final assert sees its state after
        // the close.
        List<String> ids = ReflectionHelpers.getField(composer, "attachmentIds");
        String first = ids.get(0);
        record(composer);
        // Closing the shown card removes only the second recording's id and keeps the first.
        click(composer.findViewById(R.id.audio_close_attachment));
        assertEquals(Collections.singletonList(first), ids);
    }

    @Test
    public void composerRefusesAMissingTitleBodyOrRecipient() {
        signIn("sara.haddad@clinic.example", "sara123");
        ActivityComposer composer = open(ActivityComposer.class);
        // Each tap fills one more field, so the checks come in order: title, then body, then
        // recipient.
        click(composer.findViewById(R.id.send_btn));
        assertEquals("Please provide title...", ShadowToast.getTextOfLatestToast());
        type(composer.findViewById(R.id.title_textview), "Title");
        click(composer.findViewById(R.id.send_btn));
        assertEquals("Please provide message body...", ShadowToast.getTextOfLatestToast());
        type(composer.findViewById(R.id.compose_textview), "Body");
        click(composer.findViewById(R.id.send_btn));
        assertEquals("Please provide To...", ShadowToast.getTextOfLatestToast());
    }
}
