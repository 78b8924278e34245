package ads3;

/**
 * Callback through which an implementer is given a Banner object.
 */
public interface BannerListener {
    void setBanner(Banner banner);
}
