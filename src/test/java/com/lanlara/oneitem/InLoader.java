package com.lanlara.oneitem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;

import loader.ModLoader;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test method on the copy of its class that the stand-in loader defines, in the game it
 * started on the fixture folder.
 */
public class InLoader implements InvocationInterceptor {
	private static ClassLoader loader;

	@Override
	public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context, ExtensionContext extension) throws Throwable {
		// Skipped so only the loader's copy runs; JUnit requires each interceptor to either skip
		// or proceed, once.
		invocation.skip();
		// Booted once and shared by every test, so game state carries over from one test to the
		// next.
		if (loader == null) loader = ModLoader.boot(Path.of("src/test/resources/game"));
		Class<?> type = loader.loadClass(context.getTargetClass().getName());
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Method method = type.getDeclaredMethod(context.getExecutable().getName());
		method.setAccessible(true);
		try {
			method.invoke(constructor.newInstance());
		} catch (InvocationTargetException e) {
			// Rethrows the test's own failure, not the reflection wrapper around it.
			throw e.getCause();
		}
	}
}
