/*
 * Appends the results of a database query for a batch of paths to a list owned by the caller, with
 * mode choosing which DAO is used. Mode 0 instead deletes picture signatures for those paths and
 * adds nothing.
 */
package app.cleanup;

import callback.ArrangeListCallback;

import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Favorite;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class FavoriteCollector implements ArrangeListCallback
{

    /**
     * This output list is shared and never cleared here, so repeated onBatch calls keep adding
     * entries, duplicates included.
     */
    public final  ArrayList results;
  public final  int mode;

    public FavoriteCollector(ArrayList results, int mode) {
        this.mode = mode;
        this.results = results;
    }

    @Override
    public final void onBatch(List source) {
        final ArrayList targetList = this.results;
        // Any mode other than 0, 1 or 2 takes the default branch and queries stories by the given
        // materials.
        switch (this.mode) {
            case 0:

                HashMap<String, String> nameMap=  PrivateDataUtil.pathToNameMap;
                AppDatabase.DatabaseHolder.instance.pictureSignatureDao().deleteByPaths(source);
                return;
            case 1:

                HashMap<String, String> pathMap= PrivateDataUtil.pathToNameMap;
                targetList.addAll((Collection) AppDatabase.DatabaseHolder.instance.tagDao().getMediaByPaths(source));
                return;
            case 2:

                HashMap<String, String> pathMap2=  PrivateDataUtil.pathToNameMap;
                // Favorites are added only when ListUtil.isNotEmpty returns true; otherwise the
                // list is left unchanged.
                List<Favorite> llv = AppDatabase.DatabaseHolder.instance.musicDao().queryFavorites(source);
                if (ListUtil.isNotEmpty((List) llv)) {
                    targetList.addAll(llv);
                    return;
                }
                return;
            default:
                targetList.addAll(PrivateDataUtil.queryStoriesByMaterials(source));
                return;
        }
    }
}
