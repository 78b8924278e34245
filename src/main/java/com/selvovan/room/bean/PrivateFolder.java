/*
 * Describes a private folder with name, path, media count, timestamp and int flags for deletion,
 * default and pinned state; isToDelete starts at 0.
 */
package com.selvovan.room.bean;

public class PrivateFolder extends BaseBean{
    public Long id;
    public String path, name;
    //新建的文件夹
    public boolean createFolder = false;
    public boolean isWhatsApp = false;
    public long lastModified;
    public int mediaCount;
    public int isToDelete = 0, isDefault, isTop;
}
