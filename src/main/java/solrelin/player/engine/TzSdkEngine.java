package solrelin.player.engine;

import android.content.Context;

import app.live.http.RoomInfo;
import com.phone.solrelin.common.AllSignAuth;

/**
 * Common lifecycle for the playback engines; start must come before resume, pause, mute or release
 * have a player to act on.
 */
public interface TzSdkEngine {

    public void start(Context context, AllSignAuth auth, RoomInfo roomInfo);

    public void resume();

    public void pause();

    public void release();

    public void setMute(boolean mute);

}
