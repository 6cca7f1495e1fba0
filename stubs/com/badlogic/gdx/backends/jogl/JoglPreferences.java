/* Stand-in for libgdx 0.9's desktop preferences: a properties file in ~/.prefs/, written at each
 * flush. */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Preferences;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

/**
 * Only integer values are kept here, whereas libgdx's Preferences also stores booleans, floats,
 * longs and strings.
 */
class JoglPreferences implements Preferences {
    private final File file;
    private final Properties values = new Properties();

    JoglPreferences(String name) {
        file = new File(System.getProperty("user.home"), ".prefs/" + name);
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public int getInteger(String key) {
        return Integer.parseInt(values.getProperty(key, "0"));
    }

    @Override
    public void putInteger(String key, int value) {
        values.setProperty(key, Integer.toString(value));
    }

    @Override
    public void flush() {
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
