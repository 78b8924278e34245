/*
 * Pairs an integer type with a byte array; both fields are final.
 */
package util.bytes;

public final class ByteChunk {
	public final int type;
	public final byte[] data;
	
	public ByteChunk(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}
	
}
