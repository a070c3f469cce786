/*
 * Draws an empty-state image and a centred message inside the list while its adapter has no items,
 * without adding any child view. An EmptyDataObserver is expected to call setupEmptyView, which
 * sets emptyViewVisible and asks for a new layout and redraw. onMeasure then enlarges a
 * wrap_content height to fit the empty content, and dispatchDraw paints it after the children.
 * Nothing is drawn until setupEmptyView has run and a RecyclerEmptyData has been set, because both
 * checks gate measuring and drawing.
 */
package com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import emptydata.RecyclerEmptyData;

import observer.EmptyDataObserver;

public final class KRecyclerView extends RecyclerView {

	public final RecyclerView.AdapterDataObserver adapterDataObserver;
	public boolean viewPager;
	public RecyclerEmptyData recyclerEmptyData;
	/**
	 * Starts false, so the empty view stays hidden until setupEmptyView computes it; it is also
	 * true when no adapter is set.
	 */
	public boolean emptyViewVisible;


	public KRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapterDataObserver = new EmptyDataObserver(this);
		initView(context);
	}

	public final void initView(Context context) {
		setMotionEventSplittingEnabled(false);
	}

	public final RecyclerEmptyData getRecyclerEmptyData() {
		return recyclerEmptyData;
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		// Boxed so that a null adapter yields null; the adapter != null test below short-circuits
		// before the value would be unboxed.
		Boolean kHasStable   = adapter != null ?
				adapter.hasStableIds() : null;

		// The observer leaves the adapter that is replaced, which registered it on the same rule.
		if (getAdapter() != null && !getAdapter().hasStableIds()) {
			getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
		}

		// A null adapter skips both calls. Otherwise the observer is registered only when
		// adapter.hasStableIds() returns false.
		if (adapter != null && !kHasStable) {

				adapter.registerAdapterDataObserver(adapterDataObserver);

		}

		super.setAdapter(adapter);
	}

	public final void setIsViewPager(boolean isViewPager) {
		this.viewPager = isViewPager;
	}

	public final void setRecyclerEmptyData(RecyclerEmptyData recyclerEmptyData) {
		this.recyclerEmptyData = recyclerEmptyData;
	}

	/**
	 * Shows the RecyclerEmptyData (image above message) while the adapter has no items, and hides
	 * it once items come. The EmptyDataObserver calls this again on every change.
	 */
	public final void setupEmptyView() {
		Adapter adapter = getAdapter();
		emptyViewVisible = adapter == null || adapter.getItemCount() == 0;
		requestLayout();
		invalidate();
	}

	private StaticLayout emptyLayout(int width) {
		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		int colorId = recyclerEmptyData.getTextColorId();
		textPaint.setColor(colorId != 0 ? ContextCompat.getColor(getContext(), colorId) : Color.GRAY);
		String message = recyclerEmptyData.getMessage() != null ? recyclerEmptyData.getMessage() : "";
		// A width below 1 (padding as wide as the view, or a view not yet laid out) is clamped to
		// 1, and a null message becomes empty text; a text colour id of 0 falls back to grey at
		// 14sp.
		return StaticLayout.Builder.obtain(message, 0, message.length(), textPaint, Math.max(width, 1))
				.setAlignment(Layout.Alignment.ALIGN_CENTER).build();
	}

	private Drawable emptyImage() {
		int imageResId = recyclerEmptyData.getImageResId();
		// A resource id of 0 means no image, and every height and position then counts the image
		// as zero.
		return imageResId != 0 ? ContextCompat.getDrawable(getContext(), imageResId) : null;
	}

	private int emptyViewHeight(int width) {
		Drawable image = emptyImage();
		return emptyLayout(width).getHeight() + (image != null ? image.getIntrinsicHeight() : 0);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		// A wrap_content list with no items grows to fit the empty view.
		if (emptyViewVisible && recyclerEmptyData != null && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
			int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			// Example: padding of 16 at top and bottom, text 40px and image 96px give at least
			// 168px, which resolveSize then caps at an AT_MOST limit.
			int height = Math.max(getMeasuredHeight(), getPaddingTop() + getPaddingBottom() + emptyViewHeight(width));
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightSpec));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!emptyViewVisible || recyclerEmptyData == null) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		StaticLayout layout = emptyLayout(width);
		Drawable image = emptyImage();
		int imageHeight = image != null ? image.getIntrinsicHeight() : 0;
		// Centres image plus text in the padded area: height 600, padding 0, image 100 and text 40
		// give top = (600-140)/2 = 230, so the image sits at 230..330 and the text starts at 330;
		// content taller than the area starts at the top padding.
		int top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - imageHeight - layout.getHeight()) / 2);
		if (image != null) {
			int left = getPaddingLeft() + (width - image.getIntrinsicWidth()) / 2;
			image.setBounds(left, top, left + image.getIntrinsicWidth(), top + imageHeight);
			image.draw(canvas);
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top + imageHeight);
		layout.draw(canvas);
		canvas.restore();
	}
}
