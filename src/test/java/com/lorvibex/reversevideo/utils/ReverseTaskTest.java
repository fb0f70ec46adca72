/*
 * Runs ReverseTask with sh in place of ffmpeg over a 4000 ms clip. The command args pass -c and
 * the script, then "sh" as $0 and the output path as $1, and execute("sh") names the program.
 * Every callback appends to results, and the test checks both the order and the count. progress is
 * the ArcProgress that the task updates.
 */
package com.lorvibex.reversevideo.utils;

import android.os.Looper;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReverseTaskTest {

    final List<String> results = new ArrayList<>();
    final ArcProgress progress = new ArcProgress(RuntimeEnvironment.getApplication());
    final String output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.mp4").getPath();

    final ReverseTask.Callback callback = new ReverseTask.Callback() {
        @Override
        public void onLowDiskSpace() {
            results.add("low disk");
        }

        @Override
        public void onSuccess(String outputPath) {
            results.add(outputPath);
        }
    };

    /** Runs sh -c with the script as ffmpeg would be run, over a 4 s clip. */
    void run(String script) throws Exception {
        ReverseTask task = new ReverseTask(progress, 4000, callback);
        task.setCommandArgs(new String[]{"-c", script, "sh", output});
        task.setOutputPath(output);
        // get waits up to 10 s for the background work; idle() then runs what the task posted to
        // the main thread, including the callback.
        task.execute("sh").get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ffmpegTimesShowAsPercentOfTheDurationUntilSuccess() throws Exception {
        // printf writes \r-separated lines the way ffmpeg does; the last one, 3 s of 4 s, gives
        // 75. The touch creates the output, so the run counts as a success.
        run("printf 'frame=1 time=00:00:01.00 bitrate\\rframe=2 time=00:00:03.00 bitrate\\r'; touch \"$1\"");

        assertEquals(75, progress.getProgress());
        assertEquals(List.of(output), results);
    }

    @Test
    public void aFailedRunOrAFullDiskEndsOnLowDiskSpace() throws Exception {
        // A non-zero exit, an invalid-data message and a no-space message all end in
        // onLowDiskSpace, the last even though the output file exists.
        run("exit 1");
        run("echo 'Invalid data found when processing input'");
        run("echo 'out.mp4: No space left on device'; touch \"$1\"");

        assertEquals(List.of("low disk", "low disk", "low disk"), results);
    }

    @Test
    public void timesPastTheDurationStopAtAHundredAndOtherLinesAreSkipped() {
        ReverseTask task = new ReverseTask(progress, 4000, callback);

        // 8 s of a 4 s clip would be 200%, which is capped at 100; a line without time= gives -1,
        // and so does a duration of 0.
        assertEquals(100, task.percentOf("frame=80 time=00:00:08.00 bitrate"));
        assertEquals(-1, task.percentOf("Stream #0:0: Video: h264"));
        assertEquals(-1, new ReverseTask(progress, 0, callback).percentOf("time=00:00:01.00"));
    }
}
