package com.brinelin.cleanmodel.clean.presenter.compress;

import com.ga.editor.basecommon.mvpvm.BasePresenter;

/** The tools screen's presenter: the screen and its view model do the work themselves. */
public class MorePresenter extends BasePresenter {
}
