// Stand-in for the WeChat open SDK's event handler (obfuscated names kept; the SDK is not served by
// any registry here).
package com.tencent.b.b.h;

public interface b {
    void a(com.tencent.b.b.d.b response);

    void a(com.tencent.b.b.d.a_2 request);
}
