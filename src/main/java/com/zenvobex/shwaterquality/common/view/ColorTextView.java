/*
 * Custom TextView that paints up to three extra strings, set through its setters, straight onto
 * the canvas before the normal TextView text, so the view's own text is drawn over them. Positions
 * come from the view's width and height, captured on the first draw. All three strings share one
 * colour; the standard string uses the smaller content size and the other two use the larger
 * number size, and each string is skipped when null or empty.
 */
package com.zenvobex.shwaterquality.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColorTextView extends TextView {
    /**
     * Cached view height; 0 means not captured yet, so onDraw reads the size only once and later
     * resizes are not picked up.
     */
    private int mHeight;
    private int mNumTextSize;
    private int mContentTextSize;
    private int mTextSpace;
    private int mWidth;
    private String mStandard="";
    private String mUnStandard="";
    private String mNotData="";

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sizes are sp converted to px: at scaled density 2 they become 32, 24 and 4 px. Only this
        // constructor sets them; the one-argument constructor leaves all three at 0.
        float density = getResources().getDisplayMetrics().scaledDensity;
        mNumTextSize = (int) (16 * density);
        mContentTextSize = (int) (12 * density);
        mTextSpace = (int) (2 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHeight == 0) {
            mHeight = getHeight();
            mWidth = getWidth();
        }
        drawStandard(canvas);
        drawUnStandare(canvas);
        drawNotData(canvas);
        super.onDraw(canvas);
    }

    private void drawNotData(Canvas canvas) {
        if (TextUtils.isEmpty(mNotData)) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2FDC68"));
        paint.setTextSize(mNumTextSize);
        int width = (int) paint.measureText(mNotData);
        // Right-aligns the text so it ends mTextSpace left of the quarter mark: width 400, text 30
        // px, space 4 gives x = 100 - 30 - 4 = 66; the baseline sits 2 * mTextSpace below the
        // view's height.
        canvas.drawText(mNotData, mWidth / 4 - width - mTextSpace,
                mHeight + mTextSpace * 2, paint);
    }

    private void drawUnStandare(Canvas canvas) {
        if (TextUtils.isEmpty(mUnStandard)) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2FDC68"));
        paint.setTextSize(mNumTextSize);
        int width = (int) paint.measureText(mUnStandard);
        // Starts past the three-quarter mark by its own width plus the gap: width 400, text 30,
        // space 4 gives x = 300 + 30 + 4 = 334, baseline on the bottom edge.
        canvas.drawText(mUnStandard, mWidth * 3 / 4 + width + mTextSpace,
                mHeight, paint);
    }

    private void drawStandard(Canvas canvas) {
        if (TextUtils.isEmpty(mStandard)) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2FDC68"));
        paint.setTextSize(mContentTextSize);
        int width = (int) paint.measureText(mStandard);
        // Same right-alignment against the quarter mark as the no-data text, but with the baseline
        // at half the height.
        canvas.drawText(mStandard, mWidth / 4 - width - mTextSpace,
                mHeight / 2, paint);
    }

    /**
     * The setters do not invalidate, so a new value shows only after something else triggers a
     * redraw.
     */
    public void setmStandard(String mStandard) {
        this.mStandard = mStandard;
    }

    public void setmUnStandard(String mUnStandard) {
        this.mUnStandard = mUnStandard;
    }

    public void setmNotData(String mNotData) {
        this.mNotData = mNotData;
    }
}
