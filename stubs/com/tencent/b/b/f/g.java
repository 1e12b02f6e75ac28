// Stand-in for the WeChat open SDK's image object (obfuscated names kept; the SDK is not served by
// any registry here): a holds the image file's bytes.
package com.tencent.b.b.f;

public class g implements h.MediaObject {
    public byte[] a;

    @Override
    public String toString() {
        return "image of " + (a == null ? 0 : a.length) + " bytes";
    }
}
