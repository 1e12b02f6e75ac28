/*
 * Base Cocos2d-x activity that ties the game engine to ad, social-login, analytics and
 * script-bridge services. onCreate publishes the activity in a static field and sets up a
 * main-thread handler, a default share module and game analytics. Lifecycle callbacks are relayed
 * to an optional ad provider. Calls from the game hop to the UI thread for ad and bridge work.
 * Login, payment and push results go back to the engine through Sugar on the GL thread.
 */
package com.teltano.sugar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.teltano.ad.AdProvider;
import com.teltano.bridge.StorageBridge;
import com.teltano.social.IntentShare;
import com.teltano.social.SocialHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEngineDataManager;

@SuppressLint("Registered")
public abstract class BaseActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer instance is not wiped by an older one's destruction.
	 */
	public static BaseActivity instance;

	protected Handler handler;
	private SocialHandler defaultModule;
	private AdProvider adProvider;
	protected boolean resumed;
	protected StorageBridge scriptBridge;

	private SparseArray<SocialHandler> modules = new SparseArray<SocialHandler>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		Cocos2dxEngineDataManager.disable();
		super.onCreate(savedInstanceState);

		getGLSurfaceView().setMultipleTouchEnabled(false);
		// Main-thread handler used by openUrlDelayed to schedule work.
		handler = new Handler(Looper.getMainLooper());
		defaultModule = new IntentShare(this);

		// Analytics are configured before the game agent is initialised; onResume and onPause then
		// report sessions to the same agent.
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setEncryptEnabled(true);
		UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		UMGameAgent.init(this);
	}

	/**
	 * May be null; every ad call below checks for null, so without a provider ads are simply
	 * unavailable. Set it before onStart so the provider sees the start callback.
	 */
	protected void setAdProvider(AdProvider provider) {
		adProvider = provider;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The provider is told after super for start, restart, resume and pause, but before super
		// for back, stop and destroy.
		if (adProvider != null)
			adProvider.onActivityStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (adProvider != null)
			adProvider.onActivityRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		resumed = true;

		UMGameAgent.onResume(this);

		if (adProvider != null)
			adProvider.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		resumed = false;

		UMGameAgent.onPause(this);

		if (adProvider != null)
			adProvider.onActivityPause(this);
	}

	@Override
	public void onBackPressed() {
		if (adProvider != null)
			adProvider.onActivityBackPressed(this);

		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		if (adProvider != null)
			adProvider.onActivityStop(this);

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (adProvider != null)
			adProvider.onActivityDestroy(this);

		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	/**
	 * SparseArray.put replaces any module already stored under the same type.
	 */
	public void putModule(int moduleType, SocialHandler module) {
		modules.put(moduleType, module);
	}

	public SocialHandler getModule(int moduleType) {
		return modules.get(moduleType);
	}

	public SocialHandler getDefaultModule() {
		return defaultModule;
	}

	// First registered module type of 1 or 10, otherwise 99
	public int getSdkType() {
		if (modules.get(1) != null)
			return 1;
		if (modules.get(10) != null)
			return 10;
		return 99;
	}

	/**
	 * Waits 500 ms on the main thread, then hands the URL to the GL thread via openUrl, so
	 * Sugar.openUrl always runs on the engine thread.
	 */
	public void openUrlDelayed(final String url) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BaseActivity.this.openUrl(url);
			}
		}, 500);
	}

	private void openUrl(final String url) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Sugar.openUrl(url);
			}
		});
	}

	public boolean canShowAd(final int trigger) {
		return adProvider != null && adProvider.canShowAd(trigger);
	}

	/**
	 * The provider call is posted to the UI thread, so this may be called from the GL thread;
	 * banner show and hide follow the same pattern.
	 */
	public void showAd(final int trigger) {
		if (adProvider == null)
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adProvider.showAd(trigger);
			}
		});
	}

	public boolean isBannerEnabled() {
		return adProvider != null && adProvider.isBannerEnabled();
	}

	public void showBannerAd() {
		if (adProvider == null)
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adProvider.showBanner();
			}
		});
	}

	public void hideBannerAd() {
		if (adProvider == null)
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adProvider.hideBanner();
			}
		});
	}

	public abstract String getVersionName();

	public abstract String getVersionCode();

	public abstract void cancelNotification(int id);

	public abstract void scheduleNotification(int id, int afterSeconds, String title, String content);

	public abstract int getConfigInt(String key);

	/**
	 * Unlike the methods below, this reads synchronously on the caller's thread and returns null
	 * when no bridge is set.
	 */
	public String evalScript(String script) {
		if (scriptBridge == null)
			return null;
		return scriptBridge.getSetting(script);
	}

	public void dispatchScriptEvent(final String event) {
		// With no bridge, the event is reported back to the engine as a failed payment instead of
		// being stored.
		if (scriptBridge == null) {
			onPayResult(event, false);
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scriptBridge.putSetting(event);
			}
		});
	}

	public void flushScript() {
		if (scriptBridge == null)
			return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scriptBridge.clearSettings();
			}
		});
	}

	/**
	 * Results go to each registered module in ascending key order; the default share module
	 * receives them only if it was also added with putModule.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (int i = 0; i < modules.size(); ++i) {
			int key = modules.keyAt(i);
			modules.get(key).onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressLint("DefaultLocale")
	public String getAppVersionInfo() {
		try {
			PackageManager pm = getPackageManager();
			String pkgName = getPackageName();
			ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
			PackageInfo pi = pm.getPackageInfo(pkgName, 0);
			// For example, a label "Game", version name "1.2" and code 12 give "Game 1.2(12)".
			return String.format("%s %s(%d)", ai.loadLabel(pm), pi.versionName, pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

	public void onLoginResult(final int code, final String uid, final String tokenName,
							  final String token, final String nickname, final String pictureUrl) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Sugar.onLoginRsp(code, uid, tokenName, token, nickname, pictureUrl);
			}
		});
	}

	/**
	 * Reuses the login callback with the error code and empty strings for every user field.
	 */
	public void onLoginError(final int code) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Sugar.onLoginRsp(code, "", "", "", "", "");
			}
		});
	}

	public void onPayResult(final String event, final boolean result) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Sugar.onPayResult(event, result);
			}
		});
	}

	public void showPushMessage(final String event) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Sugar.showPushMessage(event);
			}
		});
	}
}
