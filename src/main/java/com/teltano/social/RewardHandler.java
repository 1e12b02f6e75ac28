/*
 * Logs in and shares through the Tencent QQ SDK. Login is two nested callbacks: the SDK login,
 * then a user-info request, and only when both complete does the result reach the activity. Every
 * error, cancel or parsing failure reports onLoginError(10). Sharing without a url sends an
 * explicit ACTION_SEND intent to the QQ app. With a url, the image is resolved to a local file and
 * passed to the SDK share, and platform 11 takes the Qzone variant.
 */
package com.teltano.social;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.teltano.sugar.BaseActivity;

import java.io.File;

import org.json.JSONObject;

public class RewardHandler extends SocialHandler {
    /**
     * Created once per handler in the constructor and reused for login, token and share calls.
     */
    private Tencent tencentApi;

    public RewardHandler(BaseActivity activity) {
        super(activity);
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    @Override
    public void login() {
        // login
        final Activity activity = getActivity();
        tencentApi.login(activity, "get_simple_userinfo,get_userinfo", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The user-info request is built from tencentApi's token, so it runs inside the
                // login success callback.
                UserInfo info = new UserInfo(activity, tencentApi.getQQToken());
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        try {
                            JSONObject userInfo = (JSONObject) response;
                            // optString gives an empty string for a missing key, so an absent
                            // nickname or picture still counts as success. A null or
                            // non-JSONObject response fails through the catch below.
                            String figureUrl = userInfo.optString("figureurl_qq_2");
                            String nickName = userInfo.optString("nickname");
                            onLoginSucceeded(tencentApi.getOpenId(), tencentApi.getAccessToken(), nickName, figureUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoginFailed();
                        }
                    }

                    @Override
                    public void onError(UiError error) {
                        onLoginFailed();
                    }

                    @Override
                    public void onCancel() {
                        onLoginFailed();
                    }
                });
            }

            @Override
            public void onError(UiError error) {
                onLoginFailed();
            }

            @Override
            public void onCancel() {
                onLoginFailed();
            }
        });
    }

    @Override
    public void share(int platform, String imageName, String title, String description, String url) {
        // With no url, nothing is resolved, and the QQ app is opened directly with the raw image
        // name.
        if (TextUtils.isEmpty(url)) {
            shareToQqApp(imageName, title, description);
            return;
        }

        File image = LocalFiles.resolveFile(getActivity(), imageName);
        if (platform == 11) {
            shareToQzone(title, description, url, image);
        } else {
            shareToQq(title, description, url, image);
        }
    }

    private void shareToQqApp(String image, String title, String description) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // toFileUri turns the name into a FileProvider content URI, and the read grant lets QQ
        // open it; with an empty name the stream extra is null.
        intent.putExtra(Intent.EXTRA_STREAM, toFileUri(image));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, title + ' ' + description);
        startActivitySafely(intent);
    }

    private void shareToQzone(String title, String description, String url, File image) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", image.getAbsolutePath());
        // Both SDK shares send req_type 1 with a target url; they differ in cflag, which is 1 here
        // and 2 in shareToQq.
        params.putInt("req_type", 1);
        params.putString("summary", description);
        params.putString("title", title);
        params.putString("targetUrl", url);
        params.putInt("cflag", 1);
        tencentApi.shareToQQ(getActivity(), params, new NoopQqListener());
    }

    private void shareToQq(String title, String description, String url, File image) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", image.getAbsolutePath());
        if (TextUtils.isEmpty(url)) {
            params.putInt("req_type", 5);
        } else {
            params.putInt("req_type", 1);
            params.putString("targetUrl", url);
        }
        params.putString("summary", description);
        params.putString("title", title);
        params.putInt("cflag", 2);
        tencentApi.shareToQQ(getActivity(), params, new NoopQqListener());
    }

    private void onLoginSucceeded(String openId, String token, String nickname, String pictureUrl) {
        // 10 is the type reported for both results, the same number Sugar.loginQQ uses to find
        // this module and to report its absence.
        activity.onLoginResult(10, openId, null, token, nickname, pictureUrl);
    }

    private void onLoginFailed() {
        activity.onLoginError(10);
    }

    /**
     * Share results are ignored: completion, error and cancel all do nothing.
     */
    private static class NoopQqListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }
}
