/* Stand-in for libgdx 0.9's ParticleEmitter. The game declares one and never makes it. */
package com.badlogic.gdx.graphics.g2d;

public class ParticleEmitter {
}
