/*
 * Binds a FrameLayout root that must contain one included child. The child is looked up by id and
 * wrapped in a RootLinearBinding, and binding fails at once with the child's resource name when it
 * is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.meldatro.apps.simplehouseholdaccountbook.R;

public final class FrameContainerBinding {
    public final FrameLayout frameLayout;

    public final RootLinearBinding includedBinding;

    public FrameContainerBinding(FrameLayout frameLayout,
        RootLinearBinding includedBinding) {
        this.frameLayout = frameLayout;
        this.includedBinding = includedBinding;
    }

    /**
     * The included child is searched for below the root, and a missing one throws before any
     * binding object exists. The root itself is cast to FrameLayout, so a root of another class
     * throws ClassCastException instead.
     */
    public static FrameContainerBinding bind(View rootView) {
        View includedBinding = ViewBindings.findChildViewById(rootView, R.id.included_binding);
        if (includedBinding == null) {
            String missingId = rootView.getResources().getResourceName(R.id.included_binding);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        RootLinearBinding binding_includedBinding = RootLinearBinding.bind(includedBinding);

        return new FrameContainerBinding((FrameLayout) rootView, binding_includedBinding);
    }
}
