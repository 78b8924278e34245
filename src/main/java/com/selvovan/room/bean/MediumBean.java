/*
 * Holds the serializable view of one media item used for display. The type codes 1, 2 and 4 are
 * tested by isImage, isVideo and isGIF. createImageBeanOne wraps the item in a new ImageBean row
 * and fills in its day label. equals and hashCode cover the thirteen stored values but not
 * videoLastProgress, so playback progress never changes the item's identity.
 */
package com.selvovan.room.bean;

import app.dispatch.AppUtils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class MediumBean implements Serializable {
    public String path, parentPath, filename, lastModifiedDay, folderName;
    public long takenTime, lastModified, size, deleteTS,
            //标记 视频上次播放到的时间戳
            videoLastProgress;
    public String parent;
    public String originalPath;
    public int type;
    public int videoDuration;

    public MediumBean() {
    }

    public boolean isImage() {
        return type == 1;
    }

    public boolean isGIF() {
        return type == 4;
    }

    public boolean isVideo() {
        return type == 2;
    }

    /**
     * Builds a row with showType 1 that points back at this same object instead of a copy.
     */
    public ImageBean createImageBeanOne() {
        ImageBean imageBean = new ImageBean();
        imageBean.showType = 1;
        imageBean.imageBean = this;
        String lastModifiedStr = lastModifiedDay;
        // TextUtils.isEmpty is true for both null and "", so either case triggers formatting from
        // lastModified with the pattern "MMMM d,yyyy".
        if (TextUtils.isEmpty(lastModifiedStr)) {
            lastModifiedStr = AppUtils.formatDateEnglish(lastModified, "MMMM d,yyyy");
        }
        // This writes through to this bean itself, so an empty label is filled here permanently,
        // and equals and hashCode change for any caller holding it in a hashed collection.
        imageBean.imageBean.lastModifiedDay = lastModifiedStr;
        return imageBean;
    }

    /**
     * videoLastProgress is not compared, so an item stays equal to itself as playback progress is
     * saved.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediumBean that = (MediumBean) o;

        if (takenTime != that.takenTime) return false;
        if (lastModified != that.lastModified) return false;
        if (size != that.size) return false;
        if (type != that.type) return false;
        if (videoDuration != that.videoDuration) return false;
        if (deleteTS != that.deleteTS) return false;
        if (!Objects.equals(path, that.path)) return false;
        if (!Objects.equals(folderName, that.folderName)) return false;
        if (!Objects.equals(parentPath, that.parentPath)) return false;
        if (!Objects.equals(filename, that.filename)) return false;
        if (!Objects.equals(lastModifiedDay, that.lastModifiedDay))
            return false;
        if (!Objects.equals(parent, that.parent)) return false;
        return Objects.equals(originalPath, that.originalPath);
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (folderName != null ? folderName.hashCode() : 0);
        // Long fields are folded by XORing their high and low 32 bits, the same way DirectoryBean
        // does.
        result = 31 * result + (int) (takenTime ^ (takenTime >>> 32));
        result = 31 * result + (parentPath != null ? parentPath.hashCode() : 0);
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        result = 31 * result + (lastModifiedDay != null ? lastModifiedDay.hashCode() : 0);
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (parent != null ? parent.hashCode() : 0);
        result = 31 * result + (originalPath != null ? originalPath.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + videoDuration;
        result = 31 * result + (int) (deleteTS ^ (deleteTS >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "MediumBean{" +
                "path='" + path + '\'' +
                ", takenTime=" + takenTime +
                ", parentPath='" + parentPath + '\'' +
                ", filename='" + filename + '\'' +
                ", lastModifiedDay='" + lastModifiedDay + '\'' +
                ", lastModified=" + lastModified +
                ", size=" + size +
                ", parent='" + parent + '\'' +
                ", originalPath='" + originalPath + '\'' +
                ", type=" + type +
                ", videoDuration=" + videoDuration +
                ", deleteTS=" + deleteTS +
                '}';
    }
}
