/*
 * Holds one deletion record: file name, path, optional id and a last-add timestamp.
 */
package com.selvovan.room.bean;

public class ArrangeDeleteBean extends BaseBean {
    public String filename;
    public String path;
    public Long id;
    public long lastAddTime;
}
