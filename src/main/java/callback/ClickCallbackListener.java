/*
 * Each listener pairs an owner with a fixed source id. onClick forwards that id and the tapped
 * view, and the owner's onCallbackClick switches on the id. Both fields are final and set once.
 */
package callback;

import android.view.View;

/**
 * Click listener of the bindings: passes each click to its owner with the source id it was made
 * with, so one owner can tell its views apart.
 */
public final class ClickCallbackListener implements View.OnClickListener {
    final ClickCallbackOwner mListener;
    final int mSourceId;

    public ClickCallbackListener(ClickCallbackOwner listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onCallbackClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallbackOwner {
        void onCallbackClick(int sourceId, View callbackArg_0);
    }
}
