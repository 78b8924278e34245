/*
 * Adapts two-argument callbacks from several screens into one Function2, and the mode fixed in the
 * constructor picks the branch run on each invoke. Most branches receive an ItemAdapter and
 * register one bean class against a freshly generated view id and its view-binding class. They
 * then attach bind, click or check handlers that close over the adapter and the target. The
 * remaining branches scale and move a view onto a rectangle, forward an image click, or publish a
 * palette value. Every branch casts its arguments and target unchecked, so a mismatched pairing
 * throws ClassCastException, and every branch returns Unit.
 */
package app.click

import app.dispatch8.CallbackWrapper
import android.graphics.RectF
import android.view.View
import app.ui2.MultiActionCallback
import com.selvovan.room.bean.ImageBean
import com.lanbetec.photoeditor.view.BlurPartScaleImageView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.activity.edit.TwoArgCallback
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import gallery.photogallery.pictures.vault.album.adapter.ImageGridPageAdapter
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import gallery.photogallery.pictures.vault.album.databinding.EditorItemCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemPlayListBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemStoryMusicListBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSubscribeSkuLayoutBinding
import java.lang.reflect.Modifier
import kotlin.Pair
import adapter.ItemAdapter
import app.sticker.overlay.SelectionHandler
import app.dispatch7.TaskRunner2

/**
 * Two-argument callback shared by several screens; [mode] selects the behaviour applied to [target].
 *
 * mode:
 * 0 PlayListView adapter setup, 1 BlurPartScaleImageView frame update,
 * 2 CollageFragment adapter setup, 3 StorySelectMusicActivity adapter setup,
 * 4 SubscriptionActivity adapter setup, 5 ImageGridPageAdapter item click,
 * other: palette value change
 */
