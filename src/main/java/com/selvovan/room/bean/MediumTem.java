/*
 * Holds a minimal medium record: id, path, parent path, original path, parent name and type, plus
 * BaseBean's spare slots.
 */
package com.selvovan.room.bean;

public class MediumTem extends BaseBean {
    public Long id;
    public String path, parentPath, originalPath, parentName;
    public int type;
}
