package paths;

import app.dispatch5.PathUtil;

/** Which folders the lists treat as one group: WhatsApp's media folders. */
public final class PathChecker {
    private PathChecker() {
    }

    public static boolean isSpecialPath(String path) {
        return PathUtil.isWhatsappFolder(path);
    }
}
