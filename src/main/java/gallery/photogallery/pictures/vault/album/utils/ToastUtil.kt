package gallery.photogallery.pictures.vault.album.utils

/** The app's toast helper (app.base.ToastHelper) under the name the editor screens use. */
typealias ToastUtil = app.base.ToastHelper
