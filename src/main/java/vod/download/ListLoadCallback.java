/*
 * Reports a list load's result: an Integer-to-String map on success, or a HuodeException on
 * failure.
 */
package vod.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.util.HashMap;

public interface ListLoadCallback {

    void onSuccess(HashMap<Integer, String> videoInfoList);

    void onFailure(HuodeException e);

}
