/*
 * Wraps a source File as a FileResource: handles accepts any source, and decode ignores width,
 * height and options, so a source that is not a File fails with ClassCastException at the cast.
 */
package app.image;

import app.resource.Resource;

import app.image.decode.FileResource;

import java.io.File;
import java.io.IOException;

import load.EncodeOptions;
import load.Decoder;

public final class FileResourceDecoder implements Decoder {
    @Override
    public final boolean handles(Object source, EncodeOptions options) throws IOException {
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, EncodeOptions options) throws IOException {
        return new FileResource((File)source);
    }
}
