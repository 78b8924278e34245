package gallery.photogallery.pictures.vault.album.activity.select

class SelectPicActivity {

    inner class ActivityRef
}
