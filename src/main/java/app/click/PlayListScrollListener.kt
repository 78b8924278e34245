/*
 * Copies the play list RecyclerView's scroll state into the view's scrollState field on every
 * state change.
 */
package app.click

import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView

class PlayListScrollListener(private val playList: PlayListView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        playList.scrollState = newState
    }
}
