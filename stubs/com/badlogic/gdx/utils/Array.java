/* Stand-in for libgdx 0.9's Array: an ordered list with a public size. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/**
 * Hides its backing storage, unlike libgdx's Array, whose items array is a public field.
 */
public class Array<T> {
    public int size;
    private final ArrayList<T> items;

    public Array() {
        this(16);
    }

    public Array(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void add(T value) {
        items.add(value);
        size++;
    }

    public T get(int index) {
        return items.get(index);
    }

    public void set(int index, T value) {
        items.set(index, value);
    }

    public void insert(int index, T value) {
        items.add(index, value);
        size++;
    }

    public T pop() {
        size--;
        return items.remove(size);
    }

    public void clear() {
        items.clear();
        size = 0;
    }
}
