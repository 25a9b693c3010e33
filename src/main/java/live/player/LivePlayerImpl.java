/*
 * Routes one live stream to one of five engines (RTMP, Dash, TRtc, AliRtc, Agora) and funnels each
 * engine's events into a single LiveListener tagged with the provider. play() binds the child
 * views, builds every engine and starts a LiveSession whose callbacks onStreamReady and
 * onAuthReady lead to startPlayer. The provider type in settings is the shared state that pause,
 * resume, stop, setVideoMuted and switchBitType dispatch on. A bit rate switch moves playback to
 * RTMP and records the prior provider in lastProvider, whose engine is released once the RTMP
 * listener reports the new bit rate.
 */
package live.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.p2pvideocall.model.VideoSignAuth;
import com.phone.solrelin.common.SolreLinBitType;
import com.phone.solrelin.common.SolreLinProviderType;
import com.phone.solrelin.dash.AliyunVodPlayerView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.agora.engine.AgoraRtcPlayer;
import app.ali.engine.AliRtcPlayer;
import solrelin.player.dash.DashSdkEngineImpl;
import solrelin.player.engine.PlayConfig;
import solrelin.player.engine.RtmpSdkEngineImpl;
import app.live.http.LiveUrls;
import app.live.http.RoomInfo;
import solrelin.player.listener.PlaybackListener;
import solrelin.player.listener.PlayerStateListener;
import solrelin.player.listener.PublishEventListener;
import solrelin.player.listener.RtcChannelListener;
import solrelin.player.listener.RtcStatsListener;
import com.taldador.xiaoka.R;
import app.live.rtc.RtcEngineImpl;
import app.context2.LiveSession;

public class LivePlayerImpl extends LivePlayer implements LiveSession.LiveSessionCallback {

  /**
   * Value of onStreamReady's t that selects Dash when auto play is off; any other value selects
   * RTMP.
   */
  public static final int DASH_TYPE_CODE = 5;

  public LiveSession liveSession;

  public Context context;

  public RtmpSdkEngineImpl rtmpPlayer;

  public DashSdkEngineImpl dashPlayer;

  public RtcEngineImpl trtcPlayer;

  public AliRtcPlayer aliRtcPlayer;

  public AgoraRtcPlayer agoraRtcPlayer;

  public LiveListener listener;

  public ProgressBar loadingBar;

  public FrameLayout agoraPlayerContainer;

  public FrameLayout aliPlayerContainer;

  public TXCloudVideoView trtcVideoView;

  public TXCloudVideoView rtmpVideoView;

  public AliyunVodPlayerView dashVideoView;

  /**
   * Shared playback state: the current provider type, the auto play flag and the auth handed to
   * the engines.
   */
  public PlayConfig settings = new PlayConfig();

  /**
   * RoomInfo from onStreamReady; null until then, and switchBitType and startByBitType do nothing
   * while it is null.
   */
  public RoomInfo playConfig;

  /**
   * Provider active before switchBitType moved playback to RTMP; null, RTMP or Dash here means
   * stopCurrentPlayer releases nothing.
   */
  public SolreLinProviderType lastProvider;

  /**
   * Set by resume() on RTMP; when an RTC engine then reports its first frame, the RTMP player is
   * released. No method here sets it back to false.
   */
  public boolean needRestart;

  public PlaybackListener rtmpListener = new PlaybackListener() {
    @Override
    public void onVideoSizeChanged(int width, int height) {
      // Only the width is forwarded, as the info message; the height is dropped.
      if (listener != null) {
        listener.onOccurInfo(width, SolreLinProviderType.SolreLinRtmp);
      }
    }

    @Override
    public void onBitrateChanged(SolreLinBitType bitType) {
      // The RTMP bit rate change that follows switchBitType counts as the first frame: it hides
      // the loading bar shown there, then releases the engine in lastProvider. loadingBar has no
      // null check, so play() must have bound the views.
      if (listener != null) {
        listener.onFirstFramereceived("", SolreLinProviderType.SolreLinRtmp);
      }
      loadingBar.setVisibility(View.GONE);
      if (listener != null) {
        listener.onSwitchBitInfo(bitType);
      }
      stopCurrentPlayer();
    }

    @Override
    public void onError(int event, String message) {
      if (listener != null) {
        listener.onOccurError(event, SolreLinProviderType.SolreLinRtmp);
      }
    }
  };


