/*
 * Custom view that draws a ring chart: a grey full circle, a green arc for the met share, a red
 * arc after it for the unmet share, and a caption in the middle. Each setter stores its value and
 * invalidates, so onDraw recomputes the geometry from the current size on every draw.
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
 * 首页圆环：绿色为达标，红色为未达标，其余灰色为无数据，中间写"国考"/"市考"。
 */
public class CircleProgress extends View {
    private static final int COLOR_STANDARD = Color.parseColor("#42CC6F");
    private static final int COLOR_NOT_STANDARD = Color.parseColor("#F44455");
    private static final int COLOR_NO_DATA = Color.parseColor("#9E9E9E");
    private static final int COLOR_TEXT = Color.parseColor("#536271");

    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mOval = new RectF();
    private String mContent = "";
    // 达标百分比
    private int mProgress;
    // 未达标百分比
    private int mProgressNot;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 10 dp converted to pixels, which is 20 px at density 2.
        mArcPaint.setStrokeWidth(10 * density);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setContent(String content) {
        mContent = content;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressNot(int progressNot) {
        mProgressNot = progressNot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres a square of side size inside the padded area and insets it by half the stroke,
        // so the stroke's outer edge stays inside the view. For example, a 200 by 100 view with no
        // padding and a 20 px stroke gives size 100 and an oval from 60,10 to 140,90.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);

        // 先画整圈无数据，再从正上方起顺时针画达标、未达标
        mArcPaint.setColor(COLOR_NO_DATA);
        canvas.drawArc(mOval, 0, 360, false, mArcPaint);
        // Percent to degrees: 60 gives 216.
        float standardSweep = mProgress * 360f / 100;
        float notSweep = mProgressNot * 360f / 100;
        if (standardSweep > 0) {
            mArcPaint.setColor(COLOR_STANDARD);
            canvas.drawArc(mOval, -90, standardSweep, false, mArcPaint);
        }
        if (notSweep > 0) {
            mArcPaint.setColor(COLOR_NOT_STANDARD);
            // The red arc starts where the green one ends. With 60 met and 25 unmet it spans
            // canvas angles 126 to 216, leaving 54 degrees grey.
            canvas.drawArc(mOval, -90 + standardSweep, notSweep, false, mArcPaint);
        }

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting half their sum moves the
        // baseline down until the glyph box is centred on the oval.
        float baseline = mOval.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2;
        canvas.drawText(mContent, mOval.centerX(), baseline, mTextPaint);
    }
}
