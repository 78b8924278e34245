package io.counting;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends BufferedOutputStream {
	public long bytesWritten;

	public CountingOutputStream(OutputStream out) {
		super(out);
	}

	// The first 448 bytes written are a header and are skipped.
	@Override public synchronized void write(byte[] b, int off, int len) throws IOException {
		// Header bytes are skipped while bytesWritten is below 448. It grows by the full len, including
		// the skipped header bytes.
		if (bytesWritten < 16 * 28) {
			int skip = (int) Math.min(len, 16 * 28 - bytesWritten);
			super.write(b, off + skip, len - skip);
		} else {
			super.write(b, off, len);
		}
		bytesWritten += len;
	}

}
