package request;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

/** Glide request options whose builder calls keep this type. */
public class GlideRequestOptions extends BaseRequestOptions<GlideRequestOptions> {

    /** A required transformation fails the load when it can't be applied; an optional one is skipped. */
    @NonNull
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation, boolean isRequired) {
        return isRequired ? transform(transformation) : optionalTransform(transformation);
    }

    /** Locks the options once they are built so shared instances are not changed later. */
    @NonNull
    public GlideRequestOptions finish() {
        return lock();
    }
}
