/*
 * Decoder contract to dequeue and queue input buffers, dequeue output buffers, set an output start
 * time, flush or release.
 */
package decoder;

import input.DecoderInputHolder;

import androidx.media3.decoder.DecoderException;

public interface Decoder2<I, O, E extends DecoderException> {
    I dequeueInputBuffer() throws E;
    O dequeueOutputBuffer() throws E;
    void flush();
    void queueInputBuffer(DecoderInputHolder decoderInputHolder) throws DecoderException;
    void release();
    void setOutputStartTimeUs(long startTimeUs);
}
