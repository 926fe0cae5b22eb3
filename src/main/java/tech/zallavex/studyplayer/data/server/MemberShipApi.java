package tech.zallavex.studyplayer.data.server;

import unnamed.a33;
import unnamed.fc3;
import unnamed.fr;

public interface MemberShipApi {
    /**
     * userId is a boxed Long, so a null id can be passed through.
     */
    @a33("v1/membership/get-membership")
    fr<ResponseWrapper<MemberShipResponse>> getMemberShip(
            @fc3("userId") Long userId
    );
}
