/*
 * Carries the settings a controller dialog is built from: layout, size, gravity, edge offset, dim,
 * window animation, theme, texts, view ids and listeners. Static helpers write those fields on a
 * given controller and the getters read them back. Parcel writing and the Parcel constructor move
 * only the plain values, in one fixed order. The transient view, fragment manager and listeners
 * are skipped by both Parcel and Java serialization, so after a restore they are null until set
 * again.
 */
package gallery.photogallery.pictures.vault.album.widget.dialog;

import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

import dialog.base.CacheConfig;
import dialog.base.OnConfigurationListener;
import gallery.photogallery.pictures.vault.album.R;

/**
 * Settings of a ControllerDialogFragment: its layout, size, place and listeners. The plain values are
 * kept across a saved state; views, the fragment manager and listeners are not.
 */
public class GController<T> implements Serializable, Parcelable {
    private int layoutRes;
    /**
     * Both sizes start as WRAP_CONTENT, which setDefaultStyle and wrapHeight restore.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    /**
     * Set by setRequestCode and left alone by setDefaultStyle, so an offset lasts until it is set
     * again.
     */
    private int margin;
    /**
     * 0.2 by default and after setDefaultStyle, 0.5 after setShadowDrawable; whichever is called
     * last wins.
     */
    private float dimAmount = 0.2f;
    private int dialogAnimationRes;
    private int themeStyle;
    /**
     * Nothing in this class sets it false; only a Parcel written with false brings that value
     * back.
     */
    private boolean cancelableOutside = true;
    private boolean showView;
    private String tag;
    private String contentTips;
    /**
     * Null until setClickViewIds; writeIntArray and createIntArray carry null across a Parcel as
     * null.
     */
    private int[] ids;
    private transient View dialogView;
    private transient FragmentManager fragmentManager;
    private transient DialogInterface.OnKeyListener onKeyListener;
    private transient DialogInterface.OnDismissListener onDismissListener;
    private transient CacheConfig onViewClickListener;
    private transient OnConfigurationListener onConfigurationListener;

    public GController() {
    }

    /**
     * Reads must follow writeToParcel's order field for field; a field added to one side only
     * shifts every later read.
     */
    protected GController(Parcel in) {
        layoutRes = in.readInt();
        width = in.readInt();
        height = in.readInt();
        gravity = in.readInt();
        margin = in.readInt();
        dimAmount = in.readFloat();
        dialogAnimationRes = in.readInt();
        themeStyle = in.readInt();
        // Each boolean travels as one byte, nonzero meaning true.
        cancelableOutside = in.readByte() != 0;
        showView = in.readByte() != 0;
        tag = in.readString();
        contentTips = in.readString();
        ids = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutRes);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(gravity);
        dest.writeInt(margin);
        dest.writeFloat(dimAmount);
        dest.writeInt(dialogAnimationRes);
        dest.writeInt(themeStyle);
        dest.writeByte((byte) (cancelableOutside ? 1 : 0));
        dest.writeByte((byte) (showView ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(contentTips);
        dest.writeIntArray(ids);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GController> CREATOR = new Creator<GController>() {
        @Override
        public GController createFromParcel(Parcel in) {
            // The result has the default null transient fields, whatever the written controller
            // held.
            return new GController(in);
        }

        @Override
        public GController[] newArray(int size) {
            return new GController[size];
        }
    };

    public int getLayoutRes() { return layoutRes; }
    public View getDialogView() { return dialogView; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getGravity() { return gravity; }
    public int getMargin() { return margin; }
    public float getDimAmount() { return dimAmount; }
    public int getDialogAnimationRes() { return dialogAnimationRes; }
    public boolean isCancelableOutside() { return cancelableOutside; }
    public boolean isShowView() { return showView; }
    public String getTag() { return tag; }
    public String getContentTips() { return contentTips; }
    public int[] getIds() { return ids; }
    public FragmentManager getFragmentManager() { return fragmentManager; }
    public DialogInterface.OnKeyListener getOnKeyListener() { return onKeyListener; }
    public DialogInterface.OnDismissListener getOnDismissListener() { return onDismissListener; }
    public CacheConfig getOnViewClickListener() { return onViewClickListener; }
    public OnConfigurationListener getOnConfigurationListener() { return onConfigurationListener; }

    /** The back key is consumed, so only the dialog's own buttons close it. */
    public static void interceptBackPress(GController controller) {
        // Returns true for both down and up of the back key, marking them handled; every other key
        // returns false and goes on as usual.
        controller.onKeyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK;
    }

    /** Centred, wrapping its content, over a light dim. */
    public static void setDefaultStyle(GController controller) {
        // Puts back the initial values, undoing earlier setWidth, setGravity or setShadowDrawable
        // calls; margin, layout and listeners stay.
        controller.gravity = Gravity.CENTER;
        controller.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        controller.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        controller.dimAmount = 0.2f;
    }

    /** The dialog's offset from the edge its gravity puts it on (the window's y). */
    public static void setRequestCode(GController controller, int offset) {
        controller.margin = offset;
    }

    public static void setFragmentManager(GController controller, FragmentManager fragmentManager) {
        controller.fragmentManager = fragmentManager;
    }

    /** The system's window animation. */
    public static void applyConfig(GController controller) {
        controller.dialogAnimationRes = 0;
    }

    public static void setWidth(GController controller, int width) {
        controller.width = width;
    }

    public static int getWidth(GController controller) {
        return controller.width;
    }

    public static int getHeight(GController controller) {
        return controller.height;
    }

    /**
     * Apart from the Parcel constructor, height only ever becomes WRAP_CONTENT here; there is no
     * helper for another height.
     */
    public static void wrapHeight(GController controller) {
        controller.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static void setGravity(GController controller, int gravity) {
        controller.gravity = gravity;
    }

    public static void setTag(GController controller, String tag) {
        controller.tag = tag;
    }

    public static void setClickViewIds(GController controller, int[] ids) {
        controller.ids = ids;
    }

    /** Shows the content line of the dialog. */
    public static void enableClickViews(GController controller) {
        controller.showView = true;
    }

    public static void setClickListener(GController controller, CacheConfig listener) {
        controller.onViewClickListener = listener;
    }

    public static void setMultiClickListener(GController controller, OnConfigurationListener listener) {
        controller.onConfigurationListener = listener;
    }

    public static void setTouchCancelable(GController controller) {
        // Sets true again, which is already the default.
        controller.cancelableOutside = true;
    }

    public static void setThemeStyle(GController controller, int themeStyle) {
        controller.themeStyle = themeStyle;
    }

    /** Dims what is behind the dialog. */
    public static void setShadowDrawable(GController controller) {
        controller.dimAmount = 0.5f;
    }

    public static void setContentLayout(GController controller) {
        // The only helper here that sets layoutRes, fixing it to dialog_controller_tip.
        controller.layoutRes = R.layout.dialog_controller_tip;
    }

    public static void setContentText(GController controller, String contentTips) {
        controller.contentTips = contentTips;
    }
}
