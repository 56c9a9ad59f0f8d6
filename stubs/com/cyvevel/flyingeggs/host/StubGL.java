package com.cyvevel.flyingeggs.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

/**
 * Stand-in for the device's OpenGL ES 1.x, which Robolectric doesn't have: every call does
 * nothing and answers 0, false or null, but for a renderer name from glGetString (so libGDX picks
 * GL11) and fresh non-zero names from glGen*. Nothing is drawn.
 */
public final class StubGL {

	private StubGL() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
				new Class<?>[] {GL10.class, GL10Ext.class, GL11.class, GL11Ext.class, GL11ExtensionPack.class},
				new InvocationHandler() {
					private int lastName;

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("glGetString") || name.equals("toString")) {
							return "stub GL";
						}
						if (name.equals("equals")) {
							return proxy == args[0];
						}
						if (name.equals("hashCode")) {
							return System.identityHashCode(proxy);
						}
						if (name.startsWith("glGen") && args.length > 1) {
							int count = (Integer) args[0];
							for (int i = 0; i < count; i++) {
								if (args[1] instanceof int[]) {
									((int[]) args[1])[(Integer) args[2] + i] = ++lastName;
								} else {
									IntBuffer names = (IntBuffer) args[1];
									names.put(names.position() + i, ++lastName);
								}
							}
							return null;
						}
						Class<?> type = method.getReturnType();
						if (type == boolean.class) {
							return false;
						}
						if (type == int.class) {
							return 0;
						}
						return null;
					}
				});
	}
}
