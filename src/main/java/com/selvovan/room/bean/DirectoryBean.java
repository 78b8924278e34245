/*
 * Describes one folder entry as a serializable value: parent name and path, own path, item count,
 * size, timestamps, original path and a WhatsApp flag. equals and hashCode cover the same ten
 * fields, so beans built from identical folder data match as keys in hash-based collections.
 * toString prints every field except isWhatsApp.
 */
package com.selvovan.room.bean;

import java.io.Serializable;
import java.util.Objects;

public class DirectoryBean implements Serializable {
    /**
     * parentPath starts as an empty string rather than null, while parentName and path start as
     * null.
     */
    public String parentName, parentPath = "", path;
    public int count;
    public long lastModified;
    public int size;
    public String folderName;
    public long takenTime;
    public String originalPath;
    public boolean isWhatsApp = false;

    /**
     * Every field here is mutable and compared, so changing one while the bean is a HashSet
     * element or HashMap key leaves it under a stale hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DirectoryBean that = (DirectoryBean) o;

        if (count != that.count) return false;
        if (lastModified != that.lastModified) return false;
        if (size != that.size) return false;
        if (takenTime != that.takenTime) return false;
        if (isWhatsApp != that.isWhatsApp) return false;
        if (!Objects.equals(parentName, that.parentName)) return false;
        if (!Objects.equals(parentPath, that.parentPath)) return false;
        if (!Objects.equals(path, that.path)) return false;
        if (!Objects.equals(folderName, that.folderName)) return false;
        return Objects.equals(originalPath, that.originalPath);
    }

    @Override
    public int hashCode() {
        // Null strings contribute 0, and each field is folded in with multiplier 31 in a fixed
        // order, so the order must stay as it is if stored hashes are reused.
        int result = parentName != null ? parentName.hashCode() : 0;
        result = 31 * result + (parentPath != null ? parentPath.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + count;
        // Folds the 64-bit value into an int by XORing its high and low halves; for example
        // lastModified = (1L << 32) | 1 gives (1L << 32) ^ 1 = 1L << 32, which casts to 0.
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + size;
        result = 31 * result + (folderName != null ? folderName.hashCode() : 0);
        result = 31 * result + (int) (takenTime ^ (takenTime >>> 32));
        result = 31 * result + (originalPath != null ? originalPath.hashCode() : 0);
        result = 31 * result + (isWhatsApp ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DirectoryBean{" +
                "parentName='" + parentName + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", path='" + path + '\'' +
                ", count=" + count +
                ", lastModified=" + lastModified +
                ", size=" + size +
                ", folderName='" + folderName + '\'' +
                ", takenTime=" + takenTime +
                ", originalPath='" + originalPath + '\'' +
                '}';
    }
}
