// Stand-in for the WeChat open SDK's media message (obfuscated names kept; the SDK is not served by
// any registry here): b title, c description, e media object, a(Bitmap) sets the thumbnail.
package com.tencent.b.b.f;

import android.graphics.Bitmap;

public class h {
    public interface MediaObject {
    }

    public String b;
    public String c;
    public MediaObject e;
    private Bitmap thumbnail;

    public void a(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        return "title " + b + ", description " + c + ", " + e + ", thumbnail "
                + (thumbnail == null ? "none" : thumbnail.getWidth() + "x" + thumbnail.getHeight());
    }
}
