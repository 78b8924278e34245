/*
 * Binds the views of the receiver-device layout into one object of typed final fields, so callers
 * reach each widget without searching the tree again. Callers start at either inflate overload,
 * which inflates R.layout.activity_receiver_device and hands its root to bind, or they call bind
 * directly on a root they already have. bind looks each required id up in a fixed order and builds
 * the binding only when every lookup succeeds. The first absent view stops the chain and throws a
 * NullPointerException naming that view's resource. getRoot returns the ConstraintLayout at the
 * top of the layout.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.lanbetec.photo.component.transfer.ui.widget.TimelineIndicatorView;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the single
 * view tree it was built from; a different tree needs a new instance.
 */
public final class ActivityReceiverDeviceBinding implements ViewBinding {
    /**
     * Holds the top of the inflated layout. bind casts its argument to ConstraintLayout, so a
     * layout whose root is another type fails with ClassCastException before the constructor runs.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from R.id.Toolbar and typed only as View, so anything beyond View methods needs a
     * cast by the caller.
     */
    @NonNull
    public final View headerView;

    /**
     * Filled from R.id.TitleTextView.
     */
    @NonNull
    public final TypeFaceTextView titleText;

    /**
     * Filled from R.id.layout_left.
     */
    @NonNull
    public final LinearLayout leftPanel;

    /**
     * Filled from R.id.layout_right.
     */
    @NonNull
    public final LinearLayout rightPanel;

    /**
     * Filled from R.id.device_card.
     */
    @NonNull
    public final ConstraintLayout deviceCard;

    /**
     * Filled from R.id.status_card.
     */
    @NonNull
    public final ConstraintLayout statusCard;

    /**
     * Filled from R.id.info_card.
     */
    @NonNull
    public final ConstraintLayout infoCard;

    /**
     * Filled from R.id.device_icon.
     */
    @NonNull
    public final ImageView deviceIcon;

    /**
     * Filled from R.id.view_divider_top.
     */
    @NonNull
    public final View dividerTop;

    /**
     * Filled from R.id.view_divider_bottom.
     */
    @NonNull
    public final View dividerBottom;

    /**
     * Filled from R.id.SwitchWifi; its frame comes from R.id.container_switch_wifi.
     */
    @NonNull
    public final SwitchCompat switchFirst;

    @NonNull
    public final FrameLayout switchFirstContainer;

    /**
     * Filled from R.id.locationSwitch and paired with the frame from
     * R.id.container_switch_location.
     */
    @NonNull
    public final SwitchCompat switchSecond;

    @NonNull
    public final FrameLayout switchSecondContainer;

    /**
     * Filled from R.id.networkSwitch and paired with the frame from R.id.container_switch_network.
     */
    @NonNull
    public final SwitchCompat switchThird;

    @NonNull
    public final FrameLayout switchThirdContainer;

    /**
     * The three step fields come from empty_view_one, empty_view_two and empty_view_three, in that
     * order.
     */
    @NonNull
    public final TimelineIndicatorView timelineStepOne;

    @NonNull
    public final TimelineIndicatorView timelineStepTwo;

    @NonNull
    public final TimelineIndicatorView timelineStepThree;

    /**
     * labelOne through labelEight come from timelineOneTextView through timelineEightTextView,
     * matched one to one by number.
     */
    @NonNull
    public final TypeFaceTextView labelOne;

    @NonNull
    public final TypeFaceTextView labelTwo;

    @NonNull
    public final TypeFaceTextView labelThree;

    @NonNull
    public final TypeFaceTextView labelFour;

    @NonNull
    public final TypeFaceTextView labelFive;

    @NonNull
    public final TypeFaceTextView labelSix;

    @NonNull
    public final TypeFaceTextView labelSeven;

    @NonNull
    public final TypeFaceTextView labelEight;

