/*
 * Binds the activity_settings layout to final fields: two cards, six ConstraintLayout rows, four
 * icons, four SwitchCompat toggles, eight TypeFaceTextView labels, a version TextView, a title bar
 * wrapped in TitleBackBinding and two plain views. inflate builds the tree and defers to bind.
 * bind runs 51 child lookups, nested one inside another in a fixed order, and constructs the
 * binding only once every lookup has returned non-null; 23 of those views are checked but never
 * stored. On the first null, the id assigned just before that lookup is resolved to a resource
 * name and thrown in a NullPointerException.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyScrollView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * The layout's root, cast from the View handed to bind; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    /**
     * cardView1 and cardView2 are the first two lookups in bind, so a tree missing either fails
     * before anything else is checked.
     */
    public final CardView cardView1;
    public final CardView cardView2;
    /**
     * layout and layout1 are the third and fourth lookups, found directly after the two cards.
     */
    public final ConstraintLayout layout;
    public final ConstraintLayout layout1;
    /**
     * Fields follow lookup order only loosely: iconView2 is found after four icons that are only
     * checked, and versionText is found before three texts that are only checked.
     */
    public final AppCompatImageView iconView1;
    public final AppCompatImageView iconView2;
    public final AppCompatImageView iconView3;
    public final AppCompatImageView iconView4;
    /**
     * Kept as a plain View, so bind never casts it and a view of any class with this id is
     * accepted; spacer is handled the same way.
     */
    public final View divider;
    public final ConstraintLayout layout2;
    public final ConstraintLayout layout3;
    /**
     * layout2 to layout5 are looked up back to back, after four CardViews that are only checked.
     */
    public final ConstraintLayout layout4;
    public final ConstraintLayout layout5;
    /**
     * Holds a TitleBackBinding built from the included title view, so title controls are reached
     * through this nested binding.
     */
    public final TitleBackBinding titleBar;
    /**
     * The four switches are looked up one after another, directly after the title bar, so a
     * missing title bar is reported before any switch.
     */
    public final SwitchCompat switch1;
    public final SwitchCompat switch2;
    public final SwitchCompat switch3;
    public final SwitchCompat switch4;
    /**
     * The eight text fields are not eight consecutive lookups. Texts that are only checked sit
     * between textView2 and textView3, between textView4 and textView5, and after textView8.
     */
    public final TypeFaceTextView textView1;
    public final TypeFaceTextView textView2;
    public final TypeFaceTextView textView3;
    public final TypeFaceTextView textView4;
    public final TypeFaceTextView textView5;
    public final TypeFaceTextView textView6;
    public final TypeFaceTextView textView7;
    public final TypeFaceTextView textView8;
    /**
     * A plain TextView, unlike the TypeFaceTextView labels; the cast in bind accepts any TextView
     * subclass under this id.
     */
    public final TextView versionText;
    public final View spacer;

    /**
     * Stores each of the 29 arguments in the field of the same name without any check; only bind
     * guarantees they are all non-null.
     */
    public ActivitySettingsBinding(ConstraintLayout rootView, CardView cardView1, CardView cardView2, ConstraintLayout layout, ConstraintLayout layout1,
                                   AppCompatImageView iconView1, AppCompatImageView iconView2, AppCompatImageView iconView3, AppCompatImageView iconView4,
                                   View divider, ConstraintLayout layout2, ConstraintLayout layout3, ConstraintLayout layout4,
                                   ConstraintLayout layout5, TitleBackBinding titleBar, SwitchCompat switch1, SwitchCompat switch2, SwitchCompat switch3, SwitchCompat switch4, TypeFaceTextView textView1, TypeFaceTextView textView2, TypeFaceTextView textView3,
                                   TypeFaceTextView textView4, TypeFaceTextView textView5, TypeFaceTextView textView6, TypeFaceTextView textView7, TypeFaceTextView textView8, TextView versionText,
                                   View spacer) {
        this.rootView = rootView;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.layout = layout;
        this.layout1 = layout1;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.iconView4 = iconView4;
        this.divider = divider;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.titleBar = titleBar;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.versionText = versionText;
        this.spacer = spacer;
    }

    /**
     * No parent is given, so LayoutInflater builds no layout params for the root from a parent and
     * the root stays detached.
     */
    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root for bind. A non-null
        // parent is used only to create fitting layout params.
        View view = inflater.inflate(R.layout.activity_settings, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView is called on null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivitySettingsBinding bind(View rootView) {
        // id tracks the lookup in progress: each step assigns it first, so after the chain breaks
        // it names exactly the view that was absent.
        int id;
        id = 2131362124;
        // The first lookup. Every later lookup runs only inside the previous success branch, so
        // this order fixes which missing view gets reported when several are absent.
        CardView cardView1 = (CardView) ViewFinder.findChildViewById(2131362124, rootView);
        if (cardView1 != null) {
            id = 2131362190;
            CardView cardView2 = (CardView) ViewFinder.findChildViewById(2131362190, rootView);
            if (cardView2 != null) {
                id = 2131362199;
                ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(2131362199, rootView);
                if (layout != null) {
                    id = 2131362200;
                    ConstraintLayout layout1 = (ConstraintLayout) ViewFinder.findChildViewById(2131362200, rootView);
                    if (layout1 != null) {
                        id = 2131362243;
                        // MyScrollView is cast and tested but not stored. If a view with this id
                        // exists but has another class, the cast throws ClassCastException instead
                        // of the NullPointerException below.
                        if ((MyScrollView) ViewFinder.findChildViewById(2131362243, rootView) != null) {
                            id = 2131362826;
                            AppCompatImageView iconView1 = (AppCompatImageView) ViewFinder.findChildViewById(2131362826, rootView);
                            if (iconView1 != null) {
                                id = 2131362870;
                                // Four AppCompatImageView ids in a row are required here and
                                // discarded before iconView2 is looked up.
                                if ((AppCompatImageView) ViewFinder.findChildViewById(2131362870, rootView) != null) {
                                    id = 2131362877;
                                    if ((AppCompatImageView) ViewFinder.findChildViewById(2131362877, rootView) != null) {
                                        id = 2131362890;
                                        if ((AppCompatImageView) ViewFinder.findChildViewById(2131362890, rootView) != null) {
                                            id = 2131362895;
                                            if ((AppCompatImageView) ViewFinder.findChildViewById(2131362895, rootView) != null) {
                                                id = 2131362799;
                                                // Lookup order follows the nesting, not the numeric
                                                // ids: 2131362799 is checked after 2131362895, so
                                                // this icon's absence is reported only once the
                                                // icons before it exist.
                                                AppCompatImageView iconView2 = (AppCompatImageView) ViewFinder.findChildViewById(2131362799, rootView);
                                                if (iconView2 != null) {
                                                    id = 2131362914;
                                                    AppCompatImageView iconView3 = (AppCompatImageView) ViewFinder.findChildViewById(2131362914, rootView);
                                                    if (iconView3 != null) {
                                                        id = 2131362915;
                                                        AppCompatImageView iconView4 = (AppCompatImageView) ViewFinder.findChildViewById(2131362915, rootView);
                                                        if (iconView4 != null) {
                                                            id = 2131362964;
                                                            if ((AppCompatImageView) ViewFinder.findChildViewById(2131362964, rootView) != null) {
                                                                id = 2131362966;
                                                                // Found as a plain View; with no cast, any widget
                                                                // class with this id satisfies the check.
                                                                View divider = ViewFinder.findChildViewById(2131362966, rootView);
                                                                if (divider != null) {
                                                                    id = 2131362981;
                                                                    if ((AppCompatImageView) ViewFinder.findChildViewById(2131362981, rootView) != null) {
                                                                        id = 2131363076;
                                                                        // Four CardView ids in a row must exist, but the
                                                                        // binding keeps none of them, unlike cardView1 and
                                                                        // cardView2.
                                                                        if ((CardView) ViewFinder.findChildViewById(2131363076, rootView) != null) {
                                                                            id = 2131363077;
                                                                            if ((CardView) ViewFinder.findChildViewById(2131363077, rootView) != null) {
                                                                                id = 2131363078;
                                                                                if ((CardView) ViewFinder.findChildViewById(2131363078, rootView) != null) {
                                                                                    id = 2131363079;
                                                                                    if ((CardView) ViewFinder.findChildViewById(2131363079, rootView) != null) {
                                                                                        id = 2131363463;
                                                                                        // The remaining ConstraintLayout rows, layout2 to
                                                                                        // layout5, are all stored.
                                                                                        ConstraintLayout layout2 = (ConstraintLayout) ViewFinder.findChildViewById(2131363463, rootView);
                                                                                        if (layout2 != null) {
                                                                                            id = 2131363479;
                                                                                            ConstraintLayout layout3 = (ConstraintLayout) ViewFinder.findChildViewById(2131363479, rootView);
                                                                                            if (layout3 != null) {
                                                                                                id = 2131363480;
                                                                                                ConstraintLayout layout4 = (ConstraintLayout) ViewFinder.findChildViewById(2131363480, rootView);
                                                                                                if (layout4 != null) {
                                                                                                    id = 2131363491;
                                                                                                    ConstraintLayout layout5 = (ConstraintLayout) ViewFinder.findChildViewById(2131363491, rootView);
                                                                                                    if (layout5 != null) {
                                                                                                        id = 2131363608;
                                                                                                        View titleBar = ViewFinder.findChildViewById(2131363608, rootView);
                                                                                                        if (titleBar != null) {
                                                                                                            // The title bar is bound as soon as it is found, so
                                                                                                            // anything thrown by TitleBackBinding.bind happens
                                                                                                            // before any switch or text lookup.
                                                                                                            TitleBackBinding binding = TitleBackBinding.bind(titleBar);
                                                                                                            id = 2131363749;
                                                                                                            // Each SwitchCompat is cast on lookup. A view of an
                                                                                                            // unrelated class under one of these ids throws
                                                                                                            // ClassCastException rather than reaching the error
                                                                                                            // path.
                                                                                                            SwitchCompat switch1 = (SwitchCompat) ViewFinder.findChildViewById(2131363749, rootView);
                                                                                                            if (switch1 != null) {
                                                                                                                id = 2131363750;
                                                                                                                SwitchCompat switch2 = (SwitchCompat) ViewFinder.findChildViewById(2131363750, rootView);
                                                                                                                if (switch2 != null) {
                                                                                                                    id = 2131363754;
                                                                                                                    SwitchCompat switch3 = (SwitchCompat) ViewFinder.findChildViewById(2131363754, rootView);
                                                                                                                    if (switch3 != null) {
                                                                                                                        id = 2131363755;
                                                                                                                        // No view that is only checked separates the
                                                                                                                        // switches. After switch4, the chain moves straight
                                                                                                                        // to the text views.
                                                                                                                        SwitchCompat switch4 = (SwitchCompat) ViewFinder.findChildViewById(2131363755, rootView);
                                                                                                                        if (switch4 != null) {
                                                                                                                            id = 2131364053;
                                                                                                                            // textView1 and textView2 are stored; the three
                                                                                                                            // texts after them are only checked.
                                                                                                                            TypeFaceTextView textView1 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364053, rootView);
                                                                                                                            if (textView1 != null) {
                                                                                                                                id = 2131364060;
                                                                                                                                TypeFaceTextView textView2 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364060, rootView);
                                                                                                                                if (textView2 != null) {
                                                                                                                                    id = 2131364062;
                                                                                                                                    if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364062, rootView) != null) {
                                                                                                                                        id = 2131364077;
                                                                                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364077, rootView) != null) {
                                                                                                                                            id = 2131364160;
                                                                                                                                            if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364160, rootView) != null) {
                                                                                                                                                id = 2131364163;
                                                                                                                                                // textView3 and textView4 come from two adjacent
                                                                                                                                                // ids, 2131364163 and 2131364164.
                                                                                                                                                TypeFaceTextView textView3 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364163, rootView);
                                                                                                                                                if (textView3 != null) {
                                                                                                                                                    id = 2131364164;
                                                                                                                                                    TypeFaceTextView textView4 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364164, rootView);
                                                                                                                                                    if (textView4 != null) {
                                                                                                                                                        id = 2131364165;
                                                                                                                                                        // Four consecutive ids, 2131364165 through
                                                                                                                                                        // 2131364168, are required but not kept.
                                                                                                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364165, rootView) != null) {
                                                                                                                                                            id = 2131364166;
                                                                                                                                                            if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364166, rootView) != null) {
                                                                                                                                                                id = 2131364167;
                                                                                                                                                                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364167, rootView) != null) {
                                                                                                                                                                    id = 2131364168;
                                                                                                                                                                    if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364168, rootView) != null) {
                                                                                                                                                                        id = 2131364169;
                                                                                                                                                                        // textView5 to textView8 come from four consecutive
                                                                                                                                                                        // ids, 2131364169 to 2131364172.
                                                                                                                                                                        TypeFaceTextView textView5 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364169, rootView);
                                                                                                                                                                        if (textView5 != null) {
                                                                                                                                                                            id = 2131364170;
                                                                                                                                                                            TypeFaceTextView textView6 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364170, rootView);
                                                                                                                                                                            if (textView6 != null) {
                                                                                                                                                                                id = 2131364171;
                                                                                                                                                                                TypeFaceTextView textView7 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364171, rootView);
                                                                                                                                                                                if (textView7 != null) {
                                                                                                                                                                                    id = 2131364172;
                                                                                                                                                                                    TypeFaceTextView textView8 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364172, rootView);
                                                                                                                                                                                    if (textView8 != null) {
                                                                                                                                                                                        id = 2131364173;
                                                                                                                                                                                        // Two more texts are checked and dropped before
                                                                                                                                                                                        // versionText is looked up.
                                                                                                                                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364173, rootView) != null) {
                                                                                                                                                                                            id = 2131364237;
                                                                                                                                                                                            if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364237, rootView) != null) {
                                                                                                                                                                                                id = 2131364258;
                                                                                                                                                                                                TextView versionText = (TextView) ViewFinder.findChildViewById(2131364258, rootView);
                                                                                                                                                                                                if (versionText != null) {
                                                                                                                                                                                                    // Out of numeric order again: 2131363917 is checked
                                                                                                                                                                                                    // after 2131364258. It and the next two texts are
                                                                                                                                                                                                    // only checked.
                                                                                                                                                                                                    id = 2131363917;
                                                                                                                                                                                                    if ((TypeFaceTextView) ViewFinder.findChildViewById(2131363917, rootView) != null) {
                                                                                                                                                                                                        id = 2131364268;
                                                                                                                                                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364268, rootView) != null) {
                                                                                                                                                                                                            id = 2131364269;
                                                                                                                                                                                                            if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364269, rootView) != null) {
                                                                                                                                                                                                                id = 2131364370;
                                                                                                                                                                                                                // The deepest lookup; finding spacer is the last
                                                                                                                                                                                                                // condition before construction.
                                                                                                                                                                                                                View spacer = ViewFinder.findChildViewById(2131364370, rootView);
                                                                                                                                                                                                                if (spacer != null) {
                                                                                                                                                                                                                    // Passes the nested TitleBackBinding, not the raw
                                                                                                                                                                                                                    // title view, as titleBar. rootView is cast only
                                                                                                                                                                                                                    // here, so a root that is not a ConstraintLayout
                                                                                                                                                                                                                    // fails with ClassCastException after all 51 lookups
                                                                                                                                                                                                                    // have passed.
                                                                                                                                                                                                                    return new ActivitySettingsBinding((ConstraintLayout) rootView, cardView1, cardView2, layout, layout1, iconView1, iconView2, iconView3, iconView4, divider, layout2, layout3, layout4, layout5, binding, switch1, switch2, switch3, switch4, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, versionText, spacer);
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
        // Names the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // Example: if every view through switch2 exists but 2131363754 yields null, id holds
        // 2131363754. Its resource name, in package:type/entry form, is appended to the
        // decodeString result.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
