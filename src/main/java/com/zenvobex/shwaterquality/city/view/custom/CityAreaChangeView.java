/*
 * Draws a horizontal stacked bar chart with one row per CitySection: a vertical axis at mXLineX,
 * area names right-aligned to its left, and six colored segments per row in the order worse, bad,
 * equal, good, better, no data. setData copies the counts into parallel arrays and resets mHeight
 * to 0. That makes the next onDraw call setHeightAndX to fix the row boundaries and the
 * pixels-per-count scale before drawLine and drawLoaf paint. The scale comes from the grade field
 * of a CityChangeView three parents up, so this view only works nested at that depth inside one.
 */
package com.zenvobex.shwaterquality.city.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.city.model.CitySection;

import java.util.ArrayList;

public class CityAreaChangeView extends View {

	private String[] mContent;
	private int mHeight;
	private int mWidth;
	/**
	 * Holds size + 1 row boundaries, so row i spans mPointY[i] to mPointY[i + 1].
	 */
	private int[] mPointY;// 横坐标点的y轴
	private int mTextColor;
	private int mLineColor;
	private int mTitleTextSize;
	private int mMsgTextSize;// 区域名称文字的字号大小
	private int mNumTextSize;
	private float mDensity;
	private float mTextSpace; // 字符距离直线的距离
	private View mScrollView;
	private float mSpace;
	private int mXLineX = 90; // 纵坐标的x
	private int mRectHeight = 15; // 矩形的高度
	/**
	 * Pixels per counted section; a segment for a count n is levelLength * n pixels wide.
	 */
	private int levelLength; // 级别长度
	private int[] worseNums;
	private int[] badNums;
	private int[] equalNums;
	private int[] goodNums;
	private int[] betterNums;
	private int[] noDataNums;
	private Paint mWorsePaint;
	private Paint mBadPaint;
	private Paint mEqualPaint;
	private Paint mGoodPaint;
	private Paint mBetterPaint;
	private Paint mNoDataPaint;
	private Paint mTextPaint;

	public CityAreaChangeView(Context context) {
		super(context);
	}

