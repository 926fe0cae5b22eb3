package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.user.TempUsers;

import unnamed.yt3;

/**
 * Nests the TempUsers object under the "tempUser" key.
 */
public class TempUsersResponse {
    @yt3("tempUser")
    private TempUsers tempUser;

    public TempUsers getTempUser() {
        return tempUser;
    }

    public void setTempUser(TempUsers tempUser) {
        this.tempUser = tempUser;
    }
}
