package phone.cleaner.cache.junk.residual;

/** A leftover folder of an uninstalled app, from the residual rules and the disk. */
public class ResidualBean {
    private long size;
    /** MD5 of the folder's path below the volume root, as the rules store it. */
    private String pathKey = "";
    /** Comma-separated ids of the packages that own the folder. */
    private String packageIndex = "";
    private String absolutePath;
    private String name;

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getPathKey() { return pathKey; }
    public void setPathKey(String pathKey) { this.pathKey = pathKey; }
    public String getPackageIndex() { return packageIndex; }
    public void setPackageIndex(String packageIndex) { this.packageIndex = packageIndex; }
    public String getAbsolutePath() { return absolutePath; }
    public void setAbsolutePath(String absolutePath) { this.absolutePath = absolutePath; }
    public String getPath() { return absolutePath; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
