/*
 * Draws the coloured level strip and labels for the y-axis of the history line chart. It draws one
 * rectangle per YItemDto, red or green depending on how the band's level compares with the
 * standard, and writes a text label at band edges. It uses the same margins and equal-band split
 * as the line chart, but shifts each edge 5 px down and indexes edges from the bottom. Positions
 * are computed on the first draw, once the size is known. The band list is kept by reference, not
 * copied.
 */
package com.zenvobex.shwaterquality.detail.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.shwaterquality.detail.model.YItemDto;

import java.util.ArrayList;

/**
 * description：AQI历史趋势折线图y轴颜色
 */

public class AQILevelColorView extends View{

    private Paint textPaint;
    private Paint rectPaint;

    private int mWidth, mHeight;

    int yRoundWidth = 22;

    private int marginTop = 10;
    private int marginBottom = 60;

    int yValue[];

    private ArrayList<YItemDto> yItemDtos = new ArrayList<>();

    private int standard;
    private int limitType;
    private float mDensity;

    /**
     * standard and limitType stay 0, so this view always takes the type-0 drawing path.
     */
    public AQILevelColorView(Context context, AttributeSet attrs,ArrayList<YItemDto> yItemDtos) {
        super(context, attrs);
        this.yItemDtos = yItemDtos;

        initPaint();
    }

    public AQILevelColorView(Context context,ArrayList<YItemDto> yItemDtos, int standard,int limitType) {
        super(context);
        this.yItemDtos = yItemDtos;
        this.standard = standard;
        this.limitType = limitType;
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#536271"));
        mDensity = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(mDensity * 8);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mHeight == 0){
            initValue();
        }

        drawY(canvas);
    }

    private void initValue() {
        mWidth = getWidth();
        mHeight = getHeight();

        // mHeight is set before this check, so with no bands initValue is not retried and yValue
        // stays null; drawY returns on the same check.
        if(yItemDtos == null || yItemDtos.size() == 0){
            return;
        }

        int yNum = yItemDtos.size();
        int itemHeight= (mHeight - marginBottom - marginTop) / (yNum);

        yValue = new int[yNum+1];


        for(int i = 0;i<= yNum;i++){
            // For example, height 400 with 6 bands gives itemHeight 55, yValue[0] = 345 at the
            // bottom and yValue[6] = 15 at the top.
            yValue[yNum-i] = 5+ itemHeight * i + marginTop;
        }
    }

    private void drawY(Canvas canvas) {
        if(yItemDtos == null || yItemDtos.size() == 0){
            return;
        }

        if(limitType == 0){
            // Rectangle i spans from yValue[i] down to yValue[i − 1] and takes band i − 1's
            // colour. Its label is that band's max, placed 8 px below the band's top edge and 3 px
            // left of the centre of the space beside the strip.
            for(int i=yValue.length-1;i>0;i--){
                if(yItemDtos.get(i-1).getLevel() > standard){
                    rectPaint.setColor(Color.parseColor("#FF3366"));
                }else{
                    rectPaint.setColor(Color.parseColor("#2FDC68"));
                }
                canvas.drawRect(mWidth- yRoundWidth, yValue[i],  mWidth, yValue[i-1], rectPaint);
                canvas.drawText(yItemDtos.get(i-1).getMax(),(mWidth- yRoundWidth)/2-3,yValue[i]+8,textPaint);
            }
            // This repaints the lowest band with the colour left from the last pass, which is band
            // 0's, and labels the bottom edge with 0.
            canvas.drawRect(mWidth- yRoundWidth, yValue[1],  mWidth, yValue[0], rectPaint);
            canvas.drawText("0",(mWidth- yRoundWidth)/2-3,yValue[0]+8,textPaint);

        }else{

            // Band i spans yValue[i + 1] to yValue[i] and is labelled with its value at its lower
            // edge. Type 1 turns red when the level reaches the standard, and type 2 only when it
            // exceeds it. Any other type keeps the paint's current colour.
            for(int i=yValue.length-2;i>=0;i--){
                if(limitType == 1){
                    if(yItemDtos.get(i).getLevel() >= standard){
                        rectPaint.setColor(Color.parseColor("#FF3366"));
                    }else{
                        rectPaint.setColor(Color.parseColor("#2FDC68"));
                    }
                }else if(limitType == 2){
                    if(yItemDtos.get(i).getLevel() > standard){
                        rectPaint.setColor(Color.parseColor("#FF3366"));
                    }else{
                        rectPaint.setColor(Color.parseColor("#2FDC68"));
                    }
                }


                canvas.drawRect(mWidth- yRoundWidth, yValue[i+1],  mWidth, yValue[i], rectPaint);

                canvas.drawText(yItemDtos.get(i).getValue(),(mWidth- yRoundWidth)/2-3,yValue[i]+8,textPaint);
            }
        }

    }
}
