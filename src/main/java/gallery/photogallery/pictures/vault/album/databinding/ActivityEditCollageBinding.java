/*
 * Binds the views of the collage-editing layout into one object of typed fields, so callers reach
 * each view without repeated lookups. The inflate methods create R.layout.activity_edit_collage
 * and hand its root to bind. bind looks up the required views one by one, stops at the first
 * missing one and throws with that view's resource name. Only when every lookup succeeds does bind
 * call the constructor, which stores the found views and then runs its own findViewById lookups
 * for a second group of fields that bind never checks.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageLayout;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

import lib.editor.widget.CustomGradientKt;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come from bind, from inflate or from the public constructor. Every field is final and
 * set once in the constructor, so a binding reflects the view tree as it stood when it was built;
 * views added or replaced later are not picked up.
 */
public final class ActivityEditCollageBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns it, and rootLayout refers
     * to the same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The first view bind looks up; if it is absent, bind throws before checking any other view.
     */
    @NonNull
    public final ConstraintLayout layoutBackground;

    @NonNull
    public final LinearLayout containerMain;

    @NonNull
    public final FrameLayout frameCanvas;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageForward;

    @NonNull
    public final ConstraintLayout layoutBottom;

    /**
     * A CollageLayout taken from the tree by id; bind casts the lookup result to this exact type,
     * so the layout must declare CollageLayout or a subclass under this id.
     */
    @NonNull
    public final CollageLayout collageView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final LinearLayout layoutBorder;

    @NonNull
    public final ConstraintLayout layoutFooter;

    @NonNull
    public final LinearLayout layoutFlip;

    @NonNull
    public final LinearLayout layoutRatio;

    @NonNull
    public final LinearLayout layoutRotate;

    @NonNull
    public final LinearLayout layoutSpacing;

    @NonNull
    public final LinearLayout layoutTools;

    @NonNull
    public final ImageView imageIcon;

    /**
     * Typed TypeFaceTextView rather than TextView; bind casts to that class, so a plain TextView
     * under this id would make bind throw ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public final TypeFaceTextView textTitle;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final FrameLayout frameContent;

    @NonNull
    public final FrameLayout frameEffect;

    @NonNull
    public final FrameLayout frameGradient;

    /**
     * A GLTextureView from the GPUImage library; like the other fields it is only a reference, and
     * nothing in this class configures or renders into it.
     */
    @NonNull
    public final GLTextureView glPreview;

    @NonNull
    public final ImageView imageShare;

    /**
     * imageCover and imagePreview are typed AppCompatImageView while imageBack, imageShare and
     * others are plain ImageView; the field type is the cast target in bind, so it must match the
     * class the layout uses.
     */
    @NonNull
    public final AppCompatImageView imageCover;

    @NonNull
    public final ImageView imageSave;

    @NonNull
    public final ImageView imageHelp;

    @NonNull
    public final FrameLayout frameGrid;

    /**
     * A Lottie animation view held as a reference only; this class never starts, stops or shows
     * it.
     */
    @NonNull
    public final LottieAnimationView animationLoading;

    @NonNull
    public final FrameLayout frameLoading;

    /**
     * gradientStart and gradientEnd share the CustomGradientKt type but are found under different
     * ids, so they are two separate views.
     */
    @NonNull
    public final CustomGradientKt gradientStart;

    @NonNull
    public final FrameLayout frameTabContent;

    /**
     * Typed ConstraintLayout, unlike the FrameLayout fields around it; bind casts its lookup to
     * ConstraintLayout, so the layout must use that class under this id.
     */
    @NonNull
    public final ConstraintLayout frameOverlay;

    @NonNull
    public final CustomGradientKt gradientEnd;

    @NonNull
    public final AppCompatImageView imagePreview;

    /**
     * ActivityEditCollageExplainBinding looks up its tab layout under the same numeric id,
     * 2131363765, each within its own layout tree.
     */
    @NonNull
    public final IMGTabLayout tabLayout;

    @NonNull
    public final FrameLayout layoutPanel;

    /**
     * The last view bind stores; once it is found, bind returns a new binding.
     */
    @NonNull
    public final ViewPager2 pagerEditor;

    public final LayoutCollagePanelBinding editPanel;

    /**
     * Same binding type as editPanel but built from the view with id hsl_panel, so the two are
     * separate instances of one sub-layout binding.
     */
    public final LayoutCollagePanelBinding hslPanel;

    /**
     * This field and the ones after it, down to guideContainer, come from findViewById in the
     * constructor. findViewById returns null when no view in the tree has the id, so each of them
     * can be null and should be checked before use.
     */
    public final FrameLayout filterPanel;

    public final FrameLayout adjustPanel;

    public final LinearLayout bottomMenu;

    public final FrameLayout bottomSheetLayout;

    /**
     * Typed as plain View, so any view class under fade_view fits. The other findViewById fields
     * rely on its generic return type, so a view of another class under their id throws
     * ClassCastException at assignment.
     */
    public final View fadeView;

    public final FrameLayout frameConfirm;

    public final TextView textContent;

    public final TextView textGo;

    /**
     * Not a separate lookup: the constructor assigns rootView itself, so rootLayout and rootView
     * always name the same object.
     */
    public final ConstraintLayout rootLayout;

    public final FrameLayout guideContainer;

    public ActivityEditCollageBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout layoutBackground,
                                      @NonNull LinearLayout containerMain,
                                      @NonNull FrameLayout frameCanvas,
                                      @NonNull ImageView imageBack,
                                      @NonNull ImageView imageForward,
                                      @NonNull ConstraintLayout layoutBottom,
                                      @NonNull CollageLayout collageView,
                                      @NonNull CoordinatorLayout coordinatorLayout,
                                      @NonNull LinearLayout layoutBorder,
                                      @NonNull ConstraintLayout layoutFooter,
                                      @NonNull LinearLayout layoutFlip,
                                      @NonNull LinearLayout layoutRatio,
                                      @NonNull LinearLayout layoutRotate,
                                      @NonNull LinearLayout layoutSpacing,
                                      @NonNull LinearLayout layoutTools,
                                      @NonNull ImageView imageIcon,
                                      @NonNull TypeFaceTextView textTitle,
                                      @NonNull LinearLayout toolbarLayout,
                                      @NonNull FrameLayout frameContent,
                                      @NonNull FrameLayout frameEffect,
                                      @NonNull FrameLayout frameGradient,
                                      @NonNull GLTextureView glPreview,
                                      @NonNull ImageView imageShare,
                                      @NonNull AppCompatImageView imageCover,
                                      @NonNull ImageView imageSave,
                                      @NonNull ImageView imageHelp,
                                      @NonNull FrameLayout frameGrid,
                                      @NonNull LottieAnimationView animationLoading,
                                      @NonNull FrameLayout frameLoading,
                                      @NonNull CustomGradientKt gradientStart,
                                      @NonNull FrameLayout frameTabContent,
                                      @NonNull ConstraintLayout frameOverlay,
                                      @NonNull CustomGradientKt gradientEnd,
                                      @NonNull AppCompatImageView imagePreview,
                                      @NonNull IMGTabLayout tabLayout,
                                      @NonNull FrameLayout layoutPanel,
                                      @NonNull ViewPager2 pagerEditor) {
        // Plain field copies. Several neighbouring parameters share a type, for example the
        // LinearLayouts layoutFlip through layoutTools, so swapping two of them in bind or here
        // still compiles but wires views to the wrong fields.
        this.rootView = rootView;
        this.layoutBackground = layoutBackground;
        this.containerMain = containerMain;
        this.frameCanvas = frameCanvas;
        this.imageBack = imageBack;
        this.imageForward = imageForward;
        this.layoutBottom = layoutBottom;
        this.collageView = collageView;
        this.coordinatorLayout = coordinatorLayout;
        this.layoutBorder = layoutBorder;
        this.layoutFooter = layoutFooter;
        this.layoutFlip = layoutFlip;
        this.layoutRatio = layoutRatio;
        this.layoutRotate = layoutRotate;
        this.layoutSpacing = layoutSpacing;
        this.layoutTools = layoutTools;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.toolbarLayout = toolbarLayout;
        this.frameContent = frameContent;
        this.frameEffect = frameEffect;
        this.frameGradient = frameGradient;
        this.glPreview = glPreview;
        this.imageShare = imageShare;
        this.imageCover = imageCover;
        this.imageSave = imageSave;
        this.imageHelp = imageHelp;
        this.frameGrid = frameGrid;
        this.animationLoading = animationLoading;
        this.frameLoading = frameLoading;
        this.gradientStart = gradientStart;
        this.frameTabContent = frameTabContent;
        this.frameOverlay = frameOverlay;
        this.gradientEnd = gradientEnd;
        this.imagePreview = imagePreview;
        this.tabLayout = tabLayout;
        this.layoutPanel = layoutPanel;
        this.pagerEditor = pagerEditor;
        // findViewById searches the whole tree under rootView, not only its direct children. This
        // runs on every construction, after all directly passed fields have been assigned.
        this.editPanel = LayoutCollagePanelBinding.bind(rootView.findViewById(R.id.edit_panel));
        this.hslPanel = LayoutCollagePanelBinding.bind(rootView.findViewById(R.id.hsl_panel));
        this.filterPanel = rootView.findViewById(R.id.filter_panel);
        this.adjustPanel = rootView.findViewById(R.id.adjust_panel);
        this.bottomMenu = rootView.findViewById(R.id.bottom_menu);
        this.bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet_layout);
        this.fadeView = rootView.findViewById(R.id.fade_view);
        this.frameConfirm = rootView.findViewById(R.id.frame_confirm);
        this.textContent = rootView.findViewById(R.id.text_content);
        this.textGo = rootView.findViewById(R.id.text_go);
        this.rootLayout = rootView;
        this.guideContainer = rootView.findViewById(R.id.guide_container);
    }

    /**
     * Required by ViewBinding; it returns the root captured at construction.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching. The root element's layout_ attributes then have
     * no parent to be resolved against.
     */
    @NonNull
    public static ActivityEditCollageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView.
     */
    @NonNull
    public static ActivityEditCollageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always passes false for attachToRoot, because with true LayoutInflater returns the
        // parent instead of the inflated view, and bind needs the layout's own root. A non-null
        // parent still supplies layout params to the root.
        View root = inflater.inflate(R.layout.activity_edit_collage, parent, false);
        // Attaching happens here, after inflation, so the view added to parent is the same root
        // the binding will hold.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws and inflate passes the exception on. When
        // attachToParent was true, the view has already been added to parent by then.
        return bind(root);
    }

    /**
     * Checks the required views in a fixed order with ViewFinder.findChildViewById, nesting each
     * lookup inside the success of the previous one. A null at any step skips the rest of the
     * chain and falls through to the throw at the end. The local id always holds the id of the
     * last attempted lookup, which is the one that failed. Example: if 2131361929 is found but
     * 2131361931 returns null, id is 2131361931 when the chain falls out, so the exception names
     * that resource.
     */
    @NonNull
    public static ActivityEditCollageBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, used in the error message if it is missing.
        int id = 2131361929;
        // Each lookup casts its result to the field's type. Casting a null result succeeds, so a
        // missing view is caught by the null test below, while a view of the wrong class throws
        // ClassCastException here instead.
        ConstraintLayout layoutBackground = (ConstraintLayout) ViewFinder.findChildViewById(2131361929, rootView);
        if (layoutBackground != null) {
            id = 2131361931;
            LinearLayout containerMain = (LinearLayout) ViewFinder.findChildViewById(2131361931, rootView);
            if (containerMain != null) {
                id = 2131361932;
                FrameLayout frameCanvas = (FrameLayout) ViewFinder.findChildViewById(2131361932, rootView);
                if (frameCanvas != null) {
                    id = 2131361935;
                    ImageView imageBack = (ImageView) ViewFinder.findChildViewById(2131361935, rootView);
                    if (imageBack != null) {
                        id = 2131361936;
                        ImageView imageForward = (ImageView) ViewFinder.findChildViewById(2131361936, rootView);
                        if (imageForward != null) {
                            id = 2131362063;
                            ConstraintLayout layoutBottom = (ConstraintLayout) ViewFinder.findChildViewById(2131362063, rootView);
                            if (layoutBottom != null) {
                                id = 2131362224;
                                CollageLayout collageView = (CollageLayout) ViewFinder.findChildViewById(2131362224, rootView);
                                if (collageView != null) {
                                    id = 2131362226;
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.findChildViewById(2131362226, rootView);
                                    if (coordinatorLayout != null) {
                                        id = 2131362360;
                                        // The result of this lookup is not stored in any field; it
                                        // only makes bind fail when the view is missing, and its
                                        // id is then reported like any other.
                                        if ((ConstraintLayout) ViewFinder.findChildViewById(2131362360, rootView) != null) {
                                            id = 2131362361;
                                            LinearLayout layoutBorder = (LinearLayout) ViewFinder.findChildViewById(2131362361, rootView);
                                            if (layoutBorder != null) {
                                                id = 2131362364;
                                                ConstraintLayout layoutFooter = (ConstraintLayout) ViewFinder.findChildViewById(2131362364, rootView);
                                                if (layoutFooter != null) {
                                                    id = 2131362365;
                                                    LinearLayout layoutFlip = (LinearLayout) ViewFinder.findChildViewById(2131362365, rootView);
                                                    if (layoutFlip != null) {
                                                        id = 2131362366;
                                                        LinearLayout layoutRatio = (LinearLayout) ViewFinder.findChildViewById(2131362366, rootView);
                                                        if (layoutRatio != null) {
                                                            id = 2131362367;
                                                            LinearLayout layoutRotate = (LinearLayout) ViewFinder.findChildViewById(2131362367, rootView);
                                                            if (layoutRotate != null) {
                                                                id = 2131362375;
                                                                LinearLayout layoutSpacing = (LinearLayout) ViewFinder.findChildViewById(2131362375, rootView);
                                                                if (layoutSpacing != null) {
                                                                    id = 2131362376;
                                                                    LinearLayout layoutTools = (LinearLayout) ViewFinder.findChildViewById(2131362376, rootView);
                                                                    if (layoutTools != null) {
                                                                        id = 2131362382;
                                                                        ImageView imageIcon = (ImageView) ViewFinder.findChildViewById(2131362382, rootView);
                                                                        if (imageIcon != null) {
                                                                            id = 2131362390;
                                                                            TypeFaceTextView textTitle = (TypeFaceTextView) ViewFinder.findChildViewById(2131362390, rootView);
                                                                            if (textTitle != null) {
                                                                                id = 2131362501;
                                                                                LinearLayout toolbarLayout = (LinearLayout) ViewFinder.findChildViewById(2131362501, rootView);
                                                                                if (toolbarLayout != null) {
                                                                                    id = 2131362541;
                                                                                    FrameLayout frameContent = (FrameLayout) ViewFinder.findChildViewById(2131362541, rootView);
                                                                                    if (frameContent != null) {
                                                                                        id = 2131362544;
                                                                                        FrameLayout frameEffect = (FrameLayout) ViewFinder.findChildViewById(2131362544, rootView);
                                                                                        if (frameEffect != null) {
                                                                                            id = 2131362560;
                                                                                            FrameLayout frameGradient = (FrameLayout) ViewFinder.findChildViewById(2131362560, rootView);
                                                                                            if (frameGradient != null) {
                                                                                                id = 2131362602;
                                                                                                GLTextureView glPreview = (GLTextureView) ViewFinder.findChildViewById(2131362602, rootView);
                                                                                                if (glPreview != null) {
                                                                                                    id = 2131362672;
                                                                                                    ImageView imageShare = (ImageView) ViewFinder.findChildViewById(2131362672, rootView);
                                                                                                    if (imageShare != null) {
                                                                                                        id = 2131362831;
                                                                                                        AppCompatImageView imageCover = (AppCompatImageView) ViewFinder.findChildViewById(2131362831, rootView);
                                                                                                        if (imageCover != null) {
                                                                                                            id = 2131362855;
                                                                                                            // Another presence-only check: no field receives
                                                                                                            // this AppCompatImageView, but if it is absent the
                                                                                                            // chain stops with id left at 2131362855.
                                                                                                            if ((AppCompatImageView) ViewFinder.findChildViewById(2131362855, rootView) != null) {
                                                                                                                id = 2131362869;
                                                                                                                ImageView imageSave = (ImageView) ViewFinder.findChildViewById(2131362869, rootView);
                                                                                                                if (imageSave != null) {
                                                                                                                    id = 2131362885;
                                                                                                                    ImageView imageHelp = (ImageView) ViewFinder.findChildViewById(2131362885, rootView);
                                                                                                                    if (imageHelp != null) {
                                                                                                                        id = 2131363100;
                                                                                                                        FrameLayout frameGrid = (FrameLayout) ViewFinder.findChildViewById(2131363100, rootView);
                                                                                                                        if (frameGrid != null) {
                                                                                                                            id = 2131363134;
                                                                                                                            LottieAnimationView animationLoading = (LottieAnimationView) ViewFinder.findChildViewById(2131363134, rootView);
                                                                                                                            if (animationLoading != null) {
                                                                                                                                id = 2131363137;
                                                                                                                                FrameLayout frameLoading = (FrameLayout) ViewFinder.findChildViewById(2131363137, rootView);
                                                                                                                                if (frameLoading != null) {
                                                                                                                                    id = 2131363139;
                                                                                                                                    CustomGradientKt gradientStart = (CustomGradientKt) ViewFinder.findChildViewById(2131363139, rootView);
                                                                                                                                    if (gradientStart != null) {
                                                                                                                                        id = 2131363141;
                                                                                                                                        FrameLayout frameTabContent = (FrameLayout) ViewFinder.findChildViewById(2131363141, rootView);
                                                                                                                                        if (frameTabContent != null) {
                                                                                                                                            id = 2131363143;
                                                                                                                                            ConstraintLayout frameOverlay = (ConstraintLayout) ViewFinder.findChildViewById(2131363143, rootView);
                                                                                                                                            if (frameOverlay != null) {
                                                                                                                                                id = 2131363581;
                                                                                                                                                CustomGradientKt gradientEnd = (CustomGradientKt) ViewFinder.findChildViewById(2131363581, rootView);
                                                                                                                                                if (gradientEnd != null) {
                                                                                                                                                    id = 2131363718;
                                                                                                                                                    AppCompatImageView imagePreview = (AppCompatImageView) ViewFinder.findChildViewById(2131363718, rootView);
                                                                                                                                                    if (imagePreview != null) {
                                                                                                                                                        id = 2131363765;
                                                                                                                                                        IMGTabLayout tabLayout = (IMGTabLayout) ViewFinder.findChildViewById(2131363765, rootView);
                                                                                                                                                        if (tabLayout != null) {
                                                                                                                                                            id = 2131363858;
                                                                                                                                                            // A presence-only check for a ConstraintLayout;
                                                                                                                                                            // passing it does not change what the binding holds.
                                                                                                                                                            if ((ConstraintLayout) ViewFinder.findChildViewById(2131363858, rootView) != null) {
                                                                                                                                                                id = 2131363860;
                                                                                                                                                                FrameLayout layoutPanel = (FrameLayout) ViewFinder.findChildViewById(2131363860, rootView);
                                                                                                                                                                if (layoutPanel != null) {
                                                                                                                                                                    id = 2131363861;
                                                                                                                                                                    // A presence-only check on a TypeFaceTextView;
                                                                                                                                                                    // pagerEditor is looked up only after it passes.
                                                                                                                                                                    if ((TypeFaceTextView) ViewFinder.findChildViewById(2131363861, rootView) != null) {
                                                                                                                                                                        id = 2131364363;
                                                                                                                                                                        ViewPager2 pagerEditor = (ViewPager2) ViewFinder.findChildViewById(2131364363, rootView);
                                                                                                                                                                        if (pagerEditor != null) {
                                                                                                                                                                            // Reached only when every lookup above returned
                                                                                                                                                                            // non-null. rootView is cast to ConstraintLayout
                                                                                                                                                                            // here, so the layout's root element must be a
                                                                                                                                                                            // ConstraintLayout. The constructor then adds its
                                                                                                                                                                            // findViewById fields, which this chain never
                                                                                                                                                                            // checked.
                                                                                                                                                                            return new ActivityEditCollageBinding((ConstraintLayout) rootView,
                                                                                                                                                                                    layoutBackground, containerMain, frameCanvas, imageBack,
                                                                                                                                                                                    imageForward, layoutBottom, collageView, coordinatorLayout,
                                                                                                                                                                                    layoutBorder, layoutFooter, layoutFlip, layoutRatio,
                                                                                                                                                                                    layoutRotate, layoutSpacing, layoutTools, imageIcon,
                                                                                                                                                                                    textTitle, toolbarLayout, frameContent, frameEffect,
                                                                                                                                                                                    frameGradient, glPreview, imageShare, imageCover,
                                                                                                                                                                                    imageSave, imageHelp, frameGrid, animationLoading,
                                                                                                                                                                                    frameLoading, gradientStart, frameTabContent, frameOverlay,
                                                                                                                                                                                    gradientEnd, imagePreview, tabLayout, layoutPanel,
                                                                                                                                                                                    pagerEditor);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its
        // package:type/name form, so the message says which view was missing.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decodeString result with the resource name appended. Throwing here
        // means callers of bind and inflate never receive a partly filled binding.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
