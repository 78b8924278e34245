/*
 * Shows a full-screen photo preview. setPhotos fills a pager with one GalleryItemView per item,
 * opens it at the tapped position, and loads the tapped image into an overlay ImageView used for
 * the closing transition. hideWithAnimation hides the chrome and the pager, then shrinks and moves
 * the overlay onto the thumbnail's screen rectangle while the mask fades, and hides the whole view
 * when the animation ends. Styled attributes set the animation length and the save button's text,
 * size and color. The back key while visible starts the animated hide.
 */
package com.velbetec.basecommon.widget.priview.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import gallery.photogallery.pictures.vault.album.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import to.FastScrollerAttrs;

import gallerydata.GalleryItem;
import gallerydata.GalleryThumbInfo;

import galleryadapter.GalleryPagerAdapter;

import galleryui.DismissClickListener;
import galleryui.GalleryItemView;
import galleryui.LayoutReadyListener;
import galleryui.PageChangeListener;
import galleryui.PhotoClickListener;
import galleryui.SaveClickListener;

public class GalleryView extends RelativeLayout {

    public static final int DEFAULT_STATE = 0x00;


    /**
     * Stored and returned by the accessors below; PositionCallback declares no methods.
     */
    public PositionCallback callBack;

    public interface PositionCallback {

    }

    /**
     * Position, on-screen location, view and image sizes and image path of the tapped thumbnail;
     * set in setPhotos and read by the hide animation.
     */
    public GalleryThumbInfo thumbInfo;
    /**
     * Kept index-aligned with photoViews: photoViews[i] is built from photoItems[i].
     */
    public List<GalleryItem> photoItems;
    public List<GalleryItemView> photoViews;
    public View mainView;
    public View maskView;
    public ImageView scaleImageView = null;

    public TextView photoSizeText;
    public TextView saveButton;
    public ImageView backButton;
    public TextView photoSizeTextAll;
    public ImageView selectImage;
    public f2.b_2 viewPager;


    /**
     * Screen size in pixels from the default display; set in setPhotos and null before then.
     */
    public RectF screenRect = null;
    public int animDuration;
    public String saveText;
    public int saveTextSize;
    public int saveTextColor;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:

                        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();

                        break;

                    case 2:

                        Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();

