/*
 * Exposes static entry points for device info, links, notifications, sharing, login, ads,
 * purchases and config. It also declares native methods whose bodies come from a native library.
 * Most methods dereference BaseActivity.instance without a null check, so it must be set before
 * they are called. Methods that start activities, share, log in or exit post their work with
 * runOnUiThread and return at once. Launches go through startIntent, so a failed launch is logged
 * rather than thrown.
 */
package com.teltano.sugar;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.teltano.social.SocialHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

public class Sugar {
    public static String getCountry() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    public static String getTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getID();
    }

    public static String getChannel() {
        PackageManager pm = BaseActivity.instance.getPackageManager();
        try {
            // Reads the UMENG_CHANNEL entry from the manifest meta-data; an unknown package gives
            // an empty string.
            ApplicationInfo appInfo = pm.getApplicationInfo(BaseActivity.instance.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersion() {
        return BaseActivity.instance.getVersionName();
    }

    public static String getBuild() {
        return BaseActivity.instance.getVersionCode();
    }

    public static String getModel() {
        return AppUtils.getDeviceModel();
    }

    public static String getOsVersion() {
        // The API level as text, for example "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getPackage() {
        return BaseActivity.instance.getPackageName();
    }

    public static String getIdfa() {
        ContentResolver resolver = BaseActivity.instance.getContentResolver();
        // Returns the device's Settings.Secure ANDROID_ID string.
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    public static byte[] readZipEntry(String zipName, String entryName) {
        try {
            // Same lookup as AssetFiles.readZipEntry, but an I/O error also gives null. Null
            // therefore means a missing zip, a missing entry or a read failure.
            return AssetFiles.readZipEntry(BaseActivity.instance, zipName, entryName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Platform

    public static void sendFeedback() {
        // The launch runs on the UI thread, so this method returns before it happens; the subject
        // carries getAppVersionInfo.
        BaseActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@studio.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, BaseActivity.instance.getAppVersionInfo());
                startIntent(intent);
            }
        });
    }

    public static void rateApp() {
        BaseActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + BaseActivity.instance.getPackageName()));
                startIntent(intent);
            }
        });
    }

    public static void openLink(final String url) {
        BaseActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startIntent(intent);
            }
        });
    }

    public static native void openUrl(String url);

    public static void scanQR() {
    }

    public static void scheduleNotification(int identifier, int delayInSec, String text, String action) {
        BaseActivity.instance.scheduleNotification(identifier, delayInSec, text, action);
    }

    public static void cancelNotification(int identifier) {
        BaseActivity.instance.cancelNotification(identifier);
    }

    public static int[] getSharePlatforms() {
        // Callers get one of two fixed lists, chosen only by whether getModule(12) returns a
        // handler.
        if (BaseActivity.instance.getModule(12) != null) {
            return new int[]{13, 12, 10, 99};
        }
        return new int[]{1, 3, 99};
    }

    public static void share(final int platform, final String imageName, final String title, final String summary, final String url) {
        BaseActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A platform with no registered handler falls back to the default module; if that
                // is null too, the share is silently dropped. The platform number is passed on, so
                // a handler can pick a variant from it.
                SocialHandler module = BaseActivity.instance.getModule(platform);
                if (module == null) {
                    module = BaseActivity.instance.getDefaultModule();
                }
                if (module != null) {
                    module.share(platform, imageName, title, summary, url);
                }
            }
        });
    }

    public static int getLoginPlatform() {
        return BaseActivity.instance.getSdkType();
    }

    public static void loginFacebook() {
        BaseActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing handler is reported as a login error with the same platform number, so
                // the caller hears back even without a handler.
                SocialHandler module = BaseActivity.instance.getModule(1);
                if (module != null) {
                    module.login();
                } else {
                    BaseActivity.instance.onLoginError(1);
                }
            }
        });
    }

    public static void loginQQ() {
        BaseActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SocialHandler module = BaseActivity.instance.getModule(10);
                if (module != null) {
                    module.login();
                } else {
                    BaseActivity.instance.onLoginError(10);
                }
            }
        });
    }

    public static native void onLoginRsp(int type, String uid, String token_name, String token, String nickname, String pictureUrl);

    public static native void onFacebookRsp(String uid, String token_name, String token, String m, String name);

    public static native void registerPushToken(String token);

    public static native void showPushMessage(String message);

    public static native void onQRScanResult(String url);

    // Ads
    public static native boolean isAdEnabled();

    public static boolean isAdReady(int type) {
        return BaseActivity.instance.canShowAd(type);
    }

    public static void showAd(int type) {
        BaseActivity.instance.showAd(type);
    }

    public static boolean isBannerEnabled() {
        return BaseActivity.instance.isBannerEnabled();
    }

    public static void showBannerAd() {
        BaseActivity.instance.showBannerAd();
    }

    public static void hideBannerAd() {
        BaseActivity.instance.hideBannerAd();
    }

    public static int getBannerHeight() {
        // 50 dp converted to pixels for this activity, with any fraction dropped by the int cast.
        return (int) AppUtils.dpToPx(BaseActivity.instance, 50.0F);
    }

    public static boolean isFacebookEnabled() {
        return BaseActivity.instance.getModule(1) != null;
    }

    // IAP
    public static boolean isIapEnabled() {
        // IAP counts as enabled exactly when scriptBridge is set. getPrice, pay and
        // restorePurchase below go to evalScript, dispatchScriptEvent and flushScript.
        return BaseActivity.instance.scriptBridge != null;
    }

    public static String getPrice(String productId) {
        return BaseActivity.instance.evalScript(productId);
    }

    public static void pay(final String productId) {
        BaseActivity.instance.dispatchScriptEvent(productId);
    }

    public static void restorePurchase() {
        BaseActivity.instance.flushScript();
    }


    static native void onPayResult(String productId, boolean success);

    public static void exit() {
        // Finishing is posted to the UI thread, so exit returns before the activity closes.
        BaseActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                BaseActivity.instance.finish();
            }
        });
    }

    public static int getIntConfig(String key) {
        return BaseActivity.instance.getConfigInt(key);
    }

    private static void startIntent(Intent intent) {
        // Any launch failure, such as no app for the intent, is logged under the tag Sugars
        // instead of thrown. The posted Runnables that call this therefore never throw on the UI
        // thread from here.
        try {
            BaseActivity.instance.startActivity(intent);
        } catch (Exception e) {
            Log.e("Sugars", "startActivity", e);
        }
    }
}
