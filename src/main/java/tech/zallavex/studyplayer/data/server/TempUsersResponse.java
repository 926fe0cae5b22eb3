/*
 * Gson target for a JSON object whose tempUser key holds the TempUsers record;
 * updateQuotaAndRevenue returns it inside the wrapper.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.user.TempUsers;

import com.google.gson.annotations.SerializedName;

public class TempUsersResponse {
    @SerializedName("tempUser")
    private TempUsers tempUser;

    public TempUsers getTempUser() {
        return tempUser;
    }

    public void setTempUser(TempUsers tempUser) {
        this.tempUser = tempUser;
    }
}
