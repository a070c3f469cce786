/*
 * Shows one DailyTotal in a row of two texts. setItem stores the item, marks bit 0x1 and asks for
 * a rebind. executeBindings later takes and clears the flags under the lock and copies income and
 * expense into the views. The constructor ends with invalidateAll, so the first pass runs even
 * before any item is set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.DailyTotal;

/**
 * Binding for a day's total row: the income and expense texts follow the item.
 */
public class ItemDailyTotalBinding extends ViewDataBinding {

    /**
     * Bit 0x1 marks an item change and bit 0x2 the initial pass.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout contentLayout;
    public final TextView incomeTv;
    public final TextView expenseTv;
    // variables
    public DailyTotal mItem;

    public ItemDailyTotalBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, all found by tag: 0 the root, 1 incomeTv, 2 expenseTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    public ItemDailyTotalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are registered, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.contentLayout = (LinearLayout) bindings[0];
        // These views were found by their tags, so the tags are cleared once the fields hold them.
        this.contentLayout.setTag(null);
        this.incomeTv = (TextView) bindings[1];
        this.incomeTv.setTag(null);
        this.expenseTv = (TextView) bindings[2];
        this.expenseTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, so any pending item bit is replaced, but mask 0x3 in
            // executeBindings still covers both cases.
            mDirtyFlags = 0x2L;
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
        if (3 == variableId) {
            setItem((DailyTotal) variable);
            return true;
        }
        return false;
    }

    public void setItem(DailyTotal Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setItem that races with the
            // pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DailyTotal item = mItem;
        // A null item clears both texts.
        if ((dirtyFlags & 0x3L) != 0) {
            this.incomeTv.setText(item != null ? item.getIncome() : null);
            this.expenseTv.setText(item != null ? item.getExpense() : null);
        }
    }
}
