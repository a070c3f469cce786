/*
 * Configures a Toolbar with zeroed content insets, an elevation from resources and a navigation
 * icon picked by a string key. The key comes from the backButtonBackground XML attribute or from
 * setBackButtonBackground. updateBackKeyResId maps the key to a drawable id in backKeyResId, and
 * setDisplayHomeAsUpEnabled(true) shows that drawable. Setting a key does not change the icon by
 * itself: call updateBackKeyResId and then setDisplayHomeAsUpEnabled(true), in that order. The
 * click listener is stored and applied to backButton only when that field is non-null at the time
 * of the call.
 */
package com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import helper.ActivityStateHelper;

import com.meldatro.apps.simplehouseholdaccountbook.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * Toolbar whose navigation icon is chosen from a string key, taken from the backButtonBackground
 * attribute or from setBackButtonBackground.
 */
public final class CustomToolbar extends Toolbar {

    public Context context;

    public ImageButton backButton;

    public boolean backEnabled = true;

    /**
     * The default key "back" maps to R.drawable.ic_back; the constructor replaces it only when the
     * attribute is non-empty.
     */
    public String backButtonBackground = ToolbarIconKeys.keyValues.getBackKey();

    /**
     * The drawable shown as the navigation icon; only updateBackKeyResId keeps it in step with
     * backButtonBackground.
     */
    public int backKeyResId = R.drawable.ic_back;

    public OnClickListener onBackClickListener;

    public final ImageButton getBackIb() {
        return backButton;
    }

    public final int getBackKeyResId() {
        return backKeyResId;
    }

    public final OnClickListener getOnBackClickListener() {
        return onBackClickListener;
    }

    public final void setBack(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public final void setBackButtonBackground(String mBackButtonBackground) {
        // Only stores the key; backKeyResId keeps its old value until updateBackKeyResId runs.
        this.backButtonBackground = mBackButtonBackground;
    }

    public final void setBackKeyResId(int backKeyResId) {
        this.backKeyResId = backKeyResId;
    }

    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (enabled) {
            // The array is released in finally, so it is recycled even if loading the drawable
            // throws; the icon shown is always the drawable at backKeyResId.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, new int[]{
                android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
            try {
                setNavigationIcon(ContextCompat.getDrawable(getContext(), this.backKeyResId));

            } finally {
                obtainStyledAttributes.recycle();
            }

        } else {
            setNavigationIcon(null);
        }

    }

    public final void setOnBackClickListener(OnClickListener onClickListener) {
        this.onBackClickListener = onClickListener;
        ImageButton imageButton = this.backButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(onClickListener);
        }

    }

    /**
     * Holds the icon keys as a constant interface field: keyValues points at one shared
     * ToolbarIconKeyValues, whose public static non-final strings are read by the getters, so
     * reassigning one changes what updateBackKeyResId matches.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ToolbarIconKeys {

        ToolbarIconKeyValues keyValues = ToolbarIconKeyValues.INSTANCE;

        final class ToolbarIconKeyValues {
            public static final ToolbarIconKeyValues    INSTANCE   = new ToolbarIconKeyValues();
            public static       String                  backKey    = "back";
            public static       String                  closeKey   = "close";
            public static       String                  blackBackKey    = "black_back";
            public static       String                  whiteBackKey    = "white_back";
            public static       String                  whiteBgBlackBackKey    = "white_bg_black_back";
            public static       String                  blackBgWhiteBackKey    = "black_bg_white_back";
            public static       String                  blackCloseKey    = "black_close";
            public static       String                  whiteCloseKey    = "white_close";
            public static       String                  whiteBgBlackCloseKey    = "white_bg_black_close";
            public static       String                  blackBgWhiteCloseKey    = "black_bg_white_close";

            public final String getBackKey() {
                return backKey;
            }

            public final String getBlackBackKey() {
                return blackBackKey;
            }

            public final String getBlackBgWhiteBackKey() {
                return blackBgWhiteBackKey;
            }

            public final String getBlackBgWhiteCloseKey() {
                return blackBgWhiteCloseKey;
            }

            public final String getBlackCloseKey() {
                return blackCloseKey;
            }

            public final String getCloseKey() {
                return closeKey;
            }

            public final String getWhiteBackKey() {
                return whiteBackKey;
            }

            public final String getWhiteBgBlackBackKey() {
                return whiteBgBlackBackKey;
            }

            public final String getWhiteBgBlackCloseKey() {
                return whiteBgBlackCloseKey;
            }

            public final String getWhiteCloseKey() {
                return whiteCloseKey;
            }
        }
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        // Zero insets let the navigation icon and title start at the toolbar's edge; the int cast
        // truncates the elevation dimension to whole pixels, so 4.5 becomes 4.
        setContentInsetsAbsolute(0, 0);
        setContentInsetStartWithNavigation(0);
        setElevation((int) getResources().getDimension(R.dimen.toolbar_elevation));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        try {
            // The attribute is read and tested with ActivityStateHelper.isEmpty, then read again
            // to store it; recycle in finally releases the array on every path.
            if (!ActivityStateHelper.isEmpty(typedArray.getString(R.styleable.CustomToolbar_backButtonBackground))) {
                this.backButtonBackground = typedArray.getString(R.styleable.CustomToolbar_backButtonBackground);
            }
        } finally {
            typedArray.recycle();
        }

        // Runs after the attribute is applied so that backKeyResId matches the XML key; the icon
        // is still not shown until setDisplayHomeAsUpEnabled(true) is called.
        updateBackKeyResId(context);
    }

    public final void updateBackKeyResId(Context context) {
        // Objects.equals tolerates a null key; a null or unrecognised key matches no branch and
        // leaves backKeyResId as it was, initially ic_back. Example: "white_bg_black_close"
        // selects R.drawable.toolbar_white_bg_black_close.
        if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getBackKey())) {
            this.backKeyResId = R.drawable.ic_back;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getBlackBackKey())) {
            this.backKeyResId = R.drawable.ic_back_black;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getWhiteBackKey())) {
            this.backKeyResId = R.drawable.ic_back_white;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getWhiteBgBlackBackKey())) {
            this.backKeyResId = R.drawable.toolbar_white_bg_black_back;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getBlackBgWhiteBackKey())) {
            this.backKeyResId = R.drawable.toolbar_black_bg_white_back;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getCloseKey())) {
            this.backKeyResId = R.drawable.ic_close;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getBlackCloseKey())) {
            this.backKeyResId = R.drawable.ic_close_black;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getWhiteCloseKey())) {
            this.backKeyResId = R.drawable.ic_close_white;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getWhiteBgBlackCloseKey())) {
            this.backKeyResId = R.drawable.toolbar_white_bg_black_close;
        } else if (Objects.equals(this.backButtonBackground, ToolbarIconKeys.keyValues.getBlackBgWhiteCloseKey())) {
            this.backKeyResId = R.drawable.toolbar_black_bg_white_close;
        }

    }
}
