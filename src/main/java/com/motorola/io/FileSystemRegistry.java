package com.motorola.io;

import java.util.Enumeration;
import java.util.Vector;

public class FileSystemRegistry {

    private static Vector fslisteners = new Vector();

    private static Vector roots;

    private static boolean DEBUG=false;
    static FileSystemRegistry instance = new FileSystemRegistry();

    public static void addFileSystemListener(FileSystemListener l) {
        if (l == null) throw new NullPointerException("FileSystemListener is null");
        fslisteners.addElement(l);
    }

    public static void removeFileSystemListener(FileSystemListener l) {
        if (l == null) throw new NullPointerException("FileSystemListener is null");
        fslisteners.removeElement(l);
    }

    /*
     * @return String[] - array of mounted filesystem roots
     */
    public static String[] listRoots() {
        if (roots == null)
            getMountPoints();
        // Sized and filled under the Vector's lock, so a concurrent native event waits.
        synchronized (roots) {
            String[] list = new String[roots.size()];
            for (int i=0;i<roots.size();i++) {
                list[i] = (String)roots.elementAt(i);
            }
            return list;
        }
    }

    /**
     * Probes indexes 0, 1, 2 and so on until the native call returns null; "usb" is stored as
     * "/usb/".
     */
    private static void getMountPoints() {
        roots = new Vector();
        int i=0;
        String root;
        while (true) {
            root = getRootName(i);
            if (root==null)
                return;
            if (!root.startsWith("/"))
                root = "/" + root;
            if (!root.endsWith("/"))
                root = root + "/";
            roots.addElement(root);
            if (DEBUG)
                System.out.println("root: " + root);
            i++;
        }
    }

    /**
     * The root name is read by index before the roots list is built, so the index must still
     * resolve at the time of the call.
     */
    public static void receiveFSEvent(int id, int i) {
        String root = getRootName(i);
        if (DEBUG)
            System.out.println("java> root("+i+","+id+"): "+root);
        // Null or empty names are dropped here, so listeners never get an event with no root.
        if (root == null || root.length() == 0) return;
        if (roots == null)
            getMountPoints();
        // Spelled as getMountPoints stores it, so that listeners and removal see the listed name.
        if (!root.startsWith("/"))
            root = "/" + root;
        if (!root.endsWith("/"))
            root = root + "/";

        switch (id) {
        case FileSystemEvent.ROOT_ADDED:
            // getMountPoints above may already have read the new root.
            if (!roots.contains(root))
                roots.addElement(root);
            if (DEBUG)
                System.out.println("java> root added: " + root);
            break;
        case FileSystemEvent.ROOT_REMOVED:
            roots.removeElement(root);
            if (DEBUG)
                System.out.println("java> root removed: " + root);
            break;
        }
        fireRootChanged(root, id);
    }

    static void fireRootChanged(String root, int id) {
        FileSystemEventImpl evt = new FileSystemEventImpl(root, id);
        // A copy, so a listener that removes itself does not make the next one miss the event.
        Enumeration e = ((Vector)fslisteners.clone()).elements();
        while (e.hasMoreElements()) {
            switch (id) {
            case FileSystemEvent.ROOT_ADDED:
                ((FileSystemListener)e.nextElement()).rootAdded(evt);
                break;
            case FileSystemEvent.ROOT_REMOVED:
                ((FileSystemListener)e.nextElement()).rootRemoved(evt);
                break;
            default:
                // unknown event id: skip the listener so the loop advances
                e.nextElement();
                break;
            }
        }
    }

    static native String getRootName(int i);
}
