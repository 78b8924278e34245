/*
 * A main-thread Handler drives a counted repeat through message 100. Each message increments
 * loopCount and, while within maxCount, calls the callback's handlerLoop. A true return, or
 * passing maxCount, triggers handlerLoopEnd and stops reposting. The caller must reset loopCount,
 * set running and post the first message itself. Only createWithLifecycle registers the handler as
 * a lifecycle observer, so only that path is cleaned up on ON_DESTROY.
 */
package gallery.photogallery.pictures.vault.album.widget.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;

import loop.LoopCallback;

public class LoopLifecycleHandler extends Handler implements LifecycleEventObserver {
    /**
     * 状态值
     */
    public static final int STATE_IDLE = 1, STATE_LOOPING = 2, STATE_ENDED = 4;
    /**
     * 最大循环次数
     */
    public int maxCount = -1;
    /**
     * 是否正在循环
     */
    public boolean running = false;
    /**
     * 当前循环的索引
     */
    public int loopCount;
    /**
     * 循环时间
     */
    public long delayMillis;
    /**
     * 回调
     */
    public Object callback;

    private LoopLifecycleHandler() {
        // Bound to the main looper so callbacks that update views run on the UI thread.
        super(Looper.getMainLooper());
    }

    public static LoopLifecycleHandler createWithLifecycle(BaseAppActivity lifecycleOwner,
                                                           int maxCount, long delayMillis, LoopCallback callback) {
        LoopLifecycleHandler handler = new LoopLifecycleHandler();
        lifecycleOwner.getLifecycle().addObserver(handler);
        handler.maxCount = maxCount;
        handler.delayMillis = delayMillis;
        handler.callback = callback;
        return handler;
    }

    public static LoopLifecycleHandler create(int maxCount,
                                              long delayMillis, CountDownTextView callback) {
        LoopLifecycleHandler loopHandler = new LoopLifecycleHandler();
        loopHandler.maxCount = maxCount;
        loopHandler.delayMillis = delayMillis;
        loopHandler.callback = callback;
        return loopHandler;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (100 == msg.what) {
            //继续做下一轮
            loopCount++;
            boolean willContinue = true;
            // With maxCount 60, messages 1 to 60 call handlerLoop with counts 1 to 60, and the
            // 61st only calls handlerLoopEnd.
            if (maxCount >= 0 && loopCount > maxCount) {
                running = false;
                willContinue = false;
            }
            if (null != callback) {
                if (willContinue) {
                    //通知回调
                    willContinue = !((LoopCallback) this.callback).handlerLoop(this.loopCount);
                }
                //如果不需要继续进行了,那么就结束循环
                if (!willContinue) {
                    ((LoopCallback) this.callback).handlerLoopEnd();
                }
            }
            //开始下一轮
            if (willContinue) {
                running = true;
                // With no callback, willContinue stays true, so counting continues until maxCount
                // is passed.
                sendEmptyMessageDelayed(100, delayMillis);
            } else {
                running = false;
            }
        }
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.running = false;
            this.callback = null;
            this.loopCount = 0;
            // A null token removes every pending message, so no tick arrives after destroy.
            this.removeCallbacksAndMessages(null);
        }
    }
}
