/*
 * Pairs a file path with its size in a serializable value filled at construction.
 */
package com.selvovan.room.bean;

import java.io.Serializable;

public class BigVdBean implements Serializable {
    public String path;
    public long size;

    public BigVdBean(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
