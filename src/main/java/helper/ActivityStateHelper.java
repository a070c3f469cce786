/*
 * Holds static checks only, so its constructor is private. isEmpty treats null and zero-length
 * text as empty, whichever overload the caller's static type selects; isBlocked reads the
 * activity's finishing and destroyed flags.
 */
package helper;

import base.BaseActivity;

/**
 * The app's one emptiness check, and the check whether an activity can still show UI.
 */
public final class ActivityStateHelper {

    private ActivityStateHelper() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Null and an empty CharSequence are empty; any other object is not.
     */
    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    /**
     * True when the activity is finishing or already destroyed.
     */
    public static boolean isBlocked(BaseActivity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
