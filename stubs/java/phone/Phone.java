/*
 * Stand-in for the phone, not part of the library: the host's own acts. load() loads the JNI
 * bridge that the build makes from stubs/phone.c, as the phone does before an application runs;
 * reset() puts the stand-in's memory back to its first state, for tests.
 */
package phone;

import java.io.File;

public class Phone {
	private static boolean loaded = false;

	public static synchronized void load() {
		if (!loaded)
			System.load(new File("target/libphone.so").getAbsolutePath());
		loaded = true;
	}

	public static void reset() {
		load();
		FileSystem.reset();
	}
}
