/*
 * Carries only that int, set once in the constructor, so a receiver decides what to reload from
 * activityId alone.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Asks a home tab to reload; activityId names the tab: 1000 study plan, 2000 course, 4000 mine,
 * 5000 service (3000 is posted on restart too).
 */
public class PlanUpdateEvent {//EventBus

    public int activityId;

    public int getActivityId() {
        return activityId;
    }

    public PlanUpdateEvent(int activityId) {
        this.activityId = activityId;
    }
}
