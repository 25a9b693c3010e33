/*
 * Declares one callback that receives a start value, an end value and a boolean flag.
 */
package app.privacy;

public interface TimeRangeListener {
    void onRangeChanged(long start, long end, boolean isOk);
}
