/*
 * Concrete binding for the main screen layout. It resolves every view into a 37-slot array in one
 * pass, clears the tags on ten of them, creates eight ClickCallbackListener instances numbered 1
 * to 8 and ends construction with invalidateAll. That sets dirty bit 0x4, so the next
 * executeBindings attaches the eight listeners and links the scroll arrow to the scroll view. On a
 * tap, a listener calls onCallbackClick with its number, which chooses the fragment method to
 * invoke; the fragment is read at tap time, not at binding time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;

import callback.ClickCallbackListener;
import common.utils.BindingAdapters;
import viewmodel.BindingModel;

public class MainFragmentBindingImpl extends MainFragmentBinding implements ClickCallbackListener.ClickCallbackOwner {

    /**
     * Pairs each key with a slot index from 10 to 36, 27 entries in all. Slots 0 to 9 are not
     * listed here; they are exactly the ten views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296914, 10);
        sViewsWithIds.put(2131296439, 11);
        sViewsWithIds.put(2131296821, 12);
        sViewsWithIds.put(2131296885, 13);
        sViewsWithIds.put(2131296398, 14);
        sViewsWithIds.put(2131296842, 15);
        sViewsWithIds.put(2131296399, 16);
        sViewsWithIds.put(2131296841, 17);
        sViewsWithIds.put(2131296464, 18);
        sViewsWithIds.put(2131296462, 19);
        sViewsWithIds.put(2131296460, 20);
        sViewsWithIds.put(2131296790, 21);
        sViewsWithIds.put(2131296360, 22);
        sViewsWithIds.put(2131296422, 23);
        sViewsWithIds.put(2131296933, 24);
        sViewsWithIds.put(2131296551, 25);
        sViewsWithIds.put(2131296553, 26);
        sViewsWithIds.put(2131296657, 27);
        sViewsWithIds.put(2131296934, 28);
        sViewsWithIds.put(2131296339, 29);
        sViewsWithIds.put(2131296338, 30);
        sViewsWithIds.put(2131296385, 31);
        sViewsWithIds.put(2131296581, 32);
        sViewsWithIds.put(2131296522, 33);
        sViewsWithIds.put(2131296373, 34);
        sViewsWithIds.put(2131296938, 35);
        sViewsWithIds.put(2131296334, 36);
    }
    /**
     * Bit 0x1 records a fragment change and bit 0x4 a full rebind. It starts at -1, with every bit
     * set, until invalidateAll at the end of construction narrows it to exactly 0x4.
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.appcompat.widget.AppCompatImageButton mboundView1;
    /**
     * Like mboundView1, this image button has no field in the base class. It is kept only so
     * executeBindings can attach a callback to it: callback 1 for mboundView1 and callback 2 for
     * this one.
     */
    public final androidx.appcompat.widget.AppCompatImageButton mboundView2;
    // listeners
    public final android.view.View.OnClickListener mCallback5;
    /**
     * Each listener is built with the number in its field name, and onCallbackClick switches on
     * that number. Renumbering one listener without its case would send taps to another handler.
     */
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback7;

    public MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 37 slots cover indices 0 to 36: the ten slots not listed plus the 27 entries in
        // sViewsWithIds. Each view lands in the slot its key maps to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    public MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing observable is bound. Each cast takes a view
        // from a fixed slot, so a slot holding a view of another class fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[36]
            , (androidx.appcompat.widget.AppCompatButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[22]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (com.kizitonwose.calendar.view.CalendarView) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[27]
            , (KRecyclerView) bindings[21]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ScrollArrowView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (CustomToolbar) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[35]
            );
        // The ten views cleared here, from summaryLayout to backButton, are those in slots 0 to 9.
        // After this, getTag on them returns null.
        this.summaryLayout.setTag(null);
        this.prevMonthButton.setTag(null);
        this.bottomBar.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.settingsButton.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrow.setTag(null);
        this.saveButton.setTag(null);
        this.backButton.setTag(null);
        // Attaches this binding to the root view so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickCallbackListener(this, 5);
        mCallback3 = new ClickCallbackListener(this, 3);
        mCallback1 = new ClickCallbackListener(this, 1);
        mCallback8 = new ClickCallbackListener(this, 8);
        mCallback6 = new ClickCallbackListener(this, 6);
        mCallback4 = new ClickCallbackListener(this, 4);
        mCallback2 = new ClickCallbackListener(this, 2);
        mCallback7 = new ClickCallbackListener(this, 7);
        // Comes after all eight listeners are created, because the pass it schedules hands those
        // listener fields to the views.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, so a pending 0x1 from setFragment is dropped. That loses
     * nothing, since executeBindings only acts on 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. There are no child bindings to ask, so the flags alone
     * decide.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 takes the fragment and id 6 the view model. Any other id returns false, telling the
     * caller this layout has no such variable. A value of the wrong class throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((MainFragment) variable);
        }
        else if (6 == variableId) {
            setViewModel((BindingModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, notifies property 2 and requests a rebind. executeBindings ignores 0x1, so the
     * visible effect is that later taps reach the new fragment, because onCallbackClick reads
     * mFragment when the tap happens.
     */
    public void setFragment(MainFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Only stores the reference. There is no dirty bit, notification or rebind, and nothing in
     * this class reads mViewModel.
     */
    public void setViewModel(BindingModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Always false, since no observable fields are registered and the local field count is zero.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a setter that runs during the pass sets
     * fresh bits for the next pass instead of losing them. Only bit 0x4 does any work. For
     * example, flags of 0x1 after a setFragment call make this pass do nothing, and the listeners
     * already attached stay in place.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.summaryLayout.setOnClickListener(mCallback7);
            this.prevMonthButton.setOnClickListener(mCallback3);
            this.bottomBar.setOnClickListener(mCallback8);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.settingsButton.setOnClickListener(mCallback4);
            // Runs once per full pass, like the listener setup, and links the arrow view to the
            // scroll view through the BindingAdapters helper.
            BindingAdapters.setupWithScrollView(this.scrollArrow, this.scrollView);
            this.saveButton.setOnClickListener(mCallback6);
            this.backButton.setOnClickListener(mCallback5);
        }
    }

    /**
     * Maps each listener number to a fragment handler: 1 onSearchClick, 2 onSettingClick, 3
     * onPreviousMonth, 4 onSettingsButtonClick, 5 onNextMonth, 6 onAddButtonClick, 7
     * onDayEmptyClick, 8 onRemoveAdsClick. For example, a tap on backButton carries 5 and reaches
     * onNextMonth. Each case reads mFragment into a local once, so the null check and the call see
     * the same reference. With no fragment set, a tap does nothing, and a number outside 1 to 8
     * matches no case.
     */
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onNextMonth(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPreviousMonth(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onSearchClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onRemoveAdsClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onAddButtonClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onSettingsButtonClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onSettingClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                MainFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onDayEmptyClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
