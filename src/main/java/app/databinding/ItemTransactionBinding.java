/*
 * Wires a note row's tap to the screen that hosts the list. The constructor creates one
 * ClickCallbackListener with source id 1, then calls invalidateAll, whose 0x1 bit makes the first
 * executeBindings attach that listener to the root layout. setVariable only stores item, holder
 * and listener and sets no dirty bit, so later variable changes never reattach the listener. On a
 * tap, onCallbackClick reads mItem at that moment, finds the fragment that owns the tapped view
 * and calls the matching viewer method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meldatro.apps.simplehouseholdaccountbook.R;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.search.SearchFragment;

import app.holder.TransactionHolder;
import callback.ClickCallbackListener;
import entity.NoteInfo;
import viewmodel.BindingModel;

/**
 * Binding for a note row. TransactionHolder fills the views; a tap on the row opens the note in
 * the viewer of the screen that holds the list.
 */
public class ItemTransactionBinding extends ViewDataBinding implements ClickCallbackListener.ClickCallbackOwner {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root itemLayout, found by tag; the rest are found by id.
        sViewsWithIds.put(R.id.drag_iv, 1);
        sViewsWithIds.put(R.id.date_tv, 2);
        sViewsWithIds.put(R.id.type_iv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.amount_tv, 5);
        sViewsWithIds.put(R.id.group_iv, 6);
        sViewsWithIds.put(R.id.group_tv, 7);
    }
    /**
     * Bit 0x1 asks executeBindings for the one-time listener setup.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout itemLayout;
    public final ImageView dragIv;
    public final TextView dateTv;
    /**
     * Held as a plain View, so the layout's type_iv may be any view type.
     */
    public final View typeIv;
    public final TextView titleTv;
    public final TextView amountTv;
    public final ImageView groupIv;
    public final TextView groupTv;
    // variables
    public NoteInfo mItem;
    public TransactionHolder mHolder;
    public BindingModel mListener;
    // listeners
    public final View.OnClickListener mCallback1;

    public ItemTransactionBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    public ItemTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemLayout = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.itemLayout.setTag(null);
        this.dragIv = (ImageView) bindings[1];
        this.dateTv = (TextView) bindings[2];
        this.typeIv = (View) bindings[3];
        this.titleTv = (TextView) bindings[4];
        this.amountTv = (TextView) bindings[5];
        this.groupIv = (ImageView) bindings[6];
        this.groupTv = (TextView) bindings[7];
        setRootTag(root);
        // Created before invalidateAll so the field is set by the time the first pass attaches it;
        // onCallbackClick does not switch on the id 1.
        mCallback1 = new ClickCallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        switch (variableId) {
            case 3:
                this.mItem = (NoteInfo) variable;
                return true;
            case 5:
                this.mHolder = (TransactionHolder) variable;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock in one step, so a later invalidateAll starts a
            // fresh pass.
            mDirtyFlags = 0;
        }
        // True only after invalidateAll; the same listener object is set again on each such pass.
        if ((dirtyFlags & 0x1L) != 0) {
            this.itemLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // The main screen and search each open their own viewer; a row elsewhere does nothing.
        NoteInfo item = mItem;
        // Searches up from the tapped view for the fragment that hosts it, and throws if the row
        // is not inside any fragment's view. mItem was read at tap time, so a row rebound to
        // another note opens the new one.
        Fragment fragment = FragmentManager.findFragment(callbackArg_0);
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).navigateToViewer(item);
        } else if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).navigateToNoteViewer(item);
        }
    }
}
