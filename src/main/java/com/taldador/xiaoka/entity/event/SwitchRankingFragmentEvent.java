/*
 * Carries two int codes, type and fragmentType, that the only constructor sets together; neither
 * value is range-checked.
 */
package com.taldador.xiaoka.entity.event;

public class SwitchRankingFragmentEvent{//EventBus


    public int type;
    /**
     * A value outside 1 to 4 matches none of the listed periods but is still stored.
     */
    public int fragmentType;       // 1 day 2 week； 3 month 4 all

    public int getFragmentType() {
        return fragmentType;
    }

    public int getType() {
        return type;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 排行榜Fragment type切换
     *
     */
    public SwitchRankingFragmentEvent(
            int type
            ,int fragmentType
    ) {
        this.type = type;
        this.fragmentType = fragmentType;
    }
}
