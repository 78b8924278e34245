package ui

import gallery.photogallery.pictures.vault.album.base.BaseMainActivity

/** The main screen's base (header and select-mode toolbars), as the open-ad check names it. */
typealias MultiToolbarActivity<VM, T> = BaseMainActivity<VM, T>
