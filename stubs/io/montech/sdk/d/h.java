// Stand-in for an obfuscated library's storage figures: a is the free bytes, b the total bytes.
package io.montech.sdk.d;

public class h {
    public long a;
    public long b;
}
