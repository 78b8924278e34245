// Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow:rxffmpeg): turns the progress events of
// RxFFmpegInvoke.runCommandRxJava into the IFFmpegListener calls.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class RxFFmpegSubscriber extends ResourceSubscriber<RxFFmpegProgress>
        implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress.state == RxFFmpegProgress.STATE_FINISHED) {
            onFinish();
        } else if (progress.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage() == null ? "" : t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
