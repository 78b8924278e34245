/*
 * Provides two-argument steps selected by kind. Kind 0 is the fold step that sizes the thread
 * context state. Starting from 0, it yields the lone ThreadContextElement when exactly one is
 * found and a count when there are more. Kind 2 registers TransferTypeBean with an ItemAdapter
 * under a fresh view id and ties that id to its item binding. The last kind passes its arguments
 * to SplashActivity.nullResult.
 */
package app.threadcontext

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewHolderFactoryAlt
import app.query.QueryDispatcher
import app.sticker.overlay.ConstantAction
import com.lanbetec.photo.component.transfer.databinding.ItemTransferTypeBinding
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import com.lanbetec.photo.component.transfer.ui.transfer.TransferTypeBean
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import adapter.ItemAdapter
import kotlinx.coroutines.ThreadContextElement
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext

class CountFunction(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?) = when (kind) {
        0 -> {
            // Counts thread context elements; while there is only one, the element itself is the result
            val element = b as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // A non-Int accumulator is the single element kept earlier, which counts as 1. For
                // example, elements X then Y give 0 → X → 2, and a third element gives 3.
                val accVal = a as? Int ?: 1
               // Non-thread elements leave the accumulator unchanged, so a context with none of
               // them folds to 0.
               if (accVal == 0) element else accVal + 1
            } else {
               a
            }
        }
        1 -> {
            a as Float
            val canScrub = b as Boolean
            Unit
        }
        2 -> {
            val adapter = a as ItemAdapter
            val recy = b as RecyclerView
            val unitId = View.generateViewId()
            // Interface types go through addInterfaceType, while concrete classes get a direct
            // factory entry in typeFactories.
            if (Modifier.isInterface(TransferTypeBean::class.java.modifiers)) {
                adapter.addInterfaceType(
                    TransferTypeBean::class.java,
                    ConstantAction(unitId, 1)
                )
            } else {
                adapter.typeFactories.put(
                    TransferTypeBean::class.java, ViewHolderFactoryAlt(unitId, 3)
                )
            }
            // The bindingTypes key must be the same unitId used for the type registration above,
            // or the type and its binding class would not be linked.
            adapter.bindingTypes.put(unitId, ItemTransferTypeBinding::class.java)
            adapter.onBind = QueryDispatcher(20)
            Unit
        }
        3 -> {
            val url = a as String
            val currentLoadWorkerIndex = b as Boolean
            Unit
        }
        else -> SplashActivity.nullResult(a as Context, b as String)
    }
}
