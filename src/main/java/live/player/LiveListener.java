/*
 * Callback target with an empty body for every event, so a subclass overrides only what it needs
 * and the rest are dropped; LivePlayerImpl calls these, tagging most calls with the provider that
 * raised them.
 */
package live.player;

import com.phone.solrelin.common.SolreLinBitType;
import com.phone.solrelin.common.SolreLinProviderType;

/**
 * 播放结果监听器
 */
public class LiveListener {

  public void onOccurInfo(int message, SolreLinProviderType providerType) {

  }

  public void onOccurError(int message, SolreLinProviderType providerType) {

  }

  /**
   * LivePlayerImpl passes a session error code here as uid and its message as channel.
   */
  public void onJoinNetResult(long uid, String channel, SolreLinProviderType providerType) {

  }

  public void onJoinChannelResult(long channel, SolreLinProviderType providerType) {

  }

  public void onFirstFramereceived(String id, SolreLinProviderType providerType) {

  }

  public void onFirstPacketSent(String id, SolreLinProviderType providerType) {

  }

  public void onLeaveChannelResult(int channel, SolreLinProviderType providerType) {

  }

  public void onPublishResult(int code, String id, SolreLinProviderType providerType) {

  }

  public void onUnpublishResult(int code, SolreLinProviderType providerType) {

  }

  public void onSwitchBitInfo(SolreLinBitType bitType) {

  }

}
