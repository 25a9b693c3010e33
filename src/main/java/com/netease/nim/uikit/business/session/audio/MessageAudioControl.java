/*
 * Process-wide control for the voice clips MediaManager plays. It sets MediaManager's stream type
 * and the speakerphone state, and stopAudio releases MediaManager's player.
 */
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nim.uikit.impl.preference.UserPreferences;
import com.netease.nim.uikit.util.MediaManager;

/**
 * Controls the voice clips of the kit's lists (played by MediaManager): stops them, and sends them
 * to the earpiece or the speaker.
 */
public class MessageAudioControl {

    public static MessageAudioControl instance;

    public final Context context;

    private MessageAudioControl(Context context) {
        this.context = context.getApplicationContext();
        // The first instance applies the saved earpiece setting from UserPreferences, so clips use
        // the chosen stream before any toggle.
        MediaManager.streamType = UserPreferences.isEarPhoneModeEnable() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        // Creation is lazy and synchronized; later calls ignore their context and keep the first
        // caller's application context.
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public void stopAudio() {
        MediaManager.release();
    }

    /**
     * Clips started from now on play through the earpiece (true) or the speaker.
     */
    public void setEarPhoneModeEnable(boolean earPhoneMode) {
        MediaManager.streamType = earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The speaker is on exactly when earpiece mode is off, keeping output in step with the
            // stream type.
            audioManager.setSpeakerphoneOn(!earPhoneMode);
        }
    }
}
