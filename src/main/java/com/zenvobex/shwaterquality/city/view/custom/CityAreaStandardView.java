/*
 * Draws one row per area against a vertical axis, with a horizontal bar in each row split into
 * failing, passing and no-data segments, each labelled with its count when non-zero. setData fills
 * parallel arrays from the DTO list and sets mHeight to 0. The next onDraw sees zero, rebuilds the
 * row boundaries in mPointY, reads the pixels-per-count scale from the CityStandardView three
 * parents up, and then draws the axis and the bars. onMeasure sizes the height from the row count,
 * so the row height must be known before the first measure.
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
import com.zenvobex.shwaterquality.main.model.CityTestDto;

import java.util.ArrayList;

/**
 * 各区达标情况横向条形图
 */
public class CityAreaStandardView extends View {
	/**
	 * Area names, one per row; the three count arrays below run parallel to it by index and are
	 * all sized together in setData.
	 */
	private String[] mContent;
	private int[] notStandardNums;
	private int[] standardNums;
	private int[] noDataNums;
	int size = 0;
	private int[] mColors = { Color.parseColor("#2FDC68"),
			Color.parseColor("#FF3366"), Color.parseColor("#C7C7C7") };

	private int mXLineX = 90;
	private int mTitleTextSize;
	private int mWidth, mHeight, levelLength , mRectHeight = 15;
	private Paint mTextPaint, mStandardPaint, mUnStandardPaint, mNotDataPaint,
			mBetterPaint, mGoodPaint,  mNoDataPaint;
	private int mTextColor, mLineColor; 
	private int mMsgTextSize, mNumTextSize;
	private float mDensity,  mTextSpace, mSpace;
	/**
	 * Row boundary y values, one more than the number of rows: row i spans mPointY[i] to
	 * mPointY[i+1].
	 */
	private int[] mPointY;
	int mPointLength ;
	private View mScrollView;
	public CityAreaStandardView(Context context) {
		super(context);

	}

