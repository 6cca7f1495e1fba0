/* Stand-in for libgdx 0.9's Texture: the image decoded from its file, which the stage draws with
 * Java2D. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Texture {
    private final BufferedImage image;

    public Texture(FileHandle file) {
        BufferedImage read;
        try (InputStream in = file.read()) {
            read = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Java2D draws this pixel format fastest.
        image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = image.createGraphics();
        g.drawImage(read, 0, 0, null);
        g.dispose();
    }

    /**
     * libgdx's Texture has no such accessor; the stage reads the decoded image through it.
     */
    public BufferedImage getImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public void dispose() {
        image.flush();
    }
}
