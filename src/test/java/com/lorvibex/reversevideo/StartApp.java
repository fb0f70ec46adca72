/*
 * Drives one conversion by hand along the same path as the tests: system properties pick the video
 * and mode, MainActivity's picker is given that file, and ReverseJobTest.convert does the rest.
 */
package com.lorvibex.reversevideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (the README's start command; kept out of the default test run):
 * mvn -B test -Dtest=StartApp -Dvideo=clip.mp4 -Dmode=0
 * The host's part only: it picks the given video in the main screen's picker, registers the clip
 * for Robolectric's MediaPlayer, taps the mode (0 reverse, 1 original then reverse, 2 reverse then
 * original) and Convert, and prints the path the preview opens and that file's size.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static final int[] MODE_BUTTONS = {R.id.btn_Reverse, R.id.btn_VideoReverse, R.id.btn_ReverseVideo};

    @Test
    public void start() throws Exception {
        // A relative -Dvideo path is resolved against the working directory of the Maven run.
        File video = new File(System.getProperty("video", "clip.mp4")).getAbsoluteFile();
        int mode = Integer.parseInt(System.getProperty("mode", "0"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.adViewBottom).getParent()).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        // The clip is registered before convert because the options screen loads it during setup.
        Clips.register(RuntimeEnvironment.getApplication(), video);
        String output = ReverseJobTest.convert(shadow.getNextStartedActivity(), MODE_BUTTONS[mode]);
        System.out.println("Preview opened on " + output + " (" + new File(output).length() + " bytes)");
    }
}
