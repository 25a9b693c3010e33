/*
 * Defines the lifecycle that both the DASH and RTMP engines implement: start from room info,
 * resume, pause, release and mute.
 */
package solrelin.player.engine;

import android.content.Context;

import app.live.http.RoomInfo;
import com.example.p2pvideocall.model.VideoSignAuth;

public interface TzSdkEngine {

    public void start(Context context, VideoSignAuth auth, RoomInfo roomInfo);

    public void resume();

    public void pause();

    public void release();

    public void setMute(boolean mute);

}
