/*
 * Common base type for help pages such as the collage ones; it adds nothing to BaseFragment2.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import app.base.BaseFragment2

open class ExplainBaseFragment : BaseFragment2()
