/*
 * Loads media rows from the database for a selection screen and posts them, grouped with headers,
 * to the owner's live data. loadMedia always casts the owner to SelectViewModel. queryKind picks
 * which SQL query runs, and mediaType narrows the rows to one type. The paths of the items already
 * selected in the view model are collected and passed with the rows to the presenter's
 * buildWithHeaders, and the result is posted through getAllLive().
 */
package app.async2;

import android.text.TextUtils;




import app.media.query.MediumDao;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel;

import java.util.ArrayList;
import java.util.List;

import reactive.DataCallback;
import reactive.Emitter;

// Serves both as the snapshot resolver and as the media list source, depending on the owner it was built with.
public final class MediaListLoader implements DataCallback {
    public final Object owner;
    public final int queryKind;
    public final int mediaType;

    public MediaListLoader(int queryKind, int mediaType, Object owner) {
        this.owner = owner;
        this.queryKind = queryKind;
        this.mediaType = mediaType;
    }

    @Override
    public void loadMedia(Emitter emitter) {
        List<MediumBean> mediumBeans;
        SelectViewModel viewModel = (SelectViewModel) this.owner;
        int queryKind = this.queryKind;
        int mediaType = this.mediaType;
        viewModel.getClass();
        // Kinds 1 and 4, and any kind not matched below, all use the same general media query with
        // an empty keyword.
        if (queryKind == 1 || queryKind == 4) {
            mediumBeans = AppDatabase.Holder.INSTANCE.tagDao().listMediumBeansByKeyword(ViewFinder.buildMediaQuery(mediaType, "", true));
        } else if (queryKind == 15) {
            mediumBeans = AppDatabase.Holder.INSTANCE.tagDao().listMediumBeansByKeyword(ViewFinder.buildTypeQuery(mediaType));
        } else if (queryKind == 25) {
            // Favourite media only
            MediumDao mediumDao = AppDatabase.Holder.INSTANCE.tagDao();
            String query;
            synchronized (ViewFinder.class) {
                // The inner join on favorites keeps only paths that also appear there, and rows
                // with isPrivate or deleteTS set are excluded. A mediaType above zero adds a type
                // filter: for example, 2 appends " and (media.type=2)", while 0 or a negative
                // value keeps every type. The newest rows by lastModified come first.
                query = "select media.path,media.takenTime,media.type,media.videoDuration,media.size,media.lastModifiedDay,media.lastModified,media.filename FROM media media INNER JOIN favorites ON favorites.path = media.path  where isPrivate=0 and deleteTS=0 "
                        + (mediaType > 0 ? " and (media.type=" + mediaType + ")" : "") + (!TextUtils.isEmpty("")
                        ? " and  media.filename like " + ViewFinder.quoteLike("") : "")
                        + " order by lastModified desc";
            }
            mediumBeans = mediumDao.listMediumBeansByKeyword(query);
        } else {
            mediumBeans = AppDatabase.Holder.INSTANCE.tagDao().listMediumBeansByKeyword(ViewFinder.buildMediaQuery(mediaType, "", true));
        }
        ArrayList mediaList = new ArrayList<>();
        // Takes a snapshot of the selection map's values at this moment. Each value is cast to
        // ImageBean and its path is kept.
        ArrayList selectedBeans = new ArrayList<>(viewModel.selectedMap.values());
        ArrayList selectedPaths = new ArrayList<>();
        for (int i = 0; i < selectedBeans.size(); i++) {
            selectedPaths.add(((ImageBean) selectedBeans.get(i)).imageBean.path);
        }
        // Rows are added only when the query returned some. Otherwise the presenter gets an empty
        // list and still builds and posts a result.
        if (ListUtil.isNotEmpty(mediumBeans)) {
            mediaList.addAll(mediumBeans);
        }
        ArrayList result = ((gallery.photogallery.pictures.vault.album.presenter.SelectPresenter) viewModel.presenter).buildWithHeaders(mediaList, selectedPaths, false);
        // postValue hands the list to observers on the main thread, so this method can run on a
        // worker thread.
        viewModel.getAllLive().postValue(result);
    }
}
