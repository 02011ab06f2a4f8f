/*
 * Stand-in for the dhroid framework's IoC binding: a small replacement written for this app.
 */
package net.duohuo.dhroid.ioc;

public class Instance {
	public enum InstanceScope {
		SCOPE_SINGLETON
	}

	final Class<?> implementation;
	/** Null makes a new instance on each get. */
	InstanceScope scope;
	private Object single;

	Instance(Class<?> implementation) {
		this.implementation = implementation;
	}

	/** Registers the implementation as the one that IocContainer.get(type) gives. */
	public Instance to(Class<?> type) {
		IocContainer.getShare().bind(type, this);
		return this;
	}

	public Instance scope(InstanceScope scope) {
		this.scope = scope;
		return this;
	}

	synchronized Object get() {
		if (scope == InstanceScope.SCOPE_SINGLETON && single != null) {
			return single;
		}
		try {
			Object made = implementation.getDeclaredConstructor().newInstance();
			if (scope == InstanceScope.SCOPE_SINGLETON) {
				single = made;
			}
			return made;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + implementation.getName(), e);
		}
	}
}
