package gallery.photogallery.pictures.vault.album.bean;

/** The home tabs' media filter; the value is the tab's position (see AppUtils.toMediaFilterType). */
public enum MediaFilterType {
    ALL(0),
    IMAGE(1),
    VIDEO(2);

    private final int value;

    MediaFilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
