/*
 * Abstract holder for the search layout. It has nine final view fields set once in the
 * constructor, plus mutable fragment and viewModel fields that the subclass setters fill. The
 * constructor passes obj, view and i3 to ViewDataBinding and then copies each view argument into
 * its field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.search.SearchFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;
import com.meldatro.apps.simplehouseholdaccountbook.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import viewmodel.BindingModel;

public abstract class SearchBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Not final. It stays null until the subclass's setViewModel() stores a value.
     */
    public BindingModel viewModel;

    public final CoordinatorLayout coordinatorLayout;

    public final ConstraintLayout contentLayout;

    /**
     * Typed as KRecyclerView, so the bindings slot passed in for it must hold that type.
     */
    public final KRecyclerView recyclerView;

    public final ScrollArrowView scrollArrow;

    /**
     * Not final. It stays null until the subclass's setFragment() stores a value.
     */
    public SearchFragment fragment;

    public final SearchView searchView;

    public final CustomToolbar toolbar;

    public final RelativeLayout relativeLayout;

    /**
     * The parameter order differs from the field order. relativeLayout comes first, and
     * kRecyclerView, constraintLayout, scrollArrowView and customToolbar fill recyclerView,
     * contentLayout, scrollArrow and toolbar. Callers must follow this list.
     */
    public SearchBindingBase(Object obj, View view, int i3, RelativeLayout relativeLayout, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout, KRecyclerView kRecyclerView, ConstraintLayout constraintLayout, ScrollArrowView scrollArrowView, SearchView searchView, CustomToolbar customToolbar) {
        super(obj, view, i3);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = kRecyclerView;
        this.contentLayout = constraintLayout;
        this.scrollArrow = scrollArrowView;
        this.searchView = searchView;
        this.toolbar = customToolbar;
        this.relativeLayout = relativeLayout;
    }
}
