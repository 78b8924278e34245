/*
 * Kind 0 returns source as it is; any other kind expects source to be a ContextProvider that wraps
 * a Context, and builds a new EventStoreOpenHelper from it, throwing ClassCastException otherwise.
 */
package di.scoped;

import eventstore.EventStoreOpenHelper;

import android.content.Context;

public final class ContextProvider implements ScopedProviderFactory {
	public final Object source;
	public final int kind;
	
	public ContextProvider(Object source, int kind) {
		this.source = source;
		this.kind = kind;
	}
	
	@Override
	public Object get() {
		switch (kind) {
			case 0 :
				return source;
			
			case 1 :
			default :
				return new EventStoreOpenHelper((Context) ((ContextProvider) source).source, "com.google.android.datatransport.events", EventStoreOpenHelper.SCHEMA_VERSION);
		}
	}

}
