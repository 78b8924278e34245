/*
 * Holds a shared placeholder LoadPath whose types are all Object and whose single DecodePath has
 * an empty decoder list and a UnitTranscoder. Alongside it sit a TaskCompleter mapping LoadKey to
 * load paths and an atomic slot for the last key.
 */
package registry;

import app.keys.LoadKey;
import app.resource.DecodePath;
import app.resource.LoadPath;
import app.support.TaskCompleter;
import app.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
	public static final LoadPath<?, ?, ?> emptyLoadPath;
	public final AtomicReference<LoadKey> lastKey;
	public final TaskCompleter<LoadKey, LoadPath<?, ?, ?>> loadPaths;

	static {
		// Every class in the placeholder is Object, so it is tied to no real data, resource or
		// transcode type.
		Class dataClass = Object.class;
		Class resourceClass = Object.class;
		Class transcodeClass = Object.class;
		List emptyList = Collections.emptyList();
		UnitTranscoder unitTranscoder = new UnitTranscoder<>();
		DecodePath<?, ?, ?> decodePath = new DecodePath<>(dataClass, resourceClass, transcodeClass, emptyList, unitTranscoder, null);
		List decodePaths = Collections.singletonList(decodePath);
		LoadPath<?, ?, ?> loadPath = new LoadPath<>(Object.class, Object.class, Object.class, decodePaths, null);
		emptyLoadPath = loadPath;
	}

	public LoadPathCache() {
		this.loadPaths = new TaskCompleter<>();
		this.lastKey = new AtomicReference<>();
	}

}
