package app.media.player;

/**
 * 播放器常量
 */
public class PlayerConstants {

    /** 默认清晰度代码（高清），播放信息里没有更合适的默认值时界面先标这一档。 */
    public static final int DEFAULT_CLARITY = 20;
}
