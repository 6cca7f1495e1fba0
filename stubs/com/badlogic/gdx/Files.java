/* Stand-in for libgdx 0.9's Files: internal files are read from the class path, where the build
 * puts src/main/resources (data/...). */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    public enum FileType { Internal }

    public FileHandle internal(String path) {
        return new FileHandle(path);
    }

    public FileHandle getFileHandle(String path, FileType type) {
        // The type is ignored and every path resolves as internal, whereas libgdx picks the file's
        // location from the type.
        return internal(path);
    }
}
