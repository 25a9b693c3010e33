// Stand-in for the NetEase NIM IM SDK (not served by any registry): a team (group) kept by NimCloud
// (NimCloud.createTeam).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getAnnouncement();

    String getExtServer();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
