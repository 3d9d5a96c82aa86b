/*
 * Tests PhotoSaveU3DB under Robolectric. Saving a path must insert one MediaStore image row with
 * that absolute path and the PNG type, then broadcast a media-scan request for the file. The
 * gallery path must be the public DCIM folder.
 */
package com.garratra.androidu3dutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.bot.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSaveU3DBTest {

    @Test
    public void savePhotoAddsItToTheGalleryAndAsksForAMediaScan() {
        // SavePhoto runs while this activity is alive, and the checks below read the recorded
        // inserts and broadcasts from its content resolver and application.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        File shot = new File(PhotoSaveU3DB.GetGalleryPath(), "shot.png");
        PhotoSaveU3DB.SavePhoto(shot.getPath());

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(game.get().getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals(shot.getAbsolutePath(), values.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));

        List<Intent> sent = shadowOf(game.get().getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so broadcasts sent earlier, for example while the
        // activity started, do not affect the result.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shot), scan.getData());
        game.pause().stop().destroy();
    }

    @Test
    public void galleryIsTheDcimFolder() {
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(),
                PhotoSaveU3DB.GetGalleryPath());
        // The path must also end at the DCIM folder itself, with no subfolder or trailing
        // separator after it.
        assertTrue(PhotoSaveU3DB.GetGalleryPath().endsWith("DCIM"));
    }
}
