/*
 * Shows one or two finished videos, whose paths arrive as the url1 and url2 extras, each in a
 * VideoView half as tall as the screen is wide. Each video has its own buttons, and onClick routes
 * them either to a confirmation dialog for deletion or to moveToGallery, which renames the file
 * into a DCIM folder chosen by getSaveDirectory and starts a media scan. Playback, error, seek and
 * dialog events go to listener objects built with this activity. When url2 is absent, the second
 * video block is hidden.
 */
package com.lorvibex.reversevideo;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dexati.adclient.a_2;
import com.lorvibex.reversevideo.utils.FontCache;
import com.lorvibex.reversevideo.utils.MediaPaths;

import java.io.File;
import java.io.IOException;

public class PreviewVideoActivity extends BaseActivity implements View.OnClickListener{

    static final String logTag = null;
    /**
     * Built once at class load from the external storage root, not from the public DCIM lookup
     * that getSaveDirectory uses.
     */
    public static final String cameraDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    private static final Uri galleryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    VideoView videoView1;
    VideoView videoView2;
    ImageView screenshot1 = null;
    ImageView screenshot2 = null;
    ImageView playButton1 = null;
    ImageView playButton2 = null;
    private TextView currentTime1;
    private TextView currentTime2;
    private TextView totalTime1;
    private TextView totalTime2;
    MediaPlayer player2;
    MediaPlayer player1;
    MediaController mediaController1;
    MediaController mediaController2;
    String path1;
    String path2;
    /**
     * Both flags start true, and onBackPressed sets them true again before leaving.
     */
    boolean active1 = true;
    boolean active2 = true;
    SeekBar seekBar1;
    SeekBar seekBar2;
    LinearLayout layoutVideo2;
    LinearLayout layoutVideo1;
    /**
     * Both default to false, and onCreate does not set them.
     */
    boolean isVideo1Prepared;
    boolean isVideo2Prepared;

    /**
     * Created by the field initialisers before onCreate runs, so they hold this activity but no
     * views yet.
     */
    SeekBar.OnSeekBarChangeListener seekListener1 = new PrimarySeekBarListener(this);
    SeekBar.OnSeekBarChangeListener seekListener2 = new SecondarySeekBarListener(this);

    /**
     * Returns true only when the file existed and File.delete succeeded; a path with no file gives
     * false rather than an error.
     */
    final boolean deleteVideoFile(String targetPath) {

        boolean deleted = false;

        File file = new File(targetPath);
        if (file != null) {

            if (file.exists()) {
                deleted = file.delete();
            }

        }

        return (deleted);

    }

    private void applyFonts() {
        FontCache.applyFont(this, findViewById(R.id.buttonPreviewSplitDone), getString(R.string.font_gothic));
        FontCache.applyFont(this, findViewById(R.id.screen_name_preview_split), getString(R.string.font_gothic));
    }

    private void showDeleteConfirm1() {

        // setCancelable(false) blocks the back key, so the dialog ends through one of its two
        // buttons, each handled by a listener given this activity.
        AlertDialog.Builder
                alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.title_confirm_delete);

