/*
 * Maps an image name to a File that other apps may read. Absolute paths are used as they are;
 * other names are treated as assets and copied out by AssetFiles.
 */
package com.teltano.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.teltano.sugar.AssetFiles;

import java.io.File;

public class LocalFiles {
    @SuppressLint("SetWorldReadable")
    public static File resolveFile(Activity activity, String fileName) {
        // An absolute path is returned even when the file is missing; only an error is logged.
        if (fileName.startsWith("/")) {
            final File file = new File(fileName);
            if (!file.exists()) {
                Log.e("LocalFiles", "missing file " + fileName);
            }
            //noinspection ResultOfMethodCallIgnored
            file.setReadable(true, false);
            return file;
        }
        if (fileName.startsWith("assets/")) {
            // "assets/img.png" becomes "img.png" before the asset lookup.
            fileName = fileName.substring(7);
        }
        File assetFile = AssetFiles.getAssetFile(activity, fileName);
        if (assetFile != null) {
            //noinspection ResultOfMethodCallIgnored
            assetFile.setReadable(true, false);
        }
        return assetFile;
    }
}
