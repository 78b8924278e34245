/*
 * Decodes on its own thread using fixed pools of input and output buffers, all guarded by one
 * lock. The caller takes a free input buffer, fills it and queues it. The decode thread waits
 * until there is both queued input and a free output buffer, decodes outside the lock, and then
 * queues the result, or recycles it if a flush happened or it falls before the start time. The
 * caller dequeues output and returns it with releaseOutputBuffer, which wakes the thread. A decode
 * error is stored and rethrown by later dequeue and queue calls, and release() ends the thread and
 * waits for it.
 */
package decoder;

import input.DecoderInputHolder;

import app.util4.AppUtils;

import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

public abstract class SimpleDecoder<I extends DecoderInputBuffer, O extends DecoderOutputBuffer, E extends DecoderException> implements Decoder2 {
    /**
     * Used as a stack: entries below availableInputBufferCount are free, and dequeueInputBuffer
     * pops from the top.
     */
    public final I[] availableInputBuffers;
    public final O[] availableOutputBuffers;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;
    /**
     * Filled input waiting for the decode thread, taken in queue order.
     */
    public final ArrayDeque<I> queuedInputBuffers;
    public final ArrayDeque<O> queuedOutputBuffers;
    /**
     * The one input buffer handed to the caller and not yet queued, or null when none is out.
     */
    public I inputBuffer;
    // -9223372036854775807L means no start time is set
    public long outputStartTimeUs;
    /**
     * Error from the decode thread; once set, dequeueInputBuffer, dequeueOutputBuffer and
     * queueInputBuffer throw it.
     */
    public E exception;
    public final Object lock;
    /**
     * Set by flush and cleared when the decode thread takes its next input, which passes it to
     * decode as the reset argument.
     */
    public boolean flushed;
    public boolean released;
    public final Thread decodeThread;

    public abstract I createInputBuffer();
    public abstract O createOutputBuffer();
    public abstract E createUnexpectedDecodeException(Throwable e);
    public abstract E decode(I i, O o, boolean reset);

    @Override
    public final void setOutputStartTimeUs(long startTimeUs) {
        synchronized (lock) {
            boolean ready = true;
            // Allowed only when every input buffer is back in the pool or a flush has happened
            // since the decode thread last took input; otherwise checkState receives false.
            if (availableInputBufferCount != availableInputBuffers.length && !flushed) {
                ready = false;
            }
            AppUtils.checkState(ready);
            outputStartTimeUs = startTimeUs;
        }
    }

    public final void queueInputBuffer(I inputBuffer) throws E {
        synchronized (lock) {
            E e = exception;
            if (e != null) {
                throw e;
            }
            // The buffer must be the one last handed out by dequeueInputBuffer.
            AppUtils.requireTrue(inputBuffer == this.inputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            // Wakes the decode thread only if it also has a free output buffer, which matches its
            // wait condition.
            if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
                lock.notify();
            }
            // Clearing it lets the next dequeueInputBuffer pass its null check.
            this.inputBuffer = null;
        }
    }

