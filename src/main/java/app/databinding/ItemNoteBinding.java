/*
 * Keeps only the root layout, with no views found by id, and stores the item and holder given
 * under ids 3 and 5. Storing them sets no dirty bit and asks for no rebind, and executeBindings
 * only clears the flags, so nothing in the views changes here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.NoteItemHolder;
import model.NoteSummary;

/**
 * Binding for a note summary row. NoteSummary holds no values, so the variables are only stored.
 */
public class ItemNoteBinding extends ViewDataBinding {

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout contentLayout;
    // variables
    public NoteSummary mItem;
    public NoteItemHolder mHolder;

    public ItemNoteBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, the root, found by its tag; there is no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    public ItemNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set only to report a pending first pass; executeBindings clears it without reading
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
        // Ids 3 and 5 match item and holder in the app mapper's variable names; any other id
        // returns false.
        switch (variableId) {
            case 3:
                this.mItem = (NoteSummary) variable;
                return true;
            case 5:
                this.mHolder = (NoteItemHolder) variable;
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
