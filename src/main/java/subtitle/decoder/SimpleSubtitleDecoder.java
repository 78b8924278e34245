/*
 * Runs a pooled subtitle decoder: callers dequeue one of ten input buffers, fill it and queue it
 * back, then pull results from a pool of two output buffers. Queued inputs wait in a priority
 * queue ordered by time and queue order. dequeueOutputBuffer decodes only those at or before the
 * current position, using the subclass's decode, and wraps any resulting subtitle in an output
 * buffer. Inputs before the discard position are recycled without decoding, and released output
 * buffers go back to the pool.
 */
package subtitle.decoder;

import app.util4.AppUtils;
import app.decoding.Decoder;
import app.decoding.DecoderInputHolder;
import app.decoding.DecoderOutputHolder;
import app.delegate.DelegatingAdapter;
import app.dispatch.CallbackAdapter2;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderException;
import androidx.media3.extractor.text.SubtitleDecoderException;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class SimpleSubtitleDecoder implements Decoder {
    public final ArrayDeque<SubtitleInputBuffer> availableInputBuffers;
    public final ArrayDeque<DecoderOutputHolder> availableOutputBuffers;
    /**
     * The buffer currently lent to the caller; it is non-null between dequeueInputBuffer and
     * queueInputBuffer.
     */
    public SubtitleInputBuffer inputBuffer;
    /**
     * Stamped on each queued buffer so that inputs with equal timestamps decode in the order they
     * were queued; flush resets it to 0.
     */
    public long nextInputIndex;
    public final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers;
    /**
     * Inputs with timeUs below this are dropped when queued; C.TIME_UNSET turns the check off.
     */
    public long discardToPositionUs;
    /**
     * Only queued inputs whose timeUs is not above this are decoded.
     */
    public long positionUs;

    public abstract void decode(SubtitleInputBuffer inputBuffer);

    /**
     * Checked after each decode; when true, createSubtitle supplies the result that goes into a
     * new output buffer.
     */
    public abstract boolean isSubtitleAvailable();

    public abstract DelegatingAdapter createSubtitle();

    @Override public final void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override public final void setDiscardPositionUs(long discardToPositionUs) {
        this.discardToPositionUs = discardToPositionUs;
    }

    public SimpleSubtitleDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new SubtitleInputBuffer());
        }

        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            // release casts this adapter's target to the decoder whose pool receives the buffer.
            CallbackAdapter2 owner = new CallbackAdapter2(this, 4);
            SubtitleOutputBuffer outputBuffer = new SubtitleOutputBuffer();
            outputBuffer.owner = owner;
            availableOutputBuffers.add(outputBuffer);
        }

        queuedInputBuffers = new PriorityQueue<>();
        discardToPositionUs = C.TIME_UNSET;
    }

    @Override public final void queueInputBuffer(DecoderInputHolder inputBuffer) throws DecoderException {
        // Only the buffer most recently handed out may be queued back.
        AppUtils.requireTrue(inputBuffer == this.inputBuffer);

        SubtitleInputBuffer inputSubtitleBuffer = (SubtitleInputBuffer) inputBuffer;
        if (discardToPositionUs != C.TIME_UNSET
                && inputSubtitleBuffer.timeUs < discardToPositionUs) {
            // Buffers before the discard position are recycled without being decoded.
            inputSubtitleBuffer.c();
            availableInputBuffers.add(inputSubtitleBuffer);
        } else {
            inputSubtitleBuffer.decodeOrder = nextInputIndex++;
            queuedInputBuffers.add(inputSubtitleBuffer);
        }

        // Clearing the lent buffer lets the next dequeueInputBuffer pass its state check.
        this.inputBuffer = null;
    }

    @Override public final Object dequeueInputBuffer() throws DecoderException {
        AppUtils.checkState(this.inputBuffer == null);
        // With all ten buffers queued or lent, this returns null rather than blocking.
        if (availableInputBuffers.isEmpty()) {
            return null;
        }

        SubtitleInputBuffer inputBuffer = availableInputBuffers.pollFirst();
        this.inputBuffer = inputBuffer;

        return inputBuffer;
    }

    @Override public void flush() {
        nextInputIndex = 0;
        positionUs = 0;
        // Every queued and lent input goes back to the pool; output buffers already handed out are
        // not reclaimed here.
        while (!queuedInputBuffers.isEmpty()) {
            SubtitleInputBuffer queuedBuffer = queuedInputBuffers.poll();
            queuedBuffer.c();
            availableInputBuffers.add(queuedBuffer);
        }
        if (inputBuffer != null) {
            inputBuffer.c();
            availableInputBuffers.add(inputBuffer);
            inputBuffer = null;
        }
    }

    @Override public void release() {}

    @Override public DecoderOutputHolder dequeueOutputBuffer() throws SubtitleDecoderException {
        // Without a free output buffer nothing is decoded, so queued inputs wait until one is
        // released.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }

        while (!queuedInputBuffers.isEmpty()) {
            // The head is the earliest non-end-of-stream input, so once it lies after positionUs
            // every later one does too; at positionUs 1000, a head at 1500 stops the loop.
            if (queuedInputBuffers.peek().timeUs > positionUs) {
                break;
            }

            // If the next buffer is an end of stream, return it.
            SubtitleInputBuffer subtitleInputBuffer = queuedInputBuffers.poll();

            // End of stream comes out as a flagged output without decoding; because it sorts last,
            // every earlier eligible input has already been processed.
            if (subtitleInputBuffer.isFlagSet(C.BUFFER_FLAG_END_OF_STREAM)) {
                DecoderOutputHolder outputBuffer = availableOutputBuffers.pollFirst();
                outputBuffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
                subtitleInputBuffer.c();
                availableInputBuffers.add(subtitleInputBuffer);
                return outputBuffer;
            }

            decode(subtitleInputBuffer);

            if (isSubtitleAvailable()) {
                // We need an output buffer for the decode output.
                DelegatingAdapter subtitle = createSubtitle();
                DecoderOutputHolder outputBuffer = availableOutputBuffers.pollFirst();
                long timeUs = subtitleInputBuffer.timeUs;
                // The output takes the input's timestamp as both its time and its subtitle start.
                outputBuffer.timeUs = timeUs;
                outputBuffer.subtitle = subtitle;
                outputBuffer.startTimeUs = timeUs;
                subtitleInputBuffer.c();
                availableInputBuffers.add(subtitleInputBuffer);
                return outputBuffer;
            }

            // An input that yields no subtitle is recycled, and the loop moves on to the next
            // eligible one.
            subtitleInputBuffer.c();
            availableInputBuffers.add(subtitleInputBuffer);
        }

        return null;
    }

    public static final class SubtitleInputBuffer extends DecoderInputHolder
                                                        implements Comparable<SubtitleInputBuffer> {
        public long decodeOrder;

        // End-of-stream buffers sort last; others by time, then by queue order.
        @Override public int compareTo(SubtitleInputBuffer other) {
            if (isFlagSet(C.BUFFER_FLAG_END_OF_STREAM) != other.isFlagSet(C.BUFFER_FLAG_END_OF_STREAM)) {
                return isFlagSet(C.BUFFER_FLAG_END_OF_STREAM) ? 1 : -1;
            }
            // For example, times 2000 and 1000 give delta 1000 and return 1; equal times fall back
            // to queue order, so the buffer queued earlier sorts first.
            long delta = timeUs - other.timeUs;
            if (delta == 0) {
                delta = decodeOrder - other.decodeOrder;
                if (delta == 0) {
                    return 0;
                }
            }
            return delta > 0 ? 1 : -1;
        }
    }

    public static final class SubtitleOutputBuffer extends DecoderOutputHolder {
        public CallbackAdapter2 owner;

        // Returns this buffer to the owning decoder's pool.
        @Override
        public final void release() {
        	SimpleSubtitleDecoder dec = (SimpleSubtitleDecoder) this.owner.target;
            this.clear();
            // Once back in the pool, the buffer lets dequeueOutputBuffer decode again if the pool
            // had been empty.
            dec.availableOutputBuffers.add(this);
        }
    }
}
