package net.rentarex;

/**
 * <p>
 * Description:  Response数据的键名
 * </p>
 */
public class ResponseKeys {

    /**
     * Static and mutable, so a change affects every user.
     */
    public static int DEFAULT_LIMIT = 100;

    // "code"的键名
    public String codeKey = "code";

    // "message"的键名
    public String messageKey = "msg";

    // "data"的键名
    public String dataKey = "data";

}
