/*
 * Binds the note viewer screen: five buttons forward their clicks to the fragment, and the scroll
 * arrow is attached to the recycler view. The constructor maps thirteen views, clears the tags on
 * the seven at indices 0 to 6, creates one callback per button and calls invalidateAll(), which
 * sets bit 0x4. executeBindings() takes the bits and zeroes them under the lock, and wires the
 * listeners and arrow only when 0x4 was set. Each listener calls back into onCallbackClick, which
 * looks up the fragment at click time, so the fragment may be set before or after that first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.ClickCallbackListener;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;

import viewmodel.BindingModel;

public class NoteViewerFragmentBinding extends NoteViewerBindingBase implements ClickCallbackListener.ClickCallbackOwner {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts as all ones. The constructor's invalidateAll() overwrites it with 4 before any
     * binding pass.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    public NoteViewerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: indices 7 to 12 are filled through VIEW_IDS, and indices 0 to 6 are the
        // seven views whose tags the next constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    public NoteViewerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type held at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[12]
                , (CoordinatorLayout) bindings[7]
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[4]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[1]
                , (RecyclerView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (ScrollArrowView) bindings[6]
                , (AppCompatImageButton) bindings[5]
                , (SwipeRefreshLayout) bindings[8]
                , (CustomToolbar) bindings[10]
                , (TextView) bindings[11]
        );

        this.deleteButton.setTag(null);
        this.copyButton.setTag(null);
        this.editButton.setTag(null);
        this.backButton.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollArrow.setTag(null);
        this.duplicateButton.setTag(null);
        setRootTag(root);
        // Ids 1 to 5 must match the cases in onCallbackClick and the pairing made in executeBindings().
        this.mCallback4 = new ClickCallbackListener(this, 4);
        this.mCallback5 = new ClickCallbackListener(this, 5);
        this.mCallback3 = new ClickCallbackListener(this, 3);
        this.mCallback1 = new ClickCallbackListener(this, 1);
        this.mCallback2 = new ClickCallbackListener(this, 2);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. executeBindings() tests only 0x4, so a dropped 0x1 bit has no effect there.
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
            // Any bit counts, so the 0x1 set by setFragment() reports pending work even though
            // executeBindings() acts only on 0x4.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 carries the fragment and id 6 the view model. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        switch (variableId) {
            case 2:
                setFragment((NoteViewerFragment) variable);
                return true;
            case 6:
                setViewModel((BindingModel) variable);
                return true;
        }
        return false;
    }

    public void setFragment(NoteViewerFragment Fragment) {
        fragment = Fragment;
        synchronized (this) {
            // Example: after construction the flags are 4. This makes them 5, and the next
            // executeBindings() sees 5 & 4 = 4 and wires the listeners. A later call leaves 1, and
            // 1 & 4 is 0, so nothing is rewired. Clicks still reach the new fragment because
            // onCallbackClick reads the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(BindingModel ViewModel) {
        // Only stores the value, with no dirty bit and no change notice. Nothing in this binding
        // reads it.
        viewModel = ViewModel;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // All five ids call the same onViewClick with the clicked view, so the fragment must tell
        // the buttons apart by that view. Each case copies the field to a local once, so the null
        // test and the call use the same reference.
        switch (sourceId) {
            case 1: {
                boolean fragmentJavaLangObjectNull = false;
                NoteViewerFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                boolean fragmentJavaLangObjectNull = false;
                NoteViewerFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onViewClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                boolean fragmentJavaLangObjectNull = false;
                NoteViewerFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onViewClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                boolean fragmentJavaLangObjectNull = false;
                NoteViewerFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onViewClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                boolean fragmentJavaLangObjectNull = false;
                NoteViewerFragment fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onViewClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing in one locked step means a setter running during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Pairing: deleteButton gets 3, copyButton gets 4, editButton gets 2,
            // backButton gets 1 and duplicateButton gets 5. This runs only on the
            // initial pass.
            this.deleteButton.setOnClickListener(mCallback3);
            this.copyButton.setOnClickListener(mCallback4);
            this.editButton.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
            common.utils.BindingAdapters.attachToRecyclerView(this.scrollArrow, this.recyclerView);
            this.duplicateButton.setOnClickListener(mCallback5);
        }
    }

    static {
        // Keys are view ids and values are their slots in the bindings array. The slot numbers
        // must agree with the casts in the constructor.
        VIEW_IDS.put(2131296439, 7);
        VIEW_IDS.put(2131296891, 8);
        VIEW_IDS.put(2131296790, 9);
        VIEW_IDS.put(2131296933, 10);
        VIEW_IDS.put(2131296934, 11);
        VIEW_IDS.put(2131296334, 12);
    }
}
