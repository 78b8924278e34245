package similarity;

/** A picture taking part in the similar-photo scan, with its gray fingerprint once analysed. */
public class FileInfo {
    public String picPath;
    public long picSize;
    public long picTime;
    /** One '0' or '1' per cell of the gray thumbnail: brighter than the average or not. */
    public String grayStr;
    public int index;
}
