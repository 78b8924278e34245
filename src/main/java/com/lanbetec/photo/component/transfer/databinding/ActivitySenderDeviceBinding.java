/*
 * Binds R.layout.activity_sender_device into typed fields, following the same flow as the receiver
 * bindings: an inflate overload inflates the layout and passes its root to bind, which looks up
 * each required id in order. The binding is constructed only once every lookup returns non-null.
 * The first missing view ends the chain, and the id variable names it in a NullPointerException.
 * The result holds a title, two LinearLayouts, two cards, a device icon, a divider, two switches
 * with their frames, two timeline indicators and six text labels.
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
import androidx.viewbinding.ViewBinding;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.lanbetec.photo.component.transfer.ui.widget.TimelineIndicatorView;

/**
 * Fields are final and set once by the constructor, so a binding belongs to one view tree.
 */
public final class ActivitySenderDeviceBinding implements ViewBinding {
    /**
     * Cast from bind's argument, so the layout root must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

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
     * Filled from R.id.sender_device_card, not from device_card as in the receiver layout.
     */
    @NonNull
    public final ConstraintLayout deviceCard;

    /**
     * Filled from R.id.status_card.
     */
    @NonNull
    public final ConstraintLayout statusCard;

    /**
     * Filled from R.id.device_icon.
     */
    @NonNull
    public final ImageView deviceIcon;

    @NonNull
    public final LinearLayout rightPanel;

    /**
     * Filled from R.id.view_divider_top; this layout has a single divider field.
     */
    @NonNull
    public final View dividerView;

    /**
     * Filled from R.id.senderSwitch and paired with the frame from R.id.container_switch_sender.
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
     * Filled from R.id.empty_view_one; step two comes from R.id.empty_view_two.
     */
    @NonNull
    public final TimelineIndicatorView timelineStepOne;

    @NonNull
    public final TimelineIndicatorView timelineStepTwo;

