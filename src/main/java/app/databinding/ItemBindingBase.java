/*
 * Abstract holder for the three item-layout views, kept as final public fields so subclasses and
 * callers reach them without lookups. The constructor passes obj, view and i3 unchanged to
 * ViewDataBinding, then stores each view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ItemBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageView clearButton;

    public final TextInputEditText editText;

    public final TextInputLayout textInputLayout;

    public ItemBindingBase(Object obj, View view, int i3, AppCompatImageView appCompatImageView, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        super(obj, view, i3);
        this.clearButton = appCompatImageView;
        this.editText = textInputEditText;
        this.textInputLayout = textInputLayout;
    }
}
