/*
 * Stand-in for the phone, not part of the library: the phone's file-system roots, by bare name.
 * mount and unmount are what the phone does when a card goes in or out: they tell
 * FileSystemRegistry by the root's index, while the name still resolves.
 */
package phone;

import com.motorola.io.FileSystemEvent;
import com.motorola.io.FileSystemRegistry;
import java.util.Vector;

public class FileSystem {
	private static final String FIRST_ROOT = "phone";
	private static final Vector<String> roots = new Vector<>();

	static {
		roots.addElement(FIRST_ROOT);
	}

	public static String getRootName(int i) {
		return (i >= 0 && i < roots.size()) ? roots.elementAt(i) : null;
	}

	public static void mount(String name) {
		roots.addElement(name);
		FileSystemRegistry.receiveFSEvent(FileSystemEvent.ROOT_ADDED, roots.size() - 1);
	}

	public static void unmount(String name) {
		FileSystemRegistry.receiveFSEvent(FileSystemEvent.ROOT_REMOVED, roots.indexOf(name));
		roots.removeElement(name);
	}

	// Through unmount and mount, so that FileSystemRegistry's list follows.
	static void reset() {
		for (String root : new Vector<>(roots))
			if (!root.equals(FIRST_ROOT))
				unmount(root);
		if (!roots.contains(FIRST_ROOT))
			mount(FIRST_ROOT);
	}
}
