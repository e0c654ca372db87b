/*
 * Breaks text into lines by measured width, splitting wherever the next character no longer fits
 * instead of at word boundaries, and then draws those lines itself. onMeasure builds the line list
 * and sets the height from its size, and onDraw only paints that list, so drawing depends on an
 * earlier measure.
 */
package com.xf.lygr.pull_to_refresh_view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字换行的TextView，中英文混排时每行都排满
 */
public class XRTextView extends TextView {

	// 屏幕宽度，在MainActivity中设置
	public static int i;

	private List<String> lines = new ArrayList<String>();

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 宽度不限时按屏幕宽度排
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? i
				: MeasureSpec.getSize(widthMeasureSpec);
		splitLines(width - getPaddingLeft() - getPaddingRight());
		int height = lines.size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	/**
	 * 把文字分成每行能放下的几段
	 */
	private void splitLines(int lineWidth) {
		lines.clear();
		TextPaint paint = getPaint();
		for (String paragraph : getText().toString().split("\n")) {
			int start = 0;
			do {
				// At least one character goes on each line, so a glyph wider than lineWidth still
				// moves start forward and the loop ends.
				int count = Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, lineWidth, null));
				// An empty paragraph adds one empty line, so blank lines in the text keep their
				// height.
				lines.add(paragraph.substring(start, Math.min(start + count, paragraph.length())));
				start += count;
			} while (start < paragraph.length());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// ascent is negative, so this puts the first baseline just below the top padding.
		float y = getPaddingTop() - paint.ascent();
		for (String line : lines) {
			canvas.drawText(line, getPaddingLeft(), y, paint);
			y += getLineHeight();
		}
	}
}
