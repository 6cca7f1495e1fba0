/* Stand-in for libgdx 0.9's Android backend. There is no OpenGL: the game's view shows the frame
 * that the stage draws (Graphics). Once the view has its size, it fills Gdx, calls create and
 * resize, then render about 60 times a second on the main looper while the activity runs.
 * Touches reach Input, and through it the game's InputProcessor; the accelerometer reaches Input
 * along the screen's axes; preferences live in SharedPreferences, committed at flush. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;

import java.awt.image.BufferedImage;

public class AndroidApplication extends Activity implements Application {
    private final Input input = new Input();
    private final Graphics graphics = new Graphics();
    private ApplicationListener listener;
    private GameView view;
    private boolean created, running;

    private final SensorEventListener accelerometer = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The sensor's axes are the device's; turn them with the screen's rotation.
            float x = event.values[0], y = event.values[1];
            for (int i = 0; i < getWindowManager().getDefaultDisplay().getRotation(); i++) {
                float turned = x; x = -y; y = turned;
            }
            input.setAccelerometer(true, x, y);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * useGL20, resolutionStrategy and depth are ignored here; in libgdx they choose the GL
     * version, how the view is sized and the depth buffer's bits.
     */
    public View initializeForView(ApplicationListener listener, boolean useGL20,
            FillResolutionStrategy resolutionStrategy, int depth) {
        this.listener = listener;
        view = new GameView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Preferences getPreferences(String name) {
        SharedPreferences shared = getSharedPreferences(name, Context.MODE_PRIVATE);
        return new Preferences() {
            private final SharedPreferences.Editor editor = shared.edit();

            @Override
            public int getInteger(String key) {
                return shared.getInt(key, 0);
            }

            @Override
            public void putInteger(String key, int value) {
                editor.putInt(key, value);
            }

            @Override
            public void flush() {
                editor.commit();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        input.setAccelerometer(sensor != null, 0, 0);
        if (sensor != null) {sensors.registerListener(accelerometer, sensor, SensorManager.SENSOR_DELAY_GAME);}
        running = true;
        if (created) {
            listener.resume();
            view.postDelayed(view, 16);
        }
    }

    @Override
    protected void onPause() {
        running = false;
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometer);
        if (created) {
            view.removeCallbacks(view);
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (created) {listener.dispose();}
        super.onDestroy();
    }

    /** The game's view: runs a frame each time it runs, and shows the last one drawn. */
    private class GameView extends View implements Runnable {
        private Bitmap bitmap;

        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            graphics.setSize(width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Gdx.app = AndroidApplication.this; Gdx.graphics = graphics; Gdx.input = input;
            Gdx.files = new Files(); Gdx.audio = new Audio();
            if (!created) {
                created = true;
                listener.create();
                if (running) {postDelayed(this, 16);}
            }
            listener.resize(width, height);
        }

        @Override
        public void run() {
            graphics.frameStarted();
            listener.render();
            input.frameDone();
            invalidate();
            postDelayed(this, 16);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX(), y = (int) event.getY();
            // Only the first finger is seen, because ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // fall to default; libgdx's Android backend tracks each finger as its own pointer.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: input.touchDown(x, y, 0); break;
                case MotionEvent.ACTION_MOVE: input.touchDragged(x, y); break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: input.touchUp(x, y, 0); break;
                default: break;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            BufferedImage frame = graphics.getFrame();
            int width = frame.getWidth(), height = frame.getHeight();
            bitmap.setPixels(frame.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
