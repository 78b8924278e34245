package imagetag;

/** Told by ImageLoadHelper's Glide listeners whether a list cover loaded (the adapters' cover callbacks). */
public interface ImageTagHolder {
    void onLoadSuccess(Object model);

    void onLoadFailed(Object model);
}
