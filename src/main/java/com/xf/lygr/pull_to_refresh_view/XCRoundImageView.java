/*
 * Clips the image to a circle or an oval fitted inside the padding before ImageView draws it;
 * setType switches the shape and redraws.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或椭圆的图片
 */
public class XCRoundImageView extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	/**
	 * Any type other than TYPE_CIRCLE takes the oval branch in onDraw.
	 */
	public static final int TYPE_OVAL = 2;

	private int type = TYPE_CIRCLE;
	private Path path = new Path();
	private RectF rect = new RectF();

	public XCRoundImageView(Context context) {
		this(context, null);
	}

	public XCRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		path.reset();
		if (type == TYPE_CIRCLE) {
			// The radius is half the shorter side: a 200 by 100 content box gives a circle of
			// radius 50 at its center.
			path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
		} else {
			path.addOval(rect, Path.Direction.CW);
		}
		// Saving and restoring limits the clip to this view's image drawing.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
