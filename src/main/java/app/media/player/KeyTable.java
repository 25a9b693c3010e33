/*
 * Holds a shared, mutable list of five strings, added in a fixed order once when the class is
 * loaded.
 */
package app.media.player;

import java.util.ArrayList;
import java.util.List;

public class KeyTable {

    public static final List<String> KEYS = new ArrayList<>();

    static {
        KEYS.add("KEY_PLACEHOLDER_1");
        KEYS.add("KEY_PLACEHOLDER_2");
        KEYS.add("KEY_PLACEHOLDER_3");
        KEYS.add("KEY_PLACEHOLDER_4");
        KEYS.add("KEY_PLACEHOLDER_5");
    }

}
