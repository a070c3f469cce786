package com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import emptydata.RecyclerEmptyData;

import observer.EmptyDataObserver;

/**
 * The EmptyDataObserver is built once per view, and that same instance is handed to every adapter
 * set later.
 */
public final class KRecyclerView extends RecyclerView {

	public final RecyclerView.AdapterDataObserver adapterDataObserver;
	public boolean viewPager;
	public RecyclerEmptyData recyclerEmptyData;


	public KRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapterDataObserver = new EmptyDataObserver(this);
		initView(context);
	}

	public final void initView(Context context) {
		// With splitting off, a second finger is not sent to a different child than the first.
		setMotionEventSplittingEnabled(false);
	}

	public final RecyclerEmptyData getRecyclerEmptyData() {
		return recyclerEmptyData;
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		Boolean kHasStable   = adapter != null ?
				adapter.k() : null;

		// A null adapter skips both calls. Otherwise the observer is passed to adapter.E only when
		// adapter.k() returns false.
		if (adapter != null && !kHasStable) {

				adapter.E(adapterDataObserver);

		}

		super.setAdapter(adapter);
	}

	public final void setIsViewPager(boolean isViewPager) {
		this.viewPager = isViewPager;
	}

	public final void setRecyclerEmptyData(RecyclerEmptyData recyclerEmptyData) {
		this.recyclerEmptyData = recyclerEmptyData;
	}
}
