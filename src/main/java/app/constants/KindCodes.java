/*
 * Provides integer kind constants 0, 1 and 2 for other code to compare against.
 */
package app.constants;

public class KindCodes {

    public static final int KIND_ZERO = 0;

    public static final int KIND_ONE = 1;

    public static final int KIND_TWO = 2;

}
