package app.editor.support;

public final class IndexedLabel {
    public int index;
    public String label;
    public int type;

    public IndexedLabel(int type, int index) {
        this.label = "";
        this.type = type;
        this.index = index;
    }

    public IndexedLabel(int type, int index, String label) {
        this.type = type;
        this.index = index;
        this.label = label;
    }

    public IndexedLabel() {
        this.type = 1;
        this.index = 0;
        this.label = "";
    }

    /**
     * Leaves every field at its Java default, type and index 0 and label null, unlike the other
     * constructors.
     */
    public IndexedLabel(int ignored) {
    }
}
