/*
 * check takes any value and returns without reading it; the private constructor blocks instances.
 */
package casts;

/**
 * Stands where the binding casts a variable whose value it then drops; nothing is checked.
 */
public final class CastCheck {

    private CastCheck() {
    }

    public static void check(Object value) {
    }
}
