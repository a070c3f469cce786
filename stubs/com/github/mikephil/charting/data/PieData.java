// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (not served here):
// one data set, with how its values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float valueTextSize;
    private int valueTextColor;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * The sum of all slice values; NaN if any value is NaN.
     */
    public float getYValueSum() {
        float sum = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) sum += dataSet.getEntryForIndex(i).getValue();
        return sum;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Takes only a PercentFormatter; the library accepts any ValueFormatter.
     */
    public void setValueFormatter(PercentFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
