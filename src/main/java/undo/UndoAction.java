package undo;

/** One step the arrange screen can undo: type 1 a photo put in the delete list, type 2 a photo moved from [originalPath] to [path]. */
public final class UndoAction {
    public int type;
    public String path;
    public String originalPath;
}
