/*
 * Empty abstract subclass of SimpleBaseActivity adding no members.
 */
package gallery.photogallery.pictures.vault.album.base

import androidx.viewbinding.ViewBinding

abstract class BaseFullAdActivity<B : ViewBinding> : SimpleBaseActivity<B>(){

}
