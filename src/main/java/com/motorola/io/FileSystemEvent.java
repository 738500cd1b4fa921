/*
 * Carries a changed root's name and an ID, ROOT_ADDED or ROOT_REMOVED.
 */
package com.motorola.io;

public interface FileSystemEvent {
    int ROOT_ADDED = 0;
    int ROOT_REMOVED = 1;
    String getRootName();
    int getID();
}
