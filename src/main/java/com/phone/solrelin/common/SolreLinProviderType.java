/*
 * Five constants with no fields; their ordinals run from SolreLinRtmp at 0 to SolreLinAgoraRtc at
 * 4.
 */
package com.phone.solrelin.common;

/**
 * The engine a live stream plays through: RTMP, DASH, TRTC, Ali RTC or Agora RTC.
 */
public enum SolreLinProviderType {
    SolreLinRtmp,
    SolreLinDash,
    SolreLinTRtc,
    SolreLinAliRtc,
    SolreLinAgoraRtc
}
