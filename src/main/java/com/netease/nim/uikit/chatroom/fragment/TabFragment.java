/*
 * Base for tab fragments: a container supplies a State through setState, which isCurrent asks
 * whether this tab is selected; the empty hooks are for subclasses to override.
 */
package com.netease.nim.uikit.chatroom.fragment;

public abstract class TabFragment extends TFragment {

    public State state;

    public interface State {
        boolean isCurrent(TabFragment fragment);
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * setState must be called first, since state is null until then.
     */
    public final boolean isCurrent() {
        return state.isCurrent(this);
    }

    public void onCurrent() {

    }

    public void onLeave() {

    }

    public void onCurrentScrolled() {

    }

    public void onCurrentTabDoubleTap() {

    }

    public void onCurrentTabClicked() {
    }
}
