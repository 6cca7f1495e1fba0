/* Stand-in for libgdx 0.9's Gdx: the backend that runs the game fills these before create(). */
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    public static Files files;
    public static Audio audio;
}
