/*
 * Lets the user pick one of three reverse modes for a chosen video and runs the conversion.
 * onCreate resolves the incoming Uri to a file path and reads its duration and frame size with a
 * MediaPlayer, closing the screen if the video cannot be opened. The option buttons set mode.
 * onConvertPressed shows a progress dialog, then builds a CommandBuilder argument list for that
 * mode and runs it through a ReverseTask with sh. The task reports back through onSuccess, which
 * opens PreviewVideoActivity, or through onLowDiskSpace. The shared temp directory is cleared on
 * create, on low disk space and on destroy.
 */
package com.lorvibex.reversevideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.a_2;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.lorvibex.reversevideo.utils.CommandBuilder;
import com.lorvibex.reversevideo.utils.FileUtils;
import com.lorvibex.reversevideo.utils.MediaPaths;
import com.lorvibex.reversevideo.utils.ReverseTask;

import java.io.File;

public class ReverseOptionsActivity extends Activity implements ReverseTask.Callback {

    private String inputPath;
    private String outputPath;
    /**
     * Milliseconds, as returned by MediaPlayer.getDuration.
     */
    private int durationMillis;
    private Uri inputUri;
    /**
     * 0 runs runReverse, 1 runs runOriginalAndReverse and 2 runs runReverseAndOriginal; the int
     * default of 0 applies until a button is pressed.
     */
    private int mode;
    private int totalDuration;
    private ReverseTask task;

    /**
     * Holds the frame width in x and the height in y; it stays null when MediaPlayer.create
     * failed.
     */
    private Point videoSize;

    private Dialog progressDialog;
    private ArcProgress progressView;
    /**
     * True when either side exceeds 1280 px; it stays false if the size read as zero.
     */
    private boolean highRes;

    /**
     * Splits whole seconds into zero-padded HH:MM:SS, so 3725 gives 01:02:05; 100 hours or more
     * print three hour digits.
     */
    private String formatTime(int timeSeconds) {
        String seconds;
        String minutes;
        String hours;

        int secs = (timeSeconds % 60);
        int mins = (timeSeconds / 60) % 60;
        int hrs = (timeSeconds / 60) / 60;

        if (secs < 10) {
            seconds = "0" + String.valueOf(secs);
        } else {
            seconds = String.valueOf(secs);
        }
        if (mins < 10) {
            minutes = "0" + String.valueOf(mins);
        } else {
            minutes = String.valueOf(mins);
        }
        if (hrs < 10) {
            hours = "0" + String.valueOf(hrs);
        } else {
            hours = String.valueOf(hrs);
        }

        return hours + ":" + minutes + ":" + seconds;
    }

    private void runReverse(String inputPath) {
        CommandBuilder builder = new CommandBuilder(this);

        // Each call takes a new output path and stores it in the field, replacing the one from the
        // previous run.
        outputPath = MediaPaths.newOutputPath(inputPath);

        // durationMillis / 1000 gives whole seconds. For example, 65400 ms gives 65 s, formatted
        // as 00:01:05.
        String commands[] = builder.buildReverseCommand(inputPath, outputPath, videoSize.x, videoSize.y, formatTime(durationMillis / 1000));

        StringBuilder format = new StringBuilder();
        for (String arg : commands) {
            // The arguments are joined with spaces, including a trailing one, only for the log
            // line; the array itself goes to the task.
            format.append(arg + " ");
        }

        Log.e("Command", format.toString());

        // progressView and totalDuration are passed in as set by onConvertPressed, which fills
        // both before it calls any run method.
        task = new ReverseTask(progressView, totalDuration, this);
        task.setCommandArgs(commands);
        task.setOutputPath(outputPath);

        // setCommandArgs and setOutputPath run before execute, and "sh" is the only parameter
        // passed to execute.
        task.execute("sh");

    }

    /**
     * Same steps as runReverse, using buildReverseAndOriginalCommand; reached for mode 2.
     */
    private void runReverseAndOriginal(String inputPath) {
        CommandBuilder builder = new CommandBuilder(this);
        outputPath = MediaPaths.newOutputPath(inputPath);

        String commands[] = builder.buildReverseAndOriginalCommand(inputPath, outputPath, videoSize.x, videoSize.y, formatTime(durationMillis / 1000));

        StringBuilder format = new StringBuilder();
        for (String arg : commands) {
            format.append(arg + " ");
        }

        Log.e("Command", format.toString());

        task = new ReverseTask(progressView, totalDuration, this);
        task.setCommandArgs(commands);
        task.setOutputPath(outputPath);

        task.execute("sh");
    }

    /**
     * Same steps as runReverse, using buildOriginalAndReverseCommand; reached for mode 1.
     */
    private void runOriginalAndReverse(String inputPath) {
        CommandBuilder builder = new CommandBuilder(this);
        outputPath = MediaPaths.newOutputPath(inputPath);

        String commands[] = builder.buildOriginalAndReverseCommand(inputPath, outputPath, videoSize.x, videoSize.y, formatTime(durationMillis / 1000));

        StringBuilder format = new StringBuilder();
        for (String arg : commands) {
            format.append(arg + " ");
        }

        Log.e("Command", format.toString());

        task = new ReverseTask(progressView, totalDuration, this);
        task.setCommandArgs(commands);
        task.setOutputPath(outputPath);

        task.execute("sh");
    }

