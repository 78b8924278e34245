package io.counting;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends BufferedOutputStream {
	public long bytesWritten;

	public CountingOutputStream(OutputStream out) {
		super(out);
	}

	// The first write skips a 448-byte header.
	@Override public synchronized void write(byte[] b, int off, int len) throws IOException {
		// bytesWritten is zero only before the first write. It grows by the full len, including
		// the skipped header bytes.
		if (bytesWritten == 0) {
			super.write(b, 16 * 28, len - 16 * 28);
		} else {
			super.write(b, off, len);
		}
		bytesWritten += len;
	}

}
