package com.ga.editor.basecommon.widget.priview.view;

import app.click.ActionClickListener;
import app.click.PreviewClickListener;

import app.editor.AlphaBlendFilter;
import app.editor.BaseGestureDetector;
import app.editor.CacheEntry;
import app.editor.CallbackWrapper;

import app.gallery.GalleryPagerAdapter;

import app.model.LabelState;
import app.model.PageBounds;

import app.styleable.GalleryStyleable;

import app.theme.ClickHandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.ga.editor.basecommon.R;

import java.util.ArrayList;
import java.util.Objects;

public class GalleryView extends RelativeLayout {
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public int animDuration;

    public final ViewPager viewPager;
    public ImageView imageView = null;
    public final ImageView favoriteButton;
    public final TextView pageIndexText;
    public final TextView pageCountText;
    public final TextView saveTextView;
    public final View maskView;
    public final ImageView closeButton;
    public PageBounds info;
    public ArrayList<GalleryPhotoView> photoViews;
    public ArrayList<LabelState> items;
    public PositionCallback callback;
    public int saveTextColor;
    public int saveTextSize;
    public String saveText;
    public RectF screenBounds = null;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);

        new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        Toast.makeText(getContext(), "保存成功", 0).show();
                        break;
                    case 2:
                        Toast.makeText(getContext(), "保存失败", 0).show();
                        break;
                }
            }
        };

        // Without attributes only the 800 ms duration is set; the save text, size and color keep
        // the layout's values.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, GalleryStyleable.attributes);
            animDuration = typedArray.getInt(0, 800);
            saveText = typedArray.getString(1);
            saveTextSize = typedArray.getDimensionPixelSize(3, DEFAULT_FLAG);
            saveTextColor = typedArray.getColor(2, DEFAULT_FLAG);
            typedArray.recycle();
        } else {
            animDuration = 800;
        }

        // Focus in touch mode lets this view receive the back key that onKeyDown handles.
        setFocusable(true);
        setFocusableInTouchMode(true);
        rootView = inflate(getContext(), R.layout.layout_gallery, this);
        maskView = (View) rootView.findViewById(R.id.maskView);
        imageView = this.rootView.findViewById(R.id.imageView);
        viewPager = this.rootView.findViewById(R.id.viewPager);
        pageIndexText = this.rootView.findViewById(R.id.pageIndexText);
        pageCountText = this.rootView.findViewById(R.id.pageCountText);
        closeButton = this.rootView.findViewById(R.id.closeButton);
        saveTextView = this.rootView.findViewById(R.id.saveTextView);
        favoriteButton = this.rootView.findViewById(R.id.favoriteButton);
        if(!TextUtils.isEmpty(saveText)){
            saveTextView.setText(saveText);
        }

        // Zero is read as "attribute absent", so the layout's size is kept. The color check below
        // works the same way, so a color value of 0 can never be applied from attributes.
        if(saveTextSize != 0){
            saveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, saveTextSize);
        }

        if(saveTextColor != 0){
            saveTextView.setTextColor(saveTextColor);
        }

        closeButton.setOnClickListener(new ActionClickListener(this, 4));
        setOnClickListener(new AlphaBlendFilter());
    }

    public void setSaveText(String saveText) {
        if (saveTextView != null) {
            saveTextView.setText(saveText);
        }
    }

    public void setSaveTextColoc(int color) {
        if (saveTextView != null) {
            saveTextView.setTextColor(color);
        }
    }

    public final View rootView;

    // Animates the image back to its source position, then hides the gallery.
    public final void hide() {
        imageView.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.GONE);
        pageIndexText.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        pageCountText.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        // Relies on info and screenBounds from setImages. On any exception, such as one from
        // calling this earlier, the whole view is hidden directly, without the animation.
        try {
            // This offset moves the full-screen image's center onto the source's center, using
            // info.right as the source width and info.bottom as its height. With bounds[0] 100,
            // right 200 and a 1080-wide screen: 100 + 100 - 540 = -340.
            int currentX = info.bounds[0] + info.right / 2 - (int) (screenBounds.width() / 2);
            int currentY = info.bounds[1] + info.bottom / 2 - (int) (screenBounds.height() / 2);

            calculateScale(info);
            Drawable drawable = imageView.getDrawable();
            Rect dBounds = drawable.getBounds();
            float dHeight = dBounds.height();
            // Shrinks both axes to the source width; 200 over 1080 gives about 0.185.
            float scale = info.right / screenBounds.width();

            animateTransition(imageView, currentX, currentY, scale, scale, false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs only when the animation ends: the drawable is dropped, then the image
                    // and this view are hidden.
                    imageView.setImageDrawable(null);
                    imageView.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } catch (Throwable e) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }
    }

    /**
     * Plays the open transition (flag true) or the close transition (flag false). With flag true
     * the view moves from (x, y) at (scaleX, scaleY) to no offset and scale 1, while the mask,
     * root, page index, favorite button, pager and target fade from 0 to 1. With flag false it
     * runs the reverse, ending at (x, y, scaleX, scaleY), and fades only the mask and target from
     * 0.75 to 0.
     */
    public final void animateTransition(View targetView, int x, int y, float scaleX, float scaleY, boolean flag, Animator.AnimatorListener listener) {
        float alpha1 = 1.0F;
        float alpha2 = 1.0F;
        float translationY1 = 0.0F;
        float translationX1 = 0.0F;
        float translationY2 = 0.0F;
        float scaleX1 = 1.0F;
        float alpha = 1.0F;
        float scaleY1 = 1.0F;
        float scaleX2 = 0.0F;
        float translationX = 0.0F;
        // Each pair below is the start and end of one animator, whatever its variable names say.
        // For example, translationX1 to scaleX2 is the translationX range, and translationY1 to
        // scaleX1 is the alpha range.
        if (flag) {
            translationX1 = x;
            translationY2 = y;
            alpha1 = scaleX;
            scaleY1 = scaleY;
        } else {
            scaleX2 = x;
            translationX = y;
            alpha = scaleY;
            alpha2 = scaleX;
            translationY1 = 0.75F;
            scaleX1 = 0.0F;
        }
        AnimatorSet set = new AnimatorSet();
        if (flag) {
            set.play(ObjectAnimator.ofFloat(targetView, "translationX", new float[]{translationX1, scaleX2}))
                    .with(ObjectAnimator.ofFloat(targetView, "translationY", new float[]{translationY2, translationX}))
                    .with(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{alpha1, alpha2}))
                    .with(ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{scaleY1, alpha}))
                    .with(ObjectAnimator.ofFloat(maskView, "alpha", new float[]{translationY1, scaleX1}))
                    .with(ObjectAnimator.ofFloat(rootView, "alpha", new float[]{translationY1, scaleX1}))
                    .with(ObjectAnimator.ofFloat(pageIndexText, "alpha", new float[]{translationY1, scaleX1}))
                    .with(ObjectAnimator.ofFloat(favoriteButton, "alpha", new float[]{translationY1, scaleX1}))
                    .with(ObjectAnimator.ofFloat(viewPager, "alpha", new float[]{translationY1, scaleX1}))
                    .with(ObjectAnimator.ofFloat(targetView, "alpha", new float[]{translationY1, scaleX1}));
            set.setDuration(animDuration);
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(targetView, "translationX", new float[]{translationX1, scaleX2}))
                    .with(ObjectAnimator.ofFloat(targetView, "translationY", new float[]{translationY2, translationX}))
                    .with(ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{scaleY1, alpha}));
            animatorSet.setDuration(animDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{alpha1, alpha2}))
                    .with(ObjectAnimator.ofFloat(maskView, "alpha", new float[]{translationY1, scaleX1}))
                    .with(ObjectAnimator.ofFloat(targetView, "alpha", new float[]{translationY1, scaleX1}));
            animatorSet1.setDuration(animDuration);
            animatorSet1.setInterpolator(new LinearInterpolator());
            // The scaleX and fade group starts a third of the way in. At 800 ms it waits 266 ms,
            // so the close ends near 1066 ms.
            animatorSet1.setStartDelay(animDuration / 3);
            set.play(animatorSet).with(animatorSet1);
            // Setting the outer duration gives every child animation this length, but the child's
            // start delay still applies.
            set.setDuration(animDuration);
        }
        set.addListener(listener);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

    /**
     * Returns scale1 (info.left over the image view's height) or scale0 (info.right over the
     * screen width). When top exceeds left, scale1 is chosen only if the view's width/height ratio
     * is larger than top/left. When they are equal, scale1 is chosen for a wider-than-tall view;
     * otherwise it is always scale1. The division is in float, so a zero height gives infinity or
     * NaN, not an exception.
     */
    public final float calculateScale(PageBounds bounds) {
        float scale0 = bounds.right / screenBounds.width();
        float scale1 = bounds.left * 1.0F / imageView.getHeight();
        return bounds.top > bounds.left ?
                1.0F * imageView.getWidth() / imageView.getHeight() > bounds.top * 1.0f / bounds.left ? scale1 : scale0 :
                bounds.top == bounds.left ?
                        imageView.getWidth() > imageView.getHeight() ? scale1 : scale0 :
                        scale1;
    }

    public final void setImages(ArrayList<LabelState> items, PageBounds bounds) {
        // Both lists are reused and refilled, so items and views from an earlier call are dropped.
        if (this.items == null || this.items.size() == 0) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        this.info = bounds;
        if (photoViews == null || photoViews.size() == 0) {
            photoViews = new ArrayList<>();
        } else {
            photoViews.clear();
        }
        for (int i = 0; i < this.items.size(); i++) {
            Context context = getContext();
            LabelState item = this.items.get(i);
            GalleryPhotoView photoView = new GalleryPhotoView(context);
            photoView.item = item;
            photoViews.add(photoView);
            // Each page gets its own listener instance bound to this gallery.
            photoView.setOnClickListener(new PreviewClickListener(this, 5));
        }
        GalleryPagerAdapter adapter = new GalleryPagerAdapter();
        adapter.views = new ArrayList<>();
        adapter.loadedPositions = new ArrayList<>();
        if (photoViews != null) {
            adapter.views.addAll(photoViews);
        }
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new BaseGestureDetector(this));
        // info.width is the starting page and must be a valid index into items; an empty list or
        // an out-of-range index throws when items is read on the next line.
        viewPager.setCurrentItem(info.width);
        favoriteButton.setImageResource(this.items.get(info.width).enabled ? R.mipmap.imageview_press : R.mipmap.imageview_normal);
        saveTextView.setOnClickListener(new CallbackWrapper(this));
        favoriteButton.setOnClickListener(new ClickHandler(this, 4));
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // hide and calculateScale divide by this rectangle, so both depend on setImages having run
        // first.
        screenBounds = new RectF(0, 0, metrics.widthPixels, metrics.heightPixels);
        Objects.toString(screenBounds);
        RequestManager requestManager = Glide.with(getContext());
        String imagePath = this.info.title;
        requestManager.as(Drawable.class).load(imagePath).into(imageView);
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        CacheEntry key = new CacheEntry(this);
        viewTreeObserver.addOnGlobalLayoutListener(key);
    }

    public PositionCallback getCallBackPosition() {
        return callback;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the gallery is visible (0 is VISIBLE); otherwise it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && getVisibility() == View.VISIBLE) {
            this.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCallBackPosition(PositionCallback callback) {
        this.callback = callback;
    }


    public static final int DEFAULT_FLAG = 0;

    public interface PositionCallback {

    }
}
