/*
 * Draws a line chart of one factor's values over time, with four horizontal gridlines and two-row
 * date labels under the baseline. setmDatas loads the points and limits, records the largest value
 * in max and zeroes mHeight. That makes the next onDraw run initValue, which sizes the x slots and
 * gridlines, then calls getYValue to map each value to a y coordinate and getYDividerValue to
 * choose the red gridlines. drawChart then paints gridlines, dates and the polyline in that order
 * from those cached arrays.
 */
package com.zenvobex.shwaterquality.renovation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.FactorDataDto;
import com.zenvobex.shwaterquality.detail.model.YItemDto;

import java.util.ArrayList;

public class AQIBlackOdorLineView extends View {

    int j = 0;
    int dateX[];
    int valueY[];
    private int mHeight;
    private int mWidth;
    private int marginTop = 10;
    private int marginBottom = 60;
    private Paint linePaint;
    private Paint linePaint2;
    private Paint textPaint;
    private ArrayList<FactorDataDto> mDatas = new ArrayList<>();
    private ArrayList<YItemDto> yItemDtos = new ArrayList<>();

    public AQIBlackOdorLineView(Context context) {
        super(context);
        init();
    }

    public AQIBlackOdorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only the first limit item's min and max drive the y scale. Clearing the cached arrays and
     * mHeight makes onDraw rebuild the layout for the new data.
     */
    public void setmDatas(FactorData factorDatas) {
        max=0;
        mHeight=0;
        if (factorDatas != null) {
            yValues=null;
            yDividerValues=null;
            dateX=null;
            valueY=null;
            mDatas.clear();
            mDatas.clear();
            if (factorDatas.getDataArr() != null) {
                mDatas.addAll(factorDatas.getDataArr());
            }
            yItemDtos.clear();
            yItemDtos.addAll(factorDatas.getValueArr());
            standard2=factorDatas.getStandard();
        }
        for(int m=0;m<mDatas.size();m++){
            String data=mDatas.get(m).getValue();
            // Blank and literal "null" values are skipped, and any other text must parse as a
            // float. Because max starts at 0, it never goes below 0.
            if(!TextUtils.isEmpty(data)&&!"null".equals(data)){
                float value=Float.parseFloat(data);
                if(max<value){
                    max=value;
                }
            }

        }
        invalidate();
    }

    private float max;

    private void init() {
        float mDensity = getResources().getDisplayMetrics().scaledDensity;

        //画坐标文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#354759"));
        textPaint.setTextSize(8 * mDensity);

        textPaint.setTextAlign(Paint.Align.CENTER);
        //画坐标线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#00BBE4"));
        linePaint.setStrokeWidth(1);
        //画点
        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setColor(Color.parseColor("#00BBE4"));
        linePaint2.setStrokeWidth(5);

    }

