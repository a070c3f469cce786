/*
 * Wraps a LinearLayout root with no child lookups, so binding is just a null check and a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class RootLinearBinding {
    public final LinearLayout rootView;

    public RootLinearBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Any view that is not a LinearLayout passes the null check and then fails at the cast with
     * ClassCastException.
     */
    public static RootLinearBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootLinearBinding((LinearLayout) rootView);
    }
}
