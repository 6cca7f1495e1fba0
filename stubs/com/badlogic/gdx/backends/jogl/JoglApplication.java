/* Stand-in for libgdx 0.9's desktop backend (JOGL). There is no OpenGL: a Swing window of the
 * given size and title shows the frame that the stage draws (Graphics), rendered about 60 times a
 * second on the Swing thread. The mouse is the touch; keys '0' to '9' are key codes 7 to 16.
 * Closing the window ends the program. */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

public class JoglApplication implements Application {
    private final Input input = new Input();
    private final Graphics graphics = new Graphics();
    private final Map<String, Preferences> preferences = new HashMap<>();

    /**
     * useGL20 is ignored, as there is no OpenGL here; in libgdx it picks GL 2.0 over 1.x.
     */
    public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
        graphics.setSize(width, height);
        Gdx.app = this; Gdx.graphics = graphics; Gdx.input = input;
        Gdx.files = new Files(); Gdx.audio = new Audio();
        SwingUtilities.invokeLater(() -> open(listener, title, width, height));
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Preferences getPreferences(String name) {
        return preferences.computeIfAbsent(name, JoglPreferences::new);
    }

    private void open(ApplicationListener listener, String title, int width, int height) {
        JFrame frame = new JFrame(title);
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(java.awt.Graphics g) {
                g.drawImage(graphics.getFrame(), 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(width, height));
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {input.touchDown(e.getX(), e.getY(), e.getButton() - 1);}

            @Override
            public void mouseReleased(MouseEvent e) {input.touchUp(e.getX(), e.getY(), e.getButton() - 1);}

            @Override
            public void mouseDragged(MouseEvent e) {input.touchDragged(e.getX(), e.getY());}

            @Override
            public void mouseMoved(MouseEvent e) {input.touchMoved(e.getX(), e.getY());}
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {input.key(keycode(e), true);}

            @Override
            public void keyReleased(KeyEvent e) {input.key(keycode(e), false);}

            @Override
            public void keyTyped(KeyEvent e) {input.keyTyped(e.getKeyChar());}
        });
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                listener.pause();
                listener.dispose();
                System.exit(0);
            }
        });
        frame.setResizable(false);
        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        panel.requestFocusInWindow();

        listener.create();
        listener.resize(width, height);
        Timer timer = new Timer(16, null);
        timer.addActionListener(e -> {
            // a window disposed without closing (as tests do) renders no more
            if (!frame.isDisplayable()) {timer.stop(); return;}
            graphics.frameStarted();
            listener.render();
            input.frameDone();
            panel.repaint();
        });
        timer.start();
    }

    /** libgdx's key codes for '0' to '9' (7 to 16); 0, its "unknown", for any other key. */
    private static int keycode(KeyEvent e) {
        int code = e.getKeyCode();
        return code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9 ? code - KeyEvent.VK_0 + Input.Keys.NUM_0 : 0;
    }
}
