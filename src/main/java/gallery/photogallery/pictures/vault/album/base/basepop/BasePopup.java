/*
 * Builds popups whose content is the ViewBinding type given as the second type argument. initPopup
 * creates the PopupWindow and inflates the binding by reflection with hostActivity's inflater. It
 * then sizes and configures the window and calls the subclass's initViews. showAt sets the popup
 * up lazily and shows it below a ConstraintLayout, but only while anchorActivity is alive. Because
 * the class is its own dismiss listener, every dismissal is forwarded to onDismissListener.
 */
package gallery.photogallery.pictures.vault.album.base.basepop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.popup.PopupLayoutListener;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.select.PopupDismissListener;
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

import androidx.viewbinding.ViewBinding;

public abstract class BasePopup<T extends BasePopup, M extends ViewBinding> implements PopupWindow.OnDismissListener {

    static {
        CommonHelper.lookup("", "");
    }

    public SelectPicActivity hostActivity;
    public SelectPicActivity anchorActivity;

    public PopupWindow popupWindow;
    public boolean focusable = true;
    public int animationStyle;
    /**
     * Holds a pixel size or WRAP_CONTENT/MATCH_PARENT. After initPopup, a non-positive value is
     * replaced by the measured content size.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public View rootView;
    public M binding;
    public PopupDismissListener onDismissListener;

    public abstract void initViews(BasePopup basePop);

    /**
     * 创建popupWindow，并initViews
     */
    public final void initPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        if (rootView == null) {
            // Inflation needs hostActivity's LayoutInflater, so a missing host fails at once with
            // an IllegalArgumentException.
            if (hostActivity == null) {
                StringBuilder message = new StringBuilder();
                message.append(CommonHelper.decodeString("", ""));
                throw new IllegalArgumentException(message.append(CommonHelper.lookup("", "")).append(hostActivity).toString());
            }
            // 反射获取第二个泛型参数的绑定类并创建实例
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            // The cast above holds only when the runtime class extends BasePopup directly with
            // concrete type arguments; otherwise it throws ClassCastException. Index 1 selects M.
            try {
                // Invokes, with a null receiver, a static method of the binding class that takes
                // one LayoutInflater and whose name comes from CommonHelper.lookup.
                Object invoke = bindingClass.getDeclaredMethod(CommonHelper.lookup("", ""), LayoutInflater.class).invoke(null, hostActivity.getLayoutInflater());
                binding = (M) invoke;
                rootView = binding.getRoot();
            } catch (NoSuchMethodException |
                     IllegalAccessException |
                     InvocationTargetException e) {
                // Reflection failures are only printed, so binding and rootView keep whatever they
                // held before.
                e.printStackTrace();
            }
        }
        rootView = binding.getRoot();
        popupWindow.setContentView(rootView);

        // 设置宽高
        if (width > 0 || width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Positive sizes and the two LayoutParams constants pass through unchanged. Any other
            // value, such as 0 or -5, falls back to WRAP_CONTENT.
            popupWindow.setWidth(width);
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (height > 0 || height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            popupWindow.setHeight(height);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 获取实际大小（必要时进行测量）
        View contentView = popupWindow != null ? popupWindow.getContentView() : null;
        // The window keeps WRAP_CONTENT or MATCH_PARENT, but the fields get real pixels. With the
        // default width of WRAP_CONTENT (-2) and a measured width of 320, the window still wraps
        // and width stores 320, so a later initPopup would set a fixed 320.
        if (width <= 0 || height <= 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (width <= 0) {
                width = contentView.getMeasuredWidth();
            }
            if (height <= 0) {
                height = contentView.getMeasuredHeight();
            }
        }
        ((popupWindow != null ? popupWindow.getContentView() : null)).getViewTreeObserver()
                .addOnGlobalLayoutListener(new PopupLayoutListener(this));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //初始化控件
        initViews(this);
        // These settings are applied after initViews, so a subclass can still change
        // animationStyle or focusable inside it. A value of 0 keeps PopupWindow's own animation.
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
    }

    public final void showAt(ConstraintLayout target) {
        // Returns without showing when CompatUtil.isActivityAlive rejects anchorActivity.
        if (!CompatUtil.isActivityAlive(anchorActivity)) {
            return;
        }
        if (this.popupWindow == null) {
            initPopup();
        }
        popupWindow.showAsDropDown(target);
    }

    @Override
    public final void onDismiss() {
        // The external listener is told first. The window is dismissed only if it is still
        // showing, so calling this directly also closes the popup.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
