/*
 * Data holder for one chart slice: the caller supplies only the value, while PieChart fills in the
 * color, percentage and angles and reads them back when drawing.
 */
package com.mivaro.mobile.microshop.team.view;

public class PieSlice {

    private int value;
    private int color = 0;
    private float percent;
    private float sweepAngle = 0;//当前slice所占弧度 角度制
    private float startAngle = 0;//开始弧度 角度制

    public PieSlice() {

    }

    public PieSlice(int value) {
        this.value = value;
    }


    /**
     * The int value is widened to float, so PieChart's divisions by its total are done in floating
     * point.
     */
    public float getValue() {
        return value;
    }


    public void setPercent(float percert) {
        this.percent = percert;
    }


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }
}
