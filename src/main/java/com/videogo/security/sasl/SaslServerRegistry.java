package com.videogo.security.sasl;

import java.security.Provider;
import java.security.Security;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Registry of available {@link com.videogo.security.sasl.SaslServerFactory}.
 */
public final class SaslServerRegistry {

	/**
	 * Loads fn through the provider's own class loader, or the system loader when that is null.
	 * Any load or instantiation failure becomes a SaslException carrying the class name.
	 */
	private static Object newProviderInstance(String fn, Provider p)
			throws SaslException {
		ClassLoader l = p.getClass().getClassLoader();
		if (l == null) {
			l = ClassLoader.getSystemClassLoader();
		}
		try {
			return Class.forName(fn, true, l).newInstance();
		} catch (IllegalAccessException e) {
			throw new SaslException("auth.31" //$NON-NLS-1$
					+ fn, e);
		} catch (ClassNotFoundException e) {
			throw new SaslException("auth.31" //$NON-NLS-1$
					+ fn, e);
		} catch (InstantiationException e) {
			throw new SaslException("auth.31" //$NON-NLS-1$
					+ fn, e);
		}
	}

	/**
	 * Scans every installed provider for keys that start with type. The match is by prefix, so
	 * "SaslServerFactory.X" qualifies too.
	 */
	private static Collection<?> collectFactories(String type) {
		Collection<Object> result = new HashSet<Object>();
		Provider[] ps = Security.getProviders();
		if (ps == null || ps.length == 0)
			return result;
		Collection<String> factories = new HashSet<String>();

		for (int i = 0; i < ps.length; i++) {
			String name = ps[i].getName();
			for (Enumeration<Object> e = ps[i].keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (!key.startsWith(type))
					continue;
				String val = ps[i].getProperty(key);

				try {
					// Deduplicates on provider name plus class name, so one class listed under
					// several keys of the same provider is built once.
					if (factories.add(name.concat(val)))
						result.add(newProviderInstance(val, ps[i]));
				} catch (SaslException ex) {
					// A factory that fails to load is skipped, and the remaining ones are still
					// returned.
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Returns an enumeration of the registered
	 * SaslServerFactory instances.
	 * 
	 * @return An enumeration of the registered
	 *         SaslServerFactory instances.
	 */
	public static Enumeration<SaslServerFactory> getServerFactories() {
		@SuppressWarnings("unchecked")
		Collection<SaslServerFactory> factories = (Collection<SaslServerFactory>) collectFactories("SaslServerFactory"); //$NON-NLS-1$
		return Collections.enumeration(factories);
	}

	/**
	 * Creates a SaslServer for the given mechanism using the first registered
	 * factory that supports it.
	 * 
	 * @param mech
	 *            The non-null mechanism name.
	 * 
	 * @return A possibly null SaslServer. If null, no registered factory
	 *         could create a SaslServer for the mechanism.
	 * @throws SaslException
	 *             If cannot create a SaslServer because of an error.
	 * @throws NullPointerException
	 *             If mech is null
	 */
	public static SaslServer createSaslServer(String mech) throws SaslException {
		if (mech == null) {
			throw new NullPointerException("auth.32"); //$NON-NLS-1$
		}
		// Factories sit in a HashSet, so the order in which matching factories are tried is not
		// defined.
		Collection facs = collectFactories("SaslServerFactory"); //$NON-NLS-1$
		if (facs.isEmpty()) {
			return null;
		}
		for (Iterator it = facs.iterator(); it.hasNext();) {
			SaslServerFactory fac = (SaslServerFactory) it.next();
			String[] names = fac.getMechanisms();
			boolean include = false;
			if (names != null) {
				for (int i = 0; i < names.length; i++) {
					if (names[i].equals(mech)) {
						include = true;
						break;
					}
				}
			}
			// A factory whose createServer returns null does not end the search; the next matching
			// factory is tried.
			if (include) {
				SaslServer ss = fac.createServer();
				if (ss != null) {
					return ss;
				}
			}
		}
		return null;
	}
}
