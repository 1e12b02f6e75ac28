package com.teltano.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.teltano.sugar.AssetFiles;

import java.io.File;

public class LocalFiles {
    @SuppressLint("SetWorldReadable")
    public static File resolveFile(Activity activity, String fileName) {
        if (fileName.startsWith("/")) {
            final File hostDir = new File(fileName);
            //noinspection ResultOfMethodCallIgnored
            if (!hostDir.exists()) {
                Log.e("XXX", "FUCK ME");
            }
            //noinspection ResultOfMethodCallIgnored
            hostDir.setReadable(true, false);
            return hostDir;
        }
        // Strips the 7-character prefix, so "assets/img/a.png" becomes "img/a.png".
        if (fileName.startsWith("assets/")) {
            fileName = fileName.substring(7);
        }
        File applicationIcon = AssetFiles.getAssetFile(activity, fileName);
        if (applicationIcon != null) {
            //noinspection ResultOfMethodCallIgnored
            applicationIcon.setReadable(true, false);
        }
        // This is null when the asset could not be copied.
        return applicationIcon;
    }
}
