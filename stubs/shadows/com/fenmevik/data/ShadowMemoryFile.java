/*
 * Robolectric shadow standing in for the device's shared memory: Robolectric leaves the native
 * MemoryFile.getSize at 0, and this returns the real size of the file behind the descriptor.
 * Tests name it in @Config(shadows = ShadowMemoryFile.class).
 */
package com.fenmevik.data;

import android.os.MemoryFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(MemoryFile.class)
public class ShadowMemoryFile {

    @Implementation
    protected static int getSize(FileDescriptor fd) throws IOException {
        // Not closed: closing would close the caller's descriptor.
        return (int) new FileInputStream(fd).getChannel().size();
    }
}
