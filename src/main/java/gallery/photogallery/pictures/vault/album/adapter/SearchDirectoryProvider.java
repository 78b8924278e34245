/*
 * Binds a directory search result row and opens a media list when the row is tapped. convertMulti
 * fills in the cover thumbnail, a count title and the folder name, with the part that matches
 * searchKeyword highlighted when PrivateDataUtil returns a highlighted result. onClick compares
 * the folder name with three localized labels to pick a list type from 1 to 4. It then passes that
 * type, the FromSearch code and the name to MediumListActivity. searchKeyword is a public field
 * read on every bind, so it should hold the current query before rows are bound.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.dispatch.MultiHandler;
import app.editor.support.PrivateDataUtil;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.SearchItemDirectoryBinding;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import prefs.PreferenceStore;

public class SearchDirectoryProvider extends VBBaseItemProvider<SearchItemDirectoryBinding, ImageBean> {
    public String searchKeyword;

    @Override
    public int getItemViewMultiType() {
        // View type 2 means SearchMultiAdapter routes items whose showType is 2 to this provider.
        return 2;
    }

    @SuppressLint("")
    @Override
    public void convertMulti(SearchItemDirectoryBinding binding, ImageBean bean, int position) {
        // Rows without a directoryBean are not bound at all, so a recycled view keeps whatever
        // content it showed before.
        if (bean.directoryBean != null) {
            CharSequence spannableString = PrivateDataUtil.highlightSearchText(bean.directoryBean.parentName, searchKeyword);
            BaseGlideUtil.loadVideoThumbnail(bean.directoryBean.path, bean.directoryBean.lastModified, 1, binding.photoImage);
            StringBuilder stringBuilder = new StringBuilder();
            String sphoto = MultiHandler.appendToBuilder(bean.directoryBean.count, "",stringBuilder);
            binding.titleText.setText(sphoto);

            // When highlightSearchText returns null, the plain parent name is shown instead, so
            // the subtitle still carries the folder name.
            if (spannableString == null) {
                spannableString = bean.directoryBean.parentName;
            }
            binding.subtitleText.setText(spannableString);
            String path = bean.directoryBean.path;
            // The icon is hidden only for paths under MediaFileUtils.externalStorageRoot. A null
            // path or any other location shows it.
            if (path != null && path.startsWith(MediaFileUtils.externalStorageRoot)) {
                binding.iconImage.setVisibility(View.GONE);
            } else {
                binding.iconImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, ImageBean data, int position) {
        super.onClick(helper, view, data, position);
        // A view with no context cannot start an activity, so the click ends here after the base
        // handling.
        if (view == null || view.getContext() == null) return;
        int type;
        // The list type is chosen by matching the name against localized strings:
        // R.string.str_favorite_count gives 1, R.string.str_locked_size formatted with 6 gives 2,
        // and R.string.unplash_sub_hared formatted with 1 gives 3. TextUtils.equals treats a null
        // name as unequal to each of them.
        if (TextUtils.equals(data.directoryBean.parentName, CompatUtil.getString2(R.string.str_favorite_count))) {
            type = 1;
        } else if (TextUtils.equals(data.directoryBean.parentName, CompatUtil.getFormattedStringFromResources(R.string.str_locked_size, 6))) {
            type = 2;
        } else if (TextUtils.equals(data.directoryBean.parentName, String.format(CompatUtil.getString2(R.string.unplash_sub_hared), 1))) {
            type = 3;
        } else {
            // Only the fallback type 4 increments the static PrivateDataUtil.lockedItemCount and
            // stores the new value through PreferenceStore.
            PrivateDataUtil.lockedItemCount++;
            PreferenceStore.putInt(PrivateDataUtil.lockedItemCount, CommonHelper.decode("", ""));
            type = 4;
        }
        // The bundle holds the FromSearch code, the chosen type and the folder name under keys
        // from CommonHelper.decode, and is handed to MediumListActivity.
        Bundle bundle = new Bundle();
        bundle.putInt(CommonHelper.decode("", ""), MediumListType.FromSearch.getCode());
        bundle.putInt(CommonHelper.decode("", ""), type);
        bundle.putString(CommonHelper.decode("", ""), data.directoryBean.parentName);
        IntentUtils.startActivityWithBundle(view.getContext(), MediumListActivity.class, bundle);
    }
}
