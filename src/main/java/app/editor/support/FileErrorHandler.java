/*
 * Function2 that casts its arguments to File and IOException, does nothing with them and always
 * returns null.
 */
package app.editor.support;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function2;

public final class FileErrorHandler implements Function2 {
    @Override
    public final Object invoke(Object fileArg, Object errorArg) {
        File file = (File) fileArg;
        IOException error = (IOException) errorArg;
        return null;
    }
}
