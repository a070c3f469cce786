/*
 * Declares the view references and two binding variables for a form screen. The form has a
 * CommaSeparatedEditText amount field, a dropdown text view, two radio buttons and a RadioGroup,
 * two text inputs, and toolbar and scroll containers. Every view field is final and set once by
 * the constructor from whatever a subclass passes. Only the fragment and view model variables can
 * change afterwards, and the class has no logic beyond what ViewDataBinding supplies.
 */
package app.databinding;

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
import androidx.databinding.ViewDataBinding;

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

public abstract class NoteInputFragmentBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public final CommaSeparatedEditText amountInput;

    public final TextInputLayout amountLayout;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final TextInputLayout categoryLayout;

    public final MaterialAutoCompleteTextView categoryDropdown;

    public final AppCompatRadioButton expenseRadio;

    public final AppCompatRadioButton incomeRadio;

    /**
     * A RadioGroup lets at most one of its RadioButton children be checked at a time.
     */
    public final RadioGroup typeGroup;

    public final TextInputEditText memoInput;

    public final TextInputLayout memoLayout;

    public final TextInputEditText dateInput;

    public final TextInputLayout dateLayout;

    public final AppCompatImageButton backButton;

    public final TextView titleText;

    public final RelativeLayout headerLayout;

    public final AppCompatTextView helperText;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrow;

    public final NestedScrollView scrollView;

    public final LinearLayout formLayout;

    public final CardView cardView;

    public final CustomToolbar toolbar;

    public final TextView saveText;

    /**
     * Binding variable for the owning fragment. It is public and non-final so it can be set after
     * construction, which the final view fields cannot.
     */
    public NoteInputFragment mFragment;

    /**
     * Uses the same BindingModel type as MainFragmentBinding's view model variable, so one model
     * class can be set on both layouts.
     */
    public BindingModel mViewModel;

    /**
     * Views are assigned to fields strictly by parameter position. Four TextInputLayout, two
     * TextInputEditText, two RelativeLayout and two AppCompatRadioButton parameters share types. A
     * caller that passes two of them out of order still compiles but binds the wrong views.
     */
    public NoteInputFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout rootLayout, CommaSeparatedEditText amountInput,
        TextInputLayout amountLayout, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
        CoordinatorLayout coordinatorLayout, TextInputLayout categoryLayout,
        MaterialAutoCompleteTextView categoryDropdown, AppCompatRadioButton expenseRadio,
        AppCompatRadioButton incomeRadio, RadioGroup typeGroup, TextInputEditText memoInput,
        TextInputLayout memoLayout, TextInputEditText dateInput, TextInputLayout dateLayout,
        AppCompatImageButton backButton, TextView titleText, RelativeLayout headerLayout,
        AppCompatTextView helperText, ConstraintLayout contentLayout, ScrollArrowView scrollArrow,
        NestedScrollView scrollView, LinearLayout formLayout, CardView cardView,
        CustomToolbar toolbar, TextView saveText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.categoryLayout = categoryLayout;
        this.categoryDropdown = categoryDropdown;
        this.expenseRadio = expenseRadio;
        this.incomeRadio = incomeRadio;
        this.typeGroup = typeGroup;
        this.memoInput = memoInput;
        this.memoLayout = memoLayout;
        this.dateInput = dateInput;
        this.dateLayout = dateLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.helperText = helperText;
        this.contentLayout = contentLayout;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.formLayout = formLayout;
        this.cardView = cardView;
        this.toolbar = toolbar;
        this.saveText = saveText;
    }
}
