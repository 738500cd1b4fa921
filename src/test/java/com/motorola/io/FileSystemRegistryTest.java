/*
 * Checks that the registry's root list and its listeners follow mounts and unmounts on the phone's
 * file system. Each test starts from a reset phone whose only root is /phone/.
 */
package com.motorola.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import phone.FileSystem;
import phone.Phone;

// By name, so that listRoots... runs first in the JVM and mounts a root before the registry first
// reads the phone's roots.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FileSystemRegistryTest {

	@Before
	public void setUp() {
		Phone.reset();
	}

	/**
	 * Roots read as "/name/" in mount order, so unmounting phone and mounting it again moves it
	 * after card.
	 */
	@Test
	public void listRootsFollowsMountAndUnmount() {
		FileSystem.mount("card");
		assertArrayEquals(new String[] {"/phone/", "/card/"}, FileSystemRegistry.listRoots());
		FileSystem.unmount("phone");
		assertArrayEquals(new String[] {"/card/"}, FileSystemRegistry.listRoots());
		FileSystem.mount("phone");
		assertArrayEquals(new String[] {"/card/", "/phone/"}, FileSystemRegistry.listRoots());
	}

	@Test
	public void listenersHearRootChanges() {
		final Vector heard = new Vector();
		FileSystemListener listener = new FileSystemListener() {
			public void rootAdded(FileSystemEvent e) { heard.addElement("added " + e.getRootName()); }
			public void rootRemoved(FileSystemEvent e) { heard.addElement("removed " + e.getRootName()); }
		};
		// This listener removes itself inside rootAdded, yet the other listener still hears that
		// same event. Once both are gone, neither hears the usb mount.
		FileSystemRegistry.addFileSystemListener(new FileSystemListener() {
			public void rootAdded(FileSystemEvent e) { FileSystemRegistry.removeFileSystemListener(this); }
			public void rootRemoved(FileSystemEvent e) { }
		});
		FileSystemRegistry.addFileSystemListener(listener);
		FileSystem.mount("card");
		FileSystem.unmount("card");
		FileSystemRegistry.removeFileSystemListener(listener);
		FileSystem.mount("usb");
		assertEquals("[added /card/, removed /card/]", heard.toString());

		// A null listener is refused with a NullPointerException.
		try {
			FileSystemRegistry.addFileSystemListener(null);
			fail();
		} catch (NullPointerException expected) {
		}
	}
}
