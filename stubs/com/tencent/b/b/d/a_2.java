// Stand-in for the WeChat open SDK's base request (obfuscated names kept; the SDK is not served by
// any registry here).
package com.tencent.b.b.d;

public abstract class a_2 {
}
