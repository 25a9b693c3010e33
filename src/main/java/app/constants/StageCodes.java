/*
 * Provides integer stage constants 0, 1 and 100, shared through an interface.
 */
package app.constants;

public interface StageCodes {

    int STAGE_ZERO = 0;

    int STAGE_ONE = 1;

    int STAGE_HUNDRED = 100;

}
