/*
 * Holds a date range row's views and variables without writing to them. setVariable stores item,
 * holder and listener under ids 3, 5 and 6, and sets no dirty bit or rebind. executeBindings just
 * clears the flags, so hasPendingBindings turns false after the first pass and stays false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.simplehouseholdaccountbook.R;

import app.holder.DateRangeHolder;
import entity.NoteInfo;
import viewmodel.BindingModel;

/**
 * Binding for a start and end date row. DateRangeHolder writes both dates itself, so the
 * variables are only stored.
 */
public class ItemDateRangeBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are found by view id; slot 0, the root, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_date_tv, 1);
        sViewsWithIds.put(R.id.end_date_tv, 2);
    }
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout contentLayout;
    public final TextView startDateTv;
    public final TextView endDateTv;
    // variables
    public NoteInfo mItem;
    public DateRangeHolder mHolder;
    public BindingModel mListener;

    public ItemDateRangeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public ItemDateRangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.startDateTv = (TextView) bindings[1];
        // Found by id rather than tag, so unlike the root their tags are left alone.
        this.endDateTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks the first pass as pending; executeBindings does not test
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A variable id not listed returns false, which tells the caller the binding ignored it.
        switch (variableId) {
            case 3:
                this.mItem = (NoteInfo) variable;
                return true;
            case 5:
                this.mHolder = (DateRangeHolder) variable;
                return true;
            case 6:
                this.mListener = (BindingModel) variable;
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
