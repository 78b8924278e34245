/*
 * Exposes paired size and path events for large files, duplicates and the screen category, and
 * starts a storage load. The events are created eagerly as final fields, so observers can attach
 * before loadStorage runs.
 */
package com.brinelin.cleanmodel.clean.model;

import app.dispatch.CallbackAdapter2;
import app.dispatch.MultiHandler;
import app.dispatch.TaskDispatcher;

import functions.ErrorHandlers;
import schedulers.IoScheduler;

import android.app.Application;

import com.brinelin.cleanmodel.clean.presenter.compress.MorePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import io.reactivex.internal.operators.observable.ObservableCreate;

public class MoreViewModel extends BaseViewModel<MorePresenter> {
    // 50 MB
    public final long largeSize = 52428800L;

    public final SingleLiveEvent<Long> largeFilesSize = new SingleLiveEvent<>();

    public final SingleLiveEvent<String> largeFilesPath = new SingleLiveEvent<>();

    public final SingleLiveEvent<Long> duplicateSize = new SingleLiveEvent<>();

    public final SingleLiveEvent<String> duplicatePath = new SingleLiveEvent<>();

    public final SingleLiveEvent<Long> screenSize = new SingleLiveEvent<>();

    public final SingleLiveEvent<String> screenPath = new SingleLiveEvent<>();


    public MoreViewModel(Application application) {
        super(application);
    }

    public final void loadStorage() {
        // The adapter receives this view model, and subscribing on IoScheduler.IO moves the work
        // off the calling thread.
        new ObservableCreate<>(new CallbackAdapter2(this, 9)).subscribeOn(IoScheduler.IO).subscribe(new TaskDispatcher(14), new MultiHandler(8), ErrorHandlers.COMPLETE);
    }

}
