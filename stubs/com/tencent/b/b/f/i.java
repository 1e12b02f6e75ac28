// Stand-in for the WeChat open SDK's web page object (obfuscated names kept; the SDK is not served
// by any registry here).
package com.tencent.b.b.f;

public class i implements h.MediaObject {
    private final String url;

    public i(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "web page " + url;
    }
}
