/*
 * Turns a layout id and an inflated root view into that layout's binding. getDataBinder first
 * converts the layout id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the root's tag against the one expected text and builds the binding. getLayoutId goes the other
 * way, from tag to layout id. Both tables are filled by put in the static block, so every layout
 * appears in both or in neither. convertBrIdToString names the variable ids the bindings accept in
 * setVariable.
 */
package com.meldatro.apps.simplehouseholdaccountbook;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.databinding.ItemBinding;
import app.databinding.ItemDailyTotalBinding;
import app.databinding.ItemDateRangeBinding;
import app.databinding.ItemNoteBinding;
import app.databinding.ItemTransactionBinding;
import app.databinding.MainFragmentBindingImpl;
import app.databinding.NoteInputFragmentBindingImpl;
import app.databinding.NoteViewerFragmentBinding;
import app.databinding.SearchFragmentBinding;
import app.databinding.StatisticsFragmentBinding;
import app.databinding.WebViewBindingImpl;

/**
 * Maps each data binding layout, by its id and the tag on its root, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout this mapper does not know.
     */
    private static final int LAYOUT_ACTIVITYWEBVIEW = 1;
    private static final int LAYOUT_FRAGMENTMAIN = 2;
    private static final int LAYOUT_FRAGMENTNOTEVIEWER = 3;
    private static final int LAYOUT_FRAGMENTSTATISTICS = 4;
    private static final int LAYOUT_ITEMDAILYTOTAL = 5;
    private static final int LAYOUT_ITEMDATERANGE = 6;
    private static final int LAYOUT_ITEMINPUT = 7;
    private static final int LAYOUT_ITEMNOTE = 8;
    private static final int LAYOUT_ITEMTRANSACTION = 9;
    private static final int LAYOUT_NOTEINPUTFRAGMENT = 10;
    private static final int LAYOUT_SEARCH = 11;

    /**
     * Layout id to local number, read first by getDataBinder; the capacity of 11 is one per
     * layout.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
    // Root tag "layout/<name>_0" → layout id.
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(11);
    // Variable ids of all the bindings (there is no BR class).
    private static final SparseArray<String> BR_KEYS = new SparseArray<>(7);

    static {
        // Each call fills both tables at once, so a new layout needs one put here and a case in
        // getDataBinder with the same tag text.
        put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW, "layout/activity_web_view_0");
        put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN, "layout/fragment_main_0");
        put(R.layout.fragment_note_viewer, LAYOUT_FRAGMENTNOTEVIEWER, "layout/fragment_note_viewer_0");
        put(R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS, "layout/fragment_statistics_0");
        put(R.layout.item_daily_total, LAYOUT_ITEMDAILYTOTAL, "layout/item_daily_total_0");
        put(R.layout.item_date_range, LAYOUT_ITEMDATERANGE, "layout/item_date_range_0");
        put(R.layout.item_input, LAYOUT_ITEMINPUT, "layout/item_input_0");
        put(R.layout.item_note, LAYOUT_ITEMNOTE, "layout/item_note_0");
        put(R.layout.item_transaction, LAYOUT_ITEMTRANSACTION, "layout/item_transaction_0");
        put(R.layout.note_input_fragment, LAYOUT_NOTEINPUTFRAGMENT, "layout/note_input_fragment_0");
        put(R.layout.search, LAYOUT_SEARCH, "layout/search_0");

        // Ids 2 and 6 are the fragment and view model that BaseFragment.setupBinding passes, and
        // 3, 5 and 6 are the item, holder and listener the row bindings accept. Ids 3 and 4 both
        // map to item, so the name alone does not identify the id.
        BR_KEYS.put(0, "_all");
        BR_KEYS.put(1, "activity");
        BR_KEYS.put(2, "fragment");
        BR_KEYS.put(3, "item");
        BR_KEYS.put(4, "item");
        BR_KEYS.put(5, "holder");
        BR_KEYS.put(6, "viewModel");
    }

    /**
     * The local number must be above 0, since getDataBinder rejects 0 and below.
     */
    private static void put(int layoutId, int localizedLayoutId, String tag) {
        INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localizedLayoutId);
        LAYOUT_TAGS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For R.layout.item_note this gives 8, the root must carry layout/item_note_0, and a new
        // ItemNoteBinding comes back; an unregistered id gives 0 and the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root lacks a tag fails at once instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its exact tag text; any other tag throws, with that tag in
            // the message, rather than building a binding for the wrong views.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYWEBVIEW: {
                    if ("layout/activity_web_view_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMAIN: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new MainFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNOTEVIEWER: {
                    if ("layout/fragment_note_viewer_0".equals(tag)) {
                        return new NoteViewerFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_note_viewer is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSTATISTICS: {
                    if ("layout/fragment_statistics_0".equals(tag)) {
                        return new StatisticsFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYTOTAL: {
                    if ("layout/item_daily_total_0".equals(tag)) {
                        return new ItemDailyTotalBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_total is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDATERANGE: {
                    if ("layout/item_date_range_0".equals(tag)) {
                        return new ItemDateRangeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_date_range is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMINPUT: {
                    if ("layout/item_input_0".equals(tag)) {
                        // item_input is served by ItemBinding, whose name does not follow the
                        // layout's.
                        return new ItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_input is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNOTE: {
                    if ("layout/item_note_0".equals(tag)) {
                        return new ItemNoteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_note is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTRANSACTION: {
                    if ("layout/item_transaction_0".equals(tag)) {
                        return new ItemTransactionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transaction is invalid. Received: " + tag);
                }
                case LAYOUT_NOTEINPUTFRAGMENT: {
                    if ("layout/note_input_fragment_0".equals(tag)) {
                        return new NoteInputFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for note_input_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SEARCH: {
                    if ("layout/search_0".equals(tag)) {
                        return new SearchFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout id not in the lookup, since every known case returns or
        // throws.
        return null;
    }

    /**
     * No layout here has a merge root, so none binds several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same answer as a tag not in LAYOUT_TAGS.
        if (tag == null) {
            return 0;
        }
        // Looks up the full tag text; for example, layout/search_0 gives R.layout.search.
        Integer tmpVal = LAYOUT_TAGS.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id outside 0 to 6.
        return BR_KEYS.get(localId);
    }
}
