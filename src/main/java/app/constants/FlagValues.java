/*
 * Provides string flag constants: an empty flag, "1" and "2".
 */
package app.constants;

public class FlagValues {

    public static final String EMPTY_FLAG = "";

    public static final String FLAG_ONE = "1";

    public static final String FLAG_TWO = "2";

}
