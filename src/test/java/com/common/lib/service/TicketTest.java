/*
 * Robolectric tests of the customer service screens: writing a ticket, listing and opening it,
 * adding replies, the FAQ screen, pull-to-refresh paging and the refusals of empty input. Each
 * test starts from a logged-in shell, registers Gallery under the "media" authority and installs a
 * browser. pickIn adds a file to Gallery.files and answers the picker with that file's row Uri, so
 * the screen under test reads its path back through Gallery.query. choose and pull drive the
 * drop-downs and the pull-to-refresh list, and count reads how many rows a list's adapter holds.
 */
package com.common.lib.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.TestSupport;
import com.common.lib.entity.MessaesBean;
import com.common.lib.sdk.BaseActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.servicesystem.AntistopActivity;
import com.common.lib.sdk.servicesystem.ContactServiceActivity;
import com.common.lib.sdk.servicesystem.PhotodetailActivity;
import com.common.lib.sdk.servicesystem.ProblemFeedbackActivity;
import com.common.lib.sdk.servicesystem.ServiceInfoSubmitActivity;
import com.common.lib.sdk.servicesystem.ServicechatActivity;
import com.common.lib.utils.UrlUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    private LoggedIn shell;

    @Before
    public void logIn() throws Exception {
        shell = new LoggedIn();
        Robolectric.setupContentProvider(Gallery.class, "media");
        LoggedIn.addBrowser();
    }

    @After
    public void close() throws Exception {
        shell.close();
    }

    /**
     * Returns 0 while no adapter has been set, for example before the first server answer has
     * arrived.
     */
    private static int count(Activity a, String list) {
        ListView view = (ListView) ((BaseActivity) a).findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    /**
     * The cast is needed because the lookup by name is a BaseActivity method, not Activity's.
     */
    private static View view(Activity a, String id) {
        return ((BaseActivity) a).findViewById(id);
    }

    /** The gallery's media store: each picked image or video is a row whose _data column is its file (or null). */
    public static class Gallery extends ContentProvider {
        static final List<String> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // One row with the single _data column; the value may be null for a picked item that
            // has no file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The Uri's last segment is parsed as the index into files, so a segment with no
            // matching entry throws instead of returning an empty cursor.
            cursor.addRow(new Object[]{files.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports the same type, videos included.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

    /**
     * Opens the picker in the chat (row null) or through that row of the form's first slot's dialog, and
     * answers it with a new file of these bytes (null: a gallery row without a file); the dialog shown last.
     */
    private static Dialog pickIn(Activity a, String row, byte[] content) throws Exception {
        // A null row means the chat's picture button; otherwise the form's upload slot opens a
        // dialog whose option is clicked.
        if (row == null) {
            view(a, "service_cloud_image").performClick();
        } else {
            view(a, "imgupload_rl").performClick();
            // The option is found by its resource name through getIdentifier in the app's own
            // package.
            ShadowDialog.getLatestDialog().findViewById(a.getResources().getIdentifier(row, "id", a.getPackageName())).performClick();
        }
        // The file always exists (empty when content is null), but for null content Gallery
        // records null, so the screen gets no path at all.
        File file = File.createTempFile("shot", ".png");
        Files.write(file.toPath(), content == null ? new byte[0] : content);
        Gallery.files.add(content == null ? null : file.getPath());
        // The picker must have been started for a result with ACTION_PICK; otherwise there is
        // nothing to answer.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file just added is the last entry, so its row is size - 1.
        Uri picked = Uri.parse("content://media/external/images/media/" + (Gallery.files.size() - 1));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Callers use the dialog shown last to check whether a loading dialog came up and closed.
        return ShadowDialog.getLatestDialog();
    }

    /** Picks row 0 of the drop-down that the given row opens once its rows have come from the server. */
    private static void choose(Activity a, String dropdown) {
        // A one-element array lets the lambda hand the popup out, since locals captured by a
        // lambda cannot be reassigned.
        PopupWindow[] shown = new PopupWindow[1];
        // The click is repeated until a popup shows, because the drop-down's rows arrive from the
        // server later.
        assertTrue(TestSupport.waitFor(() -> {
            view(a, dropdown).performClick();
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown[0] != null && shown[0].isShowing();
        }));
        ((ListView) shown[0].getContentView()).performItemClick(null, 0, 0);
        // Picking a row must also close the popup.
        assertFalse(shown[0].isShowing());
    }

    /** A drag of 400 px from the end of the list up (up) or from its top down; the main looper is not run. */
    private static void pull(ContactServiceActivity a, boolean up) {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) view(a, "contacservice_scrollView");
        // 100000 only pushes the scroll to the list's end; a drag up starts from the end, a drag
        // down from the top.
        pull.getRefreshableView().scrollTo(0, up ? 100000 : 0);
        // Up drags from y 400 to 0, down from 0 to 400, with the release 10 ms after the press.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, up ? 400 : 0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, up ? 0 : 400, 0));
    }

    @Test
    public void ticketIsWrittenWithImageListedOpenedAndAppended() throws Exception {
        ContactServiceActivity tickets = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        // A freshly registered account has no tickets yet, so the empty notice shows.
        assertTrue(TestSupport.waitFor(() -> view(tickets, "nodata_text").getVisibility() == View.VISIBLE));
        view(tickets, "contacservice_toservice").performClick();
        AntistopActivity faq = TestSupport.next(tickets, AntistopActivity.class);
        view(faq, "workorder_text").performClick();
        ProblemFeedbackActivity form = TestSupport.next(faq, ProblemFeedbackActivity.class);

        // the first type, server and role
        choose(form, "problem_type_dropdown");
        choose(form, "problem_service_dropdown");
        choose(form, "problem_rolename_dropdown");
        ((EditText) view(form, "ed_problem_description")).setText("Lost items");
        ((EditText) view(form, "ed_detail")).setText("My sword vanished after the update.");

        // Permission is granted before picking, so the upload can go ahead.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickIn(form, "upload_image", PNG);
        // The second slot appears once the first image is in place, which is why it is awaited
        // before submitting.
        assertTrue(TestSupport.waitFor(() -> view(form, "imgupload2_rl").getVisibility() == View.VISIBLE));
        view(form, "problemd_workorder_submit").performClick();
        ServiceInfoSubmitActivity done = TestSupport.next(form, ServiceInfoSubmitActivity.class);

        // listed
        view(done, "serviceinfo_closebtn").performClick();
        ContactServiceActivity list = TestSupport.next(done, ContactServiceActivity.class);
        // Exactly one ticket is listed: the one just submitted.
        assertTrue(TestSupport.waitFor(() -> count(list, "contacservice_listview") == 1));

        // opened: the uploaded image
        ((ListView) view(list, "contacservice_listview")).performItemClick(null, 0, 0);
        Intent open = TestSupport.started(list, ServicechatActivity.class);
        ServicechatActivity chat = Robolectric.buildActivity(ServicechatActivity.class, open).setup().get();
        // The opened ticket holds one entry, the uploaded image; tapping it must open
        // PhotodetailActivity with that entry's url.
        assertTrue(TestSupport.waitFor(() -> count(chat, "service_chat_listview") == 1));
        assertEquals("Lost items", ((TextView) view(chat, "problemdescription_text")).getText().toString());
        ListView replies = (ListView) view(chat, "service_chat_listview");
        replies.performItemClick(null, 0, 0);
        Intent photo = TestSupport.started(chat, PhotodetailActivity.class);
        assertEquals(((MessaesBean) replies.getAdapter().getItem(0)).getUrl(), photo.getStringExtra("url"));

        // appended: a text, then an image
        ((EditText) view(chat, "service_chat_ed")).setText("Any news?");
        view(chat, "service_send").performClick();
        // Each sent item adds one entry: 2 after the text, 3 after the image.
        assertTrue(TestSupport.waitFor(() -> count(chat, "service_chat_listview") == 2));
        pickIn(chat, null, PNG);
        assertTrue(TestSupport.waitFor(() -> count(chat, "service_chat_listview") == 3));
        // A second screen built from the same intent loads from the server, showing the three
        // entries were stored rather than only shown.
        ServicechatActivity again = Robolectric.buildActivity(ServicechatActivity.class, open).setup().get();
        assertTrue(TestSupport.waitFor(() -> count(again, "service_chat_listview") == 3));
        MessaesBean last = (MessaesBean) ((ListView) view(again, "service_chat_listview")).getAdapter().getItem(2);
        // An image reply appears as the attachment notice with a .png url.
        assertEquals(again.getString(R.string.check_the_attachment), last.getContent());
        assertTrue(last.getUrl().endsWith(".png"));
    }

    @Test
    public void faqAnswersSeeMoreSearchAndHumanAgent() {
        AntistopActivity faq = Robolectric.buildActivity(AntistopActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> count(faq, "antistop_listview") > 0));
        // The first list's size is kept to prove that see-more shows more rows.
        int first = count(faq, "antistop_listview");
        ((ListView) view(faq, "antistop_listview")).performItemClick(null, 0, 0);
        // Tapping a question adds two entries, the question and its answer; the answer at index 1
        // has type 0 and text.
        assertTrue(TestSupport.waitFor(() -> count(faq, "faq_listview") == 2));
        MessaesBean answer = (MessaesBean) ((ListView) view(faq, "faq_listview")).getAdapter().getItem(1);
        assertEquals(0, answer.getType());
        assertTrue(answer.getContent().length() > 0);

        view(faq, "seemore_textview").performClick();
        assertTrue(TestSupport.waitFor(() -> count(faq, "evenmore_antistop_listview") > first));
        assertEquals(View.GONE, view(faq, "antistop_ll").getVisibility());

        ((EditText) view(faq, "antistop_edittext")).setText("gift");
        // The main looper is advanced 500 ms so work posted with a delay after typing gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(TestSupport.waitFor(() -> view(faq, "serach_rl").getVisibility() == View.VISIBLE));
        ((ListView) view(faq, "serach_listview")).performItemClick(null, 0, 0);
        assertEquals(View.GONE, view(faq, "serach_rl").getVisibility());
        // Picking a search result closes the results and adds one more question and answer, giving
        // 4 entries.
        assertTrue(TestSupport.waitFor(() -> count(faq, "faq_listview") == 4));

        view(faq, "workorder_righttop").performClick();
        Intent agent = TestSupport.started(faq, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The human agent button opens the account's kefu_url with a VIEW intent.
        assertEquals(DataStore.getInstance().getUserInfo().getKefu_url(), agent.getDataString());
    }

    @Test
    public void pullDownReloadsThenPagingStopsAtTotal() {
        // Twelve tickets are posted straight through the API, titled question 0 to question 11,
        // each answered with code 1.
        for (int i = 0; i < 12; i++) {
            Map<String, String> ask = UrlUtil.getUrlDataParams();
            ask.put("token", shell.token);
            ask.put("server_id", "1");
            ask.put("game_role", "hero");
            ask.put("title", "question " + i);
            ask.put("descript", "details");
            assertTrue(TestSupport.post(Constant.DATA_SDK_QUESTION_ASK, ask).contains("\"code\":1"));
        }
        ContactServiceActivity list = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        // The first page holds 10 of the 12 tickets.
        assertTrue(TestSupport.waitFor(() -> count(list, "contacservice_listview") == 10));
        ListView rows = (ListView) view(list, "contacservice_listview");
        // The adapter is kept so a reload can be detected by the adapter being replaced.
        Object before = rows.getAdapter();
        pull(list, false);
        // a tap once the reload's answer waits on the main looper, before it is handled
        TestSupport.answerQueued();
        // While the reload's answer is only queued, the old adapter is still in place and still
        // answers taps.
        assertTrue(rows.getAdapter() == before);
        rows.performItemClick(null, 0, 0);
        // Newest first: row 0 is question 11.
        assertEquals("question 11", TestSupport.started(list, ServicechatActivity.class).getStringExtra("title"));
        // The reload replaces the adapter and again shows the first 10.
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter() != before && rows.getAdapter().getCount() == 10));
        pull(list, true);
        // Pulling up fetches the next page: 10 + 2 = 12 rows.
        assertTrue(TestSupport.waitFor(() -> count(list, "contacservice_listview") == 12));
        pull(list, true);
        // A further pull finds all 12 loaded and shows the no-more-data toast.
        assertTrue(ShadowToast.showedToast(list.getString(R.string.No_more_data)));
        rows.performItemClick(null, 11, 11);
        // The last row, 11, is the oldest ticket, question 0.
        assertEquals("question 0", TestSupport.started(list, ServicechatActivity.class).getStringExtra("title"));
    }

    @Test
    public void refusedUploadsCloseLoadingWithServerMessage() throws Exception {
        ProblemFeedbackActivity form = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServicechatActivity chat = Robolectric.buildActivity(ServicechatActivity.class).setup().get();
        // Three cases run in turn: a form image, a form video and a chat image.
        Activity[] screens = {form, form, chat};
        String[] rows = {"upload_image", "upload_video", null};
        for (int i = 0; i < screens.length; i++) {
            // Toasts are reset so each case checks only its own message.
            ShadowToast.reset();
            // An empty file is picked; the server refuses it with "FILE_DATA is required" and the
            // loading dialog must close.
            Dialog loading = pickIn(screens[i], rows[i], new byte[0]);
            assertTrue(TestSupport.waitFor(() -> !loading.isShowing()));
            assertTrue(ShadowToast.showedToast("FILE_DATA is required"));
        }
        // a video the gallery has no file for is not uploaded
        assertFalse(pickIn(form, "upload_video", null).isShowing());
    }

    @Test
    public void emptyFormAndEmptyChatTextAreRefused() {
        // Only the title is filled, so the other required fields are empty and submitting is
        // refused with a toast.
        ProblemFeedbackActivity form = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        ((EditText) view(form, "ed_problem_description")).setText("Only a title");
        view(form, "problemd_workorder_submit").performClick();
        assertTrue(ShadowToast.showedToast(form.getString(R.string.You_cannot_submit_empty_informatio_please_check_again)));

        ServicechatActivity chat = Robolectric.buildActivity(ServicechatActivity.class).setup().get();
        // Sending with an empty text box is refused before anything reaches the server.
        view(chat, "service_send").performClick();
        assertTrue(ShadowToast.showedToast(chat.getString(R.string.The_input_cannot_be_null)));
    }
}
