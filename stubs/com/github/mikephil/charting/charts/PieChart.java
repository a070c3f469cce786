// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served here):
// a plain view that keeps its PieData, draws its slices on a Canvas, and reports a selection
// (a tap on a slice, or highlightValue) to its OnChartValueSelectedListener. Styling it does not
// draw (rotation by touch, friction, centre text) is accepted and ignored.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A plain View in this stub. The library's PieChart builds on its chart base classes and also
 * draws the description, legend and centre text, which this stub keeps but never draws.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean highlightPerTap = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /**
     * Ignored here; the library uses this friction to slow a flung rotation.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /**
     * Ignored here; the library draws the centre text when this is on.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored here, and touch never rotates this chart; the library lets a drag turn it when
     * enabled.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /**
     * Grows the slices from nothing to their full size over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * At most one highlight here; the library keeps and returns every highlight it was given.
     */
    public Highlight[] getHighlighted() {
        return highlight == null ? null : new Highlight[]{highlight};
    }

    /**
     * Sets the highlights without telling the listener; null clears them.
     */
    public void highlightValues(Highlight[] highlights) {
        // Keeps only the first highlight; the library keeps them all.
        highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    /**
     * Selects the slice at index x of the data set and tells the listener. An index outside the
     * data selects nothing.
     */
    public void highlightValue(float x, int dataSetIndex) {
        int index = (int) x;
        if (data == null || dataSetIndex != 0 || x < 0 || index >= data.getDataSet().getEntryCount()) {
            select(-1);
        } else {
            select(index);
        }
    }

    private void select(int index) {
        if (index < 0) {
            highlight = null;
            if (listener != null) listener.onNothingSelected();
        } else {
            PieEntry entry = data.getDataSet().getEntryForIndex(index);
            highlight = new Highlight(index, entry.getY(), 0);
            if (listener != null) listener.onValueSelected(entry, highlight);
        }
        invalidate();
    }

    /**
     * The share of each slice in the whole, in degrees; empty when there is nothing to draw
     * (no data, or a total that is zero or not a number).
     */
    private float[] sliceAngles() {
        if (data == null) return new float[0];
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        if (!(total > 0f)) return new float[0];
        float[] angles = new float[set.getEntryCount()];
        for (int i = 0; i < angles.length; i++) angles[i] = set.getEntryForIndex(i).getValue() / total * 360f;
        return angles;
    }

    private float radius() {
        float w = getWidth() - offsetLeft - offsetRight;
        float h = getHeight() - offsetTop - offsetBottom;
        return Math.max(0f, Math.min(w, h) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] angles = sliceAngles();
        if (angles.length == 0) return;
        PieDataSet set = data.getDataSet();
        float cx = offsetLeft + (getWidth() - offsetLeft - offsetRight) / 2f;
        float cy = offsetTop + (getHeight() - offsetTop - offsetBottom) / 2f;
        float r = radius();
        float start = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            float shift = highlight != null && (int) highlight.getX() == i ? set.getSelectionShift() : 0f;
            oval.set(cx - r - shift, cy - r - shift, cx + r + shift, cy + r + shift);
            paint.setColor(set.getColors().isEmpty() ? Color.GRAY : set.getColor(i));
            // The data set's slice space is not applied here; the library leaves gaps of that
            // width between slices.
            canvas.drawArc(oval, start, angles[i] * phaseY, true, paint);
            start += angles[i] * phaseY;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        // Each slice's label and value, at the middle of the slice's ring.
        float labelRadius = drawHole ? r * (1f + holeRadius / 100f) / 2f : r * 0.6f;
        float total = data.getYValueSum();
        start = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            double mid = Math.toRadians(start + angles[i] * phaseY / 2f);
            // Labels always sit inside the ring here. The library draws them outside the slice,
            // with value lines, when the data set's value position is OUTSIDE_SLICE.
            float x = cx + (float) (labelRadius * Math.cos(mid));
            float y = cy + (float) (labelRadius * Math.sin(mid));
            PieEntry entry = set.getEntryForIndex(i);
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(entryLabelColor);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, entryLabelTextSize, getResources().getDisplayMetrics()));
            canvas.drawText(entry.getLabel() == null ? "" : entry.getLabel(), x, y, paint);
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, data.getValueTextSize(), getResources().getDisplayMetrics()));
            canvas.drawText(text, x, y + paint.getTextSize(), paint);
            start += angles[i] * phaseY;
        }
    }

    /**
     * A tap inside the circle selects the slice under it; a tap elsewhere selects nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        float cx = offsetLeft + (getWidth() - offsetLeft - offsetRight) / 2f;
        float cy = offsetTop + (getHeight() - offsetTop - offsetBottom) / 2f;
        float dx = event.getX() - cx;
        float dy = event.getY() - cy;
        float[] angles = sliceAngles();
        if (angles.length == 0 || Math.hypot(dx, dy) > radius()) {
            select(-1);
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        int index = 0;
        float sum = angles[0];
        while (index < angles.length - 1 && angle >= sum) sum += angles[++index];
        select(index);
        return true;
    }
}
