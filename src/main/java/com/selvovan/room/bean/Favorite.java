/*
 * Holds one saved favorite entry: path, file name, parent path, an extra value, type, thumbnail
 * and the count of items inside it. equals and hashCode use all eight of the class's own fields,
 * including the database id, but none of the inherited BaseBean slots.
 */
package com.selvovan.room.bean;

import java.util.Objects;

public class Favorite extends BaseBean {
    public Long id;
    public String path, filename, parentPath, extentValue;
    public int type;
    public String thum;
    //收藏内的总数
    public int favoriteSize;

    /**
     * Two favorites that differ only in inherited otherValue slots still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Favorite favorite = (Favorite) o;

        if (type != favorite.type) return false;
        if (favoriteSize != favorite.favoriteSize) return false;
        // id is a boxed Long, so a null id equals only another null id.
        if (!Objects.equals(id, favorite.id)) return false;
        if (!Objects.equals(path, favorite.path)) return false;
        if (!Objects.equals(filename, favorite.filename)) return false;
        if (!Objects.equals(parentPath, favorite.parentPath))
            return false;
        if (!Objects.equals(extentValue, favorite.extentValue))
            return false;
        return Objects.equals(thum, favorite.thum);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        result = 31 * result + (parentPath != null ? parentPath.hashCode() : 0);
        result = 31 * result + (extentValue != null ? extentValue.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (thum != null ? thum.hashCode() : 0);
        result = 31 * result + favoriteSize;
        return result;
    }
}
