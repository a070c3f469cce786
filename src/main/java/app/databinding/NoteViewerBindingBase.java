/*
 * Abstract holder for the note viewer layout. It has thirteen final view fields set once in the
 * constructor, plus two mutable fields, fragment and viewModel, that the subclass fills through
 * its setters. The constructor passes obj, view and i3 to ViewDataBinding and copies each view
 * argument into its field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar;
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView;

import viewmodel.BindingModel;

public abstract class NoteViewerBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Not final. It stays null until the subclass's setViewModel() stores a value.
     */
    public BindingModel viewModel;

    /**
     * The subclass's onCallbackClick reads this field at click time, so clicks are ignored while
     * it is null.
     */
    public NoteViewerFragment fragment;

    public final CoordinatorLayout coordinatorLayout;

    public final ImageButton deleteButton;

    public final ImageButton copyButton;

    public final AppCompatImageButton editButton;

    public final AppCompatImageButton backButton;

    public final ConstraintLayout contentLayout;

    public final ScrollArrowView scrollArrow;

    public final AppCompatImageButton duplicateButton;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView toolbarTextView;

    public final RecyclerView recyclerView;

    public final CustomToolbar toolbar;

    public final RelativeLayout relativeLayout;

    /**
     * The argument order differs from the field order. relativeLayout comes first, and
     * constraintLayout, customToolbar and textView go into contentLayout, toolbar and
     * toolbarTextView. Callers must follow this parameter list, not the field list, because
     * same-typed buttons swapped here would compile but bind to the wrong fields.
     */
    public NoteViewerBindingBase(Object obj, View view, int i3, RelativeLayout relativeLayout, CoordinatorLayout coordinatorLayout, ImageButton deleteButton, ImageButton copyButton, AppCompatImageButton editButton, AppCompatImageButton backButton, RecyclerView recyclerView, ConstraintLayout constraintLayout, ScrollArrowView scrollArrowView, AppCompatImageButton duplicateButton, SwipeRefreshLayout swipeRefreshLayout, CustomToolbar customToolbar, TextView textView) {
        super(obj, view, i3);
        this.relativeLayout = relativeLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.deleteButton = deleteButton;
        this.copyButton = copyButton;
        this.editButton = editButton;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.contentLayout = constraintLayout;
        this.scrollArrow = scrollArrowView;
        this.duplicateButton = duplicateButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = customToolbar;
        this.toolbarTextView = textView;
    }
}
