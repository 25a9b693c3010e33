/*
 * One boolean, set by the constructor and read through isChecked, so a receiver gets the new state
 * rather than a toggle.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Posted when the switch of the course tab is toggled; checked is the new state.
 */
public class StudySwitchEvent {//EventBus

    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public StudySwitchEvent(boolean checked) {
        this.checked = checked;
    }
}
