/*
 * Pairs an image key string with a file path and size, under a boxed id that can be null.
 */
package com.selvovan.room.bean;

public class SimilarKey extends BaseBean {

    public Long id;
    public String path, imageKey;
    public long size;
}
