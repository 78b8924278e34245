package P3;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Glide's RequestListener as the listeners written against its minified form implement it: i() is onLoadFailed, b() is onResourceReady. */
public interface f_2<R> extends RequestListener<R> {
    boolean i(GlideException e, Object model, Target<R> target);

    boolean b(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return i(e, model, target);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return b(resource, model, target, dataSource, isFirstResource);
    }
}