    private float standard;
    private float standard2;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHeight == 0) {
            initValue();
        }
        drawChart(canvas);
    }


    private void drawChart(Canvas canvas) {

        drawXLine(canvas);
        drawXDate(canvas);
        drawPoint(canvas);
    }

    int itemHeight;

    private void initValue() {

        // With no points mHeight stays 0, so each draw retries the layout.
        if (mDatas.size() == 0) {
            return;
        }
        mWidth = getWidth();
        mHeight = getHeight();
        if (yItemDtos.size() == 0) {
            return;
        }
        //y的每个间隔
        itemHeight = (mHeight - marginBottom - marginTop) / 3;
        //y的每个点
        valueY = new int[4];
        //x的个数
        int itemSize = mDatas.size();
        //每个点的间隔
        int itemWidth = mWidth / (itemSize + 1);
        // Slot 0 stays at x = 0 and point i sits at dateX[i + 1]. For example, width 400 with 4
        // points gives itemWidth 80 and dateX = {0, 80, 160, 240, 320}.
        dateX = new int[itemSize + 1];
        for (int m = 0; m <= itemSize; m++) {
            dateX[m] = itemWidth * m;
        }
        // valueY runs top to bottom: valueY[0] is the top line and valueY[3] = marginTop + 3 *
        // itemHeight is the baseline.
        for (int m = 0; m <= 3; m++) {
            valueY[m] = marginTop + itemHeight * m;
        }

        //y轴刻度坐标值
        getYValue();

    }

    /**
     * Gridline indexes painted red, where 0 means none. Index 0 can never be red because it is
     * matched first.
     */
    int Y1 = 0, Y2 = 0;

    private void drawXLine(Canvas canvas) {
        if (valueY == null || valueY.length == 0) {
            return;
        }
        for (int m = 0; m < valueY.length; m++) {
            if (m == 0) {
                linePaint.setColor(Color.parseColor("#536271"));

            } else if ((Y1 != 0 && m == Y1) || (Y2 != 0 && m == Y2)) {
                linePaint.setColor(Color.parseColor("#FF3366"));
            } else {

                linePaint.setColor(Color.parseColor("#536271"));
            }
            canvas.drawLine(0, valueY[m], mWidth, valueY[m], linePaint);
        }

    }

    private void drawXDate(Canvas canvas) {

        if (dateX == null || mDatas == null) {
            return;
        }
        String drawDate, preDate;
        int preDrawIndex = 0;
        for (int m = 0; m < mDatas.size(); m++) {
            preDate = mDatas.get(m).getTime();
            // Only times containing 年 are labelled. The part after it goes on the first row, and
            // the part up to and including it goes on a second row 25 px lower.
            if (preDate.contains("年")) {
                // With more than 15 points, labels need a gap of at least two indexes from the
                // last drawn label.
                if (mDatas.size() > 15) {
                    //如果点太多2个点画一个
                    if (m == 0 || (m - preDrawIndex) >= 2) {
                        preDrawIndex = m;
                    } else {
                        continue;
                    }
                }
                drawDate = getMonth(preDate);
                canvas.drawText(drawDate, dateX[m + 1], mHeight - marginBottom + 20, textPaint);
                canvas.drawText(getYear(preDate), dateX[m + 1], mHeight - marginBottom + 45, textPaint);
            }
        }
    }

    private String getYear(String date) {
        int currentIndex = date.indexOf("年");
        if (currentIndex == -1) return "";
        return date.substring(0, currentIndex + 1);
    }

    private String getMonth(String date) {
        int currentIndex = date.indexOf("年");
        if (currentIndex == -1) return "";
        return date.substring(currentIndex + 1);
    }

    private void drawPoint(Canvas canvas) {
        if (dateX == null || dateX.length == 0) {
            return;
        }
        //连线
        if (yValues == null || yValues.length == 0) {
            return;
        }

        // Each pass joins point i to point i + 1 and dots point i. The last point has no
        // successor, so it is dotted after the loop; a single point gets only that dot.
        for (int i = 0; i < dateX.length - 2; i++) {
            canvas.drawLine(dateX[i + 1], yValues[i], dateX[i + 2], yValues[i + 1], linePaint2);
            //描点
            canvas.drawPoint(dateX[i + 1], yValues[i], linePaint2);
        }
        canvas.drawPoint(dateX[dateX.length - 1], yValues[yValues.length - 1], linePaint2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    //y轴刻度坐标值
    float[] yValues;//本地的y值
    float[] yDividerValues;//虚线的y值
    float yValue;

    float preJudgeValue, judgeValue, value;
    float preMax, preMin;
    /**
     * Holds the parsed lower and upper limits, so preMin can be restored after a missing value
     * zeroes it.
     */
    float preValue[] = new float[2];

    private void getYValue() {

        if (yItemDtos.size() == 0) {
            return;
        }

        yValues = new float[mDatas.size()];
        yDividerValues = new float[3];
        // A null or empty limit counts as 0, meaning that bound is absent.
        preMax = 0;
        preMin = 0;
        if (!TextUtils.isEmpty(yItemDtos.get(0).getMax())) {
            preMax = Float.parseFloat(yItemDtos.get(0).getMax());
        }
        if (!TextUtils.isEmpty(yItemDtos.get(0).getMin())) {
            preMin = Float.parseFloat(yItemDtos.get(0).getMin());
        }
        preValue[0] = preMin;
        preValue[1] = preMax;

        for (int i = 0; i < mDatas.size(); i++) {

            // A missing value (null, empty or "null", as setmDatas skips) counts as 0 here, and
            // with preMin forced to 0 it lands on the baseline.
            if (TextUtils.isEmpty(mDatas.get(i).getValue()) || "null".equals(mDatas.get(i).getValue())) {
                judgeValue = 0;
                preMin = 0;

            }else{
                preMin = preValue[0];
                judgeValue = Float.parseFloat(mDatas.get(i).getValue());

            }
            // There are three bands, bottom to top: at or below the lower limit, between the
            // limits, and above the upper limit up to max. For example, with itemHeight 60
            // (baseline 190), limits 2 and 6 and max 10: value 1 gives 190 - 1/2*60 = 160, value 4
            // gives 130 - 2/4*60 = 100, and value 8 gives 70 - 2/4*60 = 40.
            if (judgeValue <= preMin) {
                if (preMin == 0) {
                    //没有下限时画在底线上
                    yValues[i] = marginTop + itemHeight * 3;
                } else {
                    yValues[i] = marginTop + itemHeight * 3 - judgeValue / preMin * itemHeight;
                }
            } else if (judgeValue <= preMax) {
                // Without a lower limit, the range from 0 to the upper limit fills the bottom two
                // bands.
                if (preMin == 0) {
                    yValues[i] = marginTop + itemHeight * 3 - judgeValue / preMax * 2 * itemHeight;
                } else {
                    yValues[i] = marginTop + itemHeight * 2 - (judgeValue - preMin) / (preMax - preMin) * itemHeight;
                }
            } else if (judgeValue <= max) {
                if (judgeValue == max) {//等于最大值时画在顶部
                    yValues[i] = marginTop;
                } else {
                    // Without an upper limit, the range from the lower limit to max fills the top
                    // two bands.
                    if (preMax != 0) {
                        yValues[i] = marginTop + itemHeight - (judgeValue - preMax) / (max - preMax) * itemHeight;
                    } else {
                        yValues[i] = marginTop + itemHeight * 2 - (judgeValue - preMin) / (max - preMin) * 2 * itemHeight;
                    }
                }
            }
        }

        //设置标红线的位置
        getYDividerValue();
    }

    /**
     * Tests only for null. A missing upper limit marks gridline 2 red, and a missing lower limit
     * marks gridline 1.
     */
    private void getYDividerValue() {
        Y1 = 0;
        Y2 = 0;
        if (yItemDtos.get(0).getMax() == null) {
            Y1 = 2;
        }
        if (yItemDtos.get(0).getMin() == null) {
            Y2 = 1;
        }

    }
}