        alertDialogBuilder
                .setMessage(R.string.msg_confirm_delete)
                .setCancelable(false)
                .setPositiveButton(R.string.msg_yes,
                        new DeleteVideoListener(this))
                .setNegativeButton(R.string.msg_no,
                        new ResumePlaybackListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showDeleteConfirm2() {
        // Same dialog as showDeleteConfirm1, but the strings are resolved through getResources and
        // separate listeners handle the second video.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.title_confirm_delete));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.msg_confirm_delete))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.msg_yes),
                        new DeleteSecondVideoListener(this))
                .setNegativeButton(getResources().getString(R.string.msg_no),
                        new CancelListener(this));
        AlertDialog
                alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    final void finishIfMissing() {

        // With a second path, the screen closes only when both files are gone, so one file deleted
        // and one still present keeps it open; with no second path (null or empty), path1 alone
        // decides.
        boolean exists1 = false;
        boolean exists2 = false;

        if (!TextUtils.isEmpty(path2)) {
            File file1 = new File(path1);
            File file2 = new File(path2);

            exists1 = file1.exists();
            exists2 = file2.exists();
            if (exists1 == false && exists2 == false) {
                finish();
            }
        } else {
            File file1 = new File(path1);
            exists1 = file1.exists();
            if (exists1 == false) {
                finish();
            }
        }

    }

    public Bitmap createThumbnail(File videoFile) {
        Bitmap thumbnail = null;
        // A missing file returns null without touching MediaMetadataRetriever.
        if (videoFile.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile.getAbsolutePath());
            // The time is in microseconds, so 20000000L is 20 s, and OPTION_NEXT_SYNC takes the
            // first sync frame at or after that point.
            thumbnail = retriever.getFrameAtTime(20000000L, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            try {
                retriever.release();
            } catch (IOException e) {
                // Declared from API 29 on; the frame is already taken.
            }
            // When no frame came back, ThumbnailUtils builds a full-screen thumbnail from the same
            // path, and that can also return null.
            if (thumbnail == null)
                thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        }
        return thumbnail;
    }

    public File getSaveDirectory() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File camera = new File(dcim, "Camera");
        // DCIM/Camera is chosen whenever it exists as a directory, however many files it holds.
        if (camera.exists() && camera.isDirectory()) {
            return camera;
        } else {
            // Without a Camera folder, use the DCIM subfolder holding the most files
            int maxImages = 0;
            File bestDir = null;
            File[] dirs = dcim.listFiles();
            if (dirs != null) {
                for (File file : dirs) {
                    // listFiles returns null for a plain file, so files lying directly in DCIM
                    // fail the null check and are skipped.
                    File[] entries = file.listFiles();
                    // Counts every entry, not only images. A tie keeps the earlier folder because
                    // the test is strictly greater, and empty or unreadable folders are never chosen.
                    if (file.isDirectory() && entries != null && entries.length > maxImages) {
                        // The name check comes after the count test, so an excluded folder never
                        // raises maxImages: with Facebook holding 40 entries, a later folder with
                        // 5 entries still wins.
                        if ((!file.getName().equalsIgnoreCase(".thumbnails")) && (!file.getName().equalsIgnoreCase("Facebook"))) {
                            bestDir = file;
                            maxImages = entries.length;
                        }
                    }
                }
            }
            // When no qualifying non-empty subfolder turns up, or DCIM cannot be listed, the
            // public Pictures directory is returned, and it may not exist yet.
            if (bestDir == null) {
                bestDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
            return bestDir;
        }
    }

    public void moveToGallery(String filename) {
        File saveDirectory = getSaveDirectory();
        File originalFile = new File(filename);
        // renameTo would replace a gallery file of the same name, so a free name_N is taken.
        File actualFile = MediaPaths.unusedFile(saveDirectory, originalFile.getName());
        // renameTo reports failure by returning false, not by throwing, and the two branches below
        // act on that result.
        boolean success = originalFile.renameTo(actualFile);
        Log.v(logTag, "Saving Status:" + success);
        if (success) {
            String[] paths = new String[]{actualFile.toString()};
            // The scan lets the media store list the moved file; the toast and finish do not wait
            // for the scan to complete.
            MediaScannerConnection.scanFile(this, paths, null, new ScanCompletedListener(this));
            Toast.makeText(this, R.string.msg_video_moved_to_gallery, Toast.LENGTH_LONG).show();
            finish();
        } else {
            // On failure the activity stays open.
            Toast.makeText(this, R.string.msg_video_move_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        active1 = true;
        active2 = true;
        if (a_2.b(getApplication()))
            a_2.a();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each video has its own delete and move buttons; delete first asks for confirmation,
        // while move acts at once.
        switch (view.getId()) {
            case R.id.button1_delete:
                showDeleteConfirm1();
                break;
            case R.id.button1_move_to_gallery:
                moveToGallery(path1);
                break;
            case R.id.button2_delete:
                showDeleteConfirm2();
                break;
            case R.id.button2_move_to_gallery:
                moveToGallery(path2);
                break;
            case R.id.buttonPreviewSplitDone:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // Either extra may be missing: a null path1 leaves videoView1 without a source, and a null
        // path2 hides the second block below.
        path1 = getIntent().getStringExtra("url1");
        path2 = getIntent().getStringExtra("url2");

        videoView1 = findViewById(R.id.videoView1);
        videoView2 = findViewById(R.id.videoView2);

        screenshot1 = findViewById(R.id.imageViewVideoScreenShot1);
        screenshot2 = findViewById(R.id.imageViewVideoScreenShot2);

        playButton1 = findViewById(R.id.imageViewVideoScreenTouchPlay1);
        playButton2 = findViewById(R.id.imageViewVideoScreenTouchPlay2);

        seekBar1 = findViewById(R.id.seekbar_video1);
        seekBar2 = findViewById(R.id.seekbar_video2);

        currentTime1 = findViewById(R.id.textview_video1_current_time);
        currentTime2 = findViewById(R.id.textview_video2_current_time);

        totalTime1 = findViewById(R.id.textview_video1_total_time);
        totalTime2 = findViewById(R.id.textview_video2_total_time);

        layoutVideo2 = findViewById(R.id.layoutVideo2);
        layoutVideo1 = findViewById(R.id.layoutVideo1);

        applyFonts();

        // create a MediaController
        mediaController1 = new MediaController(this);
        mediaController2 = new MediaController(this);

        // The screenshots and touch-to-play images start hidden, so only the VideoViews show at
        // first.
        screenshot1.setVisibility(View.GONE);
        screenshot2.setVisibility(View.GONE);

        playButton1.setVisibility(View.GONE);
        playButton2.setVisibility(View.GONE);

        videoView1.setVisibility(View.VISIBLE);
        videoView2.setVisibility(View.VISIBLE);

        // getMetrics reports pixels for the current orientation, so the video height follows the
        // current width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        ViewGroup.LayoutParams params = videoView1.getLayoutParams();
        // The height is half the screen width: 1080 px wide gives views 540 px tall, a 2:1 box.
        params.height = (width / 2);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView1.setLayoutParams(params);
        // Both views receive the same LayoutParams object, so a later change to it affects both.
        videoView2.setLayoutParams(params);

        if (path1 != null) {
            videoView1.setVideoPath(path1);
        }

        if (path2 != null) {
            videoView2.setVideoPath(path2);
        } else {
            layoutVideo2.setVisibility(View.GONE);
        }

        // Each VideoView gets its own error and prepared listeners, all built with this activity.
        videoView1.setOnErrorListener(new PlaybackErrorListener(this));
        videoView2.setOnErrorListener(new SecondVideoErrorListener(this));
        videoView2.setOnPreparedListener(new SecondVideoPreparedListener(this));
        videoView1.setOnPreparedListener(new PreviewPreparedListener(this));

        if (path2 != null) {
            // Both branches do the same work: any non-null path2 gets a thumbnail made, and
            // screenshot2 shows it when it is not null.
            if (path2.contains("http") || TextUtils.isEmpty(path2)) {
                if (path2 != null) {
                    File file = new File(path2);
                    Bitmap bmp = createThumbnail(file);
                    if (bmp != null) {
                        screenshot2.setImageBitmap(bmp);
                    }
                }
            } else if (path2 != null) {
                File file = new File(path2);
                Bitmap bmp = createThumbnail(file);
                if (bmp != null) {
                    screenshot2.setImageBitmap(bmp);
                }
            }
        }

        if ( a_2.b(getApplication())) {
            a_2.a();
        }
    }
}