    /**
     * labelOne and labelTwo come from senderStepOneTextView and senderStepTwoTextView. labelThree
     * to labelSix reuse the ids timelineThreeTextView to timelineSixTextView.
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

    /**
     * Assigns each argument to its field without checks; bind is what ensures none is missing.
     * Parameters are positional and several share a type, so a swapped argument still compiles and
     * silently binds the wrong view.
     */
    public ActivitySenderDeviceBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TypeFaceTextView titleText, @NonNull LinearLayout leftPanel,
                                       @NonNull ConstraintLayout deviceCard, @NonNull ConstraintLayout statusCard,
                                       @NonNull ImageView deviceIcon, @NonNull LinearLayout rightPanel,
                                       @NonNull View dividerView, @NonNull SwitchCompat switchFirst,
                                       @NonNull FrameLayout switchFirstContainer,
                                       @NonNull SwitchCompat switchSecond,
                                       @NonNull FrameLayout switchSecondContainer,
                                       @NonNull TimelineIndicatorView timelineStepOne,
                                       @NonNull TimelineIndicatorView timelineStepTwo,
                                       @NonNull TypeFaceTextView labelOne, @NonNull TypeFaceTextView labelTwo,
                                       @NonNull TypeFaceTextView labelThree, @NonNull TypeFaceTextView labelFour,
                                       @NonNull TypeFaceTextView labelFive, @NonNull TypeFaceTextView labelSix) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.leftPanel = leftPanel;
        this.deviceCard = deviceCard;
        this.statusCard = statusCard;
        this.deviceIcon = deviceIcon;
        this.rightPanel = rightPanel;
        this.dividerView = dividerView;
        this.switchFirst = switchFirst;
        this.switchFirstContainer = switchFirstContainer;
        this.switchSecond = switchSecond;
        this.switchSecondContainer = switchSecondContainer;
        this.timelineStepOne = timelineStepOne;
        this.timelineStepTwo = timelineStepTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root gets no parent-generated
     * layout params and is not attached anywhere.
     */
    @NonNull
    public static ActivitySenderDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySenderDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in this call, so inflate returns the layout's own root for bind.
        // Passing the parent still lets the root receive matching layout params.
        View root = inflater.inflate(R.layout.activity_sender_device, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it.
        // The view is added before bind runs, so a bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySenderDeviceBinding bind(@NonNull View rootView) {
        // Tracks the id of the last lookup, so the exception after the chain names the first view
        // that was not found.
        int id;
        id = R.id.TitleTextView;
        // Each lookup runs only if every earlier one succeeded, so the ids are searched in this
        // fixed order and the search stops at the first null.
        TypeFaceTextView titleText = ViewFinder.findView(id, rootView);
        if (titleText != null) {
            id = R.id.layout_left;
            LinearLayout leftPanel = ViewFinder.findView(id, rootView);
            if (leftPanel != null) {
                id = R.id.layout_right;
                // layout_right, like connection_icon and staticCardView below, must be present for
                // bind to succeed, but the view found here is not handed to the constructor.
                LinearLayout rightLayout = ViewFinder.findView(id, rootView);
                if (rightLayout != null) {
                    id = R.id.sender_device_card;
                    ConstraintLayout deviceCard = ViewFinder.findView(id, rootView);
                    if (deviceCard != null) {
                        id = R.id.status_card;
                        ConstraintLayout statusCard = ViewFinder.findView(id, rootView);
                        if (statusCard != null) {
                            id = R.id.connection_icon;
                            ImageView connectionIcon = ViewFinder.findView(id, rootView);
                            if (connectionIcon != null) {
                                id = R.id.device_icon;
                                ImageView deviceIcon = ViewFinder.findView(id, rootView);
                                if (deviceIcon != null) {
                                    id = R.id.mainLayout;
                                    LinearLayout mainLayout = ViewFinder.findView(id, rootView);
                                    if (mainLayout != null) {
                                        id = R.id.view_divider_top;
                                        // The only divider lookup in this layout goes through
                                        // view_divider_top.
                                        View dividerView = ViewFinder.findView(id, rootView);
                                        if (dividerView != null) {
                                            id = R.id.senderSwitch;
                                            // findView's return type follows the declared
                                            // variable, so a view of a different class under this
                                            // id throws ClassCastException here instead of the
                                            // missing-view exception.
                                            SwitchCompat switchFirst = ViewFinder.findView(id, rootView);
                                            if (switchFirst != null) {
                                                id = R.id.container_switch_sender;
                                                FrameLayout switchFirstContainer = ViewFinder.findView(id, rootView);
                                                if (switchFirstContainer != null) {
                                                    id = R.id.locationSwitch;
                                                    SwitchCompat switchSecond = ViewFinder.findView(id, rootView);
                                                    if (switchSecond != null) {
                                                        id = R.id.container_switch_location;
                                                        FrameLayout switchSecondContainer = ViewFinder.findView(id, rootView);
                                                        if (switchSecondContainer != null) {
                                                            id = R.id.empty_view_one;
                                                            TimelineIndicatorView timelineStepOne = ViewFinder.findView(id, rootView);
                                                            if (timelineStepOne != null) {
                                                                id = R.id.empty_view_two;
                                                                TimelineIndicatorView timelineStepTwo = ViewFinder.findView(id, rootView);
                                                                if (timelineStepTwo != null) {
                                                                    id = R.id.staticCardView;
                                                                    // staticCardView must be found as a ConstraintLayout
                                                                    // before any of the six labels is looked up.
                                                                    ConstraintLayout staticCardView = ViewFinder.findView(id, rootView);
                                                                    if (staticCardView != null) {
                                                                        id = R.id.senderStepOneTextView;
                                                                        TypeFaceTextView labelOne = ViewFinder.findView(id, rootView);
                                                                        if (labelOne != null) {
                                                                            id = R.id.senderStepTwoTextView;
                                                                            TypeFaceTextView labelTwo = ViewFinder.findView(id, rootView);
                                                                            if (labelTwo != null) {
                                                                                // The last four labels use the timelineThree to
                                                                                // timelineSix ids, which the receiver-device binding
                                                                                // also uses for its labels.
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
                                                                                                // Reached only when all 22 lookups returned
                                                                                                // non-null. rootView is cast without a check, and
                                                                                                // the arguments must follow the constructor's
                                                                                                // parameter order.
                                                                                                return new ActivitySenderDeviceBinding((ConstraintLayout) rootView,
                                                                                                        titleText, leftPanel, deviceCard, statusCard, deviceIcon,
                                                                                                        mainLayout, dividerView, switchFirst,
                                                                                                        switchFirstContainer, switchSecond,
                                                                                                        switchSecondContainer, timelineStepOne, timelineStepTwo,
                                                                                                        labelOne, labelTwo, labelThree, labelFour, labelFive,
                                                                                                        labelSix);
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
        // Control reaches here from any failed check, with id holding that lookup's id. For
        // instance, a layout lacking R.id.senderSwitch produces "Missing required view with ID: "
        // plus a resource name ending in id/senderSwitch.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
