/* Stand-in for libgdx 0.9's ParticleEffect. Particles are a renderer's work, which is not rebuilt
 * here, and the game never starts the effects (InitParticles is never called). */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class ParticleEffect {
    public void load(FileHandle effectFile, FileHandle imagesDir) {
    }

    public void setPosition(float x, float y) {
    }
}
