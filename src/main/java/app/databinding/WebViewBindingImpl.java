/*
 * Concrete binding for the web view screen. It resolves seven views into a slot array, creates one
 * click listener and attaches it to the close button on the first full binding pass. A tap reaches
 * onCallbackClick, which forwards it to onClickClose on the activity variable if one has been set.
 * Only setActivity marks the binding dirty; setViewData just stores its value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.simplehouseholdaccountbook.R;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.webview.WebViewActivity;

import callback.ClickCallbackListener;
import webview.WebViewData;

public class WebViewBindingImpl extends WebViewBinding implements ClickCallbackListener.ClickCallbackOwner {

    /**
     * Maps keys to slots 2 through 6. Slots 0 and 1 are not listed here; they hold the root layout
     * and the close button, the two views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.common_toolbar, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.web_view, 6);
    }
    public long mDirtyFlags = -1L;
    // listeners
    public final android.view.View.OnClickListener mCallback1;

    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 covers slots 0 to 6: the two slots not listed plus the five entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (CustomToolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.webkit.WebView) bindings[6]
            );
        this.closeButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbackListener(this, 1);
        // Setting bit 0x4 here, after mCallback1 exists, makes the first pass attach that listener
        // to the close button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
     * Id 1 takes the activity and id 6 the view data. Any other id returns false, and a value of
     * the wrong class throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((WebViewActivity) variable);
        }
        else if (6 == variableId) {
            setViewData((WebViewData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(WebViewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewData(WebViewData ViewData) {
        this.mViewData = ViewData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only bit 0x4 does work, so a later setActivity, which sets bit 0x1, leaves the listener as
     * it is. The new activity is still used, because onCallbackClick reads it at tap time.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
        }
    }

    /**
     * The source id is ignored because only one listener exists. mActivity is read into a local
     * once, so the null check and the call see the same reference; with no activity set, a tap
     * does nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        WebViewActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            activity.onClickClose(callbackArg_0);
        }
    }

}
