/*
 * Builds the search screen binding from nine mapped views and runs a single binding pass. The
 * constructor clears the tags on the content layout and scroll arrow, then calls invalidateAll(),
 * which sets bit 0x4 and requests a rebind. setFragment() and setViewModel() set no bits, so the
 * flags stay zero after that pass until invalidateAll() runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.search.SearchFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;
import com.meldatro.apps.simplehouseholdaccountbook.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import viewmodel.BindingModel;

/**
 * Binding for the search layout. It wires no click listeners, and its only work in executeBindings() is tying
 * the scroll arrow to the recycler view.
 */
public class SearchFragmentBinding extends SearchBindingBase {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with all bits set. The constructor's invalidateAll() replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public SearchFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: indices 2 to 8 come through VIEW_IDS, and indices 0 and 1 are the content
        // layout and scroll arrow whose tags the next constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    public SearchFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[8]
                , (AppBarLayout) bindings[4]
                , (CollapsingToolbarLayout) bindings[5]
                , (CoordinatorLayout) bindings[2]
                , (KRecyclerView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (ScrollArrowView) bindings[1]
                , (SearchView) bindings[7]
                , (CustomToolbar) bindings[6]
        );

        this.contentLayout.setTag(null);
        this.scrollArrow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 4 rather than ORing it in, so any other bits are dropped. 4 is the only bit
     * executeBindings() tests.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: this returns true right after construction (flags 4), false once the first
            // executeBindings() zeroes them, and still false after either setter runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked, so this never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 takes the fragment and id 6 the view model. The casts throw ClassCastException on a
        // wrong type, and other ids return false.
        switch (variableId) {
            case 2:
                setFragment((SearchFragment) variable);
                return true;
            case 6:
                setViewModel((BindingModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Both setters only store the value. executeBindings() reads neither, so no dirty bit is needed.
     */
    public void setFragment(SearchFragment Fragment) {
        this.fragment = Fragment;
    }

    public void setViewModel(BindingModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps an invalidateAll() that arrives mid-pass for
        // the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            common.utils.BindingAdapters.attachToRecyclerView(this.scrollArrow, this.recyclerView);
        }
    }

    static {
        // Keys are view ids and values are slots in the bindings array. Each slot must agree with
        // its cast in the constructor.
        VIEW_IDS.put(2131296439, 2);
        VIEW_IDS.put(2131296790, 3);
        VIEW_IDS.put(2131296360, 4);
        VIEW_IDS.put(2131296422, 5);
        VIEW_IDS.put(2131296933, 6);
        VIEW_IDS.put(2131296824, 7);
        VIEW_IDS.put(2131296334, 8);
    }
}
