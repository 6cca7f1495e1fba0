/* Stand-in for libgdx 0.9's BitmapFont. The .fnt files here are copies of a TrueType font (DejaVu
 * Sans); the size in pixels is the number in the file's name (font18.fnt: 18). Text is measured
 * and drawn with java.awt, in white. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.InputStream;

public class BitmapFont {
    public static class TextBounds {
        public float width, height;
    }

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private final Font font;
    private final float capHeight, lineHeight;

    /**
     * flip is ignored here; in libgdx it makes y grow downward, which draw below already assumes.
     */
    public BitmapFont(FileHandle file, boolean flip) {
        try (InputStream in = file.read()) {
            font = Font.createFont(Font.TRUETYPE_FONT, in)
                    .deriveFont(Float.parseFloat(file.name().replaceAll("\\D", "")));
        } catch (IOException | FontFormatException e) {
            throw new RuntimeException("Cannot load font " + file.name(), e);
        }
        capHeight = (float) font.createGlyphVector(CONTEXT, "H").getVisualBounds().getHeight();
        lineHeight = font.getLineMetrics("H", CONTEXT).getHeight();
    }

    /** The text's width and the font's capital height. */
    public TextBounds getBounds(CharSequence str) {
        // A new TextBounds each call, whereas libgdx returns one instance that its next call
        // overwrites.
        TextBounds bounds = new TextBounds();
        bounds.width = (float) font.getStringBounds(str.toString(), CONTEXT).getWidth();
        bounds.height = capHeight;
        return bounds;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /** Draws the text with the top of its capitals at top (y down). */
    public void draw(Graphics2D g, String text, float left, float top) {
        g.setFont(font);
        g.setColor(java.awt.Color.WHITE);
        g.drawString(text, left, top + capHeight);
    }

    public void dispose() {
    }
}
