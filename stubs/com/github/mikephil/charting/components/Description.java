// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not served
// here): the chart's description text, which the stand-in chart never draws; only its switch is kept.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Only the switch is kept; the library also holds the text and its position.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
