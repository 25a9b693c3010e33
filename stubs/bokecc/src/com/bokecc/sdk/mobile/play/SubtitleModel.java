/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.play.SubtitleModel): a local choice of
 * how subtitles are shown, compared by its number (value()) with the "subtitlemodel" of a play
 * response. The app names no mode of its own, so the stand-in declares only the number.
 */
package com.bokecc.sdk.mobile.play;

public interface SubtitleModel {

    int value();
}
