/*
 * Draws the header of the per-area compliance chart: a centred title, a one-row legend of three
 * coloured keys, and a horizontal axis with nine count labels; its first child, a
 * NoPullDownDragScrollView, is placed below the axis. Vertical positions are fixed in the
 * constructor. The width-based legend anchors, tick labels and public grade scale are computed on
 * the first onDraw and again after setMaxValue clears mHeight. CityAreaStandardView, nested three
 * levels down, reads grade as pixels per count, so its bars are scaled like these ticks.
 */
package com.zenvobex.shwaterquality.city.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.view.NoPullDownDragScrollView;

/**
 * 达标率统计图
 */
public class CityStandardView extends LinearLayout {
	public int mXLineX = 90;
	public int mXLineDrawY = 200;
	private String mTitle = "各区达标情况统计";
	private float mTitleTopPadding = 10, mMsgTopPadding = 25;
	private int[] mColors = { Color.parseColor("#2FDC68"),
			Color.parseColor("#FF3366"), Color.parseColor("#C7C7C7") };
	private String[] mMsg = { "达标", "未达标", "无数据" };
	private int[] mMsgX = new int[3];

	private int mWidth, mHeight, mMaxX, mXLineLength;
	private int[] value;
	private NoPullDownDragScrollView dragScrollView;
	private String[] grades;
	private int[] mGradesX;

	// 文本颜色，轴的颜色
	private int mTextColor, mLineColor ;
	// 文本大小
	private int mTitleTextSize, mMsgTextSize;
	private float mDensity,  mTextSpace;
	public int grade;
	
	public CityStandardView(Context context) {
		super(context);

	}

	public CityStandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	 
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CountryView);
		mTextColor = typedArray.getColor(
				0,
				Color.parseColor("#536271"));
		mLineColor = typedArray.getColor(
				1,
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
		y = mTitleTopPadding + mTitleTextSize + mMsgTopPadding;
		// At density and scaledDensity 2 the legend row is at y 106, the tick labels at 186 and
		// the axis at 191.
		mXLineDrawY = (int) ( y + 2*mMsgTopPadding + 5);

		typedArray.recycle();
	}

	float y;

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		/**
		 * 必须写，否则view不会显示在布局中
		 **/
		 
		dragScrollView = (NoPullDownDragScrollView) getChildAt(0);
		int width, height;
		if (dragScrollView.getVisibility() != GONE) {
			width = dragScrollView.getMeasuredWidth();
			height = dragScrollView.getMeasuredHeight();
			//布局其在布局中的位置 mXLineDrawY
			dragScrollView.layout(0, mXLineDrawY, width, height);
		}

	}
 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The first draw always passes this check, so grades is filled before drawXLine reads it.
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
		int a = mWidth / 2;
		mMsgX[0] = a;
		mMsgX[1] = a * 2;
		mMsgX[2] = a * 3;
		// initValue rounds mMaxX up to a multiple of 8 first, so grade is the axis length over the
		// rounded max, and a count equal to that max roughly reaches the last tick.
		initValue();
		mXLineLength = (mWidth - mXLineX - 50);
		if (mMaxX > 0) {
			grade = mXLineLength / mMaxX;
		}

	}

	private void initValue() {
		// For example, 13 becomes 16, with step 2 and labels 0, 2, … 16; at width 720 with the
		// axis at 180, ticks are 61px apart and grade is 490 / 16 = 30.
		while (mMaxX % 8 != 0) {
			mMaxX++;
		}
		int value = mMaxX / 8;
		grades = new String[9];
		mGradesX = new int[9];
		// A max of 0 gives nine blank labels, and grade keeps its previous value.
		if (value == 0) {
			for (int a = 0; a < grades.length; a++) {
				grades[a] = "";
			}
		} else {
			int length = (mWidth - mXLineX - 50) / 8;
			for (int a = 0; a <= 8; a++) {
				grades[a] = String.valueOf(a * value);
				mGradesX[a] = (mXLineX + a * length);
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
		float uniformWidthHeight = 11 * mDensity;
		float top = 7 * mDensity;
		for (int a = 0; a < mMsg.length; a++) {
			float wid = textPaint.measureText(mMsg[a]);

			// The key's left edge is half of (anchor - text width - gap), which centres each key
			// and label pair near half its anchor.
			RectF rect = new RectF((mMsgX[a] - wid - mTextSpace) / 2, y - top
					/ 2, (mMsgX[a] - wid - mTextSpace) / 2 + uniformWidthHeight,
					y + top / 2);
			tempPaint.setColor(mColors[a]);
			canvas.drawRoundRect(rect, 6, 6, tempPaint);
			canvas.drawText(mMsg[a], rect.right + mTextSpace, y + top
					/ 3, textPaint);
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
		for (int a = 0; a < grades.length; a++) {

			// Labels centre on their tick x, 5px above the axis line.
			canvas.drawText(grades[a], mGradesX[a], y + 2*mMsgTopPadding,
					tempPaint);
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
		// drawMsg indexes three-entry colour and anchor arrays by this array's index, so it takes
		// at most three entries.
		this.mMsg = msg;
	}

	/**
	 * 设置X轴说明
	 * 
	 * @param grades
	 */
	private void setGrades(String[] grades) {
		// Labels set here are replaced by initValue on the next recompute.
		this.grades = grades;
	}

	/**
	 * 设置最大值
	 * 
	 * @param maxValue
	 */
	public void setMaxValue(int maxValue) {
		// Nested bar views pick up the new grade only when they recompute their own scale.
		mHeight = 0;
		this.mMaxX = maxValue;
		invalidate();

	}

	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

 
}
