/* Stand-in for libgdx 0.9's FileHandle: an internal file, read from the class path. */
package com.badlogic.gdx.files;

import java.io.InputStream;

public class FileHandle {
    private final String path;

    public FileHandle(String path) {
        this.path = path;
    }

    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public InputStream read() {
        InputStream in = FileHandle.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new RuntimeException("File not found: " + path);
        }
        return in;
    }
}
