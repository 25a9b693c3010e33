/*
 * Keeps a single static MediaPlayer. playSound releases any current player, builds a new one on
 * the chosen stream and starts it once asynchronous preparation finishes. pause and isPlaying act
 * on that player, and release frees it and clears the field, so the next playSound starts fresh.
 */
package com.netease.nim.uikit.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The kit's one player of voice clips: a new clip replaces the one playing.
 */
public class MediaManager {

    public static MediaPlayer mediaPlayer;
    /**
     * AudioManager.STREAM_MUSIC through the speaker, STREAM_VOICE_CALL through the earpiece.
     */
    public static int streamType = AudioManager.STREAM_MUSIC;

    /**
     * Plays the clip at path (a file or an address); listener hears when it has played to its end.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        release();
        mediaPlayer = new MediaPlayer();
        // streamType is read here, so changing it affects the next clip and not the one playing.
        mediaPlayer.setAudioStreamType(streamType);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // reset puts the failed player back to its idle state.
                mp.reset();
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once and playback starts in onPrepared; errors during
            // preparation go to the error listener rather than to this catch.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A path that can't be set drops the new player, so mediaPlayer is null afterwards.
            release();
        }
    }

    public static boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
