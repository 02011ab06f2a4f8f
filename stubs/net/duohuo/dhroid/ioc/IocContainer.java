/*
 * Stand-in for the dhroid framework's IoC container: a small replacement written for this app.
 */
package net.duohuo.dhroid.ioc;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class IocContainer {
	private static final IocContainer share = new IocContainer();
	private final Map<Class<?>, Instance> bindings = new HashMap<Class<?>, Instance>();
	private Application application;

	public static IocContainer getShare() {
		return share;
	}

	public void initApplication(Application application) {
		this.application = application;
	}

	synchronized void bind(Class<?> type, Instance instance) {
		bindings.put(type, instance);
	}

	/** The bound implementation of the type, or null where none is bound. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T get(Class<T> type) {
		Instance instance = bindings.get(type);
		return instance == null ? null : (T) instance.get();
	}
}