	public CityAreaChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CountryView);
		mTextColor = a.getColor(0,
				Color.parseColor("#536271"));
		mLineColor = a.getColor(1,
				Color.parseColor("#536271"));
		float fontScale = getResources().getDisplayMetrics().scaledDensity;
		// Both text sizes read attribute index 2, so when it is set they are equal; only their
		// defaults differ, 12 and 10 scaled pixels.
		mMsgTextSize = a
				.getDimensionPixelSize(
						2,
						(int) (12 * fontScale));
		mNumTextSize = a
				.getDimensionPixelSize(
						2,
						(int) (10 * fontScale));
		a.recycle();
		mDensity = getResources().getDisplayMetrics().density;
		// Dimensions are given in dp and converted once here; at density 2, mXLineX becomes 180 px
		// and mRectHeight 30 px.
		mXLineX = (int) (mXLineX * mDensity);
		mTextSpace = 4 * mDensity;
		mSpace = 12 * mDensity;
		mRectHeight = (int) (mRectHeight * mDensity);// 矩形的高度
		mWorsePaint = new Paint();
		mWorsePaint.setAntiAlias(true);
		mWorsePaint.setColor(Color.parseColor("#B053FF"));// 紫色
		mBadPaint = new Paint();
		mBadPaint.setAntiAlias(true);
		mBadPaint.setColor(Color.parseColor("#FF5FB9")); // 浅红色
		mEqualPaint = new Paint();
		mEqualPaint.setAntiAlias(true);
		mEqualPaint.setColor(Color.parseColor("#4EC2F7"));// 蓝色
		mGoodPaint = new Paint();
		mGoodPaint.setAntiAlias(true);
		mGoodPaint.setColor(Color.parseColor("#FFEB3B"));// 黄色
		mBetterPaint = new Paint();
		mBetterPaint.setAntiAlias(true);
		mBetterPaint.setColor(Color.parseColor("#2CDF7A"));// 绿色
		mNoDataPaint = new Paint();
		mNoDataPaint.setAntiAlias(true);
		mNoDataPaint.setColor(Color.parseColor("#C7C7C7"));// 灰色
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(mNumTextSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Row geometry needs the laid-out size, so it is computed lazily on the first draw after
		// setData; if the view still has zero height it is retried on the next draw.
		if (mHeight == 0) {
			setHeightAndX();
		}
		drawLine(canvas);
		drawLoaf(canvas);
	}

	private void setHeightAndX() {
		mWidth = getWidth();
		mHeight = getHeight();
		// Rows are a fixed 30 dp apart whatever the view height; at density 2 with three areas,
		// mPointY becomes 0, 60, 120, 180.
		int hh = (int) (30 * mDensity);
		if (mContent != null) {
			for (int i = 0; i <= mContent.length; i++) {
				mPointY[i] = hh * i;
			}
		}
		// Casts the third ancestor, so any other nesting throws ClassCastException.
		CityChangeView cityChangeView = (CityChangeView) this.getParent()
				.getParent().getParent();
		levelLength = cityChangeView.grade; // 每格级别的长度
	}

	/*
	 * 画纵轴和区域名称
	 */
	private void drawLine(Canvas canvas) {
		Paint localPaint = new Paint();
		localPaint.setAntiAlias(true);
		localPaint.setColor(mTextColor); // 字符 颜色
		localPaint.setTextSize(mMsgTextSize); // 字符 大小
		// The axis spans the full view height; each row boundary gets a 5 px tick to its left.
		canvas.drawLine(mXLineX, 0, mXLineX, mHeight, localPaint);
		if (mContent != null) {
			for (int i = 0; i < mContent.length; i++) {
				canvas.drawLine(mXLineX - 5, mPointY[i], mXLineX, mPointY[i],
						localPaint);
				float distance = localPaint.measureText(mContent[i]);
				// Each name ends 5 dp left of the axis, with its baseline at the row middle plus
				// half the text size; for a row from 0 to 60 with size 24 the baseline is 42.
				canvas.drawText(mContent[i], mXLineX - distance - 5 * mDensity,
						(mPointY[i + 1] + mPointY[i]) / 2 + mMsgTextSize / 2,
						localPaint);
			}
			// Closes the last row with a tick at the bottom boundary; for an empty list this is
			// the only tick, at 0.
			canvas.drawLine(mXLineX - 5, mPointY[mContent.length], mXLineX,
					mPointY[mContent.length], localPaint);
		}
	}

	/*
	 * 画各区域的堆叠条形图
	 */
	private void drawLoaf(Canvas canvas) {
		// All count arrays are allocated together with mContent in setData, so checking worseNums
		// alone covers the loop.
		if (worseNums != null) {
			for (int i = 0; i < mContent.length; i++) {
				// Each segment starts where the previous one ended, at mXLineX plus levelLength
				// times the running total; the first starts 1 px right so the axis stays visible.
				// With levelLength 10 and mXLineX 180, worse 2 and bad 3 span 181 to 200 and 200
				// to 230. Every segment is mRectHeight tall, centered on the row middle.
				canvas.drawRect(mXLineX + 1, (mPointY[i + 1] + mPointY[i]) / 2
						- mRectHeight / 2,
						mXLineX + levelLength * worseNums[i], (mPointY[i + 1]
								+ mPointY[i]) / 2 + mRectHeight / 2, mWorsePaint);
				// A zero count draws an empty-width rectangle and no label. A label sits at its
				// segment's horizontal center, for the bad segment above 180 + 20 + 15 = 215.
				// Vertically it sits at (row top + row bottom + mNumTextSize - 5) / 2, which is 37
				// for a row from 0 to 60 with size 20.
				if (worseNums[i] != 0) {
					canvas.drawText(
							String.valueOf(worseNums[i]),
							mXLineX + levelLength * worseNums[i] / 2,
							(mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2,
							mTextPaint);
				}

				canvas.drawRect(mXLineX + levelLength * worseNums[i],
						(mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2,
						mXLineX + levelLength * (worseNums[i] + badNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2,
						mBadPaint);
				if (badNums[i] != 0) {
					canvas.drawText(
							String.valueOf(badNums[i]),
							mXLineX + levelLength * worseNums[i] + levelLength
									* badNums[i] / 2,
							(mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2,
							mTextPaint);
				}

				canvas.drawRect(mXLineX + levelLength
						* (worseNums[i] + badNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2,
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2,
						mEqualPaint);
				if (equalNums[i] != 0) {
					canvas.drawText(
							String.valueOf(equalNums[i]),
							mXLineX
									+ levelLength
									* (worseNums[i] + badNums[i])
									+ levelLength * equalNums[i] / 2,
							(mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2,
							mTextPaint);
				}

				canvas.drawRect(
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2,
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]
										+ goodNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2,
						mGoodPaint);
				if (goodNums[i] != 0) {
					canvas.drawText(
							String.valueOf(goodNums[i]),
							mXLineX
									+ levelLength
									* (worseNums[i] + badNums[i] + equalNums[i])
									+ levelLength * goodNums[i] / 2,
							(mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2,
							mTextPaint);
				}

				canvas.drawRect(
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]
										+ goodNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2,
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]
										+ goodNums[i] + betterNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2,
						mBetterPaint);
				if (betterNums[i] != 0) {
					canvas.drawText(
							String.valueOf(betterNums[i]),
							mXLineX
									+ levelLength
									* (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i])
									+ levelLength * betterNums[i] / 2,
							(mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2,
							mTextPaint);
				}

				canvas.drawRect(
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]
										+ goodNums[i] + betterNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2,
						mXLineX
								+ levelLength
								* (worseNums[i] + badNums[i] + equalNums[i]
										+ goodNums[i] + betterNums[i] + noDataNums[i]),
						(mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2,
						mNoDataPaint);
				if (noDataNums[i] != 0) {
					canvas.drawText(
							String.valueOf(noDataNums[i]),
							mXLineX
									+ levelLength
									* (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i] + betterNums[i])
									+ levelLength * noDataNums[i] / 2,
							(mPointY[i + 1] + mPointY[i] + mNumTextSize - 5) / 2,
							mTextPaint);
				}
			}
		}
	}

	/*
	 * 设置数据
	 */
	public void setData(ArrayList<CitySection> dataList) {
		// Resetting mHeight forces setHeightAndX on the next draw; a null list returns after this,
		// leaving the earlier arrays in place so the previous data is drawn again.
		mHeight = 0;
		if (dataList == null) {
			return;
		}

		int size = dataList.size();
		mContent = new String[size];
		worseNums = new int[size];
		badNums = new int[size];
		equalNums = new int[size];
		goodNums = new int[size];
		betterNums = new int[size];
		noDataNums = new int[size];
		// One more boundary than rows, filled later in setHeightAndX.
		mPointY = new int[size + 1];
		for (int i = 0; i < size; i++) {
			CitySection citySection = dataList.get(i);
			mContent[i] = citySection.getArea();
			worseNums[i] = citySection.getWorseNum();
			badNums[i] = citySection.getBadNum();
			equalNums[i] = citySection.getEqualNum();
			goodNums[i] = citySection.getGoodNum();
			betterNums[i] = citySection.getBetterNum();
			noDataNums[i] = citySection.getNoDataNum();
		}
		// invalidate schedules the redraw that recomputes the geometry.
		invalidate();
		requestLayout();
	}
}
