// Stand-in for the WeChat open SDK's send-message request (obfuscated names kept; the SDK is not
// served by any registry here): c is the message, d the scene (0 chat, 1 timeline).
package com.tencent.b.b.f.d;

import com.tencent.b.b.f.h;

public class a_2 extends com.tencent.b.b.d.a_2 {
    public h c;
    public int d;

    @Override
    public String toString() {
        return "scene " + d + ", " + c;
    }
}
