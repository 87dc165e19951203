/*
 * Builds a new object from three sources on each get() call, with type choosing what is built.
 * Type 0 makes BackendComponents from a Context and two Settings. Any other type makes a
 * ComponentFactory from a Context, a String and an int.
 */
package app.transport2;

import component.ComponentFactory;

import android.content.Context;

import core.SettingsSource;

import settings.Settings;

import modules.SecondSettingsSource;

import source.Source;

import inject.Provider;

/** Provides the backend components (type 0) or a component factory (any other type). */
public final class BackendFactoryProvider implements Provider {
	public final int type;
	public final Source contextProvider;
	public final Source firstProvider;
	public final Source secondProvider;

	public BackendFactoryProvider(Source contextProvider, SettingsSource firstProvider, SecondSettingsSource secondProvider, int type) {
		this.type = type;
		this.contextProvider = contextProvider;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public Object get() {
		int type = this.type;
		Source provider2 = this.secondProvider;
		Source provider1 = this.firstProvider;
		Source contextProvider = this.contextProvider;
		switch(type) {
			case 0:
				Context context = (Context) contextProvider.get();
				return new BackendComponents(context, (Settings) provider1.get(), (Settings) provider2.get());
			default:
				// Outside type 0 the first and second sources must yield a String and an Integer.
				// Another type throws ClassCastException, and a null Integer throws
				// NullPointerException on unboxing.
				context = (Context) contextProvider.get();
				Context appContext = context;
				String string = (String) provider1.get();
				String name = string;
				int intValue = (Integer) provider2.get();
				return new ComponentFactory(intValue, appContext, name);
		}
	}
}