	public CityAreaStandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CountryView);
		mTextColor = typedArray.getColor(0,
				Color.parseColor("#536271"));
		mLineColor = typedArray.getColor(1,
				Color.parseColor("#536271"));
		final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		mMsgTextSize = typedArray.getDimensionPixelSize(
				2,
				(int) (12 * scaledDensity));
		// Both text sizes read attribute index 2, so a value set there applies to both; only the
		// 12sp and 10sp defaults differ.
		mNumTextSize = typedArray.getDimensionPixelSize(2,
				(int) (10 * scaledDensity));
		typedArray.recycle();
		mDensity = getResources().getDisplayMetrics().density;
		// 行高在测量前就要有，否则未画过时按每行2px测量
		mPointLength = (int) (30 * mDensity);
		mTextSpace = 4 * mDensity;
		mSpace = 12 * mDensity;
		// Converted from dp to pixels, so 90 becomes 180 at density 2.
		mXLineX = (int) ( mXLineX * mDensity);
		mRectHeight = (int) (mRectHeight * mDensity);
		mStandardPaint = new Paint();
		mStandardPaint.setAntiAlias(true);
		mStandardPaint.setColor(Color.parseColor("#2FDC68")); 
		
		mUnStandardPaint = new Paint();
		mUnStandardPaint.setAntiAlias(true);
		mUnStandardPaint.setColor(Color.parseColor("#FF3366"));

		mNotDataPaint = new Paint();
		mNotDataPaint.setAntiAlias(true);
		mNotDataPaint.setColor(Color.parseColor("#C7C7C7"));

		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setAntiAlias(true);
		// Counts are drawn centred, so drawLoaf passes each segment's midpoint as the text x.
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(mNumTextSize);
	}
 

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// mHeight also works as a stale flag: setData sets it to 0 so the next draw recomputes the
		// rows and the scale.
		if (mHeight == 0) {
			setHeightAndX();
		}
		drawLine(canvas);
		drawLoaf(canvas);
	}

	private void setHeightAndX() {
		mWidth = getWidth();
		mHeight = getHeight();
		mPointLength = (int) (30 * mDensity);
		if (mContent != null) {
			// Runs to length inclusive to fill the closing boundary; at density 2 rows are 60px
			// high, so three areas give 0, 60, 120 and 180.
			for(int i = 0; i <= mContent.length; i++){
			 mPointY[i] = mPointLength*i ;
			}
		}
		//标准宽度
		levelLength = ((CityStandardView) getParent().getParent().getParent()).grade;
	}
	
	/**
	 * 画轴和点
	 * 
	 * @param canvas
	 */
	private void drawLine(Canvas canvas) {
		Paint tempPaint = new Paint();
		tempPaint.setAntiAlias(true);
		tempPaint.setColor(mTextColor);
		tempPaint.setTextSize(mMsgTextSize);
		canvas.drawLine(mXLineX, 0,mXLineX, mHeight, tempPaint);
		if(mContent != null){
        for(int i = 0; i < mContent.length; i++){
        	// A short tick ending at the axis marks each row's top. The name is right-aligned 5dp
        	// left of the axis, and its baseline sits half a text size below the row centre so the
        	// text is roughly centred.
        	canvas.drawLine(mXLineX-5, mPointY[i], mXLineX, mPointY[i], tempPaint);
        	float wid = tempPaint.measureText(mContent[i]);
        	canvas.drawText(mContent[i], mXLineX - wid - 5*mDensity, (mPointY[i+1]+mPointY[i])/2+mMsgTextSize/2, tempPaint);
        }
        // Closing tick at the bottom of the last row.
        canvas.drawLine(mXLineX-5, mPointY[mContent.length], mXLineX, mPointY[mContent.length], tempPaint);
		}
	}

	
	/**
	 * 画矩形图
	 * 
	 * @param canvas
	 */
	private void drawLoaf(Canvas canvas) {
		if (standardNums != null) {
			for (int a = 0; a < mContent.length; a++) {
				// Segments stack left to right from the axis: failing, then passing, then no data,
				// each levelLength pixels per count. With levelLength 5 and counts 4, 10 and 2,
				// red spans axis+1 to +20, green +20 to +70 and grey +70 to +80; each is
				// mRectHeight tall and centred on the row.
				canvas.drawRect(mXLineX+1, (mPointY[a+1]+mPointY[a])/2-mRectHeight/2, mXLineX
						+ levelLength*notStandardNums[a], (mPointY[a+1]+mPointY[a])/2+mRectHeight/2, mUnStandardPaint);
				if(notStandardNums[a] != 0){
				// The baseline is the row centre plus (mNumTextSize - 5) / 2, using integer
				// division.
				canvas.drawText(String.valueOf(notStandardNums[a]), mXLineX
						+ levelLength*notStandardNums[a]/2, (mPointY[a+1]+mPointY[a]+mNumTextSize-5)/2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength*notStandardNums[a], (mPointY[a+1]+mPointY[a])/2-mRectHeight/2, mXLineX
						+ levelLength*(standardNums[a]+notStandardNums[a]), (mPointY[a+1]+mPointY[a])/2+mRectHeight/2, mStandardPaint);
				if(standardNums[a] != 0){
				canvas.drawText(String.valueOf(standardNums[a]), mXLineX + levelLength*notStandardNums[a]
						+ levelLength*standardNums[a]/2, (mPointY[a+1]+mPointY[a]+mNumTextSize-5)/2, mTextPaint);
				}
				canvas.drawRect(mXLineX + levelLength*(standardNums[a]+notStandardNums[a]), (mPointY[a+1]+mPointY[a])/2-mRectHeight/2, mXLineX
						+ levelLength*(standardNums[a]+notStandardNums[a]+noDataNums[a]), (mPointY[a+1]+mPointY[a])/2+mRectHeight/2, mNotDataPaint);
				if(noDataNums[a] != 0){
				canvas.drawText(String.valueOf(noDataNums[a]), mXLineX + levelLength*(standardNums[a]+notStandardNums[a])
						+ levelLength* noDataNums[a]/2, (mPointY[a+1]+mPointY[a]+mNumTextSize-5)/2, mTextPaint);
				}
			}
		}
	}

	/**
	 * 在View外界设置数据
	 * 
	 * @param testDtos
	 *            各区检测数据
	 */
	public void setData(ArrayList<CityTestDto> testDtos) {
		mHeight = 0;
		// A null list is ignored and the previous data stays shown.
		if (testDtos != null ) {
			size = testDtos.size();
			mContent = new String[size];
			standardNums = new int[testDtos.size()];
			notStandardNums = new int[testDtos.size()];
			noDataNums  = new int[testDtos.size()];
			mPointY = new int[testDtos.size()+1];
			for (int i = 0; i < size; i++) {
				mContent[i] = testDtos.get(i).getAreaDto().getName();
				// Each total adds the S and G variants of the DTO's count.
				standardNums[i] = testDtos.get(i).getCurrentYesS()+testDtos.get(i).getCurrentYesG();
				notStandardNums[i] = testDtos.get(i).getCurrentNoS()+testDtos.get(i).getCurrentNoG();
				noDataNums[i] = testDtos.get(i).getNoDataNumS()+testDtos.get(i).getNoDataNumG();
			}
			// requestLayout is needed as well as invalidate because the measured height depends on
			// the row count.
			invalidate();
			requestLayout();
		}
		
}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// These locals shadow the fields, so measuring leaves the cached mHeight that onDraw
		// checks untouched.
		int mWidth = 0;
		int mHeight = 0;

		// An UNSPECIFIED width measures as 0.
		if (specModeWidth == MeasureSpec.EXACTLY
				|| specModeWidth == MeasureSpec.AT_MOST) {
			mWidth = specSizeWidth;
		}
		if ((specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED)
				&& size != 0) {
			// Each row adds 2px to the row height, so at density 2 three areas measure (60 + 2) ×
			// 3 = 186px. With no data, or with an EXACTLY spec, the spec height is used.
			mHeight = Math.round((mPointLength+2) * size );
		} else {
			mHeight = specSizeHeight;
		}

		setMeasuredDimension(mWidth, mHeight);
	}

}
