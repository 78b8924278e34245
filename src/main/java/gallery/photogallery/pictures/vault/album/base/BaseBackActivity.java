/*
 * Base activity that stacks a shared toolbar above each subclass's view-binding content and
 * finishes when the toolbar icon is tapped. onCreate first checks for a restore: if the activity
 * is recreated from saved state while the permission is no longer granted, it restarts
 * MainActivity with a boolean flag and finishes without building any layout. Otherwise, when
 * isUseToolBar allows it, onCreate inflates the container and the toolbar, then applies the stored
 * title. Subclasses tune this through the isUseToolBar, needCheckPermission, showNavigationIcon
 * and onNavigationState hooks.
 */
package gallery.photogallery.pictures.vault.album.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import androidx.activity.EdgeToEdge;
import androidx.viewbinding.ViewBinding;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.MainActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.databinding.BasetoolbarBinding;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;

public abstract class BaseBackActivity<M extends BasePresenter<?>, VM extends BaseViewModel<M>, T extends ViewBinding> extends BaseAppActivity<M, VM, T> {
    /**
     * String resource id saved by setHeadTitle(int), so a title set before the toolbar exists is
     * still applied at the end of onCreate.
     */
    private int title;

    /**
     * Set true only on the redirect path in onCreate, after which the activity finishes.
     */
    public boolean mPermissionConfigChange = false;

    private BasetoolbarBinding basetoolbarBinding;

    // Invoked by the toolbar icon's click listener.
    public static void navigationIconClicked(BaseBackActivity activity, View view) {
        activity.onNavigationIconClick(view);
    }

    public boolean isUseToolBar() {
        return true;
    }

    public boolean needCheckPermission() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        EdgeToEdge.enable(this);
        // A non-null savedInstanceState means the activity is being recreated, not started fresh.
        if (needCheckPermission() && savedInstanceState != null && !PermissionHelper.isPermissionGranted()) {
            mPermissionConfigChange = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean(CommonHelper.decodeString("", ""), true);
            startActivity(MainActivity.class, bundle, true);
            finish();
            // Returning here skips all toolbar and content setup for the finishing activity.
            return;
        }
        if (isUseToolBar()) {
            setContentView(2131558527);
            LinearLayout content = findViewById(R.id.content);
            basetoolbarBinding = BasetoolbarBinding.inflate(LayoutInflater.from(this));
            initHead(basetoolbarBinding);
            // With no view binding, neither the toolbar nor any content is added to the container.
            if (viewBinding != null) {
                View headView = basetoolbarBinding.getRoot();
                // 56 dp converted to pixels; for example 168 px at a density of 3.
                headView.setMinimumHeight((int) DimensionUtil.dpToPx(56));
                View rChildView = viewBinding.getRoot();
                // Adding order matters: the toolbar goes first so it sits above the content in the
                // LinearLayout.
                content.addView(headView);
                content.addView(rChildView);
            }
            setHeadTitle(title);
        }

    }

    public boolean showNavigationIcon() {
        return true;
    }


    private void initHead(BasetoolbarBinding binding) {
        // When showNavigationIcon returns false, the icon gets no listener and tapping it does
        // nothing.
        if (showNavigationIcon()) {
            binding.icon.setOnClickListener(new GuideClickListener(this, 15));
        }
    }


    private void onNavigationIconClick(@SuppressWarnings("unused") View v) {
        finish();
    }

    public void setNavigationBarChangedListener(Activity activity) {
        // The bar height is read once at registration and compared with every later insets pass.
        int navigationBarHeight = SystemUtil.getNavigationBarHeight(activity);
        View rootView = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                CommonHelper.decodeString("", "");
                CommonHelper.decodeString("", "");
                // With a height of 126, a bottom inset of 126 reports shown, 0 reports hidden, and
                // a larger inset such as 800 reports nothing.
                int bottom = insets.getSystemWindowInsetBottom();
                boolean res = bottom == navigationBarHeight;
                if (bottom <= navigationBarHeight) {
                    CommonHelper.decodeString("", "");
                    CommonHelper.decodeString("", "");
                    onNavigationState(res, bottom);
                }
                // The insets still go through default handling, so the views below receive them.
                return ViewCompat.onApplyWindowInsets(v, insets);
            }
        });

    }

    public void onNavigationState(boolean showNav, int navHeight) {
    }

    /**
     * This overload does not update the stored id, so the text is not reapplied later by onCreate.
     */
    public void setHeadTitle(String title) {
        if (basetoolbarBinding != null) {
            basetoolbarBinding.titleView.setText(title);
        }
    }

    public void setHeadTitle(int title) {
        this.title = title;
        if (basetoolbarBinding != null) {
            basetoolbarBinding.titleView.setText(CompatUtil.getStringForContext(title, this));
        }
    }
}
