/*
 * Callbacks that signal either success without data or failure with a message.
 */
package app.media.player;

public interface ResponseListener {

    void onSuccess();

    void onFailure(String message);

}
