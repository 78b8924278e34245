/*
 * Mutable holder for one billing product, with its free-trial flag and optional Play Billing
 * product details and offer token.
 */
package gallery.photogallery.pictures.vault.album.bean

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails

@Keep
data class SubscriptionProductBean(
    var productId:String="",
    var productType:String="",
    var title:String="",
    var desc:String="",
    var hasFreeTrial:Boolean=false,
    var productDetail: ProductDetails? =null,
    var offerToken:String?=null,
)
