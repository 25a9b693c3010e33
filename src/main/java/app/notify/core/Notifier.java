/*
 * Abstract contract: start, send text plus an action to a channel ID, stop.
 */
package app.notify.core;

import app.notify.listener.NotificationAction;

abstract public class Notifier {
    abstract public void start();

    abstract public void send(String channelId, String text, NotificationAction action);

    abstract public void stop();
}