  /**
   * TRTC callbacks forwarded to the LiveListener tagged SolreLinTRtc; stream quality codes arrive as
   * errors.
   */
  public RtcStatsListener trtcListener = new RtcStatsListener() {

    @Override
    public void onStreamQuality(int code) {
      if (listener != null) {
        listener.onOccurError(code, SolreLinProviderType.SolreLinTRtc);
      }
    }

    @Override
    public void onPublishEvent(String channelId, String userId, String reason, int time) {
      // The publish event marks the first frame, with the channel id as the id, and reports the
      // Auto bit rate.
      if (listener != null) {
        listener.onFirstFramereceived(channelId, SolreLinProviderType.SolreLinTRtc);
      }
      if (listener != null) {
        listener.onSwitchBitInfo(SolreLinBitType.SolreLinAuto);
      }
      // When resume() on RTMP set needRestart and startByBitType picked this engine, the RTMP
      // player is released and this engine's pause() is called.
      if (needRestart) {
        rtmpPlayer.release();
        trtcPlayer.pause();
      }
    }

    @Override
    public void onDurationUpdate(long elapsed) {
      // Elapsed time goes into the channel argument of onJoinChannelResult.
      if (listener != null) {
        listener.onJoinChannelResult(elapsed, SolreLinProviderType.SolreLinTRtc);
      }
    }

    @Override
    public void onFirstPacketSent(String channelId, String userId, String reason, int time) {
      if (listener != null) {
        listener.onFirstPacketSent(channelId, SolreLinProviderType.SolreLinTRtc);
      }
    }

    @Override
    public void onLeaveChannelResult(int result) {
      if (listener != null) {
        listener.onLeaveChannelResult(result, SolreLinProviderType.SolreLinTRtc);
      }
    }
  };

  /**
   * Ali RTC callbacks forwarded the same way, tagged SolreLinAliRtc.
   */
  public PublishEventListener aliRtcListener = new PublishEventListener() {
    @Override
    public void onStreamStatus(int code) {
      if (listener != null) {
        listener.onOccurError(code, SolreLinProviderType.SolreLinAliRtc);
      }
    }

    @Override
    public void onPublishEvent(String channelId, String userId, String reason, int time) {
      if (listener != null) {
        // Same sequence as the TRTC publish event, pausing the Ali engine when needRestart is set.
        listener.onFirstFramereceived(channelId, SolreLinProviderType.SolreLinAliRtc);
      }
      if (listener != null) {
        listener.onSwitchBitInfo(SolreLinBitType.SolreLinAuto);
      }
      if (needRestart) {
        rtmpPlayer.release();
        aliRtcPlayer.pause();
      }
    }

    @Override
    public void onFirstPacketSent(String channelId, String userId, String reason, int time) {
      if (listener != null) {
        listener.onFirstPacketSent(channelId, SolreLinProviderType.SolreLinAliRtc);
      }
    }

    @Override
    public void onJoinChannelResult(int result) {
      if (listener != null) {
        listener.onJoinChannelResult(result, SolreLinProviderType.SolreLinAliRtc);
      }
    }

    @Override
    public void onLeaveChannelResult(int result) {
      if (listener != null) {
        listener.onLeaveChannelResult(result, SolreLinProviderType.SolreLinAliRtc);
      }
    }
  };

  public PlayerStateListener dashListener = new PlayerStateListener() {
    @Override
    public void onBitrateSelected(SolreLinBitType bitType) {
      if (listener != null) {
        listener.onSwitchBitInfo(bitType);
      }
    }

    @Override
    public void onBitrateReady(SolreLinBitType bitType, int time) {
      if (listener != null) {
        // The ready time is sent as its decimal string in place of an id, so 1200 becomes "1200".
        listener.onFirstFramereceived(String.valueOf(time), SolreLinProviderType.SolreLinDash);
      }
      if (listener != null) {
        listener.onSwitchBitInfo(bitType);
      }
    }

    @Override
    public void onError(int eventResult, String message) {
      if (listener != null) {
        listener.onOccurError(eventResult, SolreLinProviderType.SolreLinDash);
      }
    }
  };