    @Override
    public void onLowDiskSpace() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The temp directory is cleared and a toast is shown, but the activity stays open and
        // keeps its mode.
        FileUtils.deletePath(MediaPaths.tempDir);

        Toast.makeText(this, getString(R.string.low_disk_msg), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onSuccess(String outputPath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The preview screen replaces this one, since openPreview finishes this activity.
        openPreview(outputPath);
    }

    public void showProcessingDialog() {

        progressDialog = new Dialog(this);

        // requestWindowFeature has to come before setContentView, and findViewById on the dialog
        // works only after the content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_dialog_processing);


        // Not cancelable, so the back key does not close it while the task runs; only onSuccess
        // and onLowDiskSpace dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Kept in a field for the ReverseTask that the run methods create next.
        progressView = progressDialog.findViewById(R.id.progress_circular);

        ImageView label1 = progressDialog.findViewById(R.id.imageLabel1);
        ImageView label2 = progressDialog.findViewById(R.id.imageLabel2);
        ImageView label3 = progressDialog.findViewById(R.id.imageLabel3);
        ImageView label4 = progressDialog.findViewById(R.id.imageLabel4);


        label1.setOnClickListener(new Label1ClickListener(this));
        label2.setOnClickListener(new Label2ClickListener(this));
        label3.setOnClickListener(new Label3ClickListener(this));
        label4.setOnClickListener(new Label4ClickListener(this));


    }

    public void openPreview(String outputPath) {

        // Both branches build the same Intent with only url1, so PreviewVideoActivity hides its
        // second video block whatever highRes is.
        if (highRes) {

            Intent intent = new Intent();
            intent.setClass(this, PreviewVideoActivity.class);
            intent.putExtra("url1", outputPath);

            startActivity(intent);
            finish();

        } else {

            Intent intent = new Intent();
            intent.setClass(this, PreviewVideoActivity.class);
            intent.putExtra("url1", outputPath);

            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onBackPressed() {

        if (a_2.b(getApplication()))
            a_2.a();

        super.onBackPressed();
    }

    public void onConvertPressed(View view) {
        showProcessingDialog();
        // Copied here before a run method reads it to construct the ReverseTask.
        totalDuration = durationMillis;

        switch (mode) {
            case 0:
                runReverse(inputPath);
                break;
            case 1:
                runOriginalAndReverse(inputPath);
                break;
            case 2:
                runReverseAndOriginal(inputPath);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reverse_options);
        // Clears whatever the temp directory holds before this screen starts any work.
        FileUtils.deletePath(MediaPaths.tempDir);

        inputUri = getIntent().getData();
        // FileUtils.getPath turns the content Uri into a file path, which MediaPlayer.create then
        // opens as a file Uri.
        inputPath = FileUtils.getPath(this, inputUri);
        reverseButton = findViewById(R.id.btn_Reverse);
        reverseVideoButton = findViewById(R.id.btn_ReverseVideo);
        videoReverseButton = findViewById(R.id.btn_VideoReverse);

        MediaPlayer player = MediaPlayer.create(this, Uri.fromFile(new File(inputPath)));


        // MediaPlayer.create returns null when it cannot open the file; in that case a toast is
        // shown and the screen closes.
        if (player != null) {

            durationMillis = player.getDuration();
            videoSize = new Point(player.getVideoWidth(), player.getVideoHeight());
            // Only the duration and size were needed, so the decoder is freed at once.
            player.release();

            // A zero size, as getVideoWidth gives for input with no video track, leaves highRes
            // false; 1920x1080 sets it true, 1280x720 false.
            if (videoSize.x > 0 && videoSize.y > 0) {

                // Anything larger than 1280 on either side counts as high resolution
                if (videoSize != null && videoSize.x <= 1280 && videoSize.y <= 1280) {
                    highRes = false;
                } else {
                    highRes = true;
                }

            }

            if (a_2.b(getApplication()))
                a_2.a();

        } else {
            Toast.makeText(this, getString(R.string.msg_unable_to_load), Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    TextView reverseButton;
    TextView reverseVideoButton;
    TextView videoReverseButton;

    /**
     * Each of the three option handlers sets mode and marks only its own button as selected.
     */
    public void onReverse(View view){
        mode = 0;
        reverseButton.setBackgroundResource(R.drawable.btn_option_selected);
        reverseVideoButton.setBackgroundResource(R.drawable.btn_option_normal);
        videoReverseButton.setBackgroundResource(R.drawable.btn_option_normal);
    }

    public void onReverseVideo(View view){
        mode = 2;
        reverseButton.setBackgroundResource(R.drawable.btn_option_normal);
        reverseVideoButton.setBackgroundResource(R.drawable.btn_option_selected);
        videoReverseButton.setBackgroundResource(R.drawable.btn_option_normal);
    }

    public void onVideoReverse(View view){
        mode = 1;
        reverseButton.setBackgroundResource(R.drawable.btn_option_normal);
        reverseVideoButton.setBackgroundResource(R.drawable.btn_option_normal);
        videoReverseButton.setBackgroundResource(R.drawable.btn_option_selected);
    }

    @Override
    protected void onDestroy() {
        // Temp files are removed before the superclass teardown.
        FileUtils.deletePath(MediaPaths.tempDir);
        super.onDestroy();
    }
}
