/*
 * Draws a vertical legend strip, 22 px wide, on the right edge of the view. It is split into three
 * coloured bands, each labelled to the left near its upper edge, with "0" at the bottom. The
 * constructor reads the lower and upper limits from the first YItemDto and stores the chart
 * maximum. The first onDraw with a non-zero height then lays out the band edges, and drawY picks
 * each band's colour and label from those three numbers.
 */
package com.zenvobex.shwaterquality.renovation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zenvobex.shwaterquality.detail.model.YItemDto;

import java.util.ArrayList;

public class AQIBlackOdorColorView extends View {
    //色块宽度
    private int yRoundWidth = 22;
    //上下边距
    private int marginTop = 10;
    private int marginBottom = 60;
    //高度
    private int mHeight;
    //宽度
    private int mWidth;
    private Paint rectPaint;
    private Paint textPaint;

    private ArrayList<YItemDto> yItemDtos=new ArrayList<>();

    private float mDensity;

    private int[] yValue;
    private String drawText="";
    private float yMax;
    private float yMin;
    private float max;
    /**
     * Only the first item's limits are read. A null limit stays 0, which drawY treats as no limit.
     * Any other non-numeric string makes Float.parseFloat throw.
     */
    public AQIBlackOdorColorView(Context context,ArrayList<YItemDto> yItemDtos,float max) {
        super(context);
        this.yItemDtos=yItemDtos;
        if(yItemDtos.size()>0){
            if(yItemDtos.get(0).getMax()!=null){
                this.yMax=Float.parseFloat(yItemDtos.get(0).getMax());
            }
            if(yItemDtos.get(0).getMin()!=null){
                this.yMin=Float.parseFloat(yItemDtos.get(0).getMin());

            }
        }
        initPaint();
        this.max=max;
    }

    private void initPaint() {

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#536271"));
        mDensity = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(8 * mDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHeight == 0) {
            initValue();
        }
        drawY(canvas);
    }
    /**
     * Runs until a non-zero height is seen, since onDraw skips it afterwards. Edges are stored
     * bottom-up: with height 250 the band height is (250-60-10)/3 = 60, giving yValue = {195, 135,
     * 75, 15}, so yValue[3] is the top edge.
     */
    private void initValue() {
        mWidth = getWidth();
        mHeight = getHeight();
        if (null == yItemDtos || yItemDtos.size() == 0) {
            return;
        }
        int yDivideHeight = (mHeight - marginBottom - marginTop) / 3;

        yValue = new int[4];
        for (int m = 0; m <= 3; m++) {
            yValue[3 - m] = marginTop + 5+ yDivideHeight * m;
        }
    }

    private void drawY(Canvas canvas) {

        if (null == yItemDtos || yItemDtos.size() == 0) {
            return;
        }
        // Walks the bands from the top (m = 3) to the bottom (m = 1), drawing each from yValue[m]
        // down to yValue[m-1].
        for (int m = yValue.length-1; m > 0; m--) {

            if(m==yValue.length-1){

                // The top band is red when an upper limit exists. Its max label is blanked if max
                // is below either limit.
                if(yMax==0){
                    rectPaint.setColor(Color.parseColor("#2FDC68"));

                }else{
                    rectPaint.setColor(Color.parseColor("#FF3366"));

                }
                if(max<yMax||max<yMin){
                    drawText="";
                }else{
                    drawText=String.format("%.2f", max);
                }

            }else if(m==yValue.length-2){
                rectPaint.setColor(Color.parseColor("#2FDC68"));

                // Without an upper limit, the green middle band shows the midpoint of max and the
                // lower limit, e.g. max 8 and min 2 give "5.0".
                if(yMax==0){
                    if(max>yMin){
                        drawText= String.format("%.1f", (max+yMin)/2);
                    }else{
                        drawText="";
                    }
                }else{
                    drawText=String.valueOf(yMax);
                }
            }else if(m==1){

                // Without a lower limit, the bottom band is green and labelled half the upper
                // limit. Otherwise it is red and shows the raw min string.
                if(yMin==0){
                    rectPaint.setColor(Color.parseColor("#2FDC68"));
                    drawText= String.format("%.1f", yMax/2);
                }else{
                    rectPaint.setColor(Color.parseColor("#FF3366"));
                    drawText=yItemDtos.get(0).getMin();
                }
            }

            canvas.drawRect(  (mWidth-yRoundWidth ),
                    yValue[m],
                    mWidth,
                    yValue[m-1],rectPaint);
            canvas.drawText(drawText, (mWidth-yRoundWidth)/2-3,
                    yValue[m] + 8,
                    textPaint);
        }
        // Repaints the bottom band in the colour left by m = 1 and puts "0" at the bottom edge.
        canvas.drawRect(  (mWidth-yRoundWidth ),
                yValue[1],
                mWidth,
                yValue[0],rectPaint);
        canvas.drawText("0", (mWidth-yRoundWidth)/2-3,
                yValue[0] + 8,
                textPaint);

    }

}
