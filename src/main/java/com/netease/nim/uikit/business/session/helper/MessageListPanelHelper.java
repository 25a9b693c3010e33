/*
 * Passes a cleared session on to every registered message list through one shared observer list
 * held in an eagerly built singleton.
 */
package com.netease.nim.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open message lists of what was done to their sessions elsewhere (a history cleared).
 */
public class MessageListPanelHelper {

    /**
     * A message list, told when its session's messages were cleared.
     */
    public interface LocalMessageObserver {
        void onClearMessages(String account);
    }

    public static final MessageListPanelHelper instance = new MessageListPanelHelper();

    public final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) {
            // Registering the same observer twice keeps one entry, so it is told only once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyClearMessages(String account) {
        // Iterates over a copy, so an observer may unregister inside its callback without a
        // ConcurrentModificationException.
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onClearMessages(account);
        }
    }
}
