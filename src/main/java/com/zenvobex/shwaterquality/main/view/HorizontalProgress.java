/*
 * Custom view that draws a rounded bar: a light grey track across the padded width, then a
 * coloured fill whose length is value over max. setProgress stores all three values and
 * invalidates, and onDraw rebuilds both rectangles from the current size.
 */
package com.zenvobex.shwaterquality.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条：按 value/max 的比例以给定颜色填充，底色为浅灰。
 */
public class HorizontalProgress extends View {
    private static final int COLOR_BACKGROUND = Color.parseColor("#E8EDF2");

    private Paint mPaint;
    private RectF mRect = new RectF();
    private int mValue;
    private int mMax;
    private int mColor;

    public HorizontalProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * color 为 "#RRGGBB"；max 为 0 时不填充。
     */
    public void setProgress(int value, int max, String color) {
        mValue = value;
        mMax = max;
        // An unreadable colour string makes parseColor throw here, after value and max have
        // already been stored.
        mColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A corner radius of half the height gives the bar round ends.
        float radius = (bottom - top) / 2;

        mPaint.setColor(COLOR_BACKGROUND);
        mRect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Checking max first keeps the division below from running with zero, and a value of zero
        // or less leaves only the track.
        if (mMax <= 0 || mValue <= 0) {
            return;
        }
        // Clamped at 1, so a value above max fills the track and no more. For example, 30 of 120
        // on a 200 px track fills 50 px.
        float ratio = Math.min(1f, (float) mValue / mMax);
        mPaint.setColor(mColor);
        mRect.set(left, top, left + width * ratio, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
