// Stand-in for the NetEase NIM IM SDK (not served by any registry): teams kept by NimCloud.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamService {

    /** The members of a team the logged-in account belongs to; 404 for an unknown team. */
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return NimCloud.get().teamMembers(teamId);
    }

    /** The team, or null when it is unknown. */
    public Team queryTeamBlock(String teamId) {
        return NimCloud.get().team(teamId);
    }
}
