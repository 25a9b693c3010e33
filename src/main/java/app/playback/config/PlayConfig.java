/*
 * Mutable holder for one playback item's identifiers, descriptive metadata, and network or
 * buffering settings. Every field is public, so the getters and setters only read and store
 * values, with no checks or conversion, and direct field access has the same effect. Numeric
 * settings start with defaults assigned at construction, while the strings and retryCount stay
 * null until they are assigned. LoadListener callbacks take instances of this class.
 */
package app.playback.config;

/**
 * TYPE_VOD and TYPE_LIVE are the string codes "1" and "2"; no field or method here compares
 * against them, and the live flag is set separately.
 */
public class PlayConfig {

    /**
     * 点播
     */
    public static final String TYPE_VOD = "1";

    /**
     * 直播
     */
    public static final String TYPE_LIVE = "2";

    /**
     * 来源名称
     */
    public String sourceName;

    /**
     * 播放Id
     */
    public String playerId;

    /**
     * 视频Id
     */
    public String videoId;

    /**
     * 直播房间Id
     */
    public String roomId;

    /**
     * 用户Id
     */
    public String userId;

    /**
     * 密钥
     */
    public String secret;

    /**
     * 加密格式
     */
    public String encodeFormat;

    /**
     * 播放标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 视频描述
     */
    public String description;

    /**
     * 视频时长
     */
    public long duration;

    /**
     * 作者
     */
    public String author;

    /**
     * 封面地址
     */
    public String coverUrl;

    /**
     * 备注
     */
    public String remark;

    /**
     * 附加
     */
    public String extra;

    /**
     * 口令
     */
    public String playToken;

    /**
     * 码率
     */
    public int rate;

    /**
     * 启始位置
     */
    public int position = 0;

    /**
     * 播放地址
     */
    public String playUrl;

    /**
     * 直播标识
     */
    public boolean live;

    /** CDN 地址 */
    public String cdnUrl;

    /** 最大重试次数 */
    public int maxRetries = 3;

    /** 连接超时 */
    public int connectTimeout = 5;

    /** 读取超时 */
    public int readTimeout = 5;

    /** 会话Id */
    public String sessionId;

    /** 最大列表数 */
    public int maxCount = 100;

    /** 缓冲大小  */
    public int bufferSize = 12;

    /** 密钥地址  */
    public String keyUrl;

    /** 重试次数  */
    public Integer retryCount;

    /**
     * Left null until setNonce is called; no method here generates it or checks it.
     */
    public String nonce;

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Reflects only the live field; it is not derived from roomId, playUrl or the TYPE constants.
     */
    public boolean isLive() {
        return live;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Overwrites the default of 3 without a range check, so zero or negative values are stored as
     * given.
     */
    public void setMaxRetries(int maxRetries) {
        this. maxRetries = maxRetries;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEncodeFormat(String encodeFormat) {
        this.encodeFormat = encodeFormat;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    /**
     * Replaces the default of 100 with no bounds check.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPlayToken(String token) {
        this.playToken = token;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Replaces the default of 12 with no bounds check.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Boxed, so null is allowed and is the initial value, unlike maxRetries, which starts at 3.
     */
    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Stores the value in the field named secret; only the parameter name differs, and no
     * transformation happens.
     */
    public void setSecret(String playSecret) {
        this.secret = playSecret;
    }

    public void setKeyUrl(String keyUrl) {
        this.keyUrl = keyUrl;
    }

    /**
     * Starts at 5; the connect and read timeouts are kept in separate fields, so each setter
     * changes only its own value.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Duration is a long while position is an int, and both are stored without conversion.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getEncodeFormat() {
        return encodeFormat;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getRate() {
        return rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNonce() {
        return nonce;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getPlayToken() {
        return playToken;
    }

    /**
     * Returns 0 for a new instance, because position is initialized explicitly.
     */
    public int getPosition() {
        return position;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Returns null until setRetryCount is called, so unboxing the result into an int before then
     * throws NullPointerException.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    public String getSecret() {
        return secret;
    }

    public String getKeyUrl() {
        return keyUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUserId() {
        return userId;
    }

    public long getDuration() {
        return duration;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getExtra() {
        return extra;
    }

    public String getAuthor() {
        return author;
    }

    public String getRemark() {
        return remark;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

}
