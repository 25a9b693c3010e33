/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player.nativeclass.PlayerConfig): the player's
 * settings that the app changes.
 */
package com.aliyun.player.nativeclass;

/**
 * The SDK's PlayerConfig also holds buffer, delay and network settings.
 */
public class PlayerConfig {

    /** Whether SEI messages of the stream are reported. */
    public boolean mEnableSEI;
}
