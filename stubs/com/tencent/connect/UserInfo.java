// Stand-in for the QQ Connect SDK's user info request (the SDK is not served by any registry
// here): it answers with the authorised account's profile, or an error without one.
package com.tencent.connect;

import android.content.Context;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Log.i("Tencent", "get user info");
        if (token == null) {
            listener.onError(new UiError(-1, "not authorised"));
            return;
        }
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", token.nickname);
        profile.put("figureurl_qq_2", token.pictureUrl);
        listener.onComplete(new JSONObject(profile));
    }
}
