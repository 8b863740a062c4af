/*
 * Draws a chart header: a centred title, a two-row legend of six coloured keys, and a horizontal
 * axis with nine tick labels; its first child is placed directly below that axis. Every vertical
 * position is fixed in the constructor from the display densities. Horizontal positions, tick
 * labels and the public grade scale wait for the first onDraw because they need the laid-out
 * width. setMaxValue clears mHeight so the next draw recomputes them.
 */
package com.zenvobex.shwaterquality.city.view.custom;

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
import com.zenvobex.shwaterquality.common.utils.CommonValue;

import java.util.ArrayList;

/**
 * 各区水质变化情况统计图的标题、图例和X轴
 */
public class CityChangeView extends LinearLayout {
	public int mXLineX = 90;
	public int mXLineDrawY = 200;
	private String mTitle = "各区水质变化情况统计";
	private float mTitleTopPadding = 10, mMsgTopPadding = 25;
	private int[] mColors = { Color.parseColor("#B053FF"),
			Color.parseColor("#FF5FB9"), Color.parseColor("#4EC2F7") };
	private int[] mColorsBottom = { Color.parseColor("#FFEB3B"),
			Color.parseColor("#2CDF7A"), Color.parseColor("#C7C7C7") };
	private String[] mMsg = { "显著恶化", "有所恶化", "持平    " };
	private String[] mMsgBottom = { "有所改善", "显著改善", "无数据" };
	/**
	 * Legend anchors are half the width, the full width and one and a half widths; each key is
	 * placed around half its anchor, so the keys sit near a quarter, a half and three quarters of
	 * the width.
	 */
	private int[] mMsgX = new int[3];

	private int mWidth, mHeight, mMaxX, mXLineLength;
	private int[] value;
	private View dragScrollView; 
	private String[] grades;
	private int[] mGradesX;
	private ArrayList<CommonValue> commonValues = new ArrayList<CommonValue>();
	//文本颜色，轴的颜色
	private int mTextColor, mLineColor; 
	//文本大小
	private int  mTitleTextSize, mMsgTextSize;
			private float mDensity, mTextSpace;
				public int grade;
				
	public CityChangeView(Context context) {
		super(context);
	}

