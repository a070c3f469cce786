/*
 * Keeps a list's empty view in step with its adapter by asking KRecyclerView to re-check on each
 * change that can alter the item count. Range changes and moves keep the count, so they are not
 * overridden.
 */
package observer;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview.KRecyclerView;

/**
 * Re-checks the empty view of its KRecyclerView whenever the adapter's items change.
 */
public final class EmptyDataObserver extends RecyclerView.AdapterDataObserver {

    private final KRecyclerView recyclerView;

    public EmptyDataObserver(KRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.setupEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.setupEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.setupEmptyView();
    }
}
