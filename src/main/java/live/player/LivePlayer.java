/*
 * Abstract playback facade whose single LivePlayerImpl is created lazily through getInstance; the
 * abstract methods are the control calls made on that instance.
 */
package live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.rtc.AliRtcEngineImpl;
import com.phone.solrelin.common.SolreLinBitType;

import java.lang.ref.WeakReference;

public abstract class LivePlayer {

  public static final String ENGINE_NAME = "AliRtcEngine";

  public static LivePlayerImpl instance;

  public static WeakReference<Context> contextRef;

  /**
   * Double-checked creation locked on AliRtcEngineImpl.class: only the first Context builds the
   * instance, and later calls return it unchanged, though contextRef is replaced whenever the lock
   * is entered.
   */
  public static LivePlayerImpl getInstance(Context context) {
    if (instance == null) {
      synchronized (AliRtcEngineImpl.class) {
        contextRef = new WeakReference<>(context);
        if (instance == null) {
          instance = new LivePlayerImpl(contextRef.get());
        }
      }
    }
    return instance;
  }

  public abstract void release();


  public abstract void pause();

  public abstract void resume();

  public abstract void play(FrameLayout videoView, String userId, String roomId,
      String channelName);

  public abstract void stop();

  public abstract void setAudioMuted(boolean gatherMuted);

  public abstract void setVideoMuted(boolean gatherMuted);

  public abstract void saveLog(String saveLog);

  public abstract void setListener(LiveListener listener);

  public abstract void switchBitType(SolreLinBitType bitType);
}
