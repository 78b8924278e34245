package com.ga.editor.basecommon.mvpvm;

import recreate.RecreateAware;

/**
 * For the case that you just want to use a presenter without interface , even you don't have a view.
 */
public final class EmptyPresenter extends BasePresenter<RecreateAware> {

}
