package com.bytedance.sdk.openadsdk.activity

import adapter.ItemAdapter
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import kotlin.jvm.internal.Ref

/**
 * The app's own click listener of an HSL colour button (SwitchFunction 8), under the name its build
 * gave it: the tapped colour becomes the selected one and the list redraws.
 */
class HslColorClickListener(
    val helper: HslHelper,
    val holder: ItemAdapter.BindingHolder,
    val model: Ref.ObjectRef<HSlModel>,
    val adapter: ItemAdapter,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        helper.selectModel(model.element)
        helper.selectedPosition = holder.getModelPosition()
        adapter.notifyDataSetChanged()
    }
}
