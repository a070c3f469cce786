/*
 * Binds a LinearLayout block by finding three text views and one plain view beneath it, stopping
 * at the first view that is missing. The block's own root is reused as the content layout, so
 * rootView and contentLayout refer to the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.meldatro.apps.simplehouseholdaccountbook.R;

public final class SummaryBlockBinding {
    public final LinearLayout rootView;

    public final TextView firstText;

    public final TextView secondText;

    public final LinearLayout contentLayout;

    public final TextView thirdText;

    public final View divider;

    public SummaryBlockBinding(LinearLayout rootView, TextView firstText,
        TextView secondText, LinearLayout contentLayout,
        TextView thirdText, View divider) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.contentLayout = contentLayout;
        this.thirdText = thirdText;
        this.divider = divider;
    }

    /**
     * Each step stores the id it is about to look up before searching. Breaking out of the labeled
     * block therefore leaves id naming exactly the missing view. For example, if second_text is
     * absent, id is R.id.second_text and its resource name goes into the exception message.
     * Lookups run in field order, so an earlier absence hides any later one.
     */
    public static SummaryBlockBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, R.id.first_text);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, R.id.second_text);
            if (secondText == null) {
                break missingId;
            }

            // No lookup happens here: the root is cast and reused. A root that is not a
            // LinearLayout throws ClassCastException, but only after the first two lookups
            // succeed.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.third_text);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.view45;
            View view45 = ViewBindings.findChildViewById(rootView, R.id.view45);
            if (view45 == null) {
                break missingId;
            }

            return new SummaryBlockBinding((LinearLayout) rootView, firstText, secondText,
                contentLayout, thirdText, view45);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
