/*
 * Draws a horizontal stacked bar chart with one row per area. Each row has an area label to the
 * left of a vertical axis, then six adjoining colored segments whose widths are proportional to
 * that area's worse, bad, equal, good, better and no-data counts. setData copies the sections into
 * parallel arrays and resets mHeight to 0. The next onDraw then lays out row boundaries in mPointY
 * and reads the pixels-per-count scale from the enclosing StandrdChangeView before drawLine and
 * drawLoaf paint. The axis position uses the same 90 dp as that parent's scale.
 */
package com.zenvobex.shwaterquality.main.tabone.view.custom;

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

public class StandardView extends View {
	private View mScrollView;
	private String[] mContent;
	private int mTextColor;
	private int mLineColor;
	private int mTitleTextSize;
	private int mMsgTextSize;
	
	/**
	 * Pixels per counted item, copied from the parent's grade; a segment for n items is
	 * levelLength * n wide.
	 */
	private int levelLength;
	
	private Paint mWorsePaint;
	private Paint mBadPaint;
	private Paint mEqualPaint;
	private Paint mGoodPaint;
	private Paint mBetterPaint;
	private Paint mNoDataPaint;
	
	private Paint mTextPaint;
	
	private int[] worseNums;
	private int[] badNums;
	private int[] equalNums;
	private int[] goodNums;
	private int[] betterNums;
	private int[] noDataNums;
	
	private int mWidth, mHeight;
	private float mSpace;
	private float mTextSpace;

	private int mNumTextSize;
	
	private float mDensity;
	/**
	 * 90 dp once scaled in the constructor: the x of the vertical axis and the left edge of every
	 * bar.
	 */
	private int mXLineX = 90;
	
	/**
	 * Row boundaries: entry i is the top of row i and entry i+1 its bottom, so it holds one more
	 * entry than there are rows.
	 */
	private int[] mPointY;
	
	/**
	 * Bar thickness, 15 dp once scaled in the constructor.
	 */
	private int mRectHeight = 15;
	
	public StandardView(Context context) {
		super(context);
	}
	
