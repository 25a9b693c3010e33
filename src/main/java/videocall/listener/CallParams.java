/*
 * Plain holder for the room, user, signature channel and provider of a call; every field is public
 * and mutable.
 */
package videocall.listener;

public class CallParams {

    /**
     * 房间号
     */
    public int roomId;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户姓名
     */
    public String userName;

    /**
     * 通道：取签名用的房间令牌
     */
    public String channel;

    /**
     * 第三方来源
     */
    public int provider;
}
