/*
 * Stores the root name and event ID given to its package-private constructor and returns them
 * unchanged.
 */
package com.motorola.io;

class FileSystemEventImpl implements FileSystemEvent {
    String root;
    int id;

    FileSystemEventImpl(String s, int i) {
        root = s;
        id = i;
    }

    public String getRootName() { return root; }

    public int getID() { return id; }
}
