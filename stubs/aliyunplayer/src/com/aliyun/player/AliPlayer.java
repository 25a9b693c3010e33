/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player.AliPlayer): the player that
 * AliPlayerFactory makes (the IPlayer API).
 */
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
