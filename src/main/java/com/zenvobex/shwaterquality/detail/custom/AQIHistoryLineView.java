/*
 * Draws a line chart of a FactorData time series over a y-axis split into equal-height bands, one
 * per YItemDto. setmDatas copies the points and bands, records the data maximum and the limit
 * type, and marks the layout stale. The next onDraw then computes the x positions, band edges and
 * point heights, because the view size is only known at that point. Each point is interpolated
 * between the bounds of the band it falls in, so every band gets the same height whatever its
 * numeric span. Band edges chosen from the standard are drawn in a highlight colour, and times
 * containing the year character are labelled below the chart.
 */
package com.zenvobex.shwaterquality.detail.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvobex.shwaterquality.common.utils.StringUtil;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.FactorDataDto;
import com.zenvobex.shwaterquality.detail.model.YItemDto;

import java.util.ArrayList;

/**
 * description：AQI历史趋势折线图
 */

public class AQIHistoryLineView extends View{

    /**
     * Thin paint for the horizontal band edges; drawXLine recolours it for each line.
     */
    private Paint linePaint;
    /**
     * Thick paint shared by the data segments and the points.
     */
    private Paint linePaint2;
    private Paint textPaint;
    /**
     * A zero mHeight means the coordinates must be rebuilt at the next onDraw.
     */
    private int mWidth, mHeight;

    private int itemNum = 6;
    private int marginTop = 10;
    /**
     * The bottom margin leaves room for the two label rows, drawn 20 and 45 px below the chart
     * area.
     */
    private int marginBottom = 60;

    /**
     * dateX holds count + 1 x positions, with dateX[0] = 0 at the left edge, so point i is drawn
     * at dateX[i + 1]. valueY holds band count + 1 edge positions, from top to bottom.
     */
    int dateX[],valueY[];

    private ArrayList<FactorDataDto> mDatas = new ArrayList<>();
    private ArrayList<YItemDto> yItemDtos = new ArrayList<>();

    /**
     * Largest parseable data value, starting from 0, so it is never negative.
     */
    private float max;
    /**
     * For limitType 0, standard is the data's standard; otherwise it is the last band's value.
     * standard2 is always the data's standard and drives the highlight for types 1 and 2.
     */
    private float standard,standard2;
    private int limitType = 0;

    public AQIHistoryLineView(Context context) {
        super(context);
        init();
    }

    public AQIHistoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setmDatas(FactorData data) {
        // Resetting mHeight forces initValue at the next draw. With null data, the previous points
        // and bands stay and only max is recomputed from them.
        this.max = 0f;
        mHeight = 0;
        if(data != null){
            yValues = null;
            yDividerValues = null;
            dateX = null;
            valueY = null;

            mDatas.clear();
            mDatas.clear();
            if(data.getDataArr() != null){
                mDatas.addAll(data.getDataArr());
            }
            yItemDtos.clear();
            // getValueArr must not return null here, because addAll throws on a null collection;
            // getDataArr is checked above.
            yItemDtos.addAll(data.getValueArr());
            if(yItemDtos != null && yItemDtos.size() >0){
                itemNum = yItemDtos.size();
            }
            limitType = data.getLimitType();

            if(limitType == 0){
                standard = data.getStandard();
            }else{
                // The last band's value string must parse as a float.
                standard = Float.parseFloat(yItemDtos.get(yItemDtos.size()-1).getValue());
            }

            standard2 = data.getStandard();
        }

        // Empty values and the text "null" are skipped; any other value must parse, or parseFloat
        // throws. For example, values 3, empty and 7.5 give a max of 7.5.
        int count = mDatas.size();
        for (int j = 0; j < count; j++) {
            String str = mDatas.get(j).getValue();
            if(!TextUtils.isEmpty(str) && !"null".equals(str)){
                float temp = Float.parseFloat(str);
                if(max < temp){
                    max = temp;
                }
            }
        }
        // This runs with the previous itemHeight (0 before any layout); initValue recomputes the
        // positions once the new size is read.
        getYValue();

        invalidate();
    }

    /**
     * Pixel height of one band, using integer division.
     */
    int itemHeight;

    int j = 0;

    //图表与Y轴上横线颜色不一样的
    int Y1 = 0,Y2 = 0;
    Float[] yDividerValues;

    private void init() {
        // scaledDensity makes the 8-unit text size follow the user's font scale.
        float mDensity = getResources().getDisplayMetrics().scaledDensity;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#354759"));
        textPaint.setTextSize(mDensity * 8);
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#00BBE4"));
        linePaint.setStrokeWidth(1);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setColor(Color.parseColor("#00BBE4"));
        linePaint2.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // initValue also returns before reading the size while there are no points, so it is
        // retried on every draw until data arrives. A later resize with the same data keeps the
        // old coordinates.
        if(mHeight == 0){
            initValue();
        }

        drawChart(canvas);
    }

