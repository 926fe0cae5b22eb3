package tech.zallavex.studyplayer.data.server;

import C5.a;
import C5.b;
import C5.f;
import C5.o_2;
import C5.t_2;

import tech.zallavex.studyplayer.user.User;

import z5.e;

/**
 * All paths share the v1/ prefix and none starts with a slash.
 */
public interface UserApi {
    @o_2("v1/users/upload")
    e<ResponseWrapper<Void>> uploadAvatar(@a User user);

    /**
     * Takes no arguments, so the call does not name the account.
     */
    @b("v1/users")
    e<ResponseWrapper<Void>> deleteAccount();

    @f("v1/users/getAvatar")
    e<ResponseWrapper<AuthResponse>> getUserAvatar(@t_2("userId") Long userId);
    @o_2("v1/users/update-phone")
    e<ResponseWrapper<Void>> updatePhone(@a UpdatePhoneRequest request);

    @o_2("v1/users/update-email")
    e<ResponseWrapper<Void>> updateEmail(@a UpdateEmailRequest request);


}
