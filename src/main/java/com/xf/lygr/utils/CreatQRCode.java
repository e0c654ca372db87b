/*
 * Builds QR-code bitmaps with ZXing and can overlay a small icon in the middle. generateBitmap
 * encodes text straight to the requested pixel size and turns the bit matrix into an RGB_565
 * bitmap. addLogo copies such a bitmap onto an ARGB_8888 canvas and draws the icon on top. It
 * shrinks the icon by powers of two until it fits within a fifth of the code.
 */
package com.xf.lygr.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class CreatQRCode
{
	/**
	 * 生成二维码 要转换的地址或字符串,可以是中文
	 * 
	 * @param url
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap generateBitmap(String url, int width, int height)
	{
		QRCodeWriter writer = new QRCodeWriter();
		Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
		// UTF-8 lets non-ASCII text such as Chinese be encoded without being garbled.
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

		try
		{
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, width,
					height, hst);
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];

			for (int i = 0; i < height; i++)
			{
				for (int j = 0; j < width; j++)
				{
					if (martix.get(j, i))
					{
						// RGB_565 has no alpha channel, so this all-zero colour is drawn as opaque
						// black rather than transparent.
						pixels[i * width + j] = 0x00000000;
					} else
					{
						pixels[i * width + j] = 0xffffffff;
					}
				}
			}
			// The stride equals width because each row was packed at offset i * width.
			return Bitmap.createBitmap(pixels, 0, width, width,
					height, Bitmap.Config.RGB_565);

		} catch (WriterException e)
		{
			e.printStackTrace();
			// Callers get null when encoding fails, for example when the text is too long for a QR
			// code.
			return null;
		}
	}

	/**
	 * 在二维码中心添加 Logo图标
	 * 
	 * @param src
	 * @param icon
	 * @return
	 */
	public static Bitmap addLogo(Bitmap src, Bitmap icon)
	{
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int iconWidth = icon.getWidth();
		int iconHeight = icon.getHeight();
		// 创建一个空的Bitmap
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight,
				Bitmap.Config.ARGB_8888);
		// 在这个空的bitmap中添加二维到Logo
		Canvas canvas = new Canvas(bitmap);
		// 将原始的二维码图片绘制到新的bitmap
		canvas.drawBitmap(src, 0, 0, null);
		// 保存画布状态
		canvas.save(Canvas.ALL_SAVE_FLAG);
		// Logo不超过二维码的五分之一，否则逐次缩小一半
		float scaleSize = 1.0f;
		// srcWidth / 5 uses integer division. For a 500-pixel code with a 200-pixel icon, the
		// limit is 100. At scaleSize 1 the icon is 200 > 100; at 2 it is 100, which is not
		// greater, so scaleSize ends at 2.
		while ((iconWidth / scaleSize) > (srcWidth / 5)
				|| (iconHeight / scaleSize) > (srcHeight / 5))
		{
			scaleSize = scaleSize * 2;
		}
		// 以中心为基点缩放Logo
		float sx = 1.0f / scaleSize;
		// Scaling about the centre and then drawing the icon at its unscaled centred position
		// keeps the shrunken icon centred.
		canvas.scale(sx, sx, srcWidth / 2, srcHeight / 2);
		canvas.drawBitmap(icon, (srcWidth - iconWidth) / 2,
				(srcHeight - iconHeight) / 2, null);
		// Undoes the scale so that any later drawing on this canvas is not shrunk too.
		canvas.restore();

		return bitmap;
	}
}
