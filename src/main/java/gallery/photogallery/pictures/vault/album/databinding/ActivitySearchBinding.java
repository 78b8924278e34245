/*
 * Binds the activity_search layout, whose root is a FrameLayout. Its typed fields cover a header
 * bar, a search input, several lists with titles, a filter area, an empty-state layout and
 * dividers. inflate builds the tree and passes the root to bind, which checks twenty-one ids in a
 * fixed order and throws on the first absent one. The constructor stores each found view under one
 * field name and then under a second set of names. It also looks up a further group of ids
 * directly under the root, which bind does not check.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivitySearchBinding implements ViewBinding {

    /**
     * Holds the view with id id_search_layout.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Holds the view with id tv_footer.
     */
    public final TypeFaceTextView footerText;

    /**
     * Holds header_title; historyTitle holds suggestion_history_title and suggestionTitle holds
     * suggestion_list_title.
     */
    public final TypeFaceTextView headerText;
    public final TypeFaceTextView historyTitle;
    public final TypeFaceTextView suggestionTitle;

    /**
     * Holds header_back; the same object is also kept as backButton.
     */
    public final ImageView leadingImage;

    /**
     * Holds type_layout; filterList holds type_list and searchBarLayout holds header_bar.
     */
    public final RelativeLayout filterLayout;
    public final RecyclerView filterList;
    public final ConstraintLayout searchBarLayout;
    /**
     * The root view passed to bind, also kept as rootLayout and returned by getRoot.
     */
    public final FrameLayout rootFrame;
    /**
     * Holds id_search_text; the same object is also kept as searchEdit.
     */
    public final AppCompatEditText searchInput;

    /**
     * Holds suggestion_recycle, while resultsFrame holds results_frame.
     */
    public final RecyclerView resultList;
    public final FrameLayout resultsFrame;

    /**
     * Holds type_text; emptyState wraps layout_empty, recentList holds rv_history and
     * suggestionList holds suggestion_rec.
     */
    public final TextView statusText;
    public final ListEmptyBinding emptyState;
    public final RecyclerView recentList;
    public final RecyclerView suggestionList;

    /**
     * Holds view_divider_layout_2, while topDivider holds view_divider_layout.
     */
    public final View bottomDivider;
    public final View topDivider;

    /**
     * Holds header_clear_all; the same object is also kept as clearButton.
     */
    public final ImageView trailingImage;

    /**
     * Arguments follow bind's lookup order: root, then the header views, then the search views.
     * The two trailing View arguments are the two dividers, the first going to topDivider.
     */
    public ActivitySearchBinding(FrameLayout frameLayout, ImageView imageView, ConstraintLayout constraintLayout, ImageView imageView2, TypeFaceTextView typeFaceTextView, ConstraintLayout constraintLayout2, AppCompatEditText appCompatEditText, ListEmptyBinding listEmptyBinding, FrameLayout frameLayout2, RecyclerView recyclerView, TypeFaceTextView typeFaceTextView2, TypeFaceTextView typeFaceTextView3, RecyclerView recyclerView2, RecyclerView recyclerView3, TypeFaceTextView typeFaceTextView4, RelativeLayout relativeLayout, RecyclerView recyclerView4, TextView textView, View view, View view2) {
        this.rootFrame = frameLayout;
        this.leadingImage = imageView;
        this.searchBarLayout = constraintLayout;
        this.trailingImage = imageView2;
        this.headerText = typeFaceTextView;
        this.contentLayout = constraintLayout2;
        this.searchInput = appCompatEditText;
        this.emptyState = listEmptyBinding;
        this.resultsFrame = frameLayout2;
        this.recentList = recyclerView;
        this.historyTitle = typeFaceTextView2;
        this.suggestionTitle = typeFaceTextView3;
        this.suggestionList = recyclerView2;
        this.resultList = recyclerView3;
        this.footerText = typeFaceTextView4;
        this.filterLayout = relativeLayout;
        this.filterList = recyclerView4;
        this.statusText = textView;
        this.topDivider = view;
        this.bottomDivider = view2;
        // The second set of names points at the same objects. searchEdit is searchInput,
        // emptyLayout is emptyState, rootLayout is rootFrame, backButton is leadingImage,
        // titleLayout is searchBarLayout and clearButton is trailingImage.
        this.searchEdit = appCompatEditText;
        this.emptyLayout = listEmptyBinding;
        this.rootLayout = frameLayout;
        this.backButton = imageView;
        this.titleLayout = constraintLayout;
        this.clearButton = imageView2;
        // From here on, fields come from findViewById on the root rather than from bind's checks.
        // Each is null when the inflated layout has no view with that id, and bind never rejects a
        // layout because of them. Because findViewById is generic, a view of the wrong type under
        // a typed field's id throws ClassCastException at its assignment.
        this.mainLayout = frameLayout.findViewById(R.id.main_layout);
        this.topSearchView = frameLayout.findViewById(R.id.top_search_view);
        this.searchBackButton = frameLayout.findViewById(R.id.search_back_button);
        this.closeButton = frameLayout.findViewById(R.id.close_button);
        this.normalLayout = frameLayout.findViewById(R.id.normal_layout);
        this.tvMomentTitle = frameLayout.findViewById(R.id.tv_moment_title);
        this.rvMoment = frameLayout.findViewById(R.id.rv_moment);
        this.tvLocationTitle = frameLayout.findViewById(R.id.tv_location_title);
        this.rvLocation = frameLayout.findViewById(R.id.rv_location);
        this.tvOtherTitle = frameLayout.findViewById(R.id.tv_other_title);
        this.rvOther = frameLayout.findViewById(R.id.rv_other);
        this.rvResult = frameLayout.findViewById(R.id.rv_result);
    }

    // The views as SearchActivity names them
    public final AppCompatEditText searchEdit;
    public final ListEmptyBinding emptyLayout;
    public final FrameLayout rootLayout;
    public final ImageView backButton;
    public final ConstraintLayout titleLayout;
    public final ImageView clearButton;
    public final View mainLayout;
    public final View topSearchView;
    public final ImageView searchBackButton;
    public final ImageView closeButton;
    public final View normalLayout;
    public final TextView tvMomentTitle;
    public final RecyclerView rvMoment;
    public final TextView tvLocationTitle;
    public final RecyclerView rvLocation;
    public final TextView tvOtherTitle;
    public final RecyclerView rvOther;
    public final RecyclerView rvResult;

    public static ActivitySearchBinding bind(View view) {
        // missingId is reassigned before each of the lookups below, so at the throw it names the
        // first id that was not found.
        int missingId = R.id.header_back;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.header_back, view);
        if (imageView != null) {
            missingId = R.id.header_bar;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.header_bar, view);
            if (constraintLayout != null) {
                missingId = R.id.header_clear_all;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.header_clear_all, view);
                if (imageView2 != null) {
                    missingId = R.id.header_title;
                    TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.header_title, view);
                    if (typeFaceTextView != null) {
                        missingId = R.id.id_search_layout;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.id_search_layout, view);
                        if (constraintLayout2 != null) {
                            missingId = R.id.id_search_text;
                            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewFinder.findChildViewById(R.id.id_search_text, view);
                            if (appCompatEditText != null) {
                                missingId = R.id.layout_empty;
                                View emptyView = ViewFinder.findChildViewById(R.id.layout_empty, view);
                                if (emptyView != null) {
                                    // The empty-state binding is created from the child found
                                    // under layout_empty before the remaining checks run.
                                    ListEmptyBinding listEmptyBinding = ListEmptyBinding.bind(emptyView);
                                    // recent_container must exist but is not stored; type_title
                                    // further down is handled the same way.
                                    missingId = R.id.recent_container;
                                    if (((RelativeLayout) ViewFinder.findChildViewById(R.id.recent_container, view)) != null) {
                                        missingId = R.id.results_frame;
                                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.results_frame, view);
                                        if (frameLayout != null) {
                                            missingId = R.id.rv_history;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_history, view);
                                            if (recyclerView != null) {
                                                missingId = R.id.suggestion_history_title;
                                                TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.suggestion_history_title, view);
                                                if (typeFaceTextView2 != null) {
                                                    missingId = R.id.suggestion_list_title;
                                                    TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.suggestion_list_title, view);
                                                    if (typeFaceTextView3 != null) {
                                                        missingId = R.id.suggestion_rec;
                                                        RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findChildViewById(R.id.suggestion_rec, view);
                                                        if (recyclerView2 != null) {
                                                            missingId = R.id.suggestion_recycle;
                                                            RecyclerView recyclerView3 = (RecyclerView) ViewFinder.findChildViewById(R.id.suggestion_recycle, view);
                                                            if (recyclerView3 != null) {
                                                                missingId = R.id.tv_footer;
                                                                TypeFaceTextView typeFaceTextView4 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_footer, view);
                                                                if (typeFaceTextView4 != null) {
                                                                    missingId = R.id.type_layout;
                                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(R.id.type_layout, view);
                                                                    if (relativeLayout != null) {
                                                                        missingId = R.id.type_list;
                                                                        RecyclerView recyclerView4 = (RecyclerView) ViewFinder.findChildViewById(R.id.type_list, view);
                                                                        if (recyclerView4 != null) {
                                                                            missingId = R.id.type_text;
                                                                            TextView textView = (TextView) ViewFinder.findChildViewById(R.id.type_text, view);
                                                                            if (textView != null) {
                                                                                missingId = R.id.type_title;
                                                                                if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.type_title, view)) != null) {
                                                                                    missingId = R.id.view_divider_layout;
                                                                                    View dividerView = ViewFinder.findChildViewById(R.id.view_divider_layout, view);
                                                                                    if (dividerView != null) {
                                                                                        missingId = R.id.view_divider_layout_2;
                                                                                        View dividerView2 = ViewFinder.findChildViewById(R.id.view_divider_layout_2, view);
                                                                                        if (dividerView2 != null) {
                                                                                            // The root is cast to FrameLayout only after every
                                                                                            // child is found, so a wrong root type surfaces as
                                                                                            // ClassCastException here.
                                                                                            return new ActivitySearchBinding((FrameLayout) view, imageView, constraintLayout, imageView2, typeFaceTextView, constraintLayout2, appCompatEditText, listEmptyBinding, frameLayout, recyclerView, typeFaceTextView2, typeFaceTextView3, recyclerView2, recyclerView3, typeFaceTextView4, relativeLayout, recyclerView4, textView, dividerView, dividerView2);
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
        // For example, if rv_history is absent, the walk stops after results_frame, missingId is
        // R.id.rv_history, and its resource name ends the message.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivitySearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * Passes the parent only for layout params, then adds the root by hand when attachToParent is
     * true, which needs a non-null viewGroup.
     */
    public static ActivitySearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
