/*
 * Dialog fragment that defers every BaseDialogFragment hook to a GController, so one controller
 * object describes the whole dialog. setupViews puts a DialogViewClickListener on each view id the
 * controller lists and fills the content and tips texts. The controller is written to the saved
 * state under CONTROLLER_KEY and read back in onCreate, and dismissals and configuration changes
 * are passed on through the controller's listeners.
 */
package dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener;
import gallery.photogallery.pictures.vault.album.widget.dialog.GController;

public class ControllerDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key under which the controller is saved and restored.
     */
    public static final String CONTROLLER_KEY = CommonHelper.decodeString("", "");

    /**
     * Every hook reads this field when called, so replacing it in onCreate changes the dialog
     * built afterwards.
     */
    public GController controller = new GController<>();

    @Override
    public final View getDialogView() {
        return controller.getDialogView();
    }

    @Override
    public final int getWidth() {
        return controller.getWidth();
    }

    @Override
    public final int getHeight() {
        return controller.getHeight();
    }

    @Override
    public final int getGravity() {
        return controller.getGravity();
    }

    @Override
    public final float getDimAmount() {
        return controller.getDimAmount();
    }

    @Override
    public final int getWindowAnimations() {
        return controller.getDialogAnimationRes();
    }

    @Override
    public final DialogInterface.OnKeyListener getOnKeyListener() {
        return controller.getOnKeyListener();
    }

    @Override
    public final int getLayoutRes() {
        return controller.getLayoutRes();
    }

    @Override
    public final int getMargin() {
        return controller.getMargin();
    }

    @Override
    public final boolean isCancelableOutside() {
        return controller.isCancelableOutside();
    }

    @Override
    public final void setupViews(View contentView) {
        // A holder is made per setupViews call and gives each click listener the content view and
        // this fragment.
        DialogViewHolder dialogViewHolder = new DialogViewHolder(contentView);
        dialogViewHolder.contentView = contentView;
        dialogViewHolder.dialogFragment = this;
        dialogViewHolder.viewCache = new SparseArray<>();
        // A null or empty id list leaves every view without a listener from here.
        if (controller.getIds() != null && controller.getIds().length > 0) {
            for (int viewId : controller.getIds()) {
                // A repeated id is served from the cache and its earlier listener is replaced; an
                // id missing from the layout is cached as null and skipped.
                View view = dialogViewHolder.viewCache.get(viewId);
                if (view == null) {
                    view = dialogViewHolder.contentView.findViewById(viewId);
                    dialogViewHolder.viewCache.put(viewId, view);
                }
                if (view != null) {
                    if (!view.isClickable()) {
                        view.setClickable(true);
                    }
                    view.setOnClickListener(new DialogViewClickListener(dialogViewHolder, view));
                }
            }
        }

        // The layout must contain tv_content, and isShowView alone decides its visibility.
        View tv_content = (TypeFaceTextView) contentView.findViewById(R.id.tv_content);
        if (controller.isShowView()) {
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        // Tips text is set only when non-empty, so otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(controller.getContentTips())) {
            TypeFaceTextView textView = (TypeFaceTextView) contentView.findViewById(R.id.tv_content_tips);
            textView.setText(controller.getContentTips());
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when a configuration listener and a dialog exist; the listener must be a
        // DispatchingListener whose target is a BaseAppActivity, or the casts throw.
        if (controller != null && controller.getOnConfigurationListener() != null && getDialog() != null) {
            OnConfigurationListener configurationListener = controller.getOnConfigurationListener();
            Dialog dialog = getDialog();
            DispatchingListener dispatchingListener = (DispatchingListener) configurationListener;
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes;
            if (window != null) {
                attributes = window.getAttributes();
            } else {
                attributes = null;
            }
            // Keep the dialog 24dp narrower than the screen
            if (attributes != null) {
                BaseAppActivity activity = (BaseAppActivity) dispatchingListener.target;
                // Example: if dp2px turns 24 dp into 72 px on a 1080 px wide screen, the width
                // becomes 1008 px.
                attributes.width = DimensionUtil.getScreenWidth(activity) - DimensionUtil.dp2px(activity, 24.0F);
            }
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Without a window the attributes stay null and nothing is applied.
                dialogWindow.setAttributes(attributes);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On recreation the saved controller replaces the default one before the dialog or its
        // views are built.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            controller = (GController) savedInstanceState.getSerializable(CONTROLLER_KEY);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The controller's dismiss listener, if set, runs after the base handling.
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener onDismissListener = controller.getOnDismissListener();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The controller is stored before the base state so onCreate finds it on recreation.
        outState.putParcelable(CONTROLLER_KEY, controller);
        super.onSaveInstanceState(outState);
    }
}
