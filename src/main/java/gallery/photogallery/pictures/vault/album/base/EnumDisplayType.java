package gallery.photogallery.pictures.vault.album.base;

/** How the home tabs show media: by album, or all files in one list (the codes DisplayTypeStore stores). */
public enum EnumDisplayType {
    ALBUM(1),
    ALL_FILE(2);

    private final int code;

    EnumDisplayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
