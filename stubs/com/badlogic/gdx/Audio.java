/* Stand-in for libgdx 0.9's Audio. Sound is a device and is not driven here: Music and Sound open
 * their file, so a missing asset still fails, and keep their state. */
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
    public Music newMusic(FileHandle file) {
        return new Music(file);
    }

    public Sound newSound(FileHandle file) {
        return new Sound(file);
    }
}
