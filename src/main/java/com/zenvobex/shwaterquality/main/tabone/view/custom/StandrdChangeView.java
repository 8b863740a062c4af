/*
 * Draws the frame around a chart: a centered title, a row of nine scale labels and a horizontal
 * axis, with the first child placed from the axis line downward. setMaxValue stores the largest
 * count and zeroes mHeight, so the next onDraw re-runs setHeightAnd. That step rounds the maximum
 * up to a multiple of 8 and derives the public grade, the pixels per count that a nested
 * StandardView reads. mXLineX uses the same 90 dp as that child, so the child's bars start at the
 * scale's zero.
 */
package com.zenvobex.shwaterquality.main.tabone.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.utils.CommonValue;

import java.util.ArrayList;

public class StandrdChangeView extends LinearLayout{
	
	private String mTitle = "各区水质变化情况统计";

	/**
	 * Pixels per unit: the axis length divided by the rounded maximum; it is left unchanged while
	 * the maximum is 0.
	 */
	public int grade;
	private int mHeight;
	private int mWidth;
	
	private int mXLineLength;
	
	private String[] grades;
	private int[] mGradesX;
	private int[] value;
	private float mTitleTopPadding = 10;
	private float mMsgTopPadding = 25;
	private int[] mMsgX = new int[3];
	/**
	 * Scaled to pixels in the constructor.
	 */
	public int mXLineX = 90;
	public int mXLineDrawY = 100;
	private ArrayList<CommonValue> commonValues = new ArrayList<CommonValue>();
	private int mTextColor;
	private int mLineColor;
	private int mTitleTextSize;
	private int mMsgTextSize;
	private float mDensity;
	private float mTextSpace;
	
	private int mMaxX;
	float y;
	float mGradesY;

	private View dragScrollView;
	
	public StandrdChangeView(Context context) {
		super(context);
	}
	
	public StandrdChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//自定义属性的用法
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CountryView);
		mTextColor = a.getColor(0, Color.parseColor("#536271"));
		mLineColor = a.getColor(1, Color.parseColor("#536271"));
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		mTitleTextSize = a.getDimensionPixelSize(2, (int) (13*scale));
		mMsgTextSize = a.getDimensionPixelSize(2, (int) (12*scale));
		
		mDensity = context.getResources().getDisplayMetrics().density;
		
		mXLineX *= mDensity;
		
		mTextSpace = 4*mDensity;
		mTitleTopPadding = 20*mDensity;	
		mMsgTopPadding = 20*mDensity;
		
		// mGradesY is the baseline of the scale labels.
		y = mTitleTopPadding + mTitleTextSize + mMsgTopPadding;
		mGradesY = y;
		mXLineDrawY = (int) (mGradesY + mMsgTopPadding * 2 + 5);
		
		y = mTitleTopPadding + mTitleTextSize + mMsgTopPadding;
		mXLineDrawY = (int) (y + 5);
		
		a.recycle();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Expects a child at index 0, placed with its top at the axis line and at its measured
		// width.
		dragScrollView = getChildAt(0);
		if(dragScrollView.getVisibility() != View.GONE)
		{
			int width = dragScrollView.getMeasuredWidth();
			int heigth = dragScrollView.getMeasuredHeight();
			dragScrollView.layout(0, mXLineDrawY, width, heigth);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero after construction or setMaxValue, so the scale is rebuilt on the next draw.
		if(mHeight == 0) {
			setHeightAnd();
		}
		drawTitle(canvas);
		drawXLine(canvas);
	}
	
	
	private void setHeightAnd() {
		mHeight = getHeight();
		mWidth = getWidth();
		
		int halfWidth = mWidth / 2;
		mMsgX[0] = halfWidth;
		mMsgX[1] = halfWidth * 2;
		mMsgX[2] = halfWidth * 3;
		initValue();
		
		// Keeps 50 px free on the right; this matches the stepWidth used for the labels.
		mXLineLength = mWidth - mXLineX - 50;
		if (mMaxX > 0) {
			// Uses mMaxX after initValue rounded it. Width 1080 with mXLineX 180 gives 850 px, and
			// a maximum of 13 becomes 16, so grade is 53.
			grade = mXLineLength / mMaxX;
		}
	}

	private void initValue() {
		
		
		// Rounds up to the next multiple of 8 so the eight intervals have whole-number steps; 0
		// stays 0.
		while (mMaxX % 8 != 0) {
			mMaxX++;
		}
		
		int step = mMaxX / 8;
		grades = new String[9];
		mGradesX = new int[9];
		// With no maximum, the labels are blank and every position stays at 0.
		if (step == 0) {
			for(int i = 0; i < grades.length; i++) {
				grades[i] = "";
			}
		} else {
			// Label i sits at mXLineX + i * stepWidth; with 850 px free, stepWidth is 106.
			int stepWidth = (mWidth - mXLineX - 50) / 8;
			for(int i = 0; i <= 8; i++) {
				grades[i] = String.valueOf(i * step);
				mGradesX[i] = mXLineX + i * stepWidth;
			}
		}
	}
	
	private void drawTitle(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(mTextColor);
		paint.setTextSize(mTitleTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline is the top padding plus a small gap, and the text is centered on the view's
		// midline.
		canvas.drawText(mTitle, mWidth/2, mTitleTopPadding+mTextSpace, paint);
	}
	
	private void drawMsg(Canvas canvas) {
		Paint paint0 = new Paint();
		paint0.setAntiAlias(true);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(mTextColor);
		paint.setTextSize(mMsgTextSize);
		paint.setTextAlign(Paint.Align.LEFT);
	}
	
	private void drawXLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(mTextColor);
		paint.setTextSize(mMsgTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		if (grades != null) {
			for(int i = 0; i < grades.length; i++) {
			canvas.drawText(grades[i], mGradesX[i], mGradesY, paint);
			}
		}
		// The axis ends 55 px from the right edge.
		canvas.drawLine(mXLineX, mXLineDrawY, mWidth - 55, mXLineDrawY, paint);
	}
	
	public void setTitle(String title){
		mTitle = title;
	}
	
	/**
	 * The value is rounded up in place on the next draw; until it is set above 0, the scale labels
	 * stay empty.
	 */
	public void setMaxValue(int max) {
		mMaxX = max;
		mHeight = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	// Consumes every touch, so events stop at this view.
	return true;
	}
}
