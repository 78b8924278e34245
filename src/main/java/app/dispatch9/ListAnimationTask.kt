/*
 * Handles a grid column change for a media list when invoked, for any nonzero shareClient. It
 * compares the current span count with the one held in the Ref and logs an analytics event if the
 * count differs or is absent. It then saves the count under a key chosen by the list type and
 * posts a DispatchRunnable after 100 ms, returning that runnable.
 */
package app.dispatch9

import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsLogger
import app.preferences.PreferenceStore
import app.resource.DispatchRunnable
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class ListAnimationTask(
    private val target: Any?,
    private val kind: Any,
    private val storage: Serializable?,
    private val cipherInstance: Any?,
    private val shareClient: Int
) : NullaryFunction<Any> {
    override fun invoke(): Any {
        return when (shareClient) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("ListAnimationTask shareClient $shareClient")
            else -> {
                val recyclerView = target as MyRecyclerView
                val column = (recyclerView.layoutManager as GridLayoutManager).spanCount
                // A null held value, or one that differs from spanCount (for example null or 2
                // against 3), counts as needing a refresh and logs the event. The Ref is left
                // unchanged.
                val needRefreshInFirstTime =
                    (kind as Ref.ObjectRef<Int?>).element == null || column != (kind).element
                if (needRefreshInFirstTime) {
                    AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
                }

                // 更新列数
                val columnKey: String
                // The five listed public types share one branch and the two private types another,
                // each writing the count under its own key. Any other type saves nothing but still
                // gets the delayed refresh.
                when (storage as MediumListType) {
                    MediumListType.FromDir,
                    MediumListType.FromRecent,
                    MediumListType.FromSearch,
                    MediumListType.FromFavorite,
                    MediumListType.FromTrash -> {
                        columnKey = CommonHelper.decodeString("", "")
                        PreferenceStore.put(column, columnKey)
                    }
                    MediumListType.FromPrivate,
                    MediumListType.FromPrivateTrash -> {
                        columnKey = CommonHelper.decodeString("", "")
                        PreferenceStore.put(column, columnKey)
                    }
                    else -> {
                    }
                }
                val recyclerRunnable = DispatchRunnable(recyclerView, cipherInstance as ObjectFactory)
                // cipherInstance must be an ObjectFactory, because it is cast here for the
                // runnable.
                recyclerView.postDelayed(recyclerRunnable, 100L)
                recyclerRunnable
            }
        }
    }
}
