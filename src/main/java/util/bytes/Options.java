/*
 * Empty class whose int constructor ignores its argument.
 */
package util.bytes;

public final class Options {
	
	public Options() {}
	
	public Options(int beforeStatus) {}
	
}
