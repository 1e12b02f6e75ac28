// Stand-in for the QQ Connect SDK's session token (the SDK is not served by any registry here): the
// authorised account, as the stand-in's login gives it.
package com.tencent.connect.auth;

public class QQToken {
    public final String openId;
    public final String accessToken;
    public final String nickname;
    public final String pictureUrl;

    public QQToken(String openId, String accessToken, String nickname, String pictureUrl) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.pictureUrl = pictureUrl;
    }
}
