/*
 * Encodes a string as a square QR code and returns it as an ARGB_8888 bitmap. It scans for the
 * first dark module to measure the margin ZXing added. When that margin is wider than
 * PADDING_SIZE_MIN, it crops the same amount from every side so that only a 15-pixel border
 * remains.
 */
package com.xf.lygr.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler_utf8
{

	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;
	private static final int PADDING_SIZE_MIN = 15;// 二维码边框最小值

	public static Bitmap createQRCode(String str, int widthAndHeight)
			throws WriterException
	{
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];

		// The first dark pixel in row-major order is the top-left corner of the top-left finder
		// pattern, so start_x and start_y give the left and top margins.
		boolean isFind = false;

		int start_x = 0;
		int start_y = 0;

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				if (matrix.get(x, y))
				{
					if (!isFind)
					{
						isFind = true;
						start_x = x;
						start_y = y;
						Log.d("createQRCode", "x y = " + x + " " + y);
					}

					pixels[y * width + x] = BLACK;
				} else
				{
					pixels[y * width + x] = WHITE;
				}

			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		// 边框过宽时裁剪，只保留最小边框
		if (start_x <= PADDING_SIZE_MIN)
		{
			return bitmap;
		} else
		{
			start_x -= PADDING_SIZE_MIN;
			start_y -= PADDING_SIZE_MIN;

			if (start_x < 0 || start_y < 0)
			{
				return bitmap;
			} else
			{
				// The crop assumes the margins are equal on both sides. For a 300-pixel code whose
				// first dark pixel is at (40, 40), start becomes 25 and the result is 250 by 250.
				return Bitmap.createBitmap(bitmap, start_x, start_y, width
						- 2 * start_x, height - 2 * start_y);
			}
		}

	}
}
