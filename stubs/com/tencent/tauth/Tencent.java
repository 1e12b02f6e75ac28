// Stand-in for the QQ Connect SDK's entry point (the SDK is not served by any registry here): no QQ
// server or app is reached. Login fails, as no QQ account is signed in on this machine, unless a
// test's own call to setAccount signed one in; shares are written to the Android log and complete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;

public class Tencent {
    static final String TAG = "Tencent";

    private static QQToken signedIn;

    private final String appId;
    private QQToken token;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        Log.i(TAG, "create instance for app " + appId);
        return new Tencent(appId);
    }

    /** Signs a QQ account in on this machine; null signs it out. */
    public static void setAccount(String openId, String accessToken, String nickname, String pictureUrl) {
        signedIn = openId == null ? null : new QQToken(openId, accessToken, nickname, pictureUrl);
    }

    /** Authorises this app for the signed-in account. */
    public void login(Activity activity, String scope, IUiListener listener) {
        Log.i(TAG, "login app " + appId + " scope " + scope);
        token = signedIn;
        if (token == null) {
            listener.onError(new UiError(-1, "no QQ account is signed in"));
            return;
        }
        HashMap<String, Object> response = new HashMap<>();
        response.put("openid", token.openId);
        response.put("access_token", token.accessToken);
        listener.onComplete(new JSONObject(response));
    }

    /** Share to QQ or Qzone, as the bundle's req_type and cflag say. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i(TAG, "share " + params);
        // Always completes at once and ignores the bundle, unlike the real call, which hands the
        // share to the QQ app.
        listener.onComplete(new JSONObject());
    }

    public String getAccessToken() {
        return token == null ? null : token.accessToken;
    }

    public String getOpenId() {
        return token == null ? null : token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
