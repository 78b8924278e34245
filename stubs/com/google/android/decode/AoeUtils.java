// Stand-in for the native asset decoder (com.google.android.decode.AoeUtils; its library is not
// served and is not rebuilt, like the string Decoder): a(position, buffer, offset, length) would
// decode a read range of a bundled asset in place. It leaves the bytes as they are: no decoder is
// written, so only plain assets read correctly.
package com.google.android.decode;

public final class AoeUtils {
    private AoeUtils() {
    }

    public static void a(long position, byte[] buffer, int offset, int length) {
    }
}
