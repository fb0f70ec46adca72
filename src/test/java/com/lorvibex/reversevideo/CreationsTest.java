/*
 * Drives ViewSingleVideo under Robolectric over files made in the reverse folder of external
 * storage: each test creates empty files with chosen modified times, opens the screen and waits
 * for the background scan, then checks ordering and dates, the empty message, deletion through the
 * context menu and prompt, a resume during a rescan, and a file removed before deletion.
 */
package com.lorvibex.reversevideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    final File folder = new File(Environment.getExternalStorageDirectory(), "lorvibex/reverse");

    File creation(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // createNewFile returns false for a name that already exists, so a name reused within one
        // test fails here.
        assertTrue(file.createNewFile());
        file.setLastModified(modified);
        return file;
    }

    static ViewSingleVideo open() throws Exception {
        ViewSingleVideo screen = Robolectric.buildActivity(ViewSingleVideo.class).setup().get();
        // The scan runs off the main thread, so the looper is turned until either the grid has an
        // adapter or the empty view shows.
        Clips.waitFor(() -> screen.gridView.getAdapter() != null || screen.emptyView.getVisibility() == View.VISIBLE);
        return screen;
    }

    static List<String> shownDates(ViewSingleVideo screen) {
        ListAdapter adapter = screen.gridView.getAdapter();
        String[] dates = new String[adapter.getCount()];
        for (int i = 0; i < dates.length; i++) {
            // Each cell is inflated afresh through getView; its textView_filename text holds the
            // formatted date that the tests compare.
            dates[i] = ((TextView) adapter.getView(i, null, screen.gridView).findViewById(R.id.textView_filename)).getText().toString();
        }
        return Arrays.asList(dates);
    }

    /** Picks delete from cell 0's context menu and answers the prompt. */
    static void deleteFirst(ViewSingleVideo screen, int button) {
        // Position 0 with no target view is what a long press on the first cell would report.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 0, 0);
        screen.onContextItemSelected(new RoboMenuItem(R.id.action_delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void creationsShowNewestFirstWithTheirDatesAndATapOpensThePreview() throws Exception {
        long now = 1_780_000_000_000L;
        // Files are made in a, b, c order, unlike their times, so the asserted order can only come
        // from sorting by modified time.
        File old = creation("a.mp4", now - 7_200_000);
        File newest = creation("b.mp4", now);
        File middle = creation("c.mp4", now - 3_600_000);
        // The grid's date pattern, applied here in the test's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");

        ViewSingleVideo screen = open();

        assertEquals(List.of(newest.getPath(), middle.getPath(), old.getPath()), screen.videoPaths);
        assertEquals(List.of(format.format(new Date(now)), format.format(new Date(now - 3_600_000)),
                format.format(new Date(now - 7_200_000))), shownDates(screen));
        assertEquals(View.GONE, screen.emptyView.getVisibility());

        // A click on cell 1 must open the preview with the middle file's path as the url1 extra.
        shadowOf(screen.gridView).performItemClick(1);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(middle.getPath(), preview.getStringExtra("url1"));
    }

    @Test
    public void withoutCreationsTheNoVideoMessageShows() throws Exception {
        ViewSingleVideo screen = open();

        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(screen.getString(R.string.msg_no_video), screen.emptyView.getText().toString());
    }

    @Test
    public void yesDeletesTheCreationAndNoKeepsIt() throws Exception {
        File kept = creation("a.mp4", 1_000_000_000_000L);
        File deleted = creation("b.mp4", 1_100_000_000_000L);
        ViewSingleVideo screen = open();

        // Newest first puts b.mp4 in cell 0, so no must leave that file on disk.
        deleteFirst(screen, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(deleted.exists());

        yes(screen);
        assertFalse(deleted.exists());
        assertEquals(screen.getString(R.string.msg_video_deletion_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(kept.getPath()), screen.videoPaths);
        assertEquals(1, screen.gridView.getAdapter().getCount());

        // The second yes removes the last creation, after which the grid has no adapter and the
        // empty view shows.
        yes(screen);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertNull(screen.gridView.getAdapter());
    }

    static void yes(ViewSingleVideo screen) throws Exception {
        ListAdapter before = screen.gridView.getAdapter();
        deleteFirst(screen, AlertDialog.BUTTON_POSITIVE);
        // The rescan is done once a different adapter object is set.
        Clips.waitFor(() -> screen.gridView.getAdapter() != before);
    }

    @Test
    public void aResumeLeavesTheShownListWholeUntilTheRescanIsShown() throws Exception {
        creation("a.mp4", 1_000_000_000_000L);
        ActivityController<ViewSingleVideo> controller = Robolectric.buildActivity(ViewSingleVideo.class).setup();
        ViewSingleVideo screen = controller.get();
        Clips.waitFor(() -> screen.gridView.getAdapter() != null);
        ListAdapter shown = screen.gridView.getAdapter();

        // Pausing and resuming starts a rescan; the adapter already shown must still hold its one
        // entry while the result waits unposted on the UI thread.
        controller.pause().resume();
        Thread.sleep(1000); // the rescan's background part runs; the UI thread is not run

        assertEquals(1, shown.getCount());
        assertEquals(1, shownDates(screen).size());
    }

    @Test
    public void aCreationAlreadyGoneIsReportedNotFound() throws Exception {
        File gone = creation("a.mp4", 1_000_000_000_000L);
        ViewSingleVideo screen = open();
        // Removing the file after the grid lists it makes the confirmed delete act on a missing
        // path.
        assertTrue(gone.delete());

        deleteFirst(screen, AlertDialog.BUTTON_POSITIVE);

        assertEquals(screen.getString(R.string.msg_video_not_found), ShadowToast.getTextOfLatestToast());
    }
}
