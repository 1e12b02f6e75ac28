/*
 * Checks sharing and login through the platform modules of the launched activity. WeChat shares
 * become SendMessageToWX requests to an installed WeChat package, and QQ shares go through the
 * Tencent API or straight to the QQ app. Other platform ids use the system chooser, and QQ or
 * Facebook logins report back through onLoginRsp. As the tests use them, ids 10 and 11 are QQ and
 * Qzone, 12 and 13 are WeChat chat and timeline, and 99 is the chooser. Each test starts with an
 * empty FileProvider cache and ends with the Tencent account cleared.
 */
package com.teltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.teltano.brickvalley.R;
import com.teltano.brickvalley.cn.wxapi.WXEntryActivity;
import com.teltano.sugar.AssetFiles;
import com.teltano.sugar.BaseActivity;
import com.teltano.sugar.Sugar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ShareLoginTest extends AppTest {
    private static final String WECHAT_API = "MicroMsg.SDK.WXApiImplV10";
    private static final String NOT_FROM_WECHAT = "handleIntent fail, intent not from weixin msg";

    @Before
    public void forgetEarlierTestsFilesFolders() throws ReflectiveOperationException {
        // FileProvider caches each authority's roots for the process; every test has its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void signOut() {
        // Clearing the account here means a test that expects a failed QQ login is never handed an
        // account set by an earlier test.
        Tencent.setAccount(null, null, null, null);
    }

    private String image() {
        // The shares need a local file path, so the asset is turned into a file on disk. Its
        // absolute path is what the QQ log lines and the image size check compare against.
        return AssetFiles.getAssetFile(activity, "share.png").getAbsolutePath();
    }

    /** The WeChat SDK sends only to an installed app signed with WeChat's certificate. */
    private void installWeChat() throws ReflectiveOperationException {
        // The certificate is read by reflection from the SDK's own constant, so the faked package
        // matches whatever signature the bundled SDK checks.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        // After this call, the package manager reports WeChat as installed with that signature.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    private SendMessageToWX.Req nextWeChatRequest() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        // Rebuilding the request from the intent's extras checks that what was sent to WeChat can
        // be parsed back.
        return new SendMessageToWX.Req(intent.getExtras());
    }

    @Test
    public void weChatSharesGoToTheTimelineOrAChat() throws ReflectiveOperationException {
        installWeChat();
        // With an empty URL this is an image share. Title and summary are joined with a space into
        // the title, there is no description, and the image data is the whole file.
        Sugar.share(13, image(), "标题", "摘要", "");
        SendMessageToWX.Req timeline = nextWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals("标题 摘要", timeline.message.title);
        assertNull(timeline.message.description);
        assertEquals(new File(image()).length(), ((WXImageObject) timeline.message.mediaObject).imageData.length);
        assertNotNull(timeline.message.thumbData);

        // A bare asset name works like an absolute path. With a URL, the chat share is a web page
        // with a separate title and description plus a thumbnail.
        Sugar.share(12, "share.png", "标题", "摘要", "https://game.example/s");
        SendMessageToWX.Req chat = nextWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("标题", chat.message.title);
        assertEquals("摘要", chat.message.description);
        assertEquals("https://game.example/s", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertNotNull(chat.message.thumbData);
    }

    @Test
    public void aWebPageWithoutAThumbnailIsNotSent() throws ReflectiveOperationException {
        installWeChat();
        // With no readable image, no thumbnail can be built. The toast checked here is shown, and
        // WeChat is not started.
        Sugar.share(12, "/no/such/image.png", "标题", "摘要", "https://game.example/s");
        assertEquals("分享到朋友圈失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void qqSharesWithAUrlGoThroughTheTencentApi() {
        // The "assets/" prefix must resolve to the same file as image(), because both logged
        // shares have to contain that path.
        Sugar.share(11, "assets/share.png", "标题", "摘要", "https://game.example/s");
        Sugar.share(10, image(), "标题", "摘要", "https://game.example/s");
        // The last two Tencent log lines are the two shares in call order: Qzone (11) first, then
        // QQ (10).
        String qzone = logs("Tencent").get(logs("Tencent").size() - 2);
        String qq = logs("Tencent").get(logs("Tencent").size() - 1);
        for (String share : Arrays.asList(qzone, qq)) {
            assertTrue(share, share.contains("imageLocalUrl=" + image()));
            assertTrue(share, share.contains("targetUrl=https://game.example/s"));
        }
        // Both shares use req_type 1. cflag tells the targets apart: 1 for Qzone and 2 for QQ.
        assertTrue(qzone, qzone.contains("req_type=1") && qzone.contains("cflag=1"));
        assertTrue(qq, qq.contains("req_type=1") && qq.contains("cflag=2"));
    }

    @Test
    public void qqSharesWithoutAUrlGoStraightToTheQqApp() {
        // Without a URL the share bypasses the Tencent API. The QQ app gets an intent with the
        // joined text and a content URI for the image.
        Sugar.share(10, image(), "标题", "摘要", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", intent.getComponent().getPackageName());
        assertEquals("标题 摘要", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content", ((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // checkActivities(true) makes startActivity throw when no activity can take the intent.
        // The share must catch that and log it under the Sugars tag, or this test would fail.
        shadowOf(activity.getApplication()).checkActivities(true);
        Sugar.share(10, image(), "标题", "摘要", null);
        assertTrue(logs("Sugars").contains("startActivity"));
    }

    @Test
    public void otherPlatformsShareThroughTheSystemChooser() {
        Sugar.share(99, image(), "标题", "摘要", "https://game.example/s");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text joins title, summary and URL with spaces. Missing parts are left out, as the
        // second share shows.
        assertEquals("标题 摘要 https://game.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // A null image makes a text-only share: the type is text/plain and there is no stream.
        Sugar.share(99, null, "标题", null, null);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void qqLoginReportsTheAccountToTheGame() {
        Tencent.setAccount("openid-1", "token-1", "小明", "https://qq.example/a.png");
        Sugar.loginQQ();
        idle();
        // A successful QQ login passes null as the third argument and the nickname and avatar URL
        // as the last two.
        assertEquals(Arrays.asList("onLoginRsp [10, openid-1, null, token-1, 小明, https://qq.example/a.png]"), NativeCalls.calls);
    }

    @Test
    public void failedLoginsReportEmptyResults() {
        Sugar.loginQQ();
        Sugar.loginFacebook();
        idle();
        // Results arrive after idle(). Each failure sends its platform id (10 for QQ, 1 for
        // Facebook) with five empty strings rather than nulls.
        assertEquals(Arrays.asList("onLoginRsp [10, , , , , ]", "onLoginRsp [1, , , , , ]"), NativeCalls.calls);
        assertFalse(Sugar.isFacebookEnabled());
    }

    @Test
    public void theWeChatCallbackIsRelayedToItsModule() {
        Intent callback = new Intent(activity, WXEntryActivity.class).putExtra("from", "wechat");
        // WXEntryActivity finishes in onCreate either way. This intent lacks WeChat's own extras,
        // so the WeChat SDK logs that it did not come from WeChat.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).create().get().isFinishing());
        assertEquals(1, Collections.frequency(logs(WECHAT_API), NOT_FROM_WECHAT));

        // With no BaseActivity instance there is no module to relay to. The log count stays at 1,
        // and nothing sets the instance again.
        BaseActivity.instance = null;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).create().get().isFinishing());
        assertNull(BaseActivity.instance);
        assertEquals(1, Collections.frequency(logs(WECHAT_API), NOT_FROM_WECHAT));
    }
}
