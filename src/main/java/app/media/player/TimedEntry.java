/*
 * Plain holder for a key, a value and a long timestamp. The fields are public, so the setters and
 * direct assignment are interchangeable, and timestamp is 0 until it is set.
 */
package app.media.player;

public class TimedEntry {

    public String key;

    public String value;

    public long timestamp;

    public TimedEntry() {}

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
