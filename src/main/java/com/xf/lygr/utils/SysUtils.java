/*
 * Loads images scaled down, saves them to external storage, rotates them, and checks whether that
 * storage is mounted.
 */
package com.xf.lygr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SysUtils {

	/**
	 * 按大小压缩读取图片
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// The first decode read only the size; the scale doubles until both sides fit, so 4000 by
		// 3000 into 1000 by 1000 gives 4.
		while (opts.outWidth / scale > w || opts.outHeight / scale > h) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 保存图片到SD卡，失败返回null
	 */
	public static File saveMyBitmap(String fileName, Bitmap bitmap) {
		// Writes to the top of external storage as JPEG at full quality and returns null on an I/O
		// error.
		File f = new File(Environment.getExternalStorageDirectory(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return f;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		Matrix m = new Matrix();
		m.setRotate(degrees, b.getWidth() / 2f, b.getHeight() / 2f);
		// Filtering smooths the rotated pixels; at 90 degrees the result's width and height swap.
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean extraUse() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
