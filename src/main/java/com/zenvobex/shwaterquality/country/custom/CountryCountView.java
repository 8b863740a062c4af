/*
 * Draws a horizontal bar chart with one row per monitored item: a label left of a vertical axis
 * and three bars whose lengths are a level times the pixel spacing per level. setCountryData or
 * setCityData fill the label and level arrays, reset mHeight and request a redraw; the next onDraw
 * recomputes row positions and reads that spacing from the grade field of the CountryView three
 * parents up, so the view must be nested at exactly that depth. Until the ancestor has computed
 * grade it is 0 and every bar has zero length.
 */
package com.zenvobex.shwaterquality.country.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.country.model.NationalTestRequireDto;
import com.zenvobex.shwaterquality.section.modle.CityTestRequireDto;

import java.util.ArrayList;

/**
 * Description :底部监测因子view
 */
public class CountryCountView extends View {
    /**
     * Vertical gap in px between the three bars of one row.
     */
    int spec = 3;
    // 宽度
    private int mWidth;
    // 高度
    private int mHeight;

    //字高
    private int mMsgTextSize;

    //显示内容
    private String mContent[] = {};

    //因子线的端点 Y值
    private int mPointY[];

    /**
     * Axis x in dp until the constructor scales it: 110 becomes 220 px at density 2, truncated to
     * int.
     */
    private int mXLineX = 110; // X轴X点
    private int mXLineY = 0;

    private int mTextColor;
    private int mLineColor;
    private float mDensity;
    private float mTextSpace, mSpace;
    private CountryView countryView;
    private Paint mRectPaint;
    /**
     * Bar thickness in raw px, not scaled by density.
     */
    private int mRectHeight = 12;// 条状高度
    private View mScrollView;
    /**
     * Pixel width of one level step, copied from the ancestor's grade; a bar of level 3 with
     * spacing 75 is 225 px long.
     */
    private int levelLength;// 分级之间的差值

    private int currentLevels[];// 当前等级(已测)
    private int lastLevels[]; //去年同时期等级
    private int targetLevels[];// 目标等级


    public CountryCountView(Context context) {
        super(context);
    }

    public CountryCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the CountryView styleable: index 2 is the text colour and index 1
        // the line colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        mTextColor = typedArray.getColor(2, Color.parseColor("#536271"));
        mLineColor = typedArray.getColor(1, Color.parseColor("#536271"));
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // 字高同CountryView读下标3，下标2只作颜色
        mMsgTextSize = typedArray.getDimensionPixelSize(3, (int) (10 * scaledDensity));//默认10sp
        typedArray.recycle();

        mDensity = getResources().getDisplayMetrics().density;

