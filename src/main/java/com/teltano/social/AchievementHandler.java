package com.teltano.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.b.b.f.g;
import com.tencent.b.b.f.h;
import com.tencent.b.b.f.i;
import com.teltano.sugar.AssetFiles;
import com.teltano.sugar.BaseActivity;

import java.io.File;

public class AchievementHandler extends SocialHandler {
    private com.tencent.b.b.h.a_2 wxApi;

    public AchievementHandler(BaseActivity activity) {
        super(activity);
        wxApi = com.tencent.b.b.h.d.a(activity,"YOUR_WECHAT_APP_ID", true);
        wxApi.a("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Receives the intent relayed by RelayActivity. Neither callback changes any state.
        wxApi.a(intent, new com.tencent.b.b.h.b() {
            @Override
            public void a(com.tencent.b.b.d.b resp) {
                int type = resp.a;
            }

            @Override
            public void a(com.tencent.b.b.d.a_2 req) {
            }
        });
    }
    @Override
    public void share(int platform, String imageName, String title, String description, String url) {
        // Platform 13 is sent with isTimeline true; every other code goes as a chat share.
        shareToWeChat(title, description, url, imageName, platform == 13);
    }

    private void shareToWeChat(String title, String description, String url, String imageName, boolean isTimeline) {
        final com.tencent.b.b.f.d.a_2 req = new com.tencent.b.b.f.d.a_2();
        // scene: 1 = timeline, 0 = chat session
        if (isTimeline) {
            req.d = 1;
        } else {
            req.d = 0;
        }

        // On the timeline path, the description is folded into the title and cleared, so the
        // request carries it only once.
        if (isTimeline) {
            title = title + ' ' + description;
            description = null;
        }
        req.c = new h();
        req.c.b = title;
        req.c.c = description;
        // Without a url, the raw file bytes are sent, and the thumbnail is optional.
        if (TextUtils.isEmpty(url)) {
            final g o = new g();
            o.a = AssetFiles.readFileBytes(imageName);
            req.c.e = o;

            Bitmap icon = BitmapFactory.decodeFile(imageName);
            if (icon != null) {
                // The thumbnail is 160 px wide and keeps the aspect ratio with integer division.
                // For example, 320x480 becomes 160x240.
                final Bitmap scaled = Bitmap.createScaledBitmap(icon, 160, 160 * icon.getHeight() / icon.getWidth(), true);
                req.c.a(scaled);
            }
        } else {
            final i page = new i(url);
            req.c.e = page;

            // With a url, the image is named as LocalFiles resolves it, an asset name or a path.
            File image = LocalFiles.resolveFile(getActivity(), imageName);
            Bitmap icon = image == null ? null : BitmapFactory.decodeFile(image.getAbsolutePath());
            // With a url, a thumbnail is required. An undecodable image shows a toast and no
            // request is sent.
            if (icon == null) {
                Toast.makeText(getActivity(), "分享到朋友圈失败", Toast.LENGTH_SHORT).show();
                return;
            }
            final Bitmap scaled = Bitmap.createScaledBitmap(icon, 160, 160 * icon.getHeight() / icon.getWidth(), true);
            req.c.a(scaled);
        }
        wxApi.a(req);
    }
}
