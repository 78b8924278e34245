package app.data.model;

import com.selvovan.room.bean.ImageBean;

import java.util.ArrayList;

/**
 * What the properties dialog shows about a selection: SelectionInfoEmitter fills it for the selected folders or
 * media, the preview for its current item.
 */
public final class AlbumInfo {
    public String name;
    public String path;
    public String folderPath;
    public String rootDir;
    public String dateText;
    public String sizeText;
    public boolean isPrivate;
    public boolean isMediaSelection;
    public boolean showOriginal;
    public int selectedCount;
    public int itemCount;
    public final ArrayList<ImageBean> items = new ArrayList<>();
}
