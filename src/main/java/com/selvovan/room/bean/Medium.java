/*
 * Holds the full record for one media file: location, timestamps, size, type code, video length,
 * favorite and private flags, trash time, folder data and map coordinates, with getters and
 * setters for most fields. The label flag reuses the inherited otherValueInt slot instead of a
 * field of its own. Three constructors create an empty record, a record with only a name, or one
 * filled with twelve core values.
 */
package com.selvovan.room.bean;

public class Medium extends BaseBean {

    /**
     * Sets only filename; every other field keeps its Java default of null, 0 or false.
     */
    public Medium(String filename) {
        this.filename = filename;
    }

    public Medium() {
    }

    /**
     * deleteTS is taken as an int and widened to the long field, so this constructor can pass only
     * values up to Integer.MAX_VALUE, while setDeleteTS accepts any long.
     */
    public Medium(String filename, String path, String parentPath, long lastModified, long takenTime, long size,
            int type, int videoDuration, boolean isFavorite, int deleteTS, boolean isPrivate, String originalPath) {
        this.filename = filename;
        this.path = path;
        this.parentPath = parentPath;
        this.lastModified = lastModified;
        this.takenTime = takenTime;
        this.size = size;
        this.type = type;
        this.videoDuration = videoDuration;
        this.isFavorite = isFavorite;
        this.deleteTS = deleteTS;
        this.isPrivate = isPrivate;
        this.originalPath = originalPath;
    }

    /**
     * Boxed, so id can be null, unlike the primitive fields below.
     */
    public Long id;
    public String path;
    public String parentPath, filename, parentName;
    public long takenTime, lastModified, size, folderId;
    public int type;
    public String folderName;
    public int has_address;
    public String addressCity;
    public long addressCityId;
    /**
     * Coordinates are stored as float, which keeps about seven significant decimal digits.
     */
    public float latValue, lngValue;
    public int hasLocation;
    public String lastModifiedDay;
    public int videoDuration;
    /**
     * isPrivate is set to false explicitly; isFavorite gets the same value by default.
     */
    public boolean isFavorite, isPrivate = false;
    public int isGetTakenTime;
    public String extendValue, originalPath;
    public long deleteTS;

    /**
     * True only when the shared otherValueInt slot is exactly 1; any other value, including the
     * default 0, reads as unlabeled.
     */
    public boolean isLabeled() {
        return otherValueInt == 1;
    }

    /**
     * Writes 1 into the shared slot; nothing in this class sets it back, so clearing the label
     * means writing otherValueInt directly.
     */
    public void setLabeled() {
        otherValueInt = 1;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public long getAddressCityId() {
        return addressCityId;
    }

    public void setAddressCityId(long addressCityId) {
        this.addressCityId = addressCityId;
    }

    public float getLatValue() {
        return latValue;
    }

    public void setLatValue(float latValue) {
        this.latValue = latValue;
    }

    public float getLngValue() {
        return lngValue;
    }

    public void setLngValue(float lngValue) {
        this.lngValue = lngValue;
    }

    public int getHasLocation() {
        return hasLocation;
    }

    public void setHasLocation(int hasLocation) {
        this.hasLocation = hasLocation;
    }

    public String getLastModifiedDay() {
        return lastModifiedDay;
    }

    public void setLastModifiedDay(String lastModifiedDay) {
        this.lastModifiedDay = lastModifiedDay;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getHas_address() {
        return has_address;
    }

    public void setHas_address(int has_address) {
        this.has_address = has_address;
    }

    /**
     * Reads typeName, which is declared further down and has no initializer, so it is null until
     * setTypeName runs.
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String typeName;

    /**
     * Returns the long trash timestamp, which may hold a value wider than the int the 12-argument
     * constructor accepts.
     */
    public long getDeleteTS() {
        return deleteTS;
    }

    public void setDeleteTS(long deleteTS) {
        this.deleteTS = deleteTS;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

}
