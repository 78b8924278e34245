/*
 * Wraps an input stream and passes every chunk read through AoeUtils.a in place, together with the
 * position that chunk starts at. Reads, skips and mark/reset keep that position in step with the
 * delegate.
 */
package io.counting;

import com.google.android.decode.AoeUtils;

import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends InputStream {
	/**
	 * bytesRead is the stream position passed to the transform. The reads and skip advance it.
	 */
	public volatile InputStream delegate;
	public long bytesRead;
	/**
	 * Holds bytesRead as it was at the last mark, so reset can restore the position the transform
	 * is keyed by.
	 */
	private long markPosition;

	public CountingInputStream(final InputStream delegate) {
		this.delegate = delegate;
	}

	@Override
	public int available() throws IOException {
		return this.delegate.available();
	}

	@Override
	public void close() throws IOException {
		this.delegate.close();
	}

	@Override
	public synchronized void mark(final int readLimit) {
		this.delegate.mark(readLimit);
		this.markPosition = this.bytesRead;
	}

	@Override
	public boolean markSupported() {
		return this.delegate.markSupported();
	}

	@Override
	public int read() throws IOException {
		final byte[] single = new byte[1];
		// Goes through the ranged read so the lone byte is transformed and counted; the mask maps
		// a signed byte such as -1 to 255.
		final int result = read(single, 0, 1);
		return result == -1 ? -1 : single[0] & 0xff;
	}

	@Override
	public synchronized void reset() throws IOException {
		this.delegate.reset();
		this.bytesRead = this.markPosition;
	}

	@Override
	public long skip(final long n) throws IOException {
		final long result = this.delegate.skip(n);
		// Adds the count actually skipped, which may be less than n, so the position stays aligned
		// with the delegate.
		this.bytesRead += result;
		return result;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	// Transforms the requested range in place, keyed by the current stream position.
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		final int result = this.delegate.read(buffer, offset, length);
		AoeUtils.a(this.bytesRead, buffer, offset, length);
		// At end of stream -1 is returned and the position is left unchanged.
		if (result != -1) {
			this.bytesRead += result;
		}
		return result;
	}
}
