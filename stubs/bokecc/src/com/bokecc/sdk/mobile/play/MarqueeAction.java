/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.play.MarqueeAction): one step of a
 * marquee's movement (its order, length, and start/end position and opacity).
 */
package com.bokecc.sdk.mobile.play;

/**
 * Holds one movement step as set values; of its fields, only the index can be read back.
 */
public class MarqueeAction {

    private int index;
    private int duration;
    private float startXpos;
    private float startYpos;
    private float startAlpha;
    private float endXpos;
    private float endYpos;
    private float endAlpha;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartXpos(float startXpos) {
        this.startXpos = startXpos;
    }

    public void setStartYpos(float startYpos) {
        this.startYpos = startYpos;
    }

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public void setEndXpos(float endXpos) {
        this.endXpos = endXpos;
    }

    public void setEndYpos(float endYpos) {
        this.endYpos = endYpos;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }
}
