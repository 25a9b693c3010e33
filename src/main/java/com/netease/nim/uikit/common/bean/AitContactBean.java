/*
 * Pairs a team member with an int type, an int userType and a firstChart string, exposed through
 * public fields and plain accessors.
 */
package com.netease.nim.uikit.common.bean;

import com.netease.nimlib.sdk.team.model.TeamMember;

public class AitContactBean {
    public int type;
    public int userType;
    public String firstChart;
    /**
     * No constructor sets it, so it is null until setTeamMember runs or the field is written.
     */
    public TeamMember teamMember;

    public String getFirstChart() {
        return firstChart;
    }

    public void setFirstChart(String firstChart) {
        this.firstChart = firstChart;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }

    public int getType() {
        return type;
    }

    public int getUserType() {
        return userType;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

}