  public RtcChannelListener agoraRtcListener = new RtcChannelListener() {
    @Override
    public void onStreamState(int code) {
      if (listener != null) {
        listener.onOccurError(code, SolreLinProviderType.SolreLinAgoraRtc);
      }
    }

    @Override
    public void onNetworkQuality(int quality) {
      if (listener != null) {
        // Every network quality report is forwarded as a first packet event with an empty id; the
        // quality value is dropped.
        listener.onFirstPacketSent("", SolreLinProviderType.SolreLinAgoraRtc);
      }
    }

    @Override
    public void onRenderStarted(int quality) {
      if (listener != null) {
        // Render start plays the role of the RTC publish events: first frame, Auto bit rate, then
        // the needRestart hand-off.
        listener.onFirstFramereceived("", SolreLinProviderType.SolreLinAgoraRtc);
      }
      if (listener != null) {
        listener.onSwitchBitInfo(SolreLinBitType.SolreLinAuto);
      }
      if (needRestart) {
        rtmpPlayer.release();
        agoraRtcPlayer.pause();
      }
    }

    @Override
    public void onJoinChannelResult(int result) {
      if (listener != null) {
        listener.onJoinChannelResult(result, SolreLinProviderType.SolreLinAgoraRtc);
      }
    }

    @Override
    public void onLeaveChannelResult(int result) {
      if (listener != null) {
        listener.onLeaveChannelResult(result, SolreLinProviderType.SolreLinAgoraRtc);
      }
    }
  };

  /**
   * Only stores the Context; engines and views stay null until play(), so the control methods that
   * use them need play() first.
   */
  public LivePlayerImpl(Context context) {
    this.context = context;
  }

  @Override
  public void onError(int code, String msg, SolreLinProviderType providerType) {
    notifyJoinNet(code, msg, providerType);
  }

  @Override
  public void onAuthReady(VideoSignAuth auths) {
    // Uses the stored playConfig; startByBitType already set the RTC provider before requesting
    // the auth that arrives here.
    startPlayer(auths, playConfig);
  }

  @Override
  public void onStreamReady(RoomInfo mainInfo, int t) {
    // Example: auto play off with t 5 gives HD on Dash, and t 0 gives HD on RTMP. With auto play
    // on, t is ignored and the room role chooses the engine.
    playConfig = mainInfo;
    if (settings.isAutoPlay()) {
      mainInfo.setBitType(SolreLinBitType.SolreLinAuto);
      startByBitType();
    } else {
      mainInfo.setBitType(SolreLinBitType.SolreLinHD);
      settings.setProviderType(
          t == DASH_TYPE_CODE ? SolreLinProviderType.SolreLinDash : SolreLinProviderType.SolreLinRtmp);
      startPlayer(null, mainInfo);
    }
  }

  @Override
  public void release() {
    // Releases every engine that exists, whatever the current provider; the null checks let this
    // run before play(), and the fields keep their references.
    if (rtmpPlayer != null) {
      rtmpPlayer.release();
    }
    if (trtcPlayer != null) {
      trtcPlayer.release();
    }
    if (aliRtcPlayer != null) {
      aliRtcPlayer.release();
    }
    if (agoraRtcPlayer != null) {
      agoraRtcPlayer.release();
    }
    if (dashPlayer != null) {
      dashPlayer.release();
    }
  }

  @Override
  public void pause() {
    // A switch on a null provider type throws NullPointerException, so a provider must already be
    // chosen; the RTC engines are used without null checks.
    switch (settings.getProviderType()) {
      case SolreLinRtmp:
        break;
      case SolreLinDash:
        break;
      case SolreLinTRtc:
        trtcPlayer.resume();
        break;
      case SolreLinAliRtc:
        aliRtcPlayer.resume();
        break;
      case SolreLinAgoraRtc:
        agoraRtcPlayer.resume();
        break;
    }
  }

  @Override
  public void resume() {
    // Clears lastProvider so a later RTMP bit rate change releases no RTC engine.
    lastProvider = null;
    switch (settings.getProviderType()) {
      case SolreLinRtmp:
        // Restart from scratch: startByBitType may pick an RTC engine by room role, and
        // needRestart makes that engine's first frame callback release RTMP.
        needRestart = true;
        // playConfig must be set by onStreamReady before this runs, or this line throws.
        playConfig.setBitType(SolreLinBitType.SolreLinAuto);
        startByBitType();
        break;
      case SolreLinDash:
        break;
      case SolreLinTRtc:
        trtcPlayer.pause();
        break;
      case SolreLinAliRtc:
        aliRtcPlayer.pause();
        break;
      case SolreLinAgoraRtc:
        agoraRtcPlayer.pause();
        break;
    }
  }

  @Override
  public void play(FrameLayout videoView, String userId, String roomId, String channelName) {
    // Views and engines must exist before the session starts, because its callbacks lead straight
    // to startPlayer, which uses them.
    initPlayers(videoView);
    liveSession = new LiveSession(channelName, userId, roomId);
    liveSession.setListener(this);
    liveSession.checkLiveStatus(userId, channelName);
  }

