/*
 * Single method that maps one input string to an output string.
 */
package app.media.player;

public interface Transformer {

    String transform(String input);

}
