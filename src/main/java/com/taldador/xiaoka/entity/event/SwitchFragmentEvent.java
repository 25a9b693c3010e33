/*
 * Holds only the int type from its constructor; any value other than 2 names no handled tab.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Asks the home screen to switch tab; type 2 is the course tab, the only one handled.
 */
public class SwitchFragmentEvent {//EventBus

    public int type;

    public int getType() {
        return type;
    }

    public SwitchFragmentEvent(int type) {
        this.type = type;
    }
}
