/*
 * Holds one similarity entry: path, key path, primitive id and size, plus selection and
 * current-position flags.
 */
package com.selvovan.room.bean;

public class SimilarDto extends BaseBean {
    public boolean isSelect,
            isCurrentPosition;
    public String path, keyPath;
    public long id, size;
}
