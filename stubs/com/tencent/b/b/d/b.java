// Stand-in for the WeChat open SDK's base response (obfuscated names kept; the SDK is not served by
// any registry here): field a is the response type.
package com.tencent.b.b.d;

public class b {
    public int a;
}
