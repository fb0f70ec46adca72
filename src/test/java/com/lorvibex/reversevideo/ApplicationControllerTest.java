/*
 * Runs under Robolectric: the first test relies on the application's start having put ffmpeg and
 * the three scripts in the cache dir, executable and byte-equal to their project files, and the
 * second shows installScript keeps an existing file's content yet marks it executable again.
 */
package com.lorvibex.reversevideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationControllerTest {

    @Test
    public void theStartInstallsFfmpegAndTheScriptsExecutable() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Each pair is the installed name and the project file it must equal; the second paths are
        // relative to the working directory the tests run from.
        String[][] installed = {{"ffmpeg", "stubs/res/raw/ffmpeg"}, {"reverse.sh", "src/main/res/raw/reverse.sh"},
                {"reverse_and_original.sh", "src/main/res/raw/reverse_and_original.sh"},
                {"original_and_reverse.sh", "src/main/res/raw/original_and_reverse.sh"}};
        for (String[] file : installed) {
            File destination = new File(cache, file[0]);
            assertTrue(file[0], destination.canExecute());
            assertArrayEquals(file[0], Files.readAllBytes(new File(file[1]).toPath()), Files.readAllBytes(destination.toPath()));
        }
    }

    @Test
    public void anInstalledFileIsKeptAsItIs() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        File script = new File(app.getCacheDir(), "reverse.sh");
        Files.writeString(script.toPath(), "kept");
        // Clearing the flag first makes the later canExecute check prove installScript sets it.
        script.setExecutable(false);

        app.installScript("reverse.sh", R.raw.reverse);

        assertEquals("kept", Files.readString(script.toPath()));
        assertTrue(script.canExecute());
    }
}
