/*
 * Forwards each decoded image header to FlutterJNI.a, passing the native decoder handle fixed at
 * construction along with the decoder, image info and source.
 */
package app.flutter.registry;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long decoderHandle;

    public HeaderDecodedListener(long decoderHandle) {
        this.decoderHandle = decoderHandle;
    }

    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        FlutterJNI.a(decoderHandle, decoder, info, source);
    }
}
