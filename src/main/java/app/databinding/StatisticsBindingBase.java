/*
 * Abstract holder for the statistics layout. It has nine final view fields set once in the
 * constructor, plus mutable fragment and viewModel fields filled by the subclass setters. The two
 * month buttons are not here; the subclass keeps them in its own fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.statistics.StatisticsFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import viewmodel.BindingModel;

public abstract class StatisticsBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Not final. It stays null until the subclass's setViewModel() stores a value.
     */
    public BindingModel viewModel;

    /**
     * Null until setFragment() stores one. The subclass's click handling skips the call while it
     * is null.
     */
    public StatisticsFragment fragment;

    public final RelativeLayout relativeLayout;

    public final MaterialAutoCompleteTextView autoCompleteTextView;

    public final PieChart pieChart;

    public final TextView textView;

    public final RelativeLayout relativeLayout2;

    public final CustomToolbar toolbar;

    public final TextView toolbarTextView;

    public final ConstraintLayout contentLayout;

    public final TextInputLayout textInputLayout;

    /**
     * The argument order differs from the field order. textView2 goes to toolbarTextView, and two
     * RelativeLayout arguments fill relativeLayout and relativeLayout2. Swapping same-typed
     * arguments would compile but bind the wrong views.
     */
    public StatisticsBindingBase(Object obj, View view, int i3, RelativeLayout relativeLayout, TextInputLayout textInputLayout, MaterialAutoCompleteTextView materialAutoCompleteTextView, PieChart pieChart, ConstraintLayout constraintLayout, TextView textView, RelativeLayout relativeLayout2, CustomToolbar customToolbar, TextView textView2) {
        super(obj, view, i3);
        this.relativeLayout = relativeLayout;
        this.textInputLayout = textInputLayout;
        this.autoCompleteTextView = materialAutoCompleteTextView;
        this.pieChart = pieChart;
        this.contentLayout = constraintLayout;
        this.textView = textView;
        this.relativeLayout2 = relativeLayout2;
        this.toolbar = customToolbar;
        this.toolbarTextView = textView2;
    }
}
