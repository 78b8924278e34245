/*
 * Computes the lowercase hex MD5 of a file's bytes by reading them in 1024-byte chunks. It returns
 * an empty string when the path is not a regular file, when reading or digest setup throws, or
 * when the digest is empty.
 */
package app.media.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class FileMd5Util {

  public static String computeMd5(File file) {
    if (!file.isFile()) {
      return "";
    }
    MessageDigest digest;
    FileInputStream in = null;
    byte[] buffer = new byte[1024];
    int len;
    try {
      digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      BufferedInputStream bin = new BufferedInputStream(in);
      while ((len = bin.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }
      String vivoKey = null;
      if (!TextUtils.isEmpty(vivoKey)) {
        digest.update(vivoKey.getBytes());
      }
      // Closing the buffered wrapper also closes the underlying FileInputStream.
      bin.close();
    } catch (Exception e) {
      // On failure only the raw stream is closed, since the buffered wrapper may not exist yet.
      if (in != null) {
        try {
          in.close();
        } catch (Exception ignored) {
        }
      }
      return "";
    }
    byte[] bytes = digest.digest();
    if (bytes == null || bytes.length <= 0) {
      return "";
    }
    char[] hex = "0123456789abcdef".toCharArray();
    char[] hexChar = new char[bytes.length * 2];
    int pos = 0;
    // Each byte becomes two characters, high nibble first, so a 16-byte digest gives 32
    // characters; the byte 0x3F, for example, becomes v=63, then hex[3] and hex[15], giving "3f".
    for (byte b : bytes) {
      int v = b & 0xFF;
      hexChar[pos++] = hex[v >>> 4];
      hexChar[pos++] = hex[v & 0xF];
    }
    return new String(hexChar);
  }
}
