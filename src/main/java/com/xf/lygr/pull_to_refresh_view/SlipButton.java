/*
 * Draws a pill-shaped switch with a round knob and flips its state on each click. A tap toggles
 * the state, redraws and then tells the listener, while setChecked changes the state without
 * notifying anyone.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关，点击切换开/关
 */
public class SlipButton extends View {

	// 开关状态
	private boolean nowChoose = false;
	private OnChangedListener changedListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setChecked(boolean checked) {
		nowChoose = checked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener l) {
		changedListener = l;
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so the listener receives the new value;
		// super.performClick then runs any OnClickListener as well.
		nowChoose = !nowChoose;
		invalidate();
		if (changedListener != null) {
			changedListener.OnChanged(nowChoose);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 默认大小 50dp x 30dp
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps the default unless the parent limits or fixes the size; at density 2
		// the default is 100 by 60 pixels.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		// 底：开为绿色，关为灰色
		paint.setColor(nowChoose ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		// 滑块：开在右边，关在左边
		paint.setColor(Color.WHITE);
		// With a radius 2 pixels under half the height, a rim of track stays visible around the
		// knob.
		canvas.drawCircle(nowChoose ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
