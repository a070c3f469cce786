/*
 * Connects the note input screen's views to NoteInputFragment. The constructor maps 26 views,
 * clears the tags of the four found by tag, builds two ClickCallbackListeners and calls
 * invalidateAll, whose 0x4 bit makes the first executeBindings attach them and link the scroll
 * arrow. BaseFragment then passes the fragment under id 2, which setFragment stores and marks with
 * 0x1, and the view model under id 6. Each later click reads mFragment at that moment and, when it
 * is set, calls showDatePicker for source 1 or saveNote for source 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import callback.ClickCallbackListener;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteInputFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewmodel.BindingModel;

/**
 * Binding for the note input layout. Only two views get click handlers, and the scroll arrow is
 * tied to the scroll view; every other view is only exposed as a field.
 */
public class NoteInputFragmentBindingImpl extends NoteInputFragmentBinding implements ClickCallbackListener.ClickCallbackOwner  {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Bit 0x1 is set when the fragment changes, and bit 0x4 asks executeBindings() for the one-time listener
     * setup. Starting at -1 makes hasPendingBindings() report pending work before the constructor finishes.
     */
    public long mDirtyFlags = -1L;
    /**
     * Source 2, set on backButton; it calls the fragment's saveNote.
     */
    public final View.OnClickListener mCallback2;
    /**
     * Source 1, set on helperText; it calls the fragment's showDatePicker.
     */
    public final View.OnClickListener mCallback1;

    static {
        // Slots 0 to 3 are not mapped here; they hold the four views whose tags are cleared in the
        // constructor.
        VIEW_IDS.put(2131296439, 4);
        // Indices 4 to 25 each appear once, so no two ids share a slot.
        VIEW_IDS.put(2131296821, 5);
        VIEW_IDS.put(2131296885, 6);
        VIEW_IDS.put(2131296552, 7);
        VIEW_IDS.put(2131296553, 8);
        VIEW_IDS.put(2131296727, 9);
        VIEW_IDS.put(2131296726, 10);
        VIEW_IDS.put(2131296929, 11);
        VIEW_IDS.put(2131296580, 12);
        VIEW_IDS.put(2131296578, 13);
        VIEW_IDS.put(2131296579, 14);
        VIEW_IDS.put(2131296796, 15);
        VIEW_IDS.put(2131296795, 16);
        VIEW_IDS.put(2131296696, 17);
        VIEW_IDS.put(2131296695, 18);
        VIEW_IDS.put(2131296353, 19);
        VIEW_IDS.put(2131296352, 20);
        VIEW_IDS.put(2131296360, 21);
        VIEW_IDS.put(2131296422, 22);
        VIEW_IDS.put(2131296933, 23);
        VIEW_IDS.put(2131296934, 24);
        VIEW_IDS.put(2131296334, 25);
    }

    /**
     * Delegates to the three-argument constructor once mapBindings has filled the array from the
     * root.
     */
    public NoteInputFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 26 slots, indices 0 to 25, and every index cast below must fall inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, VIEW_IDS));
    }

    public NoteInputFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass parameter order. Several TextInputLayout,
        // TextInputEditText, RelativeLayout and TextView slots share a type, so a swap still
        // compiles but binds the wrong view.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[25]
                , (CommaSeparatedEditText) bindings[20]
                , (TextInputLayout) bindings[19]
                , (AppBarLayout) bindings[21]
                , (CollapsingToolbarLayout) bindings[22]
                , (CoordinatorLayout) bindings[4]
                , (TextInputLayout) bindings[7]
                , (MaterialAutoCompleteTextView) bindings[8]
                , (AppCompatRadioButton) bindings[13]
                , (AppCompatRadioButton) bindings[14]
                , (RadioGroup) bindings[12]
                , (TextInputEditText) bindings[18]
                , (TextInputLayout) bindings[17]
                , (TextInputEditText) bindings[10]
                , (TextInputLayout) bindings[9]
                , (AppCompatImageButton) bindings[2]
                , (TextView) bindings[16]
                , (RelativeLayout) bindings[15]
                , (AppCompatTextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ScrollArrowView) bindings[3]
                , (NestedScrollView) bindings[5]
                , (LinearLayout) bindings[6]
                , (CardView) bindings[11]
                , (CustomToolbar) bindings[23]
                , (TextView) bindings[24]
        );

        // These four were located by tag, so their tags are cleared once the views are held in
        // fields.
        this.backButton.setTag(null);
        this.helperText.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrow.setTag(null);
        // Stores this binding on the root so the library can find it from the view later.
        setRootTag(root);
        // Callback ids 1 and 2 must match the cases in onCallbackClick.
        this.mCallback2 = new ClickCallbackListener(this, 2);
        this.mCallback1 = new ClickCallbackListener(this, 1);
        // Last step, after both listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings() tests only 0x4, so nothing
     * there changes.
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
            // True from construction until the first executeBindings, and again after setFragment
            // or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields exist, so the switch has no cases and every change is reported as
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 6 are the fragment and view model that BaseFragment.setupBinding sets; any
        // other id returns false.
        switch(variableId) {
            case 2:
                setFragment((NoteInputFragment) variable);
                return true;
            case 6:
                setViewModel((BindingModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the fragment before setting the bit, so a pass started by the rebind sees it.
     */
    public void setFragment(NoteInputFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // ORed, so the 0x4 bit of a first pass that has not yet run is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property id 2 that the fragment changed.
        notifyPropertyChanged(2);
        // Schedules a pass that only clears the flags, since executeBindings acts on 0x4 alone.
        super.requestRebind();
    }
    public void setViewModel(BindingModel ViewModel) {
        // Stored without setting a dirty bit because executeBindings() never reads the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Ids come from the two listeners made in the constructor; an unknown id falls through and
        // does nothing.
        switch(sourceId) {
            case 1: {
                boolean fragmentJavaLangObjectNull = false;
                NoteInputFragment fragment = this.mFragment;

                // The flag is true when a fragment is set, so a click before setFragment does
                // nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    // The clicked view is passed through unchanged.
                    fragment.showDatePicker(callbackArg_0);
                }
                break;
            }
            case 2: {
                boolean fragmentJavaLangObjectNull = false;
                NoteInputFragment fragment = this.mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.saveNote(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and zeroed under the lock, so a setFragment during the pass leaves its bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial pass sets bit 0x4, so listeners are attached once and a later
        // setFragment does not run this again.
        if ((dirtyFlags & 0x4L) != 0) {

            // backButton and helperText each get one listener object, reused for every click.
            this.backButton.setOnClickListener(mCallback2);
            this.helperText.setOnClickListener(mCallback1);
            common.utils.BindingAdapters.setupWithScrollView(this.scrollArrow, this.scrollView);
        }
    }
}
