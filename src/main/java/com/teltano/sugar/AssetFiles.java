/*
 * Reads bytes from asset zips and plain files, and copies assets into app-private files so they
 * have a real path. getAssetFile caches each copy, and the file methods share copyStream and
 * closeQuietly for copying and cleanup.
 */
package com.teltano.sugar;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetFiles {

    /**
     * Opens a zip stored in assets and returns the bytes of the first entry whose name equals
     * entryName exactly, or null if no entry matches. Both streams are closed even on an early
     * return.
     */
    public static byte[] readZipEntry(Context context, String zipName, String entryName) throws IOException {
        final AssetManager assetManager = context.getAssets();

        final InputStream inputStream = assetManager.open(zipName);
        final ZipInputStream zipInputStream = new ZipInputStream(inputStream);

        try {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                if (!entry.getName().equals(entryName))
                    continue;
                final ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                int n;
                // After a matching header, read returns -1 at the end of that entry, not of the
                // whole zip, so only this entry's bytes are gathered.
                while ((n = zipInputStream.read(buffer)) != -1) {
                    byteBuffer.write(buffer, 0, n);
                }
                return byteBuffer.toByteArray();
            }
        } finally {
            zipInputStream.close();
            inputStream.close();
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the file is missing or unreadable; both streams are
     * closed either way.
     */
    public static byte[] readFileBytes(String path) {
        InputStream input = null;
        ByteArrayOutputStream buffer = null;
        try {
            input = new FileInputStream(path);
            buffer = new ByteArrayOutputStream();
            copyStream(input, buffer);
            return buffer.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(input);
            closeQuietly(buffer);
        }
    }

    public static File getAssetFile(Context context, String name) {
        // Each asset is cached once in the app's files directory under a flat name: "img/a.png"
        // becomes "img_a.png". An existing file is returned as is, so a changed asset is not
        // copied again.
        final File file = context.getFileStreamPath(name.replace('/', '_'));
        if (file.exists()) return file;

        InputStream input = null;
        FileOutputStream output = null;
        try {
            final AssetManager assets = context.getAssets();
            input = assets.open(name);
            output = new FileOutputStream(file);
            copyStream(input, output);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is removed, so a later call copies the asset again.
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return null;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
        return file;
    }

    public static void copyStream(InputStream in, OutputStream os) throws IOException {
        byte[] buffer = new byte[4096];
        int r;
        // Copies until read reports no bytes; it neither flushes nor closes either stream, which
        // stays the caller's job.
        while ((r = in.read(buffer)) > 0) {
            os.write(buffer, 0, r);
        }
    }

    /**
     * Null is accepted and close errors are dropped, so it can sit in finally blocks without
     * masking the first exception.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // this means we don't care if we can't close
        }
    }
}
