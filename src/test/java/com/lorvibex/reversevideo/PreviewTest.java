/*
 * Opens PreviewVideoActivity on an empty creation file whose Uri ShadowMediaPlayer reports as 5400
 * ms long, then calls the first view's prepared listener with a player made on that Uri, as the
 * device's VideoView would. The tests cover single playback and seeking, the delete prompt, moving
 * to a folder under DCIM or Pictures, playback errors and the done button.
 */
package com.lorvibex.reversevideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    final File creation = new File(Environment.getExternalStorageDirectory(), "lorvibex/reverse/clip_reverse.mp4");
    final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    /** The preview on one creation, prepared as the device's VideoView would: a 5.4 s player. */
    PreviewVideoActivity openPrepared() throws Exception {
        creation.getParentFile().mkdirs();
        creation.createNewFile();
        Uri uri = Uri.fromFile(creation);
        // 5400 ms gives the seek bar a max of 5, because whole seconds are counted and the rest
        // dropped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), new ShadowMediaPlayer.MediaInfo(5400, 0));
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent().putExtra("url1", creation.getPath())).setup().get();
        MediaPlayer player = MediaPlayer.create(preview, uri);
        // The direct call is what gives the activity its player and starts playback in these
        // tests.
        shadowOf(preview.videoView1).getOnPreparedListener().onPrepared(player);
        return preview;
    }

    @Test
    public void oneCreationPlaysAloneAndItsSeekBarSeeksWholeSeconds() throws Exception {
        PreviewVideoActivity preview = openPrepared();

        assertEquals(View.GONE, preview.layoutVideo2.getVisibility());
        assertTrue(preview.videoView1.isPlaying());
        assertEquals(5, preview.seekBar1.getMax());

        // Moving the bar to 3 as a user change must seek the player to 3000 ms once the main
        // looper runs.
        shadowOf(preview.seekBar1).getOnSeekBarChangeListener().onProgressChanged(preview.seekBar1, 3, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, preview.player1.getCurrentPosition());
    }

    void answerDelete(PreviewVideoActivity preview, int button) {
        // The click opens the prompt; the latest dialog gets the answer and the looper runs so the
        // button's handler finishes.
        preview.findViewById(R.id.button1_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksFirstNoResumesAndYesRemovesTheFileAndCloses() throws Exception {
        PreviewVideoActivity preview = openPrepared();
        // Pausing first lets the test see that answering no starts playback again.
        preview.videoView1.pause();

        answerDelete(preview, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(creation.exists());
        assertTrue(preview.videoView1.isPlaying());
        assertFalse(preview.isFinishing());

        answerDelete(preview, AlertDialog.BUTTON_POSITIVE);
        assertFalse(creation.exists());
        assertTrue(preview.isFinishing());
    }

    PreviewVideoActivity moveToGallery() throws Exception {
        PreviewVideoActivity preview = openPrepared();
        preview.findViewById(R.id.button1_move_to_gallery).performClick();
        return preview;
    }

    @Test
    public void moveToGalleryPrefersTheCameraFolderAndKeepsAFileOfTheSameName() throws Exception {
        // An older file of the same name in DCIM/Camera must keep its content, so the move must
        // choose clip_reverse_1.mp4 beside it.
        File earlier = new File(dcim, "Camera/clip_reverse.mp4");
        earlier.getParentFile().mkdirs();
        Files.writeString(earlier.toPath(), "earlier");
        // Other/a.jpg makes a second DCIM folder with content, so Camera must win by its name, not
        // by being the only folder.
        new File(dcim, "Other/a.jpg").getParentFile().mkdirs();
        new File(dcim, "Other/a.jpg").createNewFile();

        PreviewVideoActivity preview = moveToGallery();

        assertEquals("earlier", Files.readString(earlier.toPath()));
        assertTrue(new File(dcim, "Camera/clip_reverse_1.mp4").exists());
        assertFalse(creation.exists());
        assertEquals(preview.getString(R.string.msg_video_moved_to_gallery), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void withoutACameraFolderTheFullestDcimFolderTakesIt() throws Exception {
        // Many holds two files and Few one, while .thumbnails holds three yet must not be picked,
        // so .thumbnails is passed over.
        for (String photo : new String[]{"Few/a.jpg", "Many/a.jpg", "Many/b.jpg", ".thumbnails/a", ".thumbnails/b", ".thumbnails/c"}) {
            new File(dcim, photo).getParentFile().mkdirs();
            new File(dcim, photo).createNewFile();
        }

        moveToGallery();

        assertTrue(new File(dcim, "Many/clip_reverse.mp4").exists());
    }

    @Test
    public void withoutDcimFoldersPicturesTakesItAndAFailedMoveStays() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The empty Pictures folder is removed so a symbolic link can take its name.
        pictures.delete();
        // A folder on another file system, where renameTo can't move a file.
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc/sys"));

        PreviewVideoActivity failed = moveToGallery();
        assertTrue(creation.exists());
        assertEquals(failed.getString(R.string.msg_video_move_error), ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());

        // Deleting the link removes only the link, so the second move finds no Pictures folder and
        // must make it.
        pictures.delete();
        moveToGallery();
        assertTrue(new File(pictures, "clip_reverse.mp4").exists());
    }

    @Test
    public void aPlaybackErrorSaysSoAndCloses() throws Exception {
        PreviewVideoActivity preview = openPrepared();

        // Fires the first view's error listener the way a failing player would.
        shadowOf(preview.videoView1).getOnErrorListener().onError(preview.player1, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertEquals(preview.getString(R.string.msg_video_playback_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void doneCloses() throws Exception {
        PreviewVideoActivity preview = openPrepared();

        preview.findViewById(R.id.buttonPreviewSplitDone).performClick();

        assertTrue(preview.isFinishing());
    }
}
