/*
 * Holds the serializable details of one private media item, including a playback progress value
 * alongside the usual paths, times, size and type.
 */
package com.selvovan.room.bean;

import java.io.Serializable;

public class PrivateMediumBean implements Serializable {
    public String path, lastModifiedDay;
    public long progressDuration;
    public long takenTime, lastModified, size;
    public String filename, parentPath, parent, originalPath;
    public int type;
    public int videoDuration;

    /**
     * Prints only six fields and uses the label MediumBean, so its log lines look like MediumBean
     * output; progressDuration, takenTime, filename and the other paths are left out.
     */
    @Override
    public String toString() {
        return "MediumBean{" +
                "path='" + path + '\'' +
                ", lastModifiedDay='" + lastModifiedDay + '\'' +
                ", lastModified=" + lastModified +
                ", size=" + size +
                ", parent='" + parent + '\'' +
                ", type=" + type +
                '}';
    }
}
