/*
 * Receives root changes: FileSystemRegistry calls rootAdded or rootRemoved according to the event
 * ID.
 */
package com.motorola.io;

public interface FileSystemListener {
    void rootAdded(FileSystemEvent pEvt);
    void rootRemoved(FileSystemEvent pEvt);
}
