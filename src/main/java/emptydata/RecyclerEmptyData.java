/*
 * Carries the message, optional image and text colour that a list shows while it has no items; the
 * two-argument constructor adds the image, and the text colour can be set afterwards.
 */
package emptydata;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * What a KRecyclerView shows while its adapter is empty: a message, and an image when one is given.
 */
public class RecyclerEmptyData {

    private final String message;

    @DrawableRes
    private final int imageResId;

    /**
     * Neither constructor sets it, so it stays 0 until setTextColorId is called.
     */
    @ColorRes
    private int textColorId;

    public RecyclerEmptyData(String message) {
        // Passes 0 as the image, meaning none is given.
        this(message, 0);
    }

    public RecyclerEmptyData(String message, @DrawableRes int imageResId) {
        this.message = message;
        this.imageResId = imageResId;
    }

    public String getMessage() {
        return message;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(@ColorRes int textColorId) {
        this.textColorId = textColorId;
    }
}
