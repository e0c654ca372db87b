/*
 * Draws its own text at x = width minus step, and step grows by one pixel per frame after
 * starScroll, so the text slides left from the right edge and then starts over. initScrollTextView
 * must run first; before it, paint is null and the normal TextView drawing is used.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 从右向左循环滚动的文字（跑马灯）
 */
public class AutoScrollTextView extends TextView {

	// 文字长度
	private float textLength = 0f;
	// 控件宽度
	private float viewWidth = 0f;
	// 文字当前的偏移
	private float step = 0f;
	// 文字的纵坐标
	private float y = 0f;
	private boolean isStarting = false;
	private Paint paint;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化滚动的文字，控件还没有宽度时用屏幕宽度
	 */
	public void initScrollTextView(WindowManager windowManager, String text) {
		setText(text);
		paint = getPaint();
		paint.setColor(getCurrentTextColor());
		textLength = paint.measureText(text);
		viewWidth = getWidth();
		if (viewWidth == 0) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		step = 0f;
		y = getTextSize() + getPaddingTop();
	}

	public void starScroll() {
		isStarting = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint == null) {
			super.onDraw(canvas);
			return;
		}
		canvas.drawText(getText().toString(), viewWidth - step, y, paint);
		if (!isStarting) {
			return;
		}
		// 滚完一遍后从右边重新开始
		step += 1f;
		// Resets once the text is fully gone: with a width of 1080 and a text length of 300, step
		// 1381 puts x at -301, so the text's right end is past the left edge.
		if (step > viewWidth + textLength) {
			step = 0f;
		}
		invalidate();
	}
}