  @Override
  public void stop() {
    // Releases only the current provider's engine; the one recorded in lastProvider is left
    // untouched.
    switch (settings.getProviderType()) {
      case SolreLinRtmp:
        if (rtmpPlayer != null) {
          rtmpPlayer.release();
        }
        break;
      case SolreLinDash:
        if (dashPlayer != null) {
          dashPlayer.release();
        }
        break;
      case SolreLinTRtc:
        if (trtcPlayer != null) {
          trtcPlayer.release();
        }
        break;
      case SolreLinAliRtc:
        if (aliRtcPlayer != null) {
          aliRtcPlayer.release();
        }
        break;
      case SolreLinAgoraRtc:
        if (agoraRtcPlayer != null) {
          agoraRtcPlayer.release();
        }
        break;
    }
  }

  /**
   * This sets the auto play flag that onStreamReady reads; it does not mute anything.
   */
  @Override
  public void setAudioMuted(boolean gatherMuted) {
    settings.setAutoPlay(gatherMuted);
  }

  @Override
  public void setVideoMuted(boolean gatherMuted) {
    // Mutes only the current provider's engine; switchBitType relies on this to mute an RTC engine
    // before playback moves to RTMP.
    switch (settings.getProviderType()) {
      case SolreLinRtmp:
        if (rtmpPlayer != null) {
          rtmpPlayer.setMute(gatherMuted);
        }
        break;
      case SolreLinDash:
        if (dashPlayer != null) {
          dashPlayer.setMute(gatherMuted);
        }
        break;
      case SolreLinTRtc:
        if (trtcPlayer != null) {
          trtcPlayer.setMute(gatherMuted);
        }
        break;
      case SolreLinAliRtc:
        if (aliRtcPlayer != null) {
          aliRtcPlayer.setMute(gatherMuted);
        }
        break;
      case SolreLinAgoraRtc:
        if (agoraRtcPlayer != null) {
          agoraRtcPlayer.setMute(gatherMuted);
        }
        break;
    }
  }

  @Override
  public void saveLog(String saveLog) {
    LiveUrls.setEnvironment(saveLog);
  }

  @Override
  public void setListener(LiveListener listener) {
    this.listener = listener;
  }

  @Override
  public void switchBitType(SolreLinBitType bitType) {
    if (playConfig == null) {
      return;
    }
    // Dash switches bit rate inside its own engine and never moves to RTMP.
    if (settings.getProviderType() == SolreLinProviderType.SolreLinDash) {
      dashPlayer.switchBitrate(bitType);
      return;
    }
    // Already on RTMP at the requested rate means no restart; the same rate requested on an RTC
    // provider still moves to RTMP.
    if (playConfig.getBitType() == bitType
        && settings.getProviderType() == SolreLinProviderType.SolreLinRtmp) {
      return;
    }
    if (settings.getProviderType() != SolreLinProviderType.SolreLinRtmp) {
      // Must run before the provider changes below, since setVideoMuted dispatches on the current
      // provider.
      setVideoMuted(true);
    }
    playConfig.setBitType(bitType);
    // Example: on AliRtc, switchBitType(HD) mutes Ali, stores HD, sets lastProvider to AliRtc and
    // starts RTMP; the RTMP bit rate callback then releases the Ali engine.
    lastProvider = settings.getProviderType();
    settings.setProviderType(SolreLinProviderType.SolreLinRtmp);
    loadingBar.setVisibility(View.VISIBLE);
    rtmpPlayer.start(context, null, playConfig);
  }


  private void startPlayer(VideoSignAuth auths, RoomInfo playConfig) {
    // Auth is null for RTMP and Dash, both from onStreamReady and from startByBitType.
    settings.setAuth(auths);
    agoraPlayerContainer.setVisibility(View.GONE);
    // Each case hides other engines' views, then starts its engine with the RoomInfo parameter,
    // which shadows the field of the same name.
    switch (settings.getProviderType()) {
      case SolreLinRtmp:
        trtcVideoView.setVisibility(View.GONE);
        aliPlayerContainer.setVisibility(View.GONE);
        agoraPlayerContainer.setVisibility(View.GONE);
        rtmpPlayer.start(context, null, playConfig);
        break;
      case SolreLinDash:
        trtcVideoView.setVisibility(View.GONE);
        aliPlayerContainer.setVisibility(View.GONE);
        dashPlayer.start(context, null, playConfig);
        break;
      case SolreLinTRtc:
        aliPlayerContainer.setVisibility(View.GONE);
        agoraPlayerContainer.setVisibility(View.GONE);
        trtcPlayer.start(context, auths, playConfig);
        break;
      case SolreLinAliRtc:
        trtcVideoView.setVisibility(View.GONE);
        agoraPlayerContainer.setVisibility(View.GONE);
        aliRtcPlayer.start(context, auths, playConfig);
        break;
      case SolreLinAgoraRtc:
        trtcVideoView.setVisibility(View.GONE);
        aliPlayerContainer.setVisibility(View.GONE);
        agoraRtcPlayer.start(context, auths, playConfig);
        break;
    }
  }

