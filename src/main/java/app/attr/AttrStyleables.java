package app.attr;

import com.meldatro.apps.simplehouseholdaccountbook.R;

/**
 * Attribute set of CustomToolbar (the R.styleable.CustomToolbar equivalent).
 */
public final class AttrStyleables {

    public static final int[] styleableAttrs184 = { R.attr.backButtonBackground };

    private AttrStyleables() {
    }
}
