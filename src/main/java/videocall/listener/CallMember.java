/*
 * A plain holder pairing a user id with a network quality value; both fields are public and
 * mutable.
 */
package videocall.listener;

/**
 * 通话成员及其网络质量
 */
public class CallMember {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 网络质量
     */
    public int quality;

    public CallMember(String userId, int quality) {
        this.userId = userId;
        this.quality = quality;
    }
}
