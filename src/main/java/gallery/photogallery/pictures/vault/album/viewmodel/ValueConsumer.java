/*
 * Pushes a received list of images into one of a SelectViewModel's live values: type 0 sets the
 * all-images value, any other type the pinned value.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;

import java.util.List;

import functions.ConsumerCallback;

public final class ValueConsumer implements ConsumerCallback {
    public ValueConsumer(SelectViewModel viewModel , int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object downers) {
        final SelectViewModel rcmd = viewModel;
        int type = this.type;
        // Unchecked cast: a value that is not a List throws ClassCastException, and the elements
        // are not checked here.
        List<ImageBean> tgds = (List)  downers;
        switch (type) {
            case 0:{{
                String tag = SelectViewModel.TAG;
                rcmd.getAllLive().setValue(tgds);
                return;
            }}

            default:{
                rcmd.pinnedLive.setValue(tgds);
                return;
            }
        }

    }

    public final int type;


    public final SelectViewModel viewModel;

}
