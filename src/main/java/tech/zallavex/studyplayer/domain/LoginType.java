/*
 * Lists the sign-in methods that a token payload can record.
 */
package tech.zallavex.studyplayer.domain;

public enum LoginType {
    USERNAME,
    EMAIL,
    PHONE,
    WECHAT,
    QQ,
    WEIBO;

    private LoginType() {}
}