  /**
   * Releases the RTC player that was active before switching over to RTMP.
   */
  private void stopCurrentPlayer() {
    // Nothing to release when no switch happened or the previous provider was RTMP or Dash.
    if (lastProvider == null) {
      return;
    }
    if (lastProvider == SolreLinProviderType.SolreLinRtmp) {
      return;
    }
    if (lastProvider == SolreLinProviderType.SolreLinDash) {
      return;
    }
    // All three RTC views are hidden, not only the released engine's.
    trtcVideoView.setVisibility(View.GONE);
    aliPlayerContainer.setVisibility(View.GONE);
    agoraPlayerContainer.setVisibility(View.GONE);
    switch (lastProvider) {
      case SolreLinTRtc:
        if (trtcPlayer != null) {
          trtcPlayer.release();
        }
        break;
      case SolreLinAliRtc:
        if (aliRtcPlayer != null) {
          aliRtcPlayer.release();
        }
        break;
      case SolreLinAgoraRtc:
        if (agoraRtcPlayer != null) {
          agoraRtcPlayer.release();
        }
        break;
    }
  }

  private void startByBitType() {
    if (playConfig == null) {
      return;
    }
    // Room role picks the engine: 1 TRtc, 3 AliRtc, 4 Agora, 5 Dash, anything else RTMP. RTC roles
    // wait for liveSession.requestAuth, answered in onAuthReady; Dash and RTMP start at once
    // without auth. Example: role 2 plays over RTMP.
    switch (playConfig.getRole()) {
      case 1:
        settings.setProviderType(SolreLinProviderType.SolreLinTRtc);
        liveSession.requestAuth(playConfig, settings);
        break;
      case 3:
        settings.setProviderType(SolreLinProviderType.SolreLinAliRtc);
        liveSession.requestAuth(playConfig, settings);
        break;
      case 4:
        settings.setProviderType(SolreLinProviderType.SolreLinAgoraRtc);
        liveSession.requestAuth(playConfig, settings);
        break;
      case 5:
        settings.setProviderType(SolreLinProviderType.SolreLinDash);
        startPlayer(null, playConfig);
        break;
      default:
        settings.setProviderType(SolreLinProviderType.SolreLinRtmp);
        startPlayer(null, playConfig);
        break;
    }
  }


  private void notifyJoinNet(int code, String msg, SolreLinProviderType providerType) {
    if (listener != null) {
      listener.onJoinNetResult(code, msg, providerType);
    }
  }

  private void createPlayers() {
    // Each engine is built on its bound view and wired to its listener field, so bindViews must
    // run first.
    aliRtcPlayer = new AliRtcPlayer(context, aliPlayerContainer);
    aliRtcPlayer.setListener(aliRtcListener);
    trtcPlayer = new RtcEngineImpl(context, trtcVideoView);
    trtcPlayer.setListener(trtcListener);
    rtmpPlayer = new RtmpSdkEngineImpl(context, rtmpVideoView);
    rtmpPlayer.setListener(rtmpListener);
    agoraRtcPlayer = new AgoraRtcPlayer(context, agoraPlayerContainer);
    agoraRtcPlayer.setListener(agoraRtcListener);
    dashPlayer = new DashSdkEngineImpl(context, dashVideoView);
    dashPlayer.setListener(dashListener);
  }

  private void initPlayers(FrameLayout videoView) {
    bindViews(videoView);
    createPlayers();
  }

  private void bindViews(FrameLayout videoView) {
    // findViewById returns null for an id missing from videoView, and startPlayer and the RTMP
    // listener use these views without null checks, so the layout needs all six ids.
    trtcVideoView = videoView.findViewById(R.id.trtc_video_view);
    rtmpVideoView = videoView.findViewById(R.id.ijkPlayer_content);
    loadingBar = videoView.findViewById(R.id.pb_loading);
    aliPlayerContainer = videoView.findViewById(R.id.aliPlayer_content);
    agoraPlayerContainer = videoView.findViewById(R.id.agoraPlayer_content);
    dashVideoView = videoView.findViewById(R.id.video_view);
  }
}
