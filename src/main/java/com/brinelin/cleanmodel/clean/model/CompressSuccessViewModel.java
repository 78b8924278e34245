/*
 * Gives a screen a view model that uses the base presenter and adds no state or behavior of its
 * own.
 */
package com.brinelin.cleanmodel.clean.model;

import android.app.Application;

import com.ga.editor.basecommon.mvpvm.BasePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

public class CompressSuccessViewModel extends BaseViewModel<BasePresenter> {
    public CompressSuccessViewModel(Application application) {
        super(application);
    }
}
