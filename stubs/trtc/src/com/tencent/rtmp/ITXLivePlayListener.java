/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.ITXLivePlayListener): the events of a
 * TXLivePlayer (TXLiveConstants.PLAY_EVT_* / PLAY_ERR_*), each with a Bundle.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