    @Override
    public final Object dequeueInputBuffer() throws DecoderException {
        I inputBuffer = null;
        synchronized (lock) {
            E e = exception;
            if (e != null) {
                throw e;
            }
            AppUtils.checkState(this.inputBuffer == null);
            // Pops the top free buffer, so with 3 free the count drops to 2 and buffers[2] is
            // returned. With none free it returns null and records no outstanding buffer.
            if (availableInputBufferCount != 0) {
                I[] buffers = availableInputBuffers;
                int length = availableInputBufferCount - 1;
                availableInputBufferCount = length;
                inputBuffer = buffers[length];
            }
            this.inputBuffer = inputBuffer;
        }
        return inputBuffer;
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            flushed = true;
            // A buffer taken but never queued goes back to the pool after c() is called on it.
            if (inputBuffer != null) {
                inputBuffer.c();
                I[] buffers = availableInputBuffers;
                int i = availableInputBufferCount;
                availableInputBufferCount = i + 1;
                buffers[i] = inputBuffer;
                inputBuffer = null;
            }
            // Queued input that has not been decoded returns to the pool the same way.
            while (!queuedInputBuffers.isEmpty()) {
                I inputBuffer = (I) queuedInputBuffers.removeFirst();
                inputBuffer.c();
                I[] buffers = availableInputBuffers;
                int i = availableInputBufferCount;
                availableInputBufferCount = i + 1;
                buffers[i] = inputBuffer;
            }
            // Only output the caller has not dequeued is recycled here; a buffer being decoded is
            // recycled later by decodeLoop, because flushed stays set.
            while (!queuedOutputBuffers.isEmpty()) {
                queuedOutputBuffers.removeFirst().recycle();
            }
        }
    }

    /**
     * One step of the decode thread, which returns false to end the thread on release or on a
     * decode error.
     */
    public final boolean decodeLoop() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean wasFlushed;
        synchronized (lock) {
            // Waits for queued input plus a free output buffer, or for release; notify from
            // queueInputBuffer, releaseOutputBuffer and release wakes it.
            while (!released) {
                if (!(queuedInputBuffers.isEmpty() || availableOutputBufferCount <= 0)) {
                    break;
                }
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            O[] buffers = availableOutputBuffers;
            int i = availableOutputBufferCount - 1;
            availableOutputBufferCount = i;
            outputBuffer = buffers[i];
            // The flush state is read and reset under the lock, so decode sees each flush once, as
            // its reset argument.
            wasFlushed = flushed;
            flushed = false;
        }
        // Flag 4 on the input is copied to the output with no decode call and no timestamp.
        if (inputBuffer.b(4)) {
            outputBuffer.addFlag(4);
        } else {
            outputBuffer.timeUs = inputBuffer.f;
            if (inputBuffer.b(134217728)) {
                outputBuffer.addFlag(134217728);
            }
            long timeUs = inputBuffer.f;
            boolean beforeStart;
            synchronized (lock) {
                long startTimeUs = outputStartTimeUs;
                // For example, a start of 1000 and an input time of 900 make the output
                // decode-only, while with no start time set nothing is.
                beforeStart = startTimeUs != -9223372036854775807L && timeUs < startTimeUs;
            }
            // Output before the start time is decoded but not handed out
            if (beforeStart) {
                outputBuffer.decodeOnly = true;
            }
            E exception;
            // decode runs without the lock, so the caller can queue and dequeue meanwhile. A
            // RuntimeException or OutOfMemoryError becomes the stored error.
            try {
                exception = decode(inputBuffer, outputBuffer, wasFlushed);
            } catch (RuntimeException e) {
                exception = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError error) {
                exception = createUnexpectedDecodeException(error);
            }
            // Returning false ends the decode thread, and the caller meets the error on its next
            // dequeue or queue call.
            if (exception != null) {
                synchronized (lock) {
                    this.exception = exception;
                }
                return false;
            }
        }
        synchronized (lock) {
            // Output is recycled instead of queued if a flush happened during decoding or it is
            // decode-only, and the input buffer goes back to the pool either way.
            if (flushed) {
                outputBuffer.recycle();
            } else if (outputBuffer.decodeOnly) {
                outputBuffer.recycle();
            } else {
                queuedOutputBuffers.addLast(outputBuffer);
            }
            inputBuffer.c();
            I[] buffers = availableInputBuffers;
            int length = availableInputBufferCount;
            availableInputBufferCount = length + 1;
            buffers[length] = inputBuffer;
        }
        return true;
    }

    @Override
    public final O dequeueOutputBuffer() throws E {
        O outputBuffer = null;
        synchronized (lock) {
            E e = exception;
            if (e != null) {
                throw e;
            }
            // Returns null when no decoded output is ready.
            if (!queuedOutputBuffers.isEmpty()) {
                outputBuffer = (O) queuedOutputBuffers.removeFirst();
            }
        }
        return outputBuffer;
    }

    /**
     * Clears a buffer the caller got from dequeueOutputBuffer, returns it to the free pool and
     * wakes the decode thread if input is waiting.
     */
    public final void releaseOutputBuffer(O outputBuffer) {
        synchronized (lock) {
            outputBuffer.clear();
            O[] buffers = availableOutputBuffers;
            int i = availableOutputBufferCount;
            availableOutputBufferCount = i + 1;
            buffers[i] = outputBuffer;
            if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
                lock.notify();
            }
        }
    }

    @Override
    public final void release() {
        synchronized (lock) {
            // The decode thread sees released at its next wait check and returns false. join
            // blocks until it exits, and an interrupt during join is restored on this thread.
            released = true;
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The given arrays are filled with buffers from the create methods so that all start free, and
     * the decode thread is started last.
     */
    public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        lock = new Object();
        outputStartTimeUs = -9223372036854775807L;
        queuedInputBuffers = new ArrayDeque();
        queuedOutputBuffers = new ArrayDeque();
        availableInputBuffers = inputBuffers;
        availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }
        availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }
        // Calls decodeLoop until it returns false, and rethrows an InterruptedException from the
        // wait as IllegalStateException.
        decodeThread = new Thread("ExoPlayer:SimpleDecoder") {
            @Override
            public final void run() {
                SimpleDecoder simpleDecoder = SimpleDecoder.this;
                try {
                    do {
                    } while (simpleDecoder.decodeLoop());
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        decodeThread.start();
    }

    @Override
    public final void queueInputBuffer(DecoderInputHolder decoderInputHolder) throws DecoderException {
        queueInputBuffer((I) decoderInputHolder);
    }
}