class BindHandler(
    private val target: Any,
    private val mode: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(a: Any?, b: Any?): Any? {
        when (mode) {
            0 -> {
                val adapterObj = a as ItemAdapter
                // Branch 0 also stores the adapter on the play list, so the play list's own code
                // can reach it after setup.
                val playList = target as PlayListView
                playList.adapter = adapterObj
                // The generated id is unique within the process and serves both as the view-type
                // key for PlayData and as the key into bindingTypes, which ties the data class to
                // its binding class.
                val layoutId = View.generateViewId()
                // The runtime check on the class's modifiers sends interface types to
                // addInterfaceType and concrete classes straight into typePool; both entries carry
                // the same layoutId.
                if (Modifier.isInterface(PlayData::class.java.modifiers)) {
                    adapterObj.addInterfaceType(PlayData::class.java, ViewHolderFactoryAlt(layoutId, 0))
                } else {
                    adapterObj.typePool[PlayData::class.java] = ViewIdFactory(layoutId, 0)
                }
                adapterObj.bindingTypes[layoutId] = ItemPlayListBinding::class.java
                // setup runs after the type and binding maps are filled and before the bind, click
                // and check handlers are attached.
                adapterObj.setup()
                adapterObj.onBind = LambdaDispatcher(0, adapterObj, playList)
                val closeButtonId = intArrayOf(
                    R.id.template_delete,
                )
                // Clicks on the delete view inside each row go to a handler that holds both the
                // play list and the adapter.
                adapterObj.onClick(closeButtonId, PlayListClickHandler(playList, adapterObj))
                adapterObj.onChecked = PlayListArgsHandler(0)
                return Unit
            }

            1 -> {
                val view = a as View
                val targetRect = b as RectF
                val blurPartScaleImageView = target as BlurPartScaleImageView

                // Scale is the ratio of the rectangle's size to the view's measured size: a
                // 200-px-wide rectangle over a 400-px view gives scaleX 0.5. The view must already
                // be measured, because float division by a zero size gives infinity or NaN instead
                // of throwing.
                view.scaleX = targetRect.width() / view.measuredWidth
                view.scaleY = targetRect.height() / view.measuredHeight
                // Translation is the offset between the rectangle's centre and the centre of the
                // visible bitmap frame: a rectangle centred at x 300 over a frame centred at x 250
                // moves the view 50 px right.
                view.translationX = targetRect.centerX() - blurPartScaleImageView.bitmapVisibleFrame.centerX()
                view.translationY = targetRect.centerY() - blurPartScaleImageView.bitmapVisibleFrame.centerY()
                return Unit
            }

            2 -> {
                val adapterObj = a as ItemAdapter
                // Branch 2 never calls setup and does not store the adapter on the fragment; it
                // only registers LookupFilterItem and hands binding to a runner that holds the
                // fragment and the adapter.
                val layoutId = View.generateViewId()
                if (Modifier.isInterface(LookupFilterItem::class.java.modifiers)) {
                    adapterObj.addInterfaceType(
                        LookupFilterItem::class.java,
                        IntResultFunction(layoutId, 2)
                    )
                } else {
                    adapterObj.typePool[LookupFilterItem::class.java] =
                        TwoArgCallback(layoutId, 4)
                }
                adapterObj.bindingTypes[layoutId] = EditorItemCollageBinding::class.java
                adapterObj.onBind = TaskRunner2(9, target as CollageFragment, adapterObj)
                return Unit
            }

            3 -> {
                val adapterObj = a as ItemAdapter
                val activity = target as StorySelectMusicActivity
                // The activity keeps the adapter reference, as the play list does in branch 0.
                activity.adapter = adapterObj
                val layoutId = View.generateViewId()
                if (Modifier.isInterface(StoryMusicBean::class.java.modifiers)) {
                    adapterObj.addInterfaceType(
                        StoryMusicBean::class.java,
                        ViewIdFactory(layoutId, 10)
                    )
                } else {
                    adapterObj.typePool[StoryMusicBean::class.java] =
                        IntResultFunction(layoutId, 7)
                }
                adapterObj.bindingTypes[layoutId] = ItemStoryMusicListBinding::class.java
                adapterObj.setup()
                adapterObj.onBind = CallbackWrapper(activity, 27)
                return Unit
            }

            4 -> {
                val adapterObj = a as ItemAdapter
                // Here setup runs before the product type is registered, unlike branches 0 and 3.
                adapterObj.setup()
                val layoutId = View.generateViewId()
                if (Modifier.isInterface(SubscriptionProductBean::class.java.modifiers)) {
                    adapterObj.addInterfaceType(
                        SubscriptionProductBean::class.java,
                        ViewHolderFactoryAlt(layoutId, 4)
                    )
                } else {
                    adapterObj.typePool[SubscriptionProductBean::class.java] =
                        ViewIdFactory(layoutId, 4)
                }
                adapterObj.bindingTypes[layoutId] = ItemSubscribeSkuLayoutBinding::class.java
                adapterObj.onBind = CallbackWrapper(adapterObj, 28)
                // Only the free-trial view in each row is wired for clicks.
                adapterObj.onClick(
                    intArrayOf(R.id.cons_free_trail),
                    MultiActionCallback(adapterObj, 5)
                )
                // Check changes go to a handler that holds both the subscription activity and the
                // adapter.
                adapterObj.onChecked =
                    SelectionHandler(target as SubscriptionActivity, adapterObj)
                return Unit
            }

            5 -> {
                val data = a as ImageBean
                val position = b as Int
                val gridAdapter = target as ImageGridPageAdapter
                // The listener is optional; when onItemClick is null the click is dropped.
                gridAdapter.onItemClick?.invoke(data, position)
                return Unit
            }

            else -> {
                // The fallback branch expects a Float value and a Boolean flag and treats the
                // target as an ArrayFragment.
                val animateFloat = a as kotlin.Float
                val animateBoolean = b as kotlin.Boolean
                val arrayFragment = target as me.selnotec.imaging.fragment.ArrayFragment
                // fourthDirty works as a one-shot latch. The first call with the flag true logs
                // the tracking event and clears it, and later calls skip logging until something
                // sets it again. The value is published either way.
                if (animateBoolean && arrayFragment.fourthDirty) {
                    arrayFragment.fourthDirty = false
                    me.selnotec.imaging.ImageEditorConfig.ImageEventTracker.track("edit_array__edit_array_character")
                }
                arrayFragment.viewModel.charParams.setValue(
                    Pair(animateFloat, animateBoolean)
                )
                return Unit
            }
        }
    }
}
