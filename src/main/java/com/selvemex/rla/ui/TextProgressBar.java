/*
 * Draws the bar as usual and then paints a white text label centred over it. setProgress turns
 * each new value into a whole percentage of the maximum and formats it through a string resource,
 * and setText stores the text and asks for a redraw from any thread. onDraw reads the stored text
 * each time it paints.
 */
package com.selvemex.rla.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.selvemex.rla.R;

/**
 * Own implemented {@link ProgressBar} which puts the progress percentage value
 * inside the bar graph in the middle.
 */
public class TextProgressBar extends ProgressBar {

	private String progressText = "";
	/**
	 * Screen density, read from the display metrics in every constructor; 1 is only the value
	 * before that assignment runs.
	 */
	private float progressDensity = 1;

	public TextProgressBar(Context context) {
		super(context);
		progressDensity = context.getResources().getDisplayMetrics().density;
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressDensity = context.getResources().getDisplayMetrics().density;
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		progressDensity = context.getResources().getDisplayMetrics().density;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		// The 13 is scaled by density, so the text is 26 pixels at density 2.
		textPaint.setTextSize(13 * progressDensity);
		Rect bounds = new Rect();
		textPaint.getTextBounds(progressText, 0, progressText.length(), bounds);
		// Bounds are measured from the baseline, so subtracting their centre puts the text's
		// centre on the view's centre; with height 40 and bounds top -10, bottom 0, the baseline y
		// is 25.
		int x = (getWidth() / 2) - bounds.centerX();
		int y = (getHeight() / 2) - bounds.centerY();
		canvas.drawText(progressText, x, y, textPaint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Dividing as doubles keeps the fraction: progress 37 of max 50 gives 74, and any result
		// above 100 is clamped below.
		int percentage = (int) (Double.valueOf(progress)
				/ Double.valueOf(getMax()) * 100);
		if (percentage > 100) {
			percentage = 100;
		}
		setText(String.format(getResources().getString(
				R.string.activity_game_progress), percentage));
	}

	/**
	 * Sets the value to be shown inside the progress bar.
	 * 
	 * @param text
	 *            to be shown
	 */
	public synchronized void setText(final String text) {
		if (text != null) {
			progressText = text;
		} else {
			progressText = "";
		}
		postInvalidate();
	}
}
