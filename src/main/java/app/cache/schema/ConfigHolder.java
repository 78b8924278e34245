/*
 * Mutable name, value and version record; both strings start empty rather than null.
 */
package app.cache.schema;

public final class ConfigHolder {
	public String name = "";
	public String value = "";
	public int version;
}
