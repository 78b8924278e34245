package com.selvovan.room.bean;

import java.util.Objects;

/**
 * The path and modification time of one media file, as stored in `media` or read from disk, so the
 * two can be compared.
 */
public class ModifyBean {
    public String path;
    public long lastModified;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModifyBean)) return false;
        ModifyBean that = (ModifyBean) o;
        return lastModified == that.lastModified && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, lastModified);
    }
}
