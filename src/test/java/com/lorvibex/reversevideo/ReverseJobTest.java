/*
 * End-to-end Robolectric tests of the reverse flow. redThenBlue builds a clip in the cache that is
 * red, then blue, and registers it. convert opens ReverseOptionsActivity on it, taps a mode and
 * then Convert, and returns the "url1" path that the preview screen is given. Clips.colourAt
 * samples that output at given seconds, so the tests can check the order of the colours. The other
 * tests cover a file that is not a video, the picker result in MainActivity, and the banner slot
 * chosen at three screen heights.
 */
package com.lorvibex.reversevideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReverseJobTest {

    static final String RED = "255,0,0";
    static final String BLUE = "0,0,255";

    /** Opens the options screen, taps the mode and Convert, and returns the path the preview opens. */
    static String convert(Intent options, int modeButton) throws Exception {
        Activity activity = Robolectric.buildActivity(ReverseOptionsActivity.class, options).setup().get();
        View mode = activity.findViewById(modeButton);
        mode.performClick();
        ViewGroup screen = (ViewGroup) mode.getParent();
        // The last child of the mode button's parent is taken to be Convert, so moving any view
        // after it in the layout would make this tap something else.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The conversion finishes asynchronously, so this polls until a started activity is
        // recorded; peek leaves it in place, and getNextStartedActivity then takes it.
        Clips.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The options screen must finish itself once it hands off to the preview.
        assertTrue(activity.isFinishing());
        return preview.getStringExtra("url1");
    }

    static Intent redThenBlue() throws Exception {
        File clip = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), "red", "blue");
        // Robolectric's MediaPlayer knows nothing about the file until it is registered, so the
        // options screen could not load it otherwise.
        Clips.register(RuntimeEnvironment.getApplication(), clip);
        return new Intent().setData(Uri.fromFile(clip));
    }

    @Test
    public void reverseModeOpensThePreviewOnTheClipBackwards() throws Exception {
        String output = convert(redThenBlue(), R.id.btn_Reverse);

        // The output goes under external storage in lorvibex/reverse and is named from the input's
        // base name plus _reverse.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "lorvibex/reverse/clip_reverse.mp4").getPath(), output);
        // Sampling near each end keeps clear of the point where the colour changes: the reversed
        // clip must start blue and end red.
        assertEquals(BLUE, Clips.colourAt(output, 0.05));
        assertEquals(RED, Clips.colourAt(output, 1.85));
    }

    @Test
    public void theCombinedModesPutTheOriginalOnTheirSide() throws Exception {
        Intent clip = redThenBlue();

        String originalFirst = convert(clip, R.id.btn_VideoReverse);
        // Original then reverse is twice as long, so the samples at 0.05, 1.5, 2.5 and 3.85 s read
        // red, blue (end of the original), blue (start of the reverse) and red.
        assertEquals(RED + BLUE + BLUE + RED, Clips.colourAt(originalFirst, 0.05) + Clips.colourAt(originalFirst, 1.5)
                + Clips.colourAt(originalFirst, 2.5) + Clips.colourAt(originalFirst, 3.85));

        String reverseFirst = convert(clip, R.id.btn_ReverseVideo);
        // The earlier conversion in this test already wrote clip_reverse.mp4, so this output is
        // expected to take the _1 suffix instead of overwriting it.
        assertTrue(reverseFirst.endsWith("clip_reverse_1.mp4"));
        assertEquals(BLUE + RED + RED + BLUE, Clips.colourAt(reverseFirst, 0.05) + Clips.colourAt(reverseFirst, 1.5)
                + Clips.colourAt(reverseFirst, 2.5) + Clips.colourAt(reverseFirst, 3.85));
    }

    @Test
    public void aFileThatIsNotAVideoClosesTheScreenWithAMessage() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a video");
        }
        Activity activity = Robolectric.buildActivity(ReverseOptionsActivity.class,
                new Intent().setData(Uri.fromFile(text))).setup().get();

        // setup() alone triggers the load check; with no tap at all, the screen shows
        // msg_unable_to_load and finishes.
        assertEquals(activity.getString(R.string.msg_unable_to_load), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePickerResultOpensTheOptionsOnlyWithData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        ((ViewGroup) main.findViewById(R.id.adViewBottom).getParent()).getChildAt(0).performClick();
        // The picker is started for result as a chooser, and its EXTRA_INTENT holds the actual
        // video pick request.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", pick.getType());
        assertEquals(picker.intent, shadow.getNextStartedActivity());

        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Uri clip = Uri.parse("content://media/external/video/media/7");
        // Only a RESULT_OK result that carries data opens the options screen, and it passes on the
        // same Uri.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(clip));
        Intent options = shadow.getNextStartedActivity();
        assertEquals(ReverseOptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals(clip, options.getData());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTallScreenGetsTheLargeBanner() {
        assertEquals("startpage_largead", bannerSlot());
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void aMediumScreenGetsTheMediumBanner() {
        assertEquals("startpage_mediumad", bannerSlot());
    }

    @Test
    @Config(qualifiers = "w360dp-h260dp")
    public void aShortScreenGetsNoBanner() {
        assertNull(bannerSlot());
    }

    static String bannerSlot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup slot = main.findViewById(R.id.adViewBottom);
        // The banner stub adds a TextView showing the slot name, so its text tells which banner
        // was asked for; no child means none was.
        return slot.getChildCount() == 0 ? null : ((android.widget.TextView) slot.getChildAt(0)).getText().toString();
    }
}
