/*
 * Helpers called from Unity for saving images into the device gallery. GetGalleryPath gives the
 * public DCIM directory, and SavePhoto registers an already written file with the MediaStore, then
 * asks the media scanner to index it, using the current Unity activity for both steps.
 */
package com.garratra.androidu3dutil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * Unity中的一些工具
 * 
 */
public class PhotoSaveU3DB {

	/**
	 * 获取相册路径
	 */
	public static String GetGalleryPath() {
		return Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getAbsolutePath();
	}

	/**
	 * 保存图片
	 */
	public static void SavePhoto(String filePath) {
		// Requires Unity to have a current activity; a null one throws at the next line.
		Activity activity = UnityPlayer.currentActivity;
		ContentResolver cr = activity.getContentResolver();

		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		// The MIME type is fixed as PNG whatever the file actually contains.
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.ORIENTATION, 0);
		values.put(MediaStore.Images.Media.TITLE, "");
		values.put(MediaStore.Images.Media.DESCRIPTION, "");
		File file = new File(filePath);
		// The row points at the absolute path, so a relative filePath is resolved against the
		// process working directory.
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

		cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		// The scan broadcast follows the insert so the gallery picks up the file's real metadata.
		Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		i.setData(Uri.fromFile(file));

		activity.sendBroadcast(i);
	}

}