	public CityChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CountryView);
		mTextColor = typedArray.getColor(0,
				Color.parseColor("#536271"));
		mLineColor = typedArray.getColor(1,
				Color.parseColor("#536271"));
		final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		 mTitleTextSize = typedArray.getDimensionPixelSize(
				2,
				(int) (13 * scaledDensity));
		 mMsgTextSize = typedArray.getDimensionPixelSize(
				2,
				(int) (12 * scaledDensity));
		 mDensity = getResources().getDisplayMetrics().density;
		mXLineX = (int) (mXLineX * mDensity);
		mTextSpace = 4 * mDensity;
		mTitleTopPadding = 20 * mDensity;
		mMsgTopPadding = 20 * mDensity;
		// At density and scaledDensity 2: a 40 pad, a 26 title and another 40 pad put the first
		// legend row at y 106, the second at 146, the tick labels at 226 and the axis at 231.
		y = mTitleTopPadding + mTitleTextSize + mMsgTopPadding;
		y2 = y + mMsgTopPadding;
		mXLineDrawY = (int) ( y2 + 2*mMsgTopPadding + 5);
		typedArray.recycle();
	}

 
	float y, y2;
	/**
	 * Replaces LinearLayout's own layout: only the first child is positioned, with its top on the
	 * axis line, and a layout with no children fails here.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		dragScrollView = getChildAt(0);
		int width, height;
		if (dragScrollView.getVisibility() != GONE) {
			width = dragScrollView.getMeasuredWidth();
			height = dragScrollView.getMeasuredHeight();
			// 把子View放在X轴下方
			dragScrollView.layout(0, mXLineDrawY, width, height);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.i("999999", "parent-----------onDraw");
		super.onDraw(canvas);

		// A zero height means the width-based values are stale, as after construction or
		// setMaxValue.
		if (mHeight == 0) {
			setHeightAnd();
		}

		drawTitle(canvas);
		drawMsg(canvas);
		drawXLine(canvas);
	}

	/**
	 * 计算宽高值
	 */
	private void setHeightAnd() {
		mHeight = getHeight();
		mWidth = getWidth();
		int a = mWidth/2;
		mMsgX[0] = a;
		mMsgX[1] = a*2;
		mMsgX[2] = a*3;
		// initValue must run before grade is computed because it rounds mMaxX up, and grade
		// divides by the rounded value.
		initValue();
		mXLineLength = (mWidth - mXLineX - 50);
		// grade keeps its old value when the max is zero or less.
		if(mMaxX>0){
		grade = mXLineLength/mMaxX;
		}
	}

	private void initValue() {
		// Rounds the max up to a multiple of 8 for eight equal steps: 21 becomes 24, with step 3
		// and labels 0, 3, … 24. A negative max counts up to 0.
		while (mMaxX % 8 != 0) {
			mMaxX++;
		}
		int value = mMaxX / 8;
		grades = new String[9];
		mGradesX = new int[9];
		// A zero step leaves all nine labels blank and their x positions at 0.
		if(value==0){
			for (int a = 0; a < grades.length; a++) {
         	grades[a] = "";
			}
		}else{
			// At width 720 with the axis at 180, the step is (720 - 180 - 50) / 8 = 61, putting
			// labels at 180, 241, … 668; grade then becomes 490 / 24 = 20px per unit.
			int length = (mWidth - mXLineX - 50) / 8;
			for (int a = 0; a <= 8; a++) {
				grades[a] = String.valueOf(a * value);
				mGradesX[a] =  (mXLineX + a * length);
			}
		}
		
	}

	/**
	 * 画标题
	 * 
	 * @param canvas
	 */
	private void drawTitle(Canvas canvas) {
		Paint tempPaint = new Paint();
		tempPaint.setAntiAlias(true);
		tempPaint.setColor(mTextColor);
		tempPaint.setTextSize(mTitleTextSize);
		tempPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mTitle, mWidth / 2, mTitleTopPadding
				+ mTextSpace, tempPaint);
	}

	/**
	 * 画颜色说明
	 * 
	 * @param canvas
	 */
	private void drawMsg(Canvas canvas) {
		Paint tempPaint = new Paint();
		tempPaint.setAntiAlias(true);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(mTextColor);
		textPaint.setTextSize(mMsgTextSize);
		textPaint.setTextAlign(Paint.Align.LEFT);
		float uniformWidthHeight = 11 * mDensity;
		float top = 7 * mDensity;
		for (int a = 0; a < mMsg.length; a++) {
			float wid = textPaint.measureText(mMsg[a]);

			// The key's left edge is half of (anchor - text width - gap), so key and label
			// together centre near half the anchor; the label follows the 11dp key after
			// mTextSpace.
			RectF rect = new RectF((mMsgX[a] - wid - mTextSpace) / 2,  y-top/2, (mMsgX[a] - wid - mTextSpace) / 2
					+ uniformWidthHeight, y+ top/2);
			tempPaint.setColor(mColors[a]);
			canvas.drawRoundRect(rect, 6, 6, tempPaint);
			canvas.drawText(mMsg[a], rect.right + mTextSpace, y
							+ top / 3, textPaint);
		}
		for (int a = 0; a < mMsgBottom.length; a++) {
			float wid = textPaint.measureText(mMsgBottom[a]);

			RectF rect = new RectF((mMsgX[a] - wid - mTextSpace) / 2,  y2-top/2, (mMsgX[a] - wid - mTextSpace) / 2
					+ uniformWidthHeight, y2+ top/2);
			tempPaint.setColor(mColorsBottom[a]);
			canvas.drawRoundRect(rect, 6, 6, tempPaint);
			canvas.drawText(mMsgBottom[a], rect.right + mTextSpace, y2
							+ top / 3, textPaint);
		}
	}

	/**
	 * 画X轴
	 * 
	 * @param canvas
	 */
	private void drawXLine(Canvas canvas) {
		Paint tempPaint = new Paint();
		tempPaint.setAntiAlias(true);
		tempPaint.setColor(mTextColor);
		tempPaint.setTextSize(mMsgTextSize);
		tempPaint.setTextAlign(Paint.Align.CENTER);
		if(grades!=null){
		for (int a = 0; a < grades.length; a++) {
			 
			// Labels centre on their tick x, two paddings below the second legend row and 5px
			// above the axis line.
			canvas.drawText(grades[a],  mGradesX[a] , y2 + 2*mMsgTopPadding, tempPaint);
		}
		}
		// The axis stops 55px short of the right edge.
		canvas.drawLine(mXLineX, mXLineDrawY, mWidth-55, mXLineDrawY, tempPaint);
	}

	
 
	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.mTitle = title;
	}

	/**
	 * 设置说明
	 * 
	 * @param msg
	 */
	public void setMsg(String[] msg) {
		// drawMsg indexes the three-entry colour and anchor arrays by this array's index, so it
		// takes at most three entries; like setTitle, it does not redraw.
		this.mMsg = msg;
	}

 
	/**
	 * 设置X轴说明
	 * 
	 * @param grades
	 */
	public void setGrades(String[] grades) {
		// Labels set here are replaced when the next onDraw recomputes them.
		this.grades = grades;
	}

	/**
	 * 设置最大值
	 * 
	 * @param maxValue
	 */
	public void setMaxValue(int maxValue) {
		mHeight = 0;
		this.mMaxX = maxValue;
		invalidate();
	}

	public boolean onTouchEvent(MotionEvent event) {
			 
		// Consumes every touch event that reaches this view.
		return true;
	}

}
