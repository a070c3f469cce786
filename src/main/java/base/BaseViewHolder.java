/*
 * Adds three plain references a row may need beyond its view. Each stays null until its setter
 * runs, and the subclass supplies bindItem to fill the row from one item of type T.
 */
package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter;

/**
 * Base of the list rows. It keeps the parent list, its context and the adapter that made the row.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private ViewGroup parent;

    private Context context;

    private CustomMultiItemAdapter adapter;

    /**
     * Only the item view is required; parent, context and adapter must be set separately.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public ViewGroup getParent() {
        return parent;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CustomMultiItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CustomMultiItemAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void bindItem(T item);
}
