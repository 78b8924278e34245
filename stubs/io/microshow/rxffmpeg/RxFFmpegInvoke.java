// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow:rxffmpeg), whose native FFmpeg library can't be
// had. It runs only the command the app builds: a stream-copy trim
// ("ffmpeg -y [-ss S] [-accurate_seek] -i IN [-ss S] -t T -c:v copy -c:a copy ... OUT"), done with
// Android's MediaExtractor and MediaMuxer: every track is copied from the sync frame at or before S
// until S + T, with timestamps moved to start at 0. Other commands report an error.
package io.microshow.rxffmpeg;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private volatile boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command on an IO thread; emits progress, then a finished progress or an error. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            exited = false;
            try {
                trim(command);
                if (exited) {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                } else {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISHED, 100, 0));
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    /** Stops the command that is running. */
    public void exit() {
        exited = true;
    }

    private void trim(String[] args) throws Exception {
        String input = null;
        String output = args[args.length - 1];
        long startUs = 0;
        long durationUs = -1;
        boolean copy = false;
        for (int i = 1; i < args.length - 1; i++) {
            switch (args[i]) {
                case "-i": input = args[++i]; break;
                case "-ss": startUs = (long) (Double.parseDouble(args[++i]) * 1_000_000); break;
                case "-t": durationUs = (long) (Double.parseDouble(args[++i]) * 1_000_000); break;
                case "-c:v": case "-c:a": copy |= "copy".equals(args[++i]); break;
                case "-avoid_negative_ts": i++; break;
                default: break;
            }
        }
        if (input == null || !copy) {
            throw new IllegalArgumentException("unsupported command");
        }
        long endUs = durationUs < 0 ? Long.MAX_VALUE : startUs + durationUs;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            int trackCount = extractor.getTrackCount();
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] outTracks = new int[trackCount];
            int bufferSize = 1 << 20;
            for (int t = 0; t < trackCount; t++) {
                MediaFormat format = extractor.getTrackFormat(t);
                outTracks[t] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int t = 0; t < trackCount && !exited; t++) {
                extractor.selectTrack(t);
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long firstUs = -1;
                while (!exited) {
                    int size = extractor.readSampleData(buffer, 0);
                    long timeUs = extractor.getSampleTime();
                    if (size < 0 || timeUs > endUs) break;
                    if (firstUs < 0) firstUs = timeUs;
                    info.set(0, size, timeUs - firstUs,
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(outTracks[t], buffer, info);
                    if (!extractor.advance()) break;
                }
                extractor.unselectTrack(t);
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }

    /** Listener of a running command. */
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
