/*
 * Helpers shared across the app for reading the app label, decoding a bitmap resource, picking
 * random integers, converting dp to pixels and building a display name for the device. Each method
 * is static and independent; only getDeviceModel uses the private capitalizeWords helper.
 */
package com.teltano.sugar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

public class AppUtils {
	public static CharSequence getAppLabel(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			return ai.loadLabel(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup fails, so callers get an empty label rather than
		// null.
		return "";
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		// resId must name a bitmap drawable, or the cast below throws ClassCastException.
		Drawable drawable = context.getResources().getDrawable(resId);
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/**
	 * The result runs from min inclusive to max exclusive: min 2, max 5 gives 2 + (int)([0,3)) =
	 * 2, 3 or 4.
	 */
	public static int randomInt(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}

	public static int randomInt(int max) {
		return randomInt(0, max);
	}

	public static float dpToPx(Context context, float dp) {
		// With density 2.0, 16 dp becomes 32 px; the float is not rounded.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (dp * scale);
	}

	public static String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The match is case-sensitive; when the model already starts with the manufacturer, only
		// the model is shown, so "abc" with "abc x1" gives "Abc X1".
		if (model.startsWith(manufacturer)) {
			return capitalizeWords(model);
		} else {
			return capitalizeWords(manufacturer) + " " + model;
		}
	}

	private static String capitalizeWords(String string) {
		if (TextUtils.isEmpty(string))
			return string;
		char[] chars = string.toCharArray();
		StringBuilder builder = new StringBuilder();
		// found stays true through non-letter characters, so "(abc 1st" becomes "(Abc 1St": the
		// first letter after whitespace or the start is uppercased, wherever it sits.
		boolean found = true;
		for (char ch : chars) {
			if (found && Character.isLetter(ch)) {
				builder.append(Character.toUpperCase(ch));
				found = false;
			} else {
				if (Character.isWhitespace(ch)) {
					found = true;
				}
				builder.append(ch);
			}
		}
		return builder.toString();
	}
}
