/*
 * Tests FileUtils in Robolectric. getPath is checked against a fake provider under the "media"
 * authority, which returns a _data value only for id 7, and against a file Uri. deletePath is
 * checked on a folder that holds a nested file, called twice.
 */
package com.lorvibex.reversevideo.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void aContentUriGivesTheMediaStoreDataColumn() {
        // MediaStore Uris use the "media" authority, so the resolver sends getPath's query to this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The columns are whatever projection getPath asks for; addRow needs exactly one
                // value per column, so this row works only while that projection has a single
                // column.
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.getLastPathSegment().equals("7")) {
                    cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/clip.mp4"});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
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
        });

        assertEquals("/sdcard/DCIM/Camera/clip.mp4", FileUtils.getPath(RuntimeEnvironment.getApplication(),
                Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        // Id 8 gives an empty cursor, and getPath must return null rather than throw.
        assertNull(FileUtils.getPath(RuntimeEnvironment.getApplication(),
                Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "8")));
        // A file Uri is expected to give back its path unchanged.
        assertEquals("/sdcard/clip.mp4", FileUtils.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/clip.mp4")));
    }

    @Test
    public void deletePathRemovesAFolderWithAllItHolds() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp");
        new File(folder, "inner").mkdirs();
        assertTrue(new File(folder, "inner/part.mp4").createNewFile());

        FileUtils.deletePath(folder.getPath());
        // The second call, on a folder that no longer exists, must not throw.
        FileUtils.deletePath(folder.getPath());

        assertFalse(folder.exists());
    }
}