    /**
     * Stores each argument as given, with no lookups or checks. bind is the path that ensures
     * every argument was found, so code that calls this constructor directly takes on that duty.
     * The arguments are positional and many share a type, so swapping two TypeFaceTextView or
     * SwitchCompat arguments still compiles but binds the wrong widget.
     */
    public ActivityReceiverDeviceBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull View headerView, @NonNull TypeFaceTextView titleText,
                                         @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
                                         @NonNull ConstraintLayout deviceCard, @NonNull ConstraintLayout statusCard,
                                         @NonNull ConstraintLayout infoCard, @NonNull ImageView deviceIcon,
                                         @NonNull View dividerTop, @NonNull View dividerBottom,
                                         @NonNull SwitchCompat switchFirst,
                                         @NonNull FrameLayout switchFirstContainer,
                                         @NonNull SwitchCompat switchSecond,
                                         @NonNull FrameLayout switchSecondContainer,
                                         @NonNull SwitchCompat switchThird,
                                         @NonNull FrameLayout switchThirdContainer,
                                         @NonNull TimelineIndicatorView timelineStepOne,
                                         @NonNull TimelineIndicatorView timelineStepTwo,
                                         @NonNull TimelineIndicatorView timelineStepThree,
                                         @NonNull TypeFaceTextView labelOne, @NonNull TypeFaceTextView labelTwo,
                                         @NonNull TypeFaceTextView labelThree, @NonNull TypeFaceTextView labelFour,
                                         @NonNull TypeFaceTextView labelFive, @NonNull TypeFaceTextView labelSix,
                                         @NonNull TypeFaceTextView labelSeven, @NonNull TypeFaceTextView labelEight) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.titleText = titleText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.deviceCard = deviceCard;
        this.statusCard = statusCard;
        this.infoCard = infoCard;
        this.deviceIcon = deviceIcon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.switchFirst = switchFirst;
        this.switchFirstContainer = switchFirstContainer;
        this.switchSecond = switchSecond;
        this.switchSecondContainer = switchSecondContainer;
        this.switchThird = switchThird;
        this.switchThirdContainer = switchThirdContainer;
        this.timelineStepOne = timelineStepOne;
        this.timelineStepTwo = timelineStepTwo;
        this.timelineStepThree = timelineStepThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
    }

    /**
     * Satisfies ViewBinding with the same ConstraintLayout that bind received.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root gets no parent-derived
     * layout params and stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityReceiverDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiverDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, because LayoutInflater.inflate returns
        // the parent instead of the new layout when asked to attach, and bind needs the layout's
        // own root. The parent is still passed so the root gets layout params generated for that
        // parent type.
        View root = inflater.inflate(R.layout.activity_receiver_device, parent, false);
        // Attaching is done by hand after inflation. parent must be non-null whenever
        // attachToParent is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityReceiverDeviceBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup. Because the chain stops at the first null, once
        // control falls through this variable names exactly the missing view used in the exception
        // message.
        int id;
        id = R.id.Toolbar;
        // Each step sits inside the previous non-null check, so the lookups run in this fixed
        // order and stop at the first absent view; no later id is searched once one fails.
        View headerView = ViewFinder.findView(id, rootView);
        if (headerView != null) {
            id = R.id.TitleTextView;
            TypeFaceTextView titleText = ViewFinder.findView(id, rootView);
            if (titleText != null) {
                id = R.id.layout_left;
                LinearLayout leftPanel = ViewFinder.findView(id, rootView);
                if (leftPanel != null) {
                    id = R.id.layout_right;
                    LinearLayout rightPanel = ViewFinder.findView(id, rootView);
                    if (rightPanel != null) {
                        id = R.id.layout_middle;
                        // layout_middle, like connection_icon, mainLayout, scroller and
                        // staticCardView further on, must be present for bind to succeed, but the
                        // view found here is not handed to the constructor.
                        LinearLayout middleLayout = ViewFinder.findView(id, rootView);
                        if (middleLayout != null) {
                            id = R.id.device_card;
                            ConstraintLayout deviceCard = ViewFinder.findView(id, rootView);
                            if (deviceCard != null) {
                                id = R.id.status_card;
                                ConstraintLayout statusCard = ViewFinder.findView(id, rootView);
                                if (statusCard != null) {
                                    id = R.id.info_card;
                                    ConstraintLayout infoCard = ViewFinder.findView(id, rootView);
                                    if (infoCard != null) {
                                        id = R.id.connection_icon;
                                        ImageView connectionIcon = ViewFinder.findView(id, rootView);
                                        if (connectionIcon != null) {
                                            id = R.id.device_icon;
                                            ImageView deviceIcon = ViewFinder.findView(id, rootView);
                                            if (deviceIcon != null) {
                                                id = R.id.mainLayout;
                                                LinearLayout mainLayout = ViewFinder.findView(id, rootView);
                                                if (mainLayout != null) {
                                                    id = R.id.scroller;
                                                    NestedScrollView scroller = ViewFinder.findView(id, rootView);
                                                    if (scroller != null) {
                                                        id = R.id.view_divider_top;
                                                        View dividerTop = ViewFinder.findView(id, rootView);
                                                        if (dividerTop != null) {
                                                            id = R.id.view_divider_bottom;
                                                            View dividerBottom = ViewFinder.findView(id, rootView);
                                                            if (dividerBottom != null) {
                                                                id = R.id.SwitchWifi;
                                                                // Switch ids and container ids alternate. For
                                                                // example, a layout missing only the wifi container
                                                                // fails at container_switch_wifi after SwitchWifi
                                                                // was found.
                                                                SwitchCompat switchFirst = ViewFinder.findView(id, rootView);
                                                                if (switchFirst != null) {
                                                                    id = R.id.container_switch_wifi;
                                                                    FrameLayout switchFirstContainer = ViewFinder.findView(id, rootView);
                                                                    if (switchFirstContainer != null) {
                                                                        id = R.id.locationSwitch;
                                                                        SwitchCompat switchSecond = ViewFinder.findView(id, rootView);
                                                                        if (switchSecond != null) {
                                                                            id = R.id.container_switch_location;
                                                                            FrameLayout switchSecondContainer = ViewFinder.findView(id, rootView);
                                                                            if (switchSecondContainer != null) {
                                                                                id = R.id.networkSwitch;
                                                                                SwitchCompat switchThird = ViewFinder.findView(id, rootView);
                                                                                if (switchThird != null) {
                                                                                    id = R.id.container_switch_network;
                                                                                    FrameLayout switchThirdContainer = ViewFinder.findView(id, rootView);
                                                                                    if (switchThirdContainer != null) {
                                                                                        id = R.id.empty_view_one;
                                                                                        // The same findView call is assigned to differently
                                                                                        // typed variables, so the declared type fixes the
                                                                                        // returned type. A view of the wrong class under
                                                                                        // this id therefore raises ClassCastException here
                                                                                        // rather than the missing-view exception.
                                                                                        TimelineIndicatorView timelineStepOne = ViewFinder.findView(id, rootView);
                                                                                        if (timelineStepOne != null) {
                                                                                            id = R.id.empty_view_two;
                                                                                            TimelineIndicatorView timelineStepTwo = ViewFinder.findView(id, rootView);
                                                                                            if (timelineStepTwo != null) {
                                                                                                id = R.id.empty_view_three;
                                                                                                TimelineIndicatorView timelineStepThree = ViewFinder.findView(id, rootView);
                                                                                                if (timelineStepThree != null) {
                                                                                                    id = R.id.staticCardView;
                                                                                                    ConstraintLayout staticCardView = ViewFinder.findView(id, rootView);
                                                                                                    if (staticCardView != null) {
                                                                                                        id = R.id.timelineOneTextView;
                                                                                                        // The eight timeline text views are checked last, in
                                                                                                        // order from one to eight.
                                                                                                        TypeFaceTextView labelOne = ViewFinder.findView(id, rootView);
                                                                                                        if (labelOne != null) {
                                                                                                            id = R.id.timelineTwoTextView;
                                                                                                            TypeFaceTextView labelTwo = ViewFinder.findView(id, rootView);
                                                                                                            if (labelTwo != null) {
                                                                                                                id = R.id.timelineThreeTextView;
                                                                                                                TypeFaceTextView labelThree = ViewFinder.findView(id, rootView);
                                                                                                                if (labelThree != null) {
                                                                                                                    id = R.id.timelineFourTextView;
                                                                                                                    TypeFaceTextView labelFour = ViewFinder.findView(id, rootView);
                                                                                                                    if (labelFour != null) {
                                                                                                                        id = R.id.timelineFiveTextView;
                                                                                                                        TypeFaceTextView labelFive = ViewFinder.findView(id, rootView);
                                                                                                                        if (labelFive != null) {
                                                                                                                            id = R.id.timelineSixTextView;
                                                                                                                            TypeFaceTextView labelSix = ViewFinder.findView(id, rootView);
                                                                                                                            if (labelSix != null) {
                                                                                                                                id = R.id.timelineSevenTextView;
                                                                                                                                TypeFaceTextView labelSeven = ViewFinder.findView(id, rootView);
                                                                                                                                if (labelSeven != null) {
                                                                                                                                    id = R.id.timelineEightTextView;
                                                                                                                                    TypeFaceTextView labelEight = ViewFinder.findView(id, rootView);
                                                                                                                                    if (labelEight != null) {
                                                                                                                                        // Reached only when all 32 lookups returned
                                                                                                                                        // non-null. The cast of rootView is unchecked and
                                                                                                                                        // depends on the layout root being a
                                                                                                                                        // ConstraintLayout. The arguments must follow the
                                                                                                                                        // constructor's parameter order exactly.
                                                                                                                                        return new ActivityReceiverDeviceBinding((ConstraintLayout) rootView,
                                                                                                                                                headerView, titleText, leftPanel, rightPanel, deviceCard,
                                                                                                                                                statusCard, infoCard, deviceIcon,
                                                                                                                                                dividerTop, dividerBottom, switchFirst,
                                                                                                                                                switchFirstContainer, switchSecond, switchSecondContainer,
                                                                                                                                                switchThird, switchThirdContainer,
                                                                                                                                                timelineStepOne, timelineStepTwo, timelineStepThree, labelOne,
                                                                                                                                                labelTwo, labelThree, labelFour, labelFive, labelSix,
                                                                                                                                                labelSeven, labelEight);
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
        // Control reaches here from any failed check while id still holds that lookup's id. For
        // example, a missing R.id.networkSwitch yields "Missing required view with ID: " followed
        // by a resource name in the package:id/networkSwitch form.
        String resourceName = rootView.getResources().getResourceName(id);
        // Failure is reported only as a NullPointerException and no partial binding is returned,
        // so callers catching other exception types will not intercept a layout mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
