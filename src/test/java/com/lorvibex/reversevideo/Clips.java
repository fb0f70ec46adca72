/*
 * Every helper shells out to a tool on the test machine; run fails the test with an IOException
 * carrying the command and its output on a non-zero exit. register must run before a MediaPlayer
 * is made on the clip, since it adds the shadow's media info and the creation listener that sets
 * the size.
 */
package com.lorvibex.reversevideo;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test clips made with the machine's ffmpeg, and the host's part that a device's media framework
 * does: the clip's duration and size for Robolectric's MediaPlayer, read with ffprobe.
 */
public final class Clips {

    /** A 64x48 clip showing each colour for one second, 10 frames a second. */
    public static File make(File clip, String... colours) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        for (String colour : colours) {
            // Each colour is its own lavfi input, so make(f, "red", "blue") gives two inputs that
            // concat=n=2 joins into a two-second clip.
            command.addAll(List.of("-f", "lavfi", "-i", "color=" + colour + ":s=64x48:r=10:d=1"));
        }
        command.addAll(List.of("-filter_complex", "concat=n=" + colours.length, "-pix_fmt", "yuv420p", clip.getPath()));
        run(command.toArray(new String[0]));
        return clip;
    }

    public static void register(Context context, File clip) throws Exception {
        String[] probe = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", clip.getPath()).trim().split("\\s+");
        // probe[0] is the stream line such as "64,48" and probe[1] the duration line, after
        // splitting on whitespace.
        String[] size = probe[0].split(",");
        // A duration of 2.000000 s gives 2000 ms; the cast drops any fraction of a millisecond.
        int durationMs = (int) (Double.parseDouble(probe[1]) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(clip)), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", Integer.parseInt(size[0]));
            ReflectionHelpers.setField(shadow, "videoHeight", Integer.parseInt(size[1]));
        });
    }

    /** The colour of a clip at a time, as "r,g,b" rounded to 0 or 255 per channel. */
    public static String colourAt(String clip, double seconds) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", clip,
                "-frames:v", "1", "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = process.getInputStream().readAllBytes();
        process.waitFor();
        // Scaling to 1x1 averages the frame; each channel's top bit sets it to 0 or 255, so 200
        // becomes 255 and 100 becomes 0.
        return (rgb[0] & 0x80) / 0x80 * 255 + "," + (rgb[1] & 0x80) / 0x80 * 255 + "," + (rgb[2] & 0x80) / 0x80 * 255;
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 100 ms, about a minute; on timeout it returns quietly and the
        // caller's asserts report the failure.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + ": " + output);
        }
        return output;
    }
}
