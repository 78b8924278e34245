package app.scanmodel;

/** How many items a list holds, how many are selected and their size. */
public class CountInfo {
    public int totalCount;
    public int selectedCount;
    public long selectedSize;

    public CountInfo() {
    }

    public CountInfo(int totalCount) {
        this.totalCount = totalCount;
    }
}
