/*
 * Runs a countdown on a text view. startLoop takes the LoopLifecycleHandler kept in the
 * SessionHolder's value, or creates one there, and switches state to looping. Looping disables the
 * view, applies the looping colour and posts message 100 after the delay. Each tick comes back
 * through handlerLoop and is passed on to loopCallback. When the handler reaches its limit,
 * handlerLoopEnd switches state to ended and restores the text, colour and clickability. On detach
 * the view unhooks itself as the handler's callback but leaves queued messages in place, so the
 * handler keeps counting without notifying anyone.
 */
package gallery.photogallery.pictures.vault.album.widget.countdown;

import android.content.Context;
import android.util.AttributeSet;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity;

import app.clock.SessionHolder;

import loop.LoopCallback;

public class CountDownTextView extends TypeFaceTextView implements LoopCallback {
    /**
     * Captured once at construction and used to restore the colour after looping ends.
     */
    public final int defaultTextColor = getTextColors().getDefaultColor();
    /**
     * 在循环的时候textView的颜色
     */
    public int loopingTextColor;
    /**
     * Receives every tick and the end event forwarded from the handler.
     */
    public LoopCallback loopCallback;
    public LoopLifecycleHandler loopHandler;
    /**
     * 结束的时候的text
     */
    public int endText;
    /**
     * 循环次数
     */
    public int times = 60;
    /**
     * 延迟时间
     */
    public int delayTimesMill = 1000;
    /**
     * 循环状态
     *
     * @see LoopLifecycleHandler#STATE_LOOPING
     */
    public int state = LoopLifecycleHandler.STATE_IDLE;

    public CountDownTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public final void onDetachedFromWindow() {
        if (loopHandler != null) {
            // Only clears the callback if this view is still the registered one, so another view
            // that took over the shared handler keeps its notifications.
            LoopLifecycleHandler current = (LoopLifecycleHandler) SessionHolder.getInstance().value;
            if (current != null && current.callback == this) {
                current.callback = null;
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean handlerLoop(int endTimes) {
        if (loopCallback != null) {
            loopCallback.handlerLoop(endTimes);
        }
        // Always returning false means the loop is never stopped early; only passing maxCount ends
        // it.
        return false;
    }

    @Override
    public final void handlerLoopEnd() {
        toggleState();
        if (loopCallback != null) {
            loopCallback.handlerLoopEnd();
        }
    }

    public final void toggleState() {
        // IDLE or ENDED becomes LOOPING, and LOOPING becomes ENDED, so the first call from
        // startLoop always starts looping. loopHandler must already be set, which startLoop
        // guarantees.
        state = (state == LoopLifecycleHandler.STATE_LOOPING) ? LoopLifecycleHandler.STATE_ENDED : LoopLifecycleHandler.STATE_LOOPING;
        if (state == LoopLifecycleHandler.STATE_LOOPING) {
            setClickable(false);
            setEnabled(false);
            if (loopingTextColor != 0) {
                setTextColor(loopingTextColor);
            }
            // The running check stops a reused handler that still has a pending message from being
            // posted twice. loopCount is reset so ticks restart at 1.
            if (loopHandler.delayMillis > 0 && !loopHandler.running) {
                loopHandler.loopCount = 0;
                loopHandler.running = true;
                loopHandler.sendEmptyMessageDelayed(100, loopHandler.delayMillis);
            }
        } else {
            if (endText != 0) {
                setText(endText);
            }
            // A colour of 0 is skipped rather than applied.
            if (defaultTextColor != 0) {
                setTextColor(defaultTextColor);
            }
            setClickable(true);
            setEnabled(true);
        }
    }

    public final void startLoop(SendEmailActivity baseAppActivity) {
        if (state == LoopLifecycleHandler.STATE_LOOPING) {
            return;
        }
        if (loopHandler == null) {
            SessionHolder holder = SessionHolder.getInstance();
            LoopLifecycleHandler current = (LoopLifecycleHandler) holder.value;
            if (current == null) {
                // times and delayTimesMill are read only here, so setTimes or setDelayTimesMill
                // after the handler exists has no effect.
                holder.value = LoopLifecycleHandler.create(times, delayTimesMill, this);
            } else {
                // A reused handler keeps the maxCount, delay, loopCount and running flag it
                // already had.
                current.callback = this;
            }
            loopHandler = (LoopLifecycleHandler) holder.value;
        }
        toggleState();
    }

    public void setLoopingTextColor(int loopingTextColor) {
        this.loopingTextColor = CompatUtil.getColor2(loopingTextColor);
    }

    public void setLoopCallback(LoopCallback loopCallback) {
        this.loopCallback = loopCallback;
    }

    public void setEndText(int endText) {
        this.endText = endText;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setDelayTimesMill(int delayTimesMill) {
        this.delayTimesMill = delayTimesMill;
    }
}
