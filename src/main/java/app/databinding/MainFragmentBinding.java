/*
 * Declares the view references and two binding variables for a screen built from a
 * CoordinatorLayout with a collapsing toolbar, a calendar widget, a nested scroll view, a custom
 * recycler view and many text views and buttons. A subclass looks the views up and passes them to
 * the constructor, and from then on every view field is fixed. Only the fragment and view model
 * variables can change after construction, so a subclass can swap them and rebind. The class has
 * no behaviour beyond what ViewDataBinding supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kizitonwose.calendar.view.CalendarView;

import viewmodel.BindingModel;

/**
 * Abstract because the dirty-flag handling, variable setters and click routing live in a subclass
 * such as MainFragmentBindingImpl. This class only fixes which view fields callers can reach.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {
    public final RelativeLayout headerLayout;

    public final AppCompatButton addButton;

    public final AppCompatImageView menuIcon;

    public final LinearLayout summaryLayout;

    public final AppBarLayout appBar;

    public final ImageButton prevMonthButton;

    public final TextView monthTitle;

    public final LinearLayout weekHeader;

    public final LinearLayout bottomBar;

    public final LinearLayout listHeader;

    /**
     * The calendar widget comes from an external library; neither this class nor
     * MainFragmentBindingImpl sets anything on it, they only hold the reference.
     */
    public final CalendarView calendarView;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final TextView incomeText;

    public final TextView expenseText;

    public final TextView balanceText;

    public final TextView dateText;

    public final AppCompatImageView dateIcon;

    public final TextView totalText;

    public final TextView budgetText;

    public final TextView weekText;

    public final KRecyclerView recyclerView;

    public final ImageButton settingsButton;

    public final ConstraintLayout contentLayout;

    /**
     * MainFragmentBindingImpl pairs this view with scrollView through
     * BindingAdapters.setupWithScrollView, and it does so only on a full binding pass.
     */
    public final ScrollArrowView scrollArrow;

    public final NestedScrollView scrollView;

    public final AppCompatButton saveButton;

    public final TextView titleLabel;

    public final TextView subtitleLabel;

    public final ImageButton backButton;

    public final LinearLayout filterLayout;

    public final TextView filterText;

    public final CustomToolbar toolbar;

    public final TextView emptyText;

    public final TextView footerText;

    /**
     * Receives every click that MainFragmentBindingImpl routes; while it is null those clicks are
     * ignored instead of throwing. It is public and non-final so setFragment can replace it at any
     * time.
     */
    public MainFragment mFragment;

    /**
     * Stored by setViewModel. Unlike mFragment, a change here never marks anything dirty or
     * triggers a rebind in MainFragmentBindingImpl.
     */
    public BindingModel mViewModel;

    /**
     * Views are assigned to fields strictly by parameter position, and many parameters share a
     * type (ten TextViews, five LinearLayouts, three ImageButtons). A caller that swaps two of
     * them still compiles but wires the wrong view to a field. _localFieldCount is the number of
     * observable fields the superclass tracks; MainFragmentBindingImpl passes zero.
     */
    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout headerLayout, AppCompatButton addButton, AppCompatImageView menuIcon,
        LinearLayout summaryLayout, AppBarLayout appBar, ImageButton prevMonthButton,
        TextView monthTitle, LinearLayout weekHeader, LinearLayout bottomBar,
        LinearLayout listHeader, CalendarView calendarView,
        CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
        TextView incomeText, TextView expenseText, TextView balanceText, TextView dateText,
        AppCompatImageView dateIcon, TextView totalText, TextView budgetText, TextView weekText,
        KRecyclerView recyclerView, ImageButton settingsButton, ConstraintLayout contentLayout,
        ScrollArrowView scrollArrow, NestedScrollView scrollView, AppCompatButton saveButton,
        TextView titleLabel, TextView subtitleLabel, ImageButton backButton,
        LinearLayout filterLayout, TextView filterText, CustomToolbar toolbar, TextView emptyText,
        TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.addButton = addButton;
        this.menuIcon = menuIcon;
        this.summaryLayout = summaryLayout;
        this.appBar = appBar;
        this.prevMonthButton = prevMonthButton;
        this.monthTitle = monthTitle;
        this.weekHeader = weekHeader;
        this.bottomBar = bottomBar;
        this.listHeader = listHeader;
        this.calendarView = calendarView;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.incomeText = incomeText;
        this.expenseText = expenseText;
        this.balanceText = balanceText;
        this.dateText = dateText;
        this.dateIcon = dateIcon;
        this.totalText = totalText;
        this.budgetText = budgetText;
        this.weekText = weekText;
        this.recyclerView = recyclerView;
        this.settingsButton = settingsButton;
        this.contentLayout = contentLayout;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.saveButton = saveButton;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.backButton = backButton;
        this.filterLayout = filterLayout;
        this.filterText = filterText;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }
}
