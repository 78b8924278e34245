/*
 * Records whether a parent path is pinned, with a time value and an id that can be null.
 */
package com.selvovan.room.bean;

public class StickyPost extends BaseBean {
    public Long id;
    public String parentPath;
    public boolean is_top;
    public long time;
}
