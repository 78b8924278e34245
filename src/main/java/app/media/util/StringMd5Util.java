/*
 * Returns the uppercase hex MD5 of a string's UTF-8 bytes, using one MessageDigest created when
 * the class loads. It returns an empty string for null or empty text, or when MD5 is unavailable.
 */
package app.media.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringMd5Util {

  public static final MessageDigest md5Digest;

  public static final char[] hexChars =
      new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  static {
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("md5");
    } catch (NoSuchAlgorithmException ignored) {
    }
    md5Digest = digest;
  }

  public static String hash(String text) {
    if (md5Digest == null || TextUtils.isEmpty(text)) {
      return "";
    }
    byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
    byte[] md5bytes;
    // The single digest instance is shared, so calls are serialized on the class; digest(bytes)
    // also resets it for the next caller.
    synchronized (StringMd5Util.class) {
      md5bytes = md5Digest.digest(bytes);
    }
    if (md5bytes != null && md5bytes.length != 0) {
      char[] chars = new char[md5bytes.length << 1];
      int j = 0;

      for (byte md5byte : md5bytes) {
        // The high nibble is masked with 240 (0xF0) before the shift, so negative bytes still
        // index 0 to 15; the byte 0xA7, for example, gives "A7".
        chars[j++] = hexChars[(md5byte & 240) >> 4];
        chars[j++] = hexChars[md5byte & 15];
      }
      return new String(chars);
    }
    // Reached only if the digest came back null or empty; in that case the result is null, not an
    // empty string.
    return null;
  }
}
