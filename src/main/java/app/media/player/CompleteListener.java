/*
 * Single no-argument callback, onComplete, for an implementer to be notified through.
 */
package app.media.player;

public interface CompleteListener {

    void onComplete();

}
