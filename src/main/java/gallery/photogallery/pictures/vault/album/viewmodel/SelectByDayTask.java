/*
 * Selects or deselects every image taken on one day, then publishes the new selection. subscribe
 * walks the given images, matches each bean's lastModifiedDay against dayKey, and updates the
 * selection flags together with the view model's selectedMap and cacheMap, both keyed by media
 * path. It then posts the selected values to the result live data and emits the selection count.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import reactive.DataCallback;
import reactive.Emitter;

import java.util.ArrayList;
import java.util.List;

public final class SelectByDayTask implements DataCallback {

    public final  SelectViewModel viewModel ;
    public final  List<ImageBean> images ;
    /**
     * Compared with equals against each image's day, so it must not be null.
     */
    public final  String dayKey ;
    public final  boolean select ;


    public SelectByDayTask(SelectViewModel viewModel , List<ImageBean> images , String dayKey , boolean select ) {
        this.viewModel = viewModel ;
        this.images = images ;
        this.dayKey = dayKey ;
        this.select = select ;
    }
    @Override
    public void subscribe(Emitter emitter) {

        if (ListUtil.isNotEmpty(    images)) {
            for (int i = 0; i < images.size(); i++) {
                ImageBean image = images.get(i);
                if(image != null){
                    MediumBean mediumBean = image.imageBean;
                    if(mediumBean != null){
                        String lastModifiedDay = mediumBean.lastModifiedDay;
                        if(dayKey.equals(lastModifiedDay)){
                            // Rows with showType 3 only get the whole-day flag and never enter the
                            // selection maps.
                            if(image.showType == 3){
                                image.isAllDaySelect = select;
                            }else {
                                image.isSelect = select;

                                if(select){
                                    // Images already selected are left alone, so repeating a day
                                    // selection adds no duplicates.
                                    if (!viewModel.isSelected(image)) {
                                        // this album type caps the selection at 100 items
                                        if(viewModel.albumType == 25){
                                            // The map and selectedKeys are counted together: with
                                            // 60 in the map and 41 keys the total is 101, over
                                            // 100, so this image is skipped.
                                            int selectSize = viewModel.selectedMap.size();
                                            int desSize = 100;
                                            int size = viewModel.selectedKeys.size() + selectSize;
                                            if(size>desSize){
                                                continue;
                                            }
                                        }
                                        viewModel.selectedMap.put(image.imageBean.path, image);
                                        viewModel.cacheMap.put(image.imageBean.path, viewModel.getTitle());
                                    }
                                }else {
                                    // Deselecting drops the image from the selection and its
                                    // cached title entry.
                                    viewModel.removeBean(image);
                                    viewModel.cacheMap.remove(image.imageBean.path);
                                }
                            }
                        }
                    }
                }
            }
        }
        ArrayList   selectImages = new ArrayList<>(viewModel.selectedMap.values());
        viewModel.getResultLive().postValue(selectImages);
        emitter.onNext(viewModel.selectedMap.size());
        emitter.onComplete();


    }
}
