/*
 * Records a directory path to create, with an optional id and a hidden flag; the constructor sets
 * only the path.
 */
package com.selvovan.room.bean;

public class CreateDirectory extends BaseBean {
    public Long id;
    public boolean isHide;
    public String createDirectoryPath;

    public CreateDirectory(String path) {
        this.createDirectoryPath = path;
    }

}
