/*
 * Collects database results for one batch of strings into the shared results list, with the query
 * chosen by the mode fixed at construction. onBatch keeps only the String elements of the batch,
 * runs one tag-DAO lookup or the stories query, and appends what comes back. Nothing here clears
 * results, so it grows across successive batches. Modes 0 and 3 splice a parenthesised,
 * comma-separated list of quoted values into raw SQL text. The other modes pass the string list
 * straight to a DAO or helper method.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange

import app.editor.support.PrivateDataUtil
import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.ListUtil
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import java.util.ArrayList

class MediaListFiller(val results: ArrayList<Any>, val mode: Int) : ArrangeListCallback {

    override fun onBatch(batch: List<*>) {
        // Elements that are not Strings are dropped without notice, so a batch holding only other
        // types gives an empty list.
        val list = batch.filterIsInstance<String>()
        when (mode) {
            0 -> {
                ArrangeListViewModel.TAG
                PrivateDataUtil.pathToNameMap
                val dao = AppDatabase.DatabaseHolder.instance.tagDao()
                val builder = StringBuilder()
                if (ListUtil.isNotEmpty(list)) {
                    // Builds the IN list, for example ["a", "b\"c"] becomes ("a","b""c"); an empty
                    // list takes the else branch and becomes () so the clause keeps its
                    // parentheses.
                    builder.append("(")
                    for (i in list.indices) {
                        // Double embedded quotes so a value cannot end the quoted literal
                        builder.append("\"").append(list[i].replace("\"", "\"\"")).append("\"")
                        if (i != list.size - 1) builder.append(",")
                    }
                    builder.append(")")
                } else {
                    builder.append("()")
                }
                // Selects non-private, non-deleted rows of type 1 or 4 whose parentPath is in the
                // list, newest lastModified first.
                results.addAll(
                    dao.listMediumBeansByKeyword(
                        "select path,takenTime,type,videoDuration,size,lastModifiedDay,lastModified,filename FROM media " +
                                " where isPrivate=0 and deleteTS=0 " +
                                " and (type=1 or type=4) " +
                                " and parentPath in $builder order by lastModified desc",
                    ),
                )
            }

            1 -> {
                PrivateDataUtil.pathToNameMap
                val paths = AppDatabase.DatabaseHolder.instance.tagDao().filterMediaPaths(list)
                // The !! throws NullPointerException if filterMediaPaths returns null, so the
                // batch adds nothing.
                results.addAll(paths!!)
            }

            2 -> {
                BaseEditModeModel.defaultFlag
                PrivateDataUtil.pathToNameMap
                results.addAll(AppDatabase.DatabaseHolder.instance.tagDao().listMediaByPath(ViewFinder.extractPaths(list)))
            }

            3 -> {
                BaseEditModeModel.defaultFlag
                PrivateDataUtil.pathToNameMap
                val dao = AppDatabase.DatabaseHolder.instance.tagDao()
                // Unlike mode 0 there is no empty check, but an empty list still ends up as ()
                // because the loop body never runs.
                val builder = StringBuilder("(")
                for (i in list.indices) {
                    // Double embedded quotes so a value cannot end the quoted literal
                    builder.append("\"").append(list[i].replace("\"", "\"\"")).append("\"")
                    if (i != list.size - 1) builder.append(",")
                }
                builder.append(")")
                // Matches private rows (isPrivate=1) by folderName, where mode 0 matches
                // non-private rows by parentPath.
                results.addAll(dao.listMediaByPath("select * from media where isPrivate=1 and  folderName in$builder"))
            }

            4 -> {
                PrivateViewModel.TAG
                PrivateDataUtil.pathToNameMap
                results.addAll(AppDatabase.DatabaseHolder.instance.tagDao().findMediaByIds(list))
            }

            5 -> {
                results.addAll(AppDatabase.DatabaseHolder.instance.tagDao().filterMediaPaths(list))
            }

            else -> {
                // Every mode outside 0 to 5 falls through to the stories query.
                results.addAll(PrivateDataUtil.queryStoriesByMaterials(list))
            }
        }
    }
}