    private void drawChart(Canvas canvas) {
        // The grid is drawn first so that the data line lies on top of it.
        drawXLine(canvas);
        drawXDate(canvas);
        drawPoint(canvas);
    }

    private void initValue() {
        if(mDatas.size() == 0){
            return;
        }
        mWidth = getWidth();
        mHeight = getHeight();

        int yNum = yItemDtos.size();
        if(yNum == 0){
            return;
        }
        // For example, height 400 with 6 bands gives (400 − 60 − 10) / 6 = 55.
        itemHeight= (mHeight - marginBottom - marginTop) / (yNum);

        valueY = new int[yNum+1];

        //算出x轴坐标
        int datas = mDatas.size();

        // The width is split into count + 1 slots so the points fall on slot boundaries 1 to
        // count. For example, width 700 with 6 points gives points at x = 100 … 600.
        int itemWidth = mWidth / (datas + 1);

        dateX = new int[datas+1];
        for (int i = 0; i <= datas; i++) {
            dateX[i] = itemWidth * i;
        }

        for(int i = 0;i<= yNum;i++){
            // valueY[0] is marginTop and valueY[yNum] is the chart bottom, marginTop + yNum ×
            // itemHeight.
            valueY[i] = itemHeight * i+marginTop;
        }
        // Point heights are recomputed now that itemHeight is known.
        getYValue();
    }

    //绘制X轴横线
    private void drawXLine(Canvas canvas) {
        if (valueY == null||valueY.length == 0) {
            return;
        }
        for (int i = 0; i < valueY.length; i++) {
            if(i != 0 && Y1!= 0 && i == yItemDtos.size()-Y1 || (i != 0 && Y2!=0 && i == yItemDtos.size()-Y2)){
                linePaint.setColor(Color.parseColor("#FF3366"));
            }else{
                linePaint.setColor(Color.parseColor("#536271"));
            }
            canvas.drawLine(0, valueY[i], mWidth, valueY[i], linePaint);
        }
    }

