/*
 * Draws a horizontal line under each laid-out line of text, then draws the text itself over those
 * lines; the line colour comes from a resource until setUnderLineColor replaces it and redraws.
 */
package com.meldatro.apps.simplehouseholdaccountbook.custom.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.meldatro.apps.simplehouseholdaccountbook.R;
import common.utils.SharedPrefs;

public final class UnderLineTextView extends AppCompatTextView {
    public Context context;
    public Paint paint;
    public Rect bounds;

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context,attrs);

        initPaint(context);

    }

    private void initPaint(Context context) {
        this.context = context;

        bounds = new Rect();
        paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.underline));
        paint.setStrokeWidth(SharedPrefs.Companion.dpToPx(context, 1.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {

        int count = getLineCount();
        float topBottom;
        Rect bounds = this.bounds;
        Paint paint = this.paint;

        // Underline each text line 10dp below its baseline
        for(int i = 0 ; i < count; i ++) {
            // getLineBounds fills bounds with line i's rectangle and returns its baseline y, so
            // each underline spans the line's width at that baseline plus
            // SharedPrefs.Companion.dpToPx(context, 10.0F), with both ends at the same y.
            topBottom = getLineBounds(i, bounds);
            canvas.drawLine(bounds.left, SharedPrefs.Companion.dpToPx(context, 10.0F) + topBottom, bounds.right, topBottom + SharedPrefs.Companion.dpToPx(context, 10.0F), paint);
        }

        // Calling the superclass last paints the text above the underlines.
        super.onDraw(canvas);

    }

    public final void setUnderLineColor(int color){
        paint.setColor(color);
        invalidate();
    }

}
