/*
 * LinearLayout that draws a chart header: a legend of three coloured swatches with captions and a
 * horizontal axis labelled with grades, then places its first child below that axis. On the first
 * draw, setHeightAnd derives the legend positions and grade, the pixel width of one grade step,
 * which the nested CountryCountView reads to scale its bars. Every touch is consumed.
 */
package com.zenvobex.shwaterquality.country.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;

/**
 * Description :底部横坐标view
 */
public class CountryView extends LinearLayout {
    // 宽度
    private int mWidth;
    // 高度
    private int mHeight;
    //标题
    private String mTitle = "2016年要求达标断面水质状况";
    //字高
    private int mTitleTextSize;
    private int mMsgTextSize;
    //标题的padding
    private float mTitleTopPadding = 10;
    private float mMsgTopPadding = 25;


    /**
     * Colours pair by index with the captions in mMsg, and both pair with mMsgX.
     */
    private int[] mColors = {Color.parseColor("#FF7FCF"), Color.parseColor("#7277D6"), Color.parseColor("#00BBE4")};

    //显示内容
    private String[] mMsg = {"目标(年均值)", "2015年1~7月", "2016年1~7月"};
    private int[] mMsgX = new int[3];
    //等级内容
    private String[] grades = {"", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "劣Ⅴ"};
    /**
     * Grade mark offsets in px, measured from mXLineX.
     */
    private int[] mGradesX = new int[7];

    //x轴的坐标
    public int mXLineX = 110; // X轴X点
    /**
     * y of the axis line, also used as the top edge of the first child.
     */
    public int mXLineDrawY;
    private int mXLineLength;
    /**
     * Vertical centre of the legend row, used for the swatches and their captions.
     */
    float y;
    private int mTextColor;
    private int mLineColor;
    private float mDensity;
    private float mTextSpace;
    private View dragScrollView;
    private CountryCountView countryCountView;
    /**
     * Pixel width of one grade step, package-visible so CountryCountView can read it; 0 until the
     * first draw.
     */
    int grade;
    private int[] value;

    public CountryView(Context context) {
        super(context);
    }

    public CountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        mTextColor = typedArray.getColor(1, Color.parseColor("#536271"));
        mLineColor = typedArray.getColor(2, Color.parseColor("#536271"));
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Both sizes read index 3, so when that attribute is set they are equal; otherwise they
        // default to 13 sp and 12 sp.
        mTitleTextSize = typedArray.getDimensionPixelSize(3, (int) (13 * scaledDensity));//默认13sp
        mMsgTextSize = typedArray.getDimensionPixelSize(3, (int) (12 * scaledDensity));//默认12sp
        mDensity = getResources().getDisplayMetrics().density;
        mXLineX *= mDensity;
        mTextSpace = 4 * mDensity;
        mTitleTopPadding = 20 * mDensity;
        mMsgTopPadding = 18 * mDensity;
        // At scaled density and density 2: title size 26, padding 36, so y = 62 and mXLineDrawY =
        // 62 + 72 + 5 = 139.
        y = mTitleTextSize + mMsgTopPadding;
        mXLineDrawY = (int) (y + 2 * mMsgTopPadding + 5);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the children again with the parent's own specs, so the first child's measured
        // size is available in onLayout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only child 0 is positioned, from mXLineDrawY down to a bottom coordinate equal to its
        // measured height.
        dragScrollView = getChildAt(0);
        if (dragScrollView.getVisibility() != View.GONE) {
            int width = dragScrollView.getMeasuredWidth();
            int hight = dragScrollView.getMeasuredHeight();
            dragScrollView.layout(0, mXLineDrawY, width, hight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("999999", "parent" + "-----------onDraw");
        super.onDraw(canvas);
        // Geometry is computed once, on the first draw, from the size at that time.
        if (mHeight == 0) {
            setHeightAnd();
        }

        drawMsg(canvas);
        drawXLine(canvas);

    }

    private void setHeightAnd() {
        mHeight = getHeight();
        mWidth = getWidth();

        //计算颜色条位置
        int eachLoafSpace = mWidth / mMsg.length;
        mMsgX[0] = eachLoafSpace;
        mMsgX[1] = eachLoafSpace * 3;
        mMsgX[2] = eachLoafSpace * 5;

        //计算分级
        mXLineLength = mWidth - mXLineX - 50;
        grade = mXLineLength / (grades.length - 1);
        mGradesX[0] = grade * 0;
        mGradesX[1] = grade * 1;
        mGradesX[2] = grade * 2;
        mGradesX[3] = grade * 3;
        mGradesX[4] = grade * 4;
        mGradesX[5] = grade * 5;
        mGradesX[6] = grade * 6;
    }

    private void drawTitle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(mTitleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mTitle, mWidth / 2, mTitleTopPadding + mTextSpace, paint);
    }

    /**
     * 画颜色条及名称
     *
     * @param canvas
     */
    private void drawMsg(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Paint mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(mTextColor);
        mpaint.setTextSize(mMsgTextSize);
        float mLoafW = 11 * mDensity;
        float mLoafH = 7 * mDensity;
        for (int i = 0; i < mMsg.length; i++) {
            float tet_W = mpaint.measureText(mMsg[i]);
            // Swatch left edge is half of the anchor minus text width and gap: anchor 240, text
            // 100, gap 8 gives 66, with the right edge 22 px further at density 2.
            RectF rectF = new RectF((mMsgX[i] - tet_W - mTextSpace) / 2, y - mLoafH / 2, (mMsgX[i] - tet_W - mTextSpace) / 2 + mLoafW, y + mLoafH / 2);
            paint.setColor(mColors[i]);
            canvas.drawRoundRect(rectF, 6, 6, paint);
            canvas.drawText(mMsg[i], rectF.right + mTextSpace, y + mLoafH / 3, mpaint);
        }
    }


    private void drawXLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(mMsgTextSize);
        paint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < grades.length; i++) {
            // Labels are centred 5 px right of each mark at baseline y + 2 * mMsgTopPadding; the
            // first label is empty, so the origin stays unlabelled.
            canvas.drawText(grades[i], mXLineX + mGradesX[i] + 5, y + mMsgTopPadding * 2, paint);
        }
        // X轴的线
        canvas.drawLine(mXLineX, mXLineDrawY, mWidth - 20, mXLineDrawY, paint);

    }

    /**
     * Does not invalidate, so the new title applies only on a later redraw.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The array needs exactly as many entries as mColors and mMsgX (three); more would index past
     * them in drawMsg.
     */
    public void setMsg(String[] msg) {
        mMsg = msg;
        invalidate();
    }

    private void setGrades(String[] grades) {
        this.grades = grades;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch event so none passes to views behind the chart.
        return true;
    }


}