	public StandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//自定义属性的用法
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CountryView);
		// Reads the CountryView styleable by index, as StandrdChangeView does: 0 is the text color
		// and index 2 supplies both text sizes.
		mTextColor = a.getColor(0, Color.parseColor("#536271"));
		mLineColor = a.getColor(1, Color.parseColor("#536271"));
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		mMsgTextSize = a.getDimensionPixelSize(2, (int) (12*scale));
		mNumTextSize = a.getDimensionPixelSize(2, (int) (10*scale));
		a.recycle();
		
		mDensity = context.getResources().getDisplayMetrics().density;
		// The compound assignment truncates the float product back to int, so density 2.75 gives
		// 247 px.
		mXLineX *= mDensity;
		mTextSpace = 4*mDensity;
		mSpace = 12*mDensity;
		
		mRectHeight = (int) (mRectHeight * mDensity);
		
		mWorsePaint = new Paint();
		mWorsePaint.setAntiAlias(true);
		mWorsePaint.setColor(Color.parseColor("#B053FF"));
		mBadPaint = new Paint();
		mBadPaint.setAntiAlias(true);
		mBadPaint.setColor(Color.parseColor("#FF5FB9"));
		mEqualPaint = new Paint();
		mEqualPaint.setAntiAlias(true);
		mEqualPaint.setColor(Color.parseColor("#4FC3F7"));
		mGoodPaint = new Paint();
		mGoodPaint.setAntiAlias(true);
		mGoodPaint.setColor(Color.parseColor("#FFEB3B"));
		mBetterPaint = new Paint();
		mBetterPaint.setAntiAlias(true);
		mBetterPaint.setColor(Color.parseColor("#2CDF7A"));
		mNoDataPaint = new Paint();
		mNoDataPaint.setAntiAlias(true);
		mNoDataPaint.setColor(Color.parseColor("#C7C7C7"));
		
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(mNumTextSize);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero means the layout is stale, as it is before the first draw or after setData, so row
		// positions and the scale are recomputed once and then reused.
		if(mHeight == 0) {
			setHeightAndX();
		}
		drawLine(canvas);
		drawLoaf(canvas);
	}

	private void setHeightAndX() {
		mWidth = getWidth();
		mHeight = getHeight();
		
		// Each row is 30 dp tall; at density 2 the boundaries are 0, 60, 120 and so on.
		int space = (int) (30 * mDensity);
		
		// mY轴的位置
		if (mContent != null) {
			// Runs to length inclusive to fill the closing boundary, matching the length + 1 array
			// from setData.
			for (int i = 0; i <= mContent.length; i++) {
				mPointY[i] = i * space;
			}
		}
		
		// Assumes this view sits three parents below a StandrdChangeView. Its grade is read only
		// here, so a later change of the parent's scale shows up after the next setData.
		StandrdChangeView standrdChangeView = (StandrdChangeView) getParent().getParent().getParent();
		levelLength = standrdChangeView.grade;
	}

	private void drawLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(mTextColor);
		paint.setTextSize(mMsgTextSize);
		//竖线
		canvas.drawLine(mXLineX, 0, mXLineX, mHeight , paint);
		
		if (mContent != null) {
			//刻度
			for(int i = 0; i < mContent.length; i++) {
				// A 5 px tick marks the top of each row; one more tick after the loop closes the
				// last row.
				canvas.drawLine(mXLineX - 5, mPointY[i], mXLineX, mPointY[i], paint);
				float textWidth = paint.measureText(mContent[i]);
				// Right-aligns the label 5 dp left of the axis, with the baseline half a text size
				// below the row center so the text sits roughly centered.
				canvas.drawText(mContent[i], mXLineX - textWidth - 5*mDensity, (mPointY[i+1] + mPointY[i]) / 2 + mMsgTextSize / 2, paint);			
				}
			canvas.drawLine(mXLineX - 5, mPointY[mContent.length], mXLineX, mPointY[mContent.length], paint);
		}
	}

	private void drawLoaf(Canvas canvas) {
		// setData allocates all seven arrays together, so this one check also covers mContent and
		// the other counts.
		if (worseNums != null) {
			for(int i = 0; i < mContent.length; i++) {
				
				// Each segment starts where the previous one ended, at the running sum of earlier
				// counts times levelLength. With levelLength 10, worse 3 and bad 2, worse ends at
				// axis + 30 and bad runs from +30 to +50, with its label at +40. Bars are
				// mRectHeight tall around the row center: row 0 at density 2 spans 15 to 45.
				canvas.drawRect(mXLineX + 1, (mPointY[i+1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * worseNums[i], (mPointY[i+1] + mPointY[i]) / 2 + mRectHeight / 2, mWorsePaint);
				// A zero count gives a segment with no width and no label.
				if (worseNums[i] != 0) {
					// The baseline is the row center plus (mNumTextSize - 5) / 2, which centers
					// the white digits in the bar.
					canvas.drawText(String.valueOf(worseNums[i]), mXLineX + levelLength * worseNums[i] / 2, (mPointY[i+1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength * worseNums[i], (mPointY[i+1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (worseNums[i] + badNums[i]), (mPointY[i+1] + mPointY[i]) / 2 + mRectHeight / 2, mBadPaint);
				if (badNums[i] != 0) {
					canvas.drawText(String.valueOf(badNums[i]), mXLineX + levelLength * worseNums[i] + levelLength * badNums[i] / 2, (mPointY[i+1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength * (worseNums[i] + badNums[i]), (mPointY[i+1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i]), (mPointY[i+1] + mPointY[i]) / 2 + mRectHeight / 2, mEqualPaint);
				if (equalNums[i] != 0) {
					canvas.drawText(String.valueOf(equalNums[i]), mXLineX + levelLength * (worseNums[i] + badNums[i]) + levelLength * equalNums[i] / 2, (mPointY[i+1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i]), (mPointY[i+1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i]), (mPointY[i+1] + mPointY[i]) / 2 + mRectHeight / 2, mGoodPaint);
				if (goodNums[i] != 0) {
					canvas.drawText(String.valueOf(goodNums[i]), mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i]) + levelLength * goodNums[i] / 2, (mPointY[i+1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i]), (mPointY[i+1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i] + betterNums[i]), (mPointY[i+1] + mPointY[i]) / 2 + mRectHeight / 2, mBetterPaint);
				if (betterNums[i] != 0) {
					canvas.drawText(String.valueOf(betterNums[i]), mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i]) + levelLength * betterNums[i] / 2, (mPointY[i+1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i] + betterNums[i]), (mPointY[i+1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i] + betterNums[i] + noDataNums[i]), (mPointY[i+1] + mPointY[i]) / 2 + mRectHeight / 2, mNoDataPaint);
				if (noDataNums[i] != 0) {
					canvas.drawText(String.valueOf(noDataNums[i]), mXLineX + levelLength * (worseNums[i] + badNums[i] + equalNums[i] + goodNums[i] + betterNums[i]) + levelLength * noDataNums[i] / 2, (mPointY[i+1] + mPointY[i] + mNumTextSize - 5) / 2, mTextPaint);
				}
			}
		}
	}

	public void setData(ArrayList<CitySection> citySections) {
		// Forces onDraw to rebuild the row positions and re-read the parent's scale, even when the
		// list is null.
		mHeight = 0;
		if(citySections != null){
			int length = citySections.size();
			mContent = new String[length];
			worseNums = new int[length];
			badNums = new int[length];
			equalNums = new int[length];
			goodNums = new int[length];
			betterNums = new int[length];
			noDataNums = new int[length];
			
			mPointY = new int[length + 1];
			for(int i = 0; i<length; i++){
				mContent[i] = citySections.get(i).getArea();
				worseNums[i] = citySections.get(i).getWorseNum();
				badNums[i] = citySections.get(i).getBadNum();
				equalNums[i] = citySections.get(i).getEqualNum();
				goodNums[i] = citySections.get(i).getGoodNum();
				betterNums[i] = citySections.get(i).getBetterNum();
				noDataNums[i] = citySections.get(i).getNoDataNum();
			}
			
			// invalidate schedules the redraw, and requestLayout lets the parent place the view
			// again.
			invalidate();
			requestLayout();
		}
	}
}