    //画x轴日期
    private void drawXDate(Canvas canvas) {
        if (dateX == null||mDatas == null|| mDatas.size() ==0) {
            return;
        }
        String str;
        int lastFlog = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            str = mDatas.get(i).getTime();

            // Only times containing the year character get a label. The month part goes on the
            // first row and the year part on the second, centred under the point.
            if(str.contains("年")){
                // A labelled time must be at least two entries after the previous one; a closer
                // one is skipped.
                if(i == 0 || i-lastFlog >= 2){
                    // Skipped entries do not move lastFlog: labelled times at 0, 1, 2 and 5 are
                    // drawn at 0, 2 and 5.
                    lastFlog = i;
                }else{
                    continue;
                }

                canvas.drawText(getMonth(str), dateX[i+1], mHeight - marginBottom + 20, textPaint);
                canvas.drawText(getYear(str), dateX[i+1], mHeight - marginBottom + 45, textPaint);
            }



        }
    }

    /**
     * For text "A年B", this returns "A年"; without the character it returns an empty string.
     */
    private String getYear(String date) {
        int flog = date.indexOf("年");
        if(flog == -1){
            return "";
        }
       return date.substring(0,flog+1);
    }

    /**
     * For text "A年B", this returns "B".
     */
    private String getMonth(String date) {
        int flog = date.indexOf("年");
        if(flog == -1){
            return "";
        }
        return date.substring(flog+1);
    }

    //画折现的点、线
    private void drawPoint(Canvas canvas) {
        if (dateX == null||dateX.length == 0) {
            return;
        }

        if (yValues == null || yValues.length == 0) {
            return;
        }

        //线
        for (int i = 0; i < dateX.length-2; i++) {

            if(!StringUtil.isEmpty(mDatas.get(i).getValue()) && !StringUtil.isEmpty(mDatas.get(i+1).getValue())){
                canvas.drawLine(dateX[i + 1], yValues[i], dateX[i + 2], yValues[i+1], linePaint2);
            }

            if(!StringUtil.isEmpty(mDatas.get(i).getValue())){
                canvas.drawPoint(dateX[i + 1], yValues[i], linePaint2);
            }

        }
        //画最后一个点
        if(!StringUtil.isEmpty(mDatas.get(mDatas.size()-1).getValue())){
            // The last point uses the final entries of both arrays: dateX[count] and yValues[count
            // − 1].
            canvas.drawPoint(dateX[dateX.length - 1], yValues[yValues.length - 1], linePaint2);
        }
    }


    Float[] yValues;
    float value,judgrValue,yValue;

    private void getYValue() {
        if( yItemDtos.size() == 0){
            return;
        }
        // One slot per point; points skipped below keep a null slot.
        yValues= new Float[mDatas.size()];
        yDividerValues= new Float[3];

        if(limitType == 0){
            for (int i = 0; i < mDatas.size(); i++) {
                // points without a value are not drawn
                if(StringUtil.isEmpty(mDatas.get(i).getValue())){
                    continue;
                }
                float gate = 0;
                // The last band is never used as an upper bound. The first band whose max is above
                // the value places the point; a value above every such max goes to the top band,
                // which spans from the last of those maxes (0 when there is one band) up to max.
                if (yItemDtos.size() == 1) {
                    float tempVal = max - Float.parseFloat(mDatas.get(i).getValue());
                    // For example, with max 150 and itemHeight 55, value 0 sits at marginTop + 55
                    // and value 150 at marginTop.
                    yValues[i] = marginTop + (max > 0 ? tempVal / max * itemHeight : itemHeight);
                }
                for (int j = 0; j < yItemDtos.size()-1; j++) {
                    float tempGate = Float.parseFloat(yItemDtos.get(j).getMax());
                        // The lower bound of band j is the previous band's max, or 0 for the first
                        // band.
                        gate = j == 0 ? 0 : Float.parseFloat(yItemDtos.get(j - 1).getMax());

                        judgrValue = Float.parseFloat(mDatas.get(i).getValue());
                        if(judgrValue < tempGate){
                            // Band j lies below the size-1-j bands above it. With 6 bands, j 2, gate
                            // 50, bound 100, value 75 and itemHeight 55: marginTop + 3 × 55 + 0.5 × 55
                            // = 202.5.
                            yValues[i] = marginTop + (itemHeight * (yItemDtos.size()-1-j)) + ((tempGate - judgrValue) / (tempGate - gate) * itemHeight) ;
                            break;
                        }else if(judgrValue <= max){
                            float tempVal = max - judgrValue;
                            yValues[i] = marginTop + (max > tempGate ? tempVal / (max - tempGate) * itemHeight : itemHeight);
                        }
                }
            }

        }else{
            for (int i = 0; i < mDatas.size(); i++) {
                if(StringUtil.isEmpty(mDatas.get(i).getValue())){
                    // An empty value is treated as 0 here instead of being skipped, but drawPoint
                    // still leaves it undrawn.
                    value = 0;
                }else{
                    value = Float.parseFloat(mDatas.get(i).getValue());
                }
                // With one item the loop below never runs; the point goes in that band, whose
                // lower edge is the standard.
                if (yItemDtos.size() == 1) {
                    yValues[i] = marginTop + (max > standard ? itemHeight - itemHeight * ((value - standard)/(max-standard)) : itemHeight);
                }

                // Each step j uses the value strings of items j − 1 and j as the band's bounds. A
                // value below the standard lands in the first band whose upper value is above it.
                for (int j = 1; j < yItemDtos.size(); j++) {

                        judgrValue = Float.parseFloat(yItemDtos.get(j).getValue());
                        float gate = Float.parseFloat(yItemDtos.get(j - 1).getValue());

                        if(value < standard && value < judgrValue){
                            // For example, with item values 0, 10, 20, 30, value 15 and itemHeight
                            // 50, j 2 gives marginTop + 50 × 2 + 5/10 × 50 = marginTop + 125.
                            yValues[i] = marginTop + (itemHeight * (yItemDtos.size()-j)) + (((judgrValue - value) / (judgrValue - gate) * itemHeight));
                            break;
                        }else if(value >= standard){
                            // For example, with standard 30, max 40, value 35 and itemHeight 50,
                            // the point sits at marginTop + 50 − 25 = marginTop + 25.
                            yValues[i] = marginTop + (max > standard ? itemHeight - itemHeight * ((value - standard)/(max-standard)) : itemHeight);
                            break;
                        }

                }
            }
        }

        // The highlighted lines are chosen after the positions, from the same bands and standard.
        getYDividerValue();
    }

    /**
     * Type 0 marks the first band whose level exceeds standard through both Y1 and Y2. Type 1
     * marks the first band whose level reaches standard2, and type 2 the first band whose level is
     * at most standard2, through Y2 only. Any other type highlights nothing.
     */
    private void getYDividerValue() {
        Y1=Y2=0;

        for(int i=0;i<yItemDtos.size();i++){
            if(limitType == 0){
                if(yItemDtos.get(i).getLevel() > standard){
                    Y1 = i+1;
                    Y2 = i+2;

                    break;
                }
            }else if(limitType == 1){
                if(yItemDtos.get(i).getLevel() >= standard2){
                    Y2 = i;
                    break;
                }
            }else if(limitType == 2){
                if(yItemDtos.get(i).getLevel() <= standard2){
                    Y2 = i;
                    break;
                }
            }
        }
    }

    /**
     * Every touch is claimed, starting with the down event, so this view receives the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
