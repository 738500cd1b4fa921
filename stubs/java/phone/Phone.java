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
		PhoneBook.reset();
		CallLogs.reset();
		FileSystem.reset();
	}

	// A reply of the phone: its first char is the result code + 1.
	static String reply(int code) {
		return String.valueOf((char)(code + 1));
	}

	// A success reply carrying a number: value + 1.
	static String value(int value) {
		return reply(0) + (char)(value + 1);
	}
}
