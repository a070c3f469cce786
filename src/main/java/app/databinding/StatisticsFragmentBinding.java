/*
 * Binds the statistics screen, where two buttons step the shown month through the fragment. The
 * constructor maps eleven views, keeps the two month buttons in its own fields, creates callbacks
 * 1 and 2, and calls invalidateAll(), which sets bit 0x4. executeBindings() takes the bits and
 * zeroes them under the lock, and attaches the callbacks to the buttons when 0x4 was set. A click
 * reaches onCallbackClick, which calls the previous-month or next-month handler on whatever
 * fragment is set at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ClickCallbackListener;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.statistics.StatisticsFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import viewmodel.BindingModel;

public class StatisticsFragmentBinding extends StatisticsBindingBase implements ClickCallbackListener.ClickCallbackOwner {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with all bits set. The constructor's invalidateAll() replaces it with 4.
     */
    public long mDirtyFlags = -1L;
    /**
     * Held here rather than in the base class. It sits at slot 1 of the bindings array, and
     * nextMonthButton sits at slot 2.
     */
    public final AppCompatImageButton prevMonthButton;
    public final AppCompatImageButton nextMonthButton;
    /**
     * Id 1 is handed to the previous-month button and id 2 to the next-month button in
     * executeBindings(). These ids match the cases in onCallbackClick.
     */
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    public StatisticsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: indices 3 to 10 come through VIEW_IDS, and indices 0 to 2 are the content
        // layout and the two month buttons whose tags are cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, VIEW_IDS));
    }

    public StatisticsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[10]
                , (TextInputLayout) bindings[6]
                , (MaterialAutoCompleteTextView) bindings[7]
                , (PieChart) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[5]
                , (CustomToolbar) bindings[3]
                , (TextView) bindings[4]
        );

        this.prevMonthButton = (AppCompatImageButton) bindings[1];
        this.prevMonthButton.setTag(null);
        this.nextMonthButton = (AppCompatImageButton) bindings[2];
        this.nextMonthButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickCallbackListener(this, 1);
        this.mCallback2 = new ClickCallbackListener(this, 2);
        // Sets bit 0x4, so the first binding pass attaches both callbacks.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4, the only bit executeBindings() tests.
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
            // Any bit counts, so the 0x1 from setFragment() reports pending work even though
            // executeBindings() ignores that bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 takes the fragment and id 6 the view model. A wrong type throws ClassCastException,
        // and other ids return false.
        switch (variableId) {
            case 2:
                setFragment((StatisticsFragment) variable);
                return true;
            case 6:
                setViewModel((BindingModel) variable);
                return true;
        }
        return false;
    }

    public void setFragment(StatisticsFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Example: the flags are 4 after construction, and this makes them 5. The next pass
            // sees 5 & 4 = 4 and attaches the listeners. A later call leaves 1, which wires
            // nothing, but clicks still reach the new fragment because onCallbackClick reads the
            // field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(BindingModel ViewModel) {
        // Only stores the value, with no bit and no notification. Nothing in this binding reads
        // it.
        this.viewModel = ViewModel;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Each case copies the field to a local once, so the null test and the call use the same
        // reference. With no fragment set, the click is dropped.
        switch (sourceId) {
            case 1: {
                boolean fragmentJavaLangObjectNull = false;
                StatisticsFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPrevMonthClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                boolean fragmentJavaLangObjectNull = false;
                StatisticsFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onNextMonthClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock keeps any bits set mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.prevMonthButton.setOnClickListener(mCallback1);
            this.nextMonthButton.setOnClickListener(mCallback2);
        }
    }

    static {
        // Keys are view ids and values are slots in the bindings array. The slots must agree with
        // the constructor's casts.
        VIEW_IDS.put(2131296933, 3);
        VIEW_IDS.put(2131296934, 4);
        VIEW_IDS.put(2131296885, 5);
        VIEW_IDS.put(2131296552, 6);
        VIEW_IDS.put(2131296553, 7);
        VIEW_IDS.put(2131296842, 8);
        VIEW_IDS.put(2131296770, 9);
        VIEW_IDS.put(2131296334, 10);
    }
}