                        break;
                }
            }
        };

        // Attribute indices are 0 for duration (default 800 ms), 1 for save text, 2 for color and
        // 3 for size in px; 0 for size or color keeps the layout's own value.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, FastScrollerAttrs.GALLERY_VIEW);
            animDuration = arr.getInt(0, 800);
            saveText = arr.getString(1);
            saveTextSize = arr.getDimensionPixelSize(3, 0);
            saveTextColor = arr.getColor(2, 0);
            arr.recycle();
        } else {
            // Without attributes only the duration gets a value; the save fields stay null or 0,
            // so the button keeps its layout styling.
            animDuration = 800;
        }

        // Focusable in touch mode so the view can take focus and receive onKeyDown for the back
        // key.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With this view as root, inflate attaches the layout and returns the root, so mainView is
        // this view, and fading mainView fades the whole preview.
        mainView = View.inflate(getContext(), R.layout.gallery_view_main, this);
        maskView = mainView.findViewById(R.id.view_main_mask_View);
        scaleImageView = (ImageView) mainView.findViewById(R.id.view_main_scale_imageView);
        viewPager = (f2.b_2) mainView.findViewById(R.id.view_main_viewpager);
        photoSizeText = (TextView) mainView.findViewById(R.id.view_main_photo_size_tv);
        photoSizeTextAll = (TextView) mainView.findViewById(R.id.view_main_photo_size_tv_all);
        backButton = (ImageView) mainView.findViewById(R.id.iv_title_back);
        saveButton = (TextView) mainView.findViewById(R.id.view_main_photo_save);
        selectImage = (ImageView) mainView.findViewById(com.applovin.mediation.R.id.imageView);

        if (!TextUtils.isEmpty(saveText)) {
            saveButton.setText(saveText);
        }
        if (saveTextSize != 0) {
            saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, saveTextSize);
        }
        if (saveTextColor != 0) {
            saveButton.setTextColor(saveTextColor);
        }

        backButton.setOnClickListener(new w2.a(this, 7));
        setOnClickListener(new DismissClickListener(this));

    }

    /**
     * 带动画的隐藏
     */

    public final void hideWithAnimation() {
        // Everything but the overlay is hidden first, so during the shrink the overlay is shown
        // over the mask alone.
        scaleImageView.setVisibility(VISIBLE);
        selectImage.setVisibility(GONE);
        photoSizeText.setVisibility(GONE);
        backButton.setVisibility(GONE);
        photoSizeTextAll.setVisibility(GONE);
        viewPager.setVisibility(View.GONE);
        // screenRect and thumbInfo are only set by setPhotos. Before that call this block throws
        // and the whole view is then hidden directly, without the animation.
        try {
            // Moves the centered, screen-sized overlay's center onto the thumbnail's center; a
            // thumbnail at x 100 and 200 wide on a 1080-wide screen gives 100 + 100 - 540 = -340.
            int scaleX = thumbInfo.location[0] + thumbInfo.viewWidth / 2 - (int) (screenRect.width() / 2);
            int scaleY = thumbInfo.location[1] + thumbInfo.viewHeight / 2 - (int) (screenRect.height() / 2);
            computeScale(thumbInfo);
            scaleImageView.getDrawable().getBounds().height();
            // Both axes use the width ratio, so 200 / 1080 is about 0.185, which shrinks the
            // overlay to the thumbnail's width while keeping its aspect.
            float newScale = (float) thumbInfo.viewWidth / screenRect.width();

            animateView(scaleImageView, scaleX, scaleY, newScale, newScale, false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the shrink finishes, the image is dropped and both the overlay and the
                    // whole preview are hidden.
                    scaleImageView.setImageDrawable(null);
                    scaleImageView.setVisibility(GONE);
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });

        } catch (Throwable e) {
            scaleImageView.setImageDrawable(null);
            scaleImageView.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    /**
     * View 动画
     * 图片平移和缩放，同时遮罩等控件透明度 0～1（显示）或 0.75～0（隐藏）
     * 隐藏时横向缩放和透明度动画延迟总时间的1/3开始
     */

    public final void animateView(final View view, int scaleX, int scaleY, float newScaleX, float newScaleY,
                                  boolean isReversed, Animator.AnimatorListener listener) {

        // scaleX and scaleY are translation distances in pixels here, while newScaleX and
        // newScaleY are the scale factors; isReversed runs from the thumbnail transform back to
        // identity.
        float fromTranslationX;
        float fromTranslationY;
        float toTranslationX;
        float toTranslationY;
        float fromScaleX = isReversed ? newScaleX : 1.f;
        float toScaleX = isReversed ? 1.f : newScaleX;
        float fromScaleY = isReversed ? newScaleY : 1.f;
        float toScaleY = isReversed ? 1.f : newScaleY;
        float fromAlpha = isReversed ? 0.f : 0.75f;
        float toAlpha = isReversed ? 1.f : 0.f;

        if (isReversed) {
            fromTranslationX = scaleX;
            fromTranslationY = scaleY;
            toTranslationX = 0.0f;
            toTranslationY = 0.0f;
        } else {
            fromTranslationX = 0.0f;
            fromTranslationY = 0.0f;
            toTranslationX = scaleX;
            toTranslationY = scaleY;
        }

        final AnimatorSet mainAnimatorSet = new AnimatorSet();

        // When reversed, the mask, this whole view, the size text, the select icon and the pager
        // all fade in together over animDuration.
        if (isReversed) {
            mainAnimatorSet.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromTranslationX, toTranslationX))
                    .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromTranslationY, toTranslationY))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_X, fromScaleX, toScaleX))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScaleY, toScaleY))
                    .with(ObjectAnimator.ofFloat(maskView, View.ALPHA, fromAlpha, toAlpha))
                    .with(ObjectAnimator.ofFloat(mainView, View.ALPHA, fromAlpha, toAlpha))
                    .with(ObjectAnimator.ofFloat(photoSizeText, View.ALPHA, fromAlpha, toAlpha))
                    .with(ObjectAnimator.ofFloat(selectImage, View.ALPHA, fromAlpha, toAlpha))
                    .with(ObjectAnimator.ofFloat(viewPager, View.ALPHA, fromAlpha, toAlpha))
                    .with(ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha));

            mainAnimatorSet.setDuration(animDuration);
        } else {
            // Otherwise two sets run. Translation and vertical scale start at once, while
            // horizontal scale and the fades wait a third of animDuration; 800 ms gives a 266 ms
            // delay and about 1066 ms in total, because the outer setDuration sets each child to
            // 800.
            AnimatorSet animatorSetXY = new AnimatorSet();
            animatorSetXY.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromTranslationX, toTranslationX))
                    .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromTranslationY, toTranslationY))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScaleY, toScaleY));
            animatorSetXY.setDuration(animDuration);
            animatorSetXY.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSetOther = new AnimatorSet();
            animatorSetOther.play(ObjectAnimator.ofFloat(view, View.SCALE_X, fromScaleX, toScaleX))
                    .with(ObjectAnimator.ofFloat(maskView, View.ALPHA, fromAlpha, toAlpha))
                    .with(ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha));
            animatorSetOther.setDuration(animDuration);
            animatorSetOther.setInterpolator(new LinearInterpolator());
            animatorSetOther.setStartDelay(animDuration / 3);
            mainAnimatorSet.play(animatorSetXY).with(animatorSetOther);
            mainAnimatorSet.setDuration(animDuration);
        }
        mainAnimatorSet.addListener(listener);
        mainAnimatorSet.setInterpolator(new LinearInterpolator());
        mainAnimatorSet.start();
    }

    /**
     * 计算图片的缩放比例
     */

    public final float computeScale(GalleryThumbInfo thumbInfo) {
        // Starts from image height over overlay height. It switches to the screen-width ratio for
        // a landscape image whose aspect is at least the overlay's, and for a square image in an
        // overlay no wider than tall. A 4000x3000 image in a 1080x1920 overlay takes the width
        // ratio, and portrait images always keep the height ratio.
        float newScale = (float) thumbInfo.viewWidth / screenRect.width();
        float ww = (float) 1.0 * thumbInfo.imageHeight / scaleImageView.getHeight();
        if (thumbInfo.imageWidth > thumbInfo.imageHeight) {
            if (!((float) 1.0 * scaleImageView.getWidth() / scaleImageView.getHeight() > (float) 1.0 * thumbInfo.imageWidth / thumbInfo.imageHeight)) {
                ww = (float) newScale;
            }
        } else if (thumbInfo.imageWidth == thumbInfo.imageHeight) {
            if (scaleImageView.getWidth() <= scaleImageView.getHeight()) {
                ww = (float) newScale;
            }
        }
        return ww;
    }

    public final void setPhotos(List<GalleryItem> photos, GalleryThumbInfo thumbInfo) {

        // Reuses the existing list when it has items and otherwise makes a new one; the photos are
        // copied in, so later adds or removes on the caller's list do not reach the pager.
        if (this.photoItems == null || this.photoItems.size() == 0)
            this.photoItems = new ArrayList<>();
        else
            this.photoItems.clear();
        this.photoItems.addAll(photos);

        this.thumbInfo = thumbInfo;

        if (this.photoViews == null || this.photoViews.size() == 0)
            this.photoViews = new ArrayList<>();
        else
            this.photoViews.clear();

        // Builds a view for every photo up front, each with its own click listener bound to this
        // preview.
        for (int i = 0; i < this.photoItems.size(); i++) {

            GalleryItemView pv = new GalleryItemView(getContext(), this.photoItems.get(i));

            this.photoViews.add(pv);

            pv.setOnClickListener(new PhotoClickListener(this));
        }

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this.photoViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // thumbInfo.position must be a valid index into photos; it picks both the first page and
        // the select icon's initial state.
        viewPager.setCurrentItem(this.thumbInfo.position);
        selectImage.setImageResource(this.photoItems.get(this.thumbInfo.position).selected ? R.drawable.ic_selected_pic : R.drawable.ic_selectno_pic);

        saveButton.setOnClickListener(new SaveClickListener(this));
        selectImage.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 5));


        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Sized to the display in pixels, it is the reference rectangle for the hide's centering
        // and scaling.
        screenRect = new RectF(0, 0, metrics.widthPixels, metrics.heightPixels);

        Objects.toString(screenRect);

        // Glide fills the overlay asynchronously; LayoutReadyListener is registered for the
        // overlay's layout passes.
        Glide.with(getContext()).load(this.thumbInfo.imagePath).into(scaleImageView);
        scaleImageView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down event while visible; other keys, and any key while
        // hidden, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && getVisibility() == View.VISIBLE) {
            hideWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public GalleryView.PositionCallback getCallBackPosition() {
        return callBack;
    }


    /**
     * Takes effect only for animations started after this call.
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setSaveText(String saveText) {
        // Ignores the call while saveButton is null; the constructor binds it, so calls on a built
        // view apply at once.
        if (saveButton != null)
            saveButton.setText(saveText);
    }

    public void setSaveTextColoc(int saveTextColor) {
        if (saveButton != null)
            saveButton.setTextColor(saveTextColor);
    }


    public void setCallBackPosition(GalleryView.PositionCallback callBack) {
        this.callBack = callBack;
    }

}
