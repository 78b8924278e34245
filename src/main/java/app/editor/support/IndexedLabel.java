/*
 * Plain holder of an int type, an int index and a String label, which the progress getters and
 * setters only rename.
 */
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
     * Leaves every field at its Java default: type and index 0, label null, unlike the other
     * constructors, which set label.
     */
    public IndexedLabel(int ignored) {
    }

    /** As a progress event: type is the total, index the count done, label the message. */
    public int getTotal() {
        return type;
    }

    public void setTotal(int total) {
        type = total;
    }

    public int getCurrent() {
        return index;
    }

    public void setCurrent(int current) {
        index = current;
    }

    public String getMessage() {
        return label;
    }

    public void setMessage(String message) {
        label = message;
    }
}
