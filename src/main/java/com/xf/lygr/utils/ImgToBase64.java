/*
 * Encodes an image as Base64, reading the file when a path is given and otherwise using the passed
 * bitmap. PNG is written lossless, any other format as JPEG at quality 80, and Base64.DEFAULT
 * wraps the output with line breaks.
 */
package com.xf.lygr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImgToBase64 {

	/**
	 * 图片转为Base64字符串，imgPath不为空时读取该文件，否则用bitmap
	 */
	public static String toBases64(String imgPath, Bitmap bitmap, String imgFormat) {
		if (!StringUtil.isBlank(imgPath)) {
			bitmap = BitmapFactory.decodeFile(imgPath);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if ("png".equalsIgnoreCase(imgFormat)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
