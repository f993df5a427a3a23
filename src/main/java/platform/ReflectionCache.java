package platform;

import java.lang.reflect.Method;

/**
 * Reflected methods looked up once.
 */
public final class ReflectionCache {
	public static Method currentApplication;
}
