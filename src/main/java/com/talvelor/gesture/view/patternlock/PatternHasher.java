/*
 * Turns an ordered list of pattern cells into a string of linear cell indices and hashes it with
 * SHA-1 into lower-case hex. hashPattern calls serializePattern, encodes the result as UTF-8 and
 * digests those bytes, so both methods must agree on the cell numbering.
 */
package com.talvelor.gesture.view.patternlock;

import com.talvelor.gesture.core.component.PatternViewComponent;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class PatternHasher {
    // Lower-case hex SHA-1 of the serialized pattern, or null if hashing is unavailable.
    public static String hashPattern(PatternViewComponent view, ArrayList arrayList) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            messagedigest.update(serializePattern(view, arrayList).getBytes("UTF-8"));
            byte[] digest = messagedigest.digest();
            // The width is twice the digest length, so a 20-byte SHA-1 digest gives the format
            // %040x and leading zero bytes still print as zeros; signum 1 makes BigInteger treat
            // the bytes as a positive number.
            return String.format(null, "%0" + digest.length * 2 + "x", new Object[] {
                new BigInteger(1, digest)
            }).toLowerCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }

    // Each cell is written as its linear index: row * dotCount + column.
    public static String serializePattern(PatternLockView view, ArrayList arrayList) {
        // A null list yields an empty string, which hashPattern then still digests like any other
        // input.
        if (arrayList == null) {
            return "";
        }
        StringBuilder stringbuilder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            PatternLockView.Cell cell = (PatternLockView.Cell) arrayList.get(i);
            // For example, on a grid with a dot count of 3, the cell at row 1, column 2 appends 5;
            // indices are appended with no separator.
            stringbuilder.append(view.getDotCount() * cell.row + cell.column);
        }

        return stringbuilder.toString();
    }
}
