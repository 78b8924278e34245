package com.brinelin.cleanmodel.clean.presenter.compress;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

/** The tools screen's presenter: the screen and its view model do the work themselves. */
public class MorePresenter extends BasePresenter {

    /** The summed size in bytes of the listed files. */
    public long calculateTotalSize(java.util.List<com.selvovan.room.bean.BigVdBean> list) {
        long total = 0L;
        for (com.selvovan.room.bean.BigVdBean bean : list) {
            total += bean.size;
        }
        return total;
    }
}
