/*
 * Binds a layout holding a text input and a clear button, and its only runtime work is giving the
 * clear button a click listener. The constructor maps four views, clears the tags on two of them,
 * creates the click callback and calls invalidateAll(), which sets bit 0x2 and asks for a rebind.
 * executeBindings() then takes the dirty bits and zeroes them under the lock, and attaches the
 * listener when 0x2 was set. setItem() sets only bit 0x1, which executeBindings() never acts on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import callback.ClickCallbackListener;
import casts.CastCheck;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import model.ItemModel;

public class ItemBinding extends ItemBindingBase implements ClickCallbackListener.ClickCallbackOwner {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Created with id 1, so a click on the clear button is routed back into onCallbackClick with
     * sourceId 1.
     */
    public final View.OnClickListener mCallback1;
    /**
     * Starts with all bits set. The constructor's invalidateAll() replaces it with 2 before any
     * binding pass runs.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout containerLayout;

    public ItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: indices 2 and 3 are filled through VIEW_IDS, and indices 0 and 1 hold the
        // layout and clear button whose tags the next constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    public ItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
        );

        this.clearButton.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickCallbackListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x2, the only bit executeBindings() tests.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the 0x1 from setItem(), even though executeBindings()
            // acts only on 0x2.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 4 returns true. Every other id returns false as unhandled.
        switch (variableId) {
            case 4:
                CastCheck.check(variable);
                setItem(null);
                return true;
        }
        return false;
    }

    public void setItem(ItemModel Item) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 is not tested by executeBindings(), so this call only keeps hasPendingBindings()
        // true until the next pass zeroes the flags.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so a setter that runs during the
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.clearButton.setOnClickListener(mCallback1);
        }
    }

    static {
        // Keys are view ids and values are slots in the bindings array. Slots 2 and 3 must agree
        // with the TextInputLayout and TextInputEditText casts in the constructor.
        VIEW_IDS.put(2131296696, 2);
        VIEW_IDS.put(2131296695, 3);
    }
}
