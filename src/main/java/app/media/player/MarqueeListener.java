/*
 * Single callback that delivers two integers, a text string and a MarqueeInfo object.
 */
package app.media.player;

import com.bokecc.sdk.mobile.play.MarqueeInfo;

public interface MarqueeListener {

    void onMarquee(int first, int second, String text, MarqueeInfo info);

}
