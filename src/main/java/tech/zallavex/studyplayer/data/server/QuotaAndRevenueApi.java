package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.TempUsers;

import unnamed.a33;
import unnamed.fc3;
import unnamed.fr;
import unnamed.hm;
import unnamed.ka1;

/**
 * deviceId methods return TempUsers data and userId methods return Reward data. Only the two
 * "update" calls nest their result in a response wrapper.
 */
public interface QuotaAndRevenueApi {

    @a33("v1/quota/quota-and-revenue-update")
    fr<ResponseWrapper<TempUsersResponse>> updateQuotaAndRevenue(
            @fc3("deviceId") String deviceId
    );
    /**
     * The request body carries quotaMinutes and quotaUsed for the device.
     */
    @a33("v1/quota/quota-and-revenue-remain")
    fr<ResponseWrapper<TempUsers>> updateQuotaRemain(
           @hm TempUsersRequest request
    );

    @a33("v1/quota/quota-and-revenue-user-remain")
    fr<ResponseWrapper<Reward>> updateUserQuotaRemain(
           @hm RewardRequest request
    );

    @ka1("v1/quota/quota-and-revenue-get")
    fr<ResponseWrapper<TempUsers>> getQuotaAndRevenue(
            @fc3("deviceId") String deviceId
    );

    @a33("v1/quota/quota-and-revenue-user-update")
    fr<ResponseWrapper<RewardResponse>> updateUserQuotaAndRevenue(
            @fc3("userId") Long userId
    );

    @ka1("v1/quota/quota-and-revenue-user-get")
    fr<ResponseWrapper<Reward>> getUserQuotaAndRevenue(
            @fc3("userId") Long userId
    );
}
