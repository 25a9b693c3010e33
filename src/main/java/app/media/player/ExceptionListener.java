/*
 * Single callback that passes an SDK exception object to the implementer.
 */
package app.media.player;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface ExceptionListener {

    void onException(HuodeException e);

}
