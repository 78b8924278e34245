/*
 * Single-method callback that delivers an Integer progress value.
 */
package me.selnotec.imaging.utils;

public interface ValueCallback<P> {
	void onValue(Integer progress);
}
