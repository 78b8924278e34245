/*
 * Wraps one display row that can carry a medium, a folder, a favorite or a story, together with
 * selection, pinning, trash-time and load-failure flags and a showType that tells row kinds apart.
 * getPrimaryPath and getDirectoryCoverPath pick a path from whichever wrapped bean is present and
 * fall back to an empty string. equals compares the flags and the three wrapped beans. hashCode
 * switches to a smaller formula while StoryUtils.state is 1; both formulas use only fields that
 * equals compares, so equal rows hash alike in either mode.
 */
package com.selvovan.room.bean;

import com.selvovan.room.bean.story.ImageStory;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import java.io.Serializable;
import java.util.Objects;

public class ImageBean implements Serializable {

    public boolean isHideHeadSelect = false;
    /**
     * isShowSelectIcon starts true, and the other flags start false.
     */
    public boolean isSelect, isShowSelectIcon = true, isTop = false, isFavorite = false, isAllDaySelect = false;
    /**
     * Despite its name, this holds the wrapped MediumBean; MediumBean.createImageBeanOne sets it
     * to itself and sets showType to 1.
     */
    public MediumBean imageBean;
    public DirectoryBean directoryBean;
    public Favorite favoriteBean;
    public String addRecycleDay;
    //标记加入到回收站时
    public long addToArrangeTrashTime = 0;
    //加载失败时候为true
    public boolean isLoadedFail = false;
    //给 HeadDay 的数据来做标示
    public int headDayShowType = -1, showType, selectedCount = 0,
            recentMediaType = 0,
            position = 0, storyCount = 0;
    public ImageStory imageStory;
    public String storyCover, storyTitle;

    public ImageBean() {
    }

    /**
     * Prefers the medium's path; if there is no medium or its path is null, it uses the folder's
     * parentPath, and otherwise it returns an empty string, so the result is never null.
     */
    public String getPrimaryPath() {
        return imageBean != null && imageBean.path != null ? imageBean.path : (
                directoryBean != null && directoryBean.parentPath != null ? directoryBean.parentPath : "");
    }

    /**
     * Returns the folder's path, or an empty string when there is no folder or its path is null.
     */
    public String getDirectoryCoverPath() {
        return directoryBean != null && directoryBean.path != null ? directoryBean.path : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageBean imageBean = (ImageBean) o;
        // position, storyCount, recentMediaType, isShowSelectIcon, isHideHeadSelect and the story
        // fields are not compared, so rows that differ only in those fields are equal.
        if (headDayShowType != imageBean.headDayShowType) return false;
        if (isSelect != imageBean.isSelect) return false;
        if (isTop != imageBean.isTop) return false;
        if (isFavorite != imageBean.isFavorite) return false;
        if (isAllDaySelect != imageBean.isAllDaySelect) return false;
        if (addToArrangeTrashTime != imageBean.addToArrangeTrashTime) return false;
        if (isLoadedFail != imageBean.isLoadedFail) return false;
        if (showType != imageBean.showType) return false;
        if (selectedCount != imageBean.selectedCount) return false;
        if (!Objects.equals(addRecycleDay, imageBean.addRecycleDay))
            return false;
        if (!Objects.equals(this.imageBean, imageBean.imageBean)) return false;
        if (!Objects.equals(directoryBean, imageBean.directoryBean))
            return false;
        return Objects.equals(favoriteBean, imageBean.favoriteBean);
    }

    @Override
    public int hashCode() {
        // While StoryUtils.state is 1, only the wrapped medium and showType are hashed, so
        // toggling selection or other flags leaves the hash unchanged in that mode.
        if (StoryUtils.state == 1) {
            return 31 * Objects.hashCode(imageBean) + showType;
        }
        int result = isSelect ? 1 : 0;
        result = 31 * result + (addRecycleDay != null ? addRecycleDay.hashCode() : 0);
        result = 31 * result + (isTop ? 1 : 0);
        result = 31 * result + (isFavorite ? 1 : 0);
        result = 31 * result + (isAllDaySelect ? 1 : 0);
        result = 31 * result + (int) (addToArrangeTrashTime ^ (addToArrangeTrashTime >>> 32));
        result = 31 * result + (isLoadedFail ? 1 : 0);
        result = 31 * result + (imageBean != null ? imageBean.hashCode() : 0);
        result = 31 * result + (directoryBean != null ? directoryBean.hashCode() : 0);
        result = 31 * result + (favoriteBean != null ? favoriteBean.hashCode() : 0);
        result = 31 * result + showType;
        result = 31 * result + headDayShowType;
        result = 31 * result + selectedCount;
        return result;
    }

    @Override
    public String toString() {
        // Prints only the selection flags, the three wrapped beans and showType.
        return "ImageBean{" +
                "isSelect=" + isSelect +
                ", isTop=" + isTop +
                ", isFavorite=" + isFavorite +
                ", imageBean=" + imageBean +
                ", directoryBean=" + directoryBean +
                ", favoriteBean=" + favoriteBean +
                ", showType=" + showType +
                '}';
    }
}