        mXLineX *= mDensity;
        mTextSpace = 4 * mDensity;
        mSpace = 12 * mDensity;

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Row positions and levelLength are computed on the first draw after new data, since
        // setCountryData and setCityData reset mHeight.
        if (mHeight == 0) {
            setHeightAndX();
        }
        drawLine(canvas);
        drawLoaf(canvas);
        super.onDraw(canvas);
    }

    /**
     * Rows have a fixed 30 dp height starting at y 0, independent of getHeight; mPointY holds one
     * extra entry for the bottom edge, so three items at density 2 give 0, 60, 120, 180.
     */
    private void setHeightAndX() {
        mWidth = getWidth();
        mHeight = getHeight();
        int mPointLength = (int) (30 * mDensity);    //每个检测因子的高度
        Log.i("oooooo", "mPointLength" + "----" + mPointLength);

        mPointY = new int[mContent.length + 1];
        if (mContent != null) {
            for (int i = 0; i <= mContent.length; i++) {
                mPointY[i] = mPointLength * i;
            }
        }
        Log.i("hhhhhh", "-----height" + 2 + mHeight + "---size" + 2 + mPointY.length + "---length" + 2 + mPointLength);
        // 分级间距取自外层的CountryView
        levelLength = ((CountryView) getParent().getParent().getParent()).grade;
    }

    /**
     * Draws the axis over the full view height, a short tick at the top of each row and a closing
     * tick under the last one, with each label right-aligned 5 dp left of the axis.
     */
    private void drawLine(Canvas canvas) {

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mMsgTextSize);

        // 画Y轴的线
        canvas.drawLine(mXLineX, 0, mXLineX, mHeight, mPaint);

        // 画Y 点的线 和名称
        if (mContent != null) {
            for (int i = 0; i < mContent.length; i++) {
                canvas.drawLine(mXLineX - 5, mPointY[i], mXLineX, mPointY[i], mPaint);
                float x_txt = mPaint.measureText(mContent[i]);
                // Baseline is the row middle plus half the text size: a row from 0 to 60 with 20
                // px text gives 30 + 10 = 40.
                canvas.drawText(mContent[i], mXLineX - x_txt - 5 * mDensity, mMsgTextSize / 2 + (mPointY[i + 1] + mPointY[i]) / 2, mPaint);
            }

            canvas.drawLine(mXLineX - 5 * mDensity, mPointY[mContent.length], mXLineX, mPointY[mContent.length], mPaint);

        }

    }

    /**
     * Each row gets three bars stacked around its middle: the lastLevels bar centred, the
     * targetLevels bar above it and the currentLevels bar below it, each separated by spec px and
     * starting 1 px right of the axis.
     */
    private void drawLoaf(Canvas canvas) {
        // 画去年七月份限值
        if (currentLevels != null && currentLevels.length > 0) {
            mRectPaint.setColor(Color.parseColor("#7277D6"));
            for (int i = 0; i < mPointY.length - 1; i++) {
                // Worked row from 0 to 60 with bar height 12 and spec 3: middle bar 24-36, upper
                // bar 9-21, lower bar 39-51.
                canvas.drawRect(mXLineX + 1, (mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2, mXLineX + lastLevels[i] * levelLength,
                        (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2,
                        mRectPaint);
            }
        }

        // 画目标限值
        if (lastLevels != null && lastLevels.length > 0) {
            mRectPaint.setColor(Color.parseColor("#FF7FCF"));
            for (int i = 0; i < mPointY.length - 1; i++) {
                canvas.drawRect(mXLineX + 1, (mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2 - mRectHeight - spec,
                        mXLineX + targetLevels[i] * levelLength,
                        (mPointY[i + 1] + mPointY[i]) / 2 - mRectHeight / 2 - spec,
                        mRectPaint);

            }
        }

        // 画当前七月份限值
        if (targetLevels != null && targetLevels.length > 0) {
            mRectPaint.setColor(Color.parseColor("#00BBE4"));
            for (int i = 0; i < mPointY.length - 1; i++) {
                canvas.drawRect(mXLineX + 1, (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2 + spec,
                        mXLineX + currentLevels[i] * levelLength,
                        (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight / 2 + mRectHeight + spec,
                        mRectPaint);
            }
        }

    }


    /**
     * A null list is ignored and keeps the old data; targetLevels gets one extra slot that stays
     * 0.
     */
    public void setCountryData(ArrayList<NationalTestRequireDto> list) {
        if (list == null) {
            return;
        }
        // 行数可能变了，下次绘制时重算行位置
        mHeight = 0;
        mContent = new String[list.size()];
        currentLevels = new int[list.size()];
        lastLevels = new int[list.size()];
        targetLevels = new int[list.size() + 1];
        for (int i = 0; i < list.size(); i++) {
            mContent[i] = list.get(i).getRiverName() + "-" + list.get(i).getName();
            // Labels are "river-name"; anything past 8 characters is cut to the first 8 plus
            // "...".
            if (mContent[i].length() > 8)
                mContent[i] = mContent[i].substring(0, 8) + "...";
            currentLevels[i] = list.get(i).getCurrentLevel();
            lastLevels[i] = list.get(i).getLastLevel();
            targetLevels[i] = list.get(i).getTargetLevel();
        }
        invalidate();
        requestLayout();
    }

    /**
     * Same as setCountryData, but the item name comes from getItem().getName().
     */
    public void setCityData(ArrayList<CityTestRequireDto> list) {
        if (list == null) {
            return;
        }
        // Resets the cached height so the next draw rebuilds row positions for the new row count.
        mHeight = 0;
        mContent = new String[list.size()];
        currentLevels = new int[list.size()];
        lastLevels = new int[list.size()];
        targetLevels = new int[list.size() + 1];
        for (int i = 0; i < list.size(); i++) {
            mContent[i] = list.get(i).getRiverName() + "-" + list.get(i).getItem().getName();
            if (mContent[i].length() > 8)
                mContent[i] = mContent[i].substring(0, 8) + "...";
            currentLevels[i] = list.get(i).getCurrentLevel();
            lastLevels[i] = list.get(i).getLastLevel();
            targetLevels[i] = list.get(i).getTargetLevel();
        }
        invalidate();
        requestLayout();
    }
}
