/*
 * Shares content to WeChat through the WeChat open SDK and passes incoming WeChat intents to that
 * SDK. The constructor creates and registers the API client. onNewIntent hands an intent to the
 * client with callbacks that ignore every request and response. share picks the timeline or chat
 * scene, and shareToWeChat then builds and sends the message. Without a url the message carries
 * the image bytes; with a url it carries a web page and needs a thumbnail, or the share stops.
 */
package com.teltano.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teltano.sugar.AssetFiles;
import com.teltano.sugar.BaseActivity;

import java.io.File;

public class AchievementHandler extends SocialHandler {
    /**
     * Created and registered once in the constructor and used by every later call.
     */
    private IWXAPI wxApi;

    public AchievementHandler(BaseActivity activity) {
        super(activity);
        wxApi = WXAPIFactory.createWXAPI(activity,"YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onNewIntent(Intent intent) {
        wxApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
            }

            @Override
            public void onReq(BaseReq req) {
            }
        });
    }
    @Override
    public void share(int platform, String imageName, String title, String description, String url) {
        // Platform 13 posts to the timeline scene; any other value sends to a chat session.
        shareToWeChat(title, description, url, imageName, platform == 13);
    }

    private void shareToWeChat(String title, String description, String url, String imageName, boolean isTimeline) {
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // For the timeline, the description is folded into the title and then cleared: title "Hi"
        // and description "there" become title "Hi there" with no description.
        if (isTimeline) {
            title = title + ' ' + description;
            description = null;
        }
        req.message = new WXMediaMessage();
        req.message.title = title;
        req.message.description = description;
        if (TextUtils.isEmpty(url)) {
            final WXImageObject imageObject = new WXImageObject();
            imageObject.imageData = AssetFiles.readFileBytes(imageName);
            req.message.mediaObject = imageObject;

            Bitmap icon = BitmapFactory.decodeFile(imageName);
            if (icon != null) {
                // The thumbnail is 160 pixels wide, and integer math keeps the aspect: a 320x480
                // bitmap gives 160x240. A file that fails to decode just sends no thumbnail.
                final Bitmap scaled = Bitmap.createScaledBitmap(icon, 160, 160 * icon.getHeight() / icon.getWidth(), true);
                req.message.setThumbImage(scaled);
            }
        } else {
            req.message.mediaObject = new WXWebpageObject(url);

            // With a url, the image is named as LocalFiles resolves it, an asset name or a path.
            File image = LocalFiles.resolveFile(getActivity(), imageName);
            Bitmap icon = image == null ? null : BitmapFactory.decodeFile(image.getAbsolutePath());
            // Unlike the image-only branch, a missing or undecodable image aborts the share with a
            // short toast, and nothing is sent.
            if (icon == null) {
                Toast.makeText(getActivity(), "分享到朋友圈失败", Toast.LENGTH_SHORT).show();
                return;
            }
            final Bitmap scaled = Bitmap.createScaledBitmap(icon, 160, 160 * icon.getHeight() / icon.getWidth(), true);
            req.message.setThumbImage(scaled);
        }
        wxApi.sendReq(req);
    }
}
