/*
 * Binds one directory item, view type 2, in a multi-type list and handles its gestures.
 * onViewHolderCreated attaches an ItemTouchListener and a GestureDetector to binding.a, and each
 * gesture reaches onItemGesture with a position and a key code. Depending on the key and the
 * static E_2.c value, a gesture either toggles the bean's isSelect and sends it on LiveBus, or
 * opens MediumListActivity with extras built from the directory bean. onBindItem fills the
 * binding.b layout when AppConfig.viewMode is 1 or isprivate is 1, and the binding.c layout
 * otherwise; payload updates in convertMulti redraw only part of the row.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.selvovan.util.PathUtils.getFolderName;
import static config.AppConfig.decode;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.PathUtils;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemBinding;
import gallery.photogallery.pictures.vault.album.utils.ActivityNavigator;
import gallery.photogallery.pictures.vault.album.utils.ThumbnailLoader;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;
import gallery.photogallery.pictures.vault.album.widget.SquareImageView;

import java.util.List;

import analytics.AnalyticsLogger;
import callback.VisibilityCallback;
import config.AppConfig;
import flags.AppFlags;
import kotlinx.coroutines.E_2;
import touch.ItemGestureListener;
import touch.ItemTouchListener;
import viewholder.ProviderViewHolder;

@ViewModelBinding(MainViewModel.class)
public class DirectoryProvider extends VBBaseItemProvider<DirectoryItemBinding, ImageBean> {
    /**
     * Set through setIsPrivate; 1 forces the binding.b layout in onBindItem, and 0 lets paths
     * outside PathUtils.privateDir get their own icon.
     */
    private int isprivate;
    /**
     * When true and the view's context is an Activity, clickSingleTo opens the list through
     * ActivityNavigator.startFromThird with an extra boolean instead of the normal start.
     */
    private boolean isFromThird = false;

    public void setCreateSelect(boolean b) {
    }

    /**
     * Keeps MultiAdapter.selectedPaths in step with bean.isSelect, keyed by the directory's
     * parentPath, so call it after toggling isSelect. Any other adapter type, or a bean with no
     * directoryBean or parentPath, leaves the set as it is, and any Throwable is swallowed.
     */
    private void addOrRemove(ImageBean imageBean) {
        try {
            if (getAdapter() instanceof MultiAdapter) {
                if (imageBean == null || imageBean.directoryBean == null || imageBean.directoryBean.parentPath == null) {
                    return;
                }
                MultiAdapter multiAdapter = (MultiAdapter) getAdapter();
                if (imageBean.isSelect) {
                    multiAdapter.selectedPaths.add(imageBean.directoryBean.parentPath);
                } else {
                    multiAdapter.selectedPaths.remove(imageBean.directoryBean.parentPath);
                }

            }
        } catch (Throwable unused) {

        }
    }

    /**
     * Type 2 is the item type that routes directory rows to this provider.
     */
    @Override
    public int getItemViewMultiType() {
        return 2;
    }

    /**
     * Gestures are wired once per holder, not on each bind; the listener later looks up the bean
     * from the position it reports, so a reused holder acts on its current row.
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder, int viewType) {
        super.onViewHolderCreated(baseViewHolder, viewType);
        if (baseViewHolder instanceof ProviderViewHolder) {
            ProviderViewHolder baseMyViewHolder = (ProviderViewHolder) baseViewHolder;
            DirectoryItemBinding binding = (DirectoryItemBinding) baseMyViewHolder.binding;

            ItemTouchListener onTouchListener = new ItemTouchListener(baseMyViewHolder, getAdapter());
            onTouchListener.enabled = true;
            onTouchListener.targetView = binding.a;
            onTouchListener.listener = (position, key) -> onItemGesture(binding, position, key);

            // The detector passes its results back into onTouchListener, so both are linked before
            // the listener is set on the view.
            GestureDetector detector = new GestureDetector(getContext(), new ItemGestureListener(onTouchListener));
            onTouchListener.gestureDetector = detector;

            binding.a.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * Increments the shared ViewStats.albumViewCount before logging, so the logged count includes
     * this open.
     */
    private void recordSeeAbulm() {
        stats.ViewStats.albumViewCount++;
        String id = AppConfig.decode("", "");
        AnalyticsLogger.log(stats.ViewStats.albumViewCount, id);
    }


    private void clickSingleTo(DirectoryItemBinding binding, ImageBean beanTo, int position) {
        recordSeeAbulm();
        Bundle extras = new Bundle();
        // A null folderName or a WhatsApp directory opens the list as FromDir; any other named
        // folder opens as FromPrivate.
        MediumListType type=beanTo.directoryBean.folderName==null|| beanTo.directoryBean.isWhatsApp?MediumListType.FromDir:MediumListType.FromPrivate;
        extras.putInt(decode("",""), type.getCode());
        extras.putString(decode("",""), beanTo.directoryBean.folderName);
        extras.putString(decode("",""), beanTo.directoryBean.parentPath);
        // getFolderName of parentPath is sent alongside the raw parentPath.
        extras.putString(decode("",""),  getFolderName(beanTo.directoryBean.parentPath));
        if (isFromThird && binding.a.getContext() instanceof Activity) {
            extras.putBoolean(decode("",""),true);
            ActivityNavigator.startFromThird((Activity) binding.a.getContext(),extras);
        } else {
            ActivityNavigator.start(binding.a.getContext(), MediumListActivity.class, extras);
        }
    }

    /**
     * Dispatches by key. Key 1 and any unlisted key toggle selection when E_2.c is 1 and open the
     * folder otherwise. Key 3 sets E_2.c to 1 and toggles the bean only while E_2.c is 0. Key 4
     * toggles only when E_2.c is already non-zero. Both 3 and 4 send the unadjusted position on
     * LiveBus.
     */
    private void onItemGesture(DirectoryItemBinding viewHolderVM, int position, int key) {
        // One is subtracted when getAdapter().r() returns true; for example, position 3 then reads
        // data item 2, while notifyItemChanged below still receives 3.
        int p = position - (getAdapter() == null ? 0 : (getAdapter().r() ? 1 : 0));
        ImageBean beanTo = getDataByPosition(p);
        if (beanTo == null) {
            return;
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (key == 1) {
            // Unlike the other toggles below, this branch also updates MultiAdapter.selectedPaths
            // through addOrRemove.
            if (E_2.c == 1) {
                beanTo.isSelect = !beanTo.isSelect;
                adapter.notifyItemChanged(position);
                addOrRemove(beanTo);
                com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode("", "")).post(beanTo);
                return;
            }
            clickSingleTo(viewHolderVM, beanTo, position);
        } else if (key == 3) {
            decode("","");
            decode("","");
            // Only a key 3 gesture that arrives while E_2.c is 0 sets it and toggles this bean;
            // later ones go straight to sending the position.
            if (E_2.c == 0) {
                E_2.c = 1;
                beanTo.isSelect = !beanTo.isSelect;
                com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode("","")).send(decode("",""));
                com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode("","")).send(beanTo);
            }
            com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode( "", "")).send(position);
        } else if (key == 4) {
            decode("","");
            decode("","");
            if (E_2.c == 0) {
                return;
            }
            E_2.c = 1;
            beanTo.isSelect = !beanTo.isSelect;
            com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode("","")).send(beanTo);
            com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode( "", "")).send(position);
        } else {
            // When E_2.c is 1 and directoryBean is set, the toggle is posted without addOrRemove;
            // otherwise the folder opens as it does for key 1.
            if (beanTo.directoryBean != null) {
                if (E_2.c == 1) {
                    beanTo.isSelect = !beanTo.isSelect;
                    adapter.notifyItemChanged(position);
                    com.ga.editor.basecommon.liveeventbus.LiveBus.get().with(decode("", "")).post(beanTo);
                    return;
                }
            }
            clickSingleTo(viewHolderVM, beanTo, position);
        }
    }


    private static boolean isVideo(ImageBean imageBean) {
        return isVideoType(imageBean);
    }


    /**
     * Both paths are checked, so a directory counts as video when either its path or its
     * originalPath is a non-empty video path.
     */
    private static boolean isVideoType(ImageBean homeListData) {
        return (!TextUtils.isEmpty(homeListData.directoryBean.path) && files.FileUtils.isVideo(homeListData.directoryBean.path))
                || (!TextUtils.isEmpty(homeListData.directoryBean.originalPath) && files.FileUtils.isVideo(homeListData.directoryBean.originalPath));
    }

    /**
     * isheader is true on full binds and false on payload rebinds; only full binds hide the video
     * badges binding.b.h and binding.c.g and reload the cover, so a payload rebind keeps the
     * current image.
     */
    private void onBindItem(DirectoryItemBinding binding, ImageBean bean, int position, boolean isheader) {
        if (isheader) {
            binding.b.h.setVisibility(GONE);
            binding.c.g.setVisibility(GONE);
        }
        // When isTop is set, both layouts show one icon, swapped for another when the path lies
        // outside PathUtils.privateDir and isprivate is 0; when isTop is not set, an icon shows
        // only in that last case.
        if (bean.isTop) {
            binding.b.d.setVisibility(VISIBLE);
            binding.b.d.setImageResource(2131232068);
            binding.c.d.setVisibility(VISIBLE);
            binding.c.d.setImageResource(2131232068);
            if (bean.directoryBean.path != null && !bean.directoryBean.path.contains(PathUtils.privateDir) && isprivate == 0) {
                binding.c.d.setImageResource(2131231721);
                binding.b.d.setImageResource(2131231721);
            }
        } else {
            binding.b.d.setVisibility(GONE);
            binding.c.d.setVisibility(GONE);
            if (bean.directoryBean.path != null && !bean.directoryBean.path.contains(PathUtils.privateDir) && isprivate == 0) {
                binding.b.d.setVisibility(VISIBLE);
                binding.c.d.setVisibility(VISIBLE);
                binding.c.d.setImageResource(2131231720);
                binding.b.d.setImageResource(2131231720);
            }
        }
        // The binding.b layout is used when viewMode is 1 or isprivate is 1, whatever viewMode is;
        // the other layout is hidden so only one shows.
        if (AppConfig.viewMode == 1 || isprivate == 1) {
            binding.b.a.setVisibility(VISIBLE);
            binding.c.a.setVisibility(GONE);
            if (isheader) {
                // A count of 0 shows the placeholder without loading; in this layout, a non-zero
                // count with an empty path loads nothing at all.
                if (bean.directoryBean.count != 0) {
                    if (!TextUtils.isEmpty(bean.directoryBean.path)) {
                        loadFolderCover(bean, binding.b.h, binding.b.f);
                    }
                } else {
                    binding.b.f.setImageResource(2131231608);//默认图片
                }
            }

            binding.b.b.setText(String.format(decode("",""), bean.directoryBean.count));
            // An empty folderName falls back to getFolderName of parentPath; here folderName also
            // passes through getFolderName, while the other layout shows it as it is.
            if (TextUtils.isEmpty(bean.directoryBean.folderName)) {
                binding.b.e.setText(getFolderName(bean.directoryBean.parentPath));
            } else {
                binding.b.e.setText(getFolderName(bean.directoryBean.folderName));
            }
            // When E_2.c is 1 the select icon shows and follows isSelect; otherwise it is hidden.
            if (E_2.c == 1) {
                binding.b.c.setVisibility(VISIBLE);
                if (bean.isSelect) {
                    //选中了
                    binding.b.c.setImageResource(2131231758);
                } else {
                    binding.b.c.setImageResource(2131231759);
                }
            } else {
                binding.b.c.setVisibility(GONE);
            }
        } else {
            binding.b.a.setVisibility(GONE);
            binding.c.a.setVisibility(VISIBLE);
            if (isheader) {
                // Unlike the binding.b layout, this one loads the cover even at count 0, after
                // setting the placeholder, and does not check the path first.
                if (bean.directoryBean.count != 0) {
                    loadFolderCover(bean, binding.c.g, binding.c.f);
                } else {
                    binding.c.f.setImageResource(2131231608);//默认图片
                    loadFolderCover(bean, binding.c.g, binding.c.f);
                }
            }

            binding.c.b.setText(String.format(decode("",""), bean.directoryBean.count));
            if (TextUtils.isEmpty(bean.directoryBean.folderName)) {
                binding.c.e.setText(getFolderName(bean.directoryBean.parentPath));
            } else {
                binding.c.e.setText(bean.directoryBean.folderName);
            }
            // Here, when E_2.c is not 1, the icon keeps its visibility and only its image changes.
            if (E_2.c == 1) {
                binding.c.c.setVisibility(VISIBLE);
                if (bean.isSelect) {
                    //选中了
                    binding.c.c.setImageResource(2131231758);
                } else {
                    binding.c.c.setImageResource(2131231759);
                }
            } else {
                binding.c.c.setImageResource(2131231380);
            }
        }
    }

    /**
     * The callback runs when the thumbnail load ends: on success viewg shows only if the bean is a
     * video; on failure the path is stored in the shared ViewStats.failedCoverPaths map and viewg
     * is hidden.
     */
    private static void loadFolderCover(ImageBean bean,ImageView viewg, SquareImageView imageView) {
        ThumbnailLoader.loadDirectoryCover(imageView,bean,new VisibilityCallback() {
            @Override
            public final void onLoaded() {
                if (isVideo(bean)) {
                    viewg.setVisibility(VISIBLE);
                } else {
                    viewg.setVisibility(GONE);
                }
            }

            @Override
            public final void onFailed() {
                // Null paths are not recorded, so the map only gets non-null keys, each mapped to
                // itself.
                if(bean.directoryBean.path!=null)
                    stats.ViewStats.failedCoverPaths.put(bean.directoryBean.path,bean.directoryBean.path);
                viewg.setVisibility(GONE);
            }
        });

    }

    /**
     * Only the first payload is read. An empty list does a full bind. Integer 1 only redraws the
     * binding.b.c select icon, 2 hides that icon and then rebinds without reloading the cover, and
     * any other Integer rebinds the same way. The String "is_select_head" redraws the icon and
     * other Strings do nothing. Any other type does a full bind.
     */
    @Override
    public void convertMulti(DirectoryItemBinding viewHolder, ImageBean data, int position, List<?> payloads) {
        try {
            if (payloads.isEmpty()) {
                this.convertMulti(viewHolder, data, position);
                return;
            }
            Object object = payloads.get(0);
            if (object instanceof Integer) {
                int a = (Integer) object;
                if (a == 1) {
                    viewHolder.b.c.setVisibility(VISIBLE);
                    if (data.isSelect) {
                        //选中了
                        viewHolder.b.c.setImageResource(2131231758);
                    } else {
                        viewHolder.b.c.setImageResource(2131231759);
                    }
                } else if (a == 2) {
                    viewHolder.b.c.setVisibility(GONE);
                    onBindItem(viewHolder, data, position, false);
                } else {
                    onBindItem(viewHolder, data, position, false);
                }
            } else if (object instanceof String) {
                String key = (String) object;
                boolean flag = AppFlags.enabled;
                if ("is_select_head".equals(key)) {
                    viewHolder.b.c.setVisibility(VISIBLE);
                    if (data.isSelect) {
                        //选中了
                        viewHolder.b.c.setImageResource(2131231758);
                    } else {
                        viewHolder.b.c.setImageResource(2131231759);
                    }
                }
            } else {
                this.convertMulti(viewHolder, data, position);
            }
        } catch (Exception e) {
            GLog log = GLog.INSTANCE;
        }
    }

    @Override
    public void convertMulti(DirectoryItemBinding baseDataBindingHolder, ImageBean imageBean, int position) {
        // Passing true makes this the path that resets the badges and loads the cover.
        onBindItem(baseDataBindingHolder, imageBean, position, true);
    }

    /**
     * Takes effect on the next bind; rows already on screen are not redrawn here.
     */
    public void setIsPrivate(int prive) {
        isprivate = prive;

    }


    public void setFromThird(boolean isFromThird) {
        this.isFromThird = isFromThird;
    }
}
