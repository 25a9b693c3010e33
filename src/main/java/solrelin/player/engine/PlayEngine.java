package solrelin.player.engine;

import android.content.Context;

import app.live.http.RoomInfo;
import com.example.p2pvideocall.model.VideoSignAuth;

// 底层解码器引擎类
public interface PlayEngine {

    // 播放器开始
    public void start(Context context, VideoSignAuth auth, RoomInfo roomInfo);

    // 播放器暂停
    public void pause();

}
