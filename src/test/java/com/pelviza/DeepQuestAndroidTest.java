/*
 * Each test builds DeepQuestAndroid through Robolectric and inspects the view tree under
 * android.R.id.content: a RelativeLayout whose child 0 is the game view and whose child 1 is the
 * banner. frames() advances the main looper's clock in 16 ms steps, which is what makes the game
 * render and react. tap() turns an actor's stage position into touch events on the game view, so
 * buttons are pressed as a player would press them. The game is reached through Gdx.input, whose
 * input processor is cast to DeepQuest once frames have run.
 */
package com.pelviza;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.ads.AdView;
import com.pelviza.deepquest.BootReceiver;
import com.pelviza.deepquest.DeepQuestAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game in its Android activity, hosted by Robolectric, frames run on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class DeepQuestAndroidTest {
    /**
     * Set by start() or by the tilt test; layout() and every activity call read it.
     */
    private DeepQuestAndroid activity;

    @Test
    public void theGameFillsTheScreenWithTheBannerCentredAtTheBottom() {
        RelativeLayout layout = start();
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
        // compared.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getActionBar());
        View game = layout.getChildAt(0), banner = layout.getChildAt(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(content.getWidth(), game.getWidth());
        assertEquals(content.getHeight(), game.getHeight());
        assertTrue(banner instanceof AdView);
        assertTrue(banner.getWidth() > 0 && banner.getWidth() < layout.getWidth());
        // Equal gaps on the left and right mean the banner is centred horizontally.
        assertEquals(layout.getWidth() - banner.getRight(), banner.getLeft());
        // A bottom equal to the layout's height puts the banner flush with the bottom edge.
        assertEquals(layout.getHeight(), banner.getBottom());
    }

    @Test
    public void theMenuRunsInTheGameViewAndPlayOpensTheLevels() {
        RelativeLayout layout = start();
        // The game is read only after frames have run, because the cast below expects the input
        // processor to hold the DeepQuest instance by then.
        frames(2);
        DeepQuest game = (DeepQuest) Gdx.input.getInputProcessor();
        assertEquals("menu", game.status);
        // The stage width equals the view's pixel width, so tap()'s coordinates land on the
        // intended actor.
        assertEquals(layout.getChildAt(0).getWidth(), game.W);
        tap(layout, game.grpGame.findActor("bMenu0"));
        assertEquals("levels", game.status);
    }

    @Test
    public void showAdsHidesAndShowsTheBanner() {
        View banner = start().getChildAt(1);
        activity.showAds(false);
        // Idling the main looper runs anything showAds posted before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        activity.showAds(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void openUrlViewsTheAddress() {
        start();
        activity.openURL("http://www.studio.example");
        // Robolectric records started intents instead of launching them, and this returns the next
        // one recorded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.studio.example"), intent.getData());
    }

    @Test
    public void theManifestMakesTheActivityTheLauncherAndTakesBootCompleted() {
        start();
        PackageManager packages = activity.getPackageManager();
        assertEquals("com.pelviza.deepquest", activity.getPackageName());
        Intent launch = packages.getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(DeepQuestAndroid.class.getName(), launch.getComponent().getClassName());
        // setPackage limits the query to this app, so exactly one receiver should answer.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(activity.getPackageName());
        List<ResolveInfo> receivers = packages.queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void withNoTouchATiltSteersTheShipTheWayTheDeviceLeans() {
        // The sensor has to be registered between create and start. For that reason the activity
        // is built step by step here instead of with setup().
        ActivityController<DeepQuestAndroid> controller = Robolectric.buildActivity(DeepQuestAndroid.class).create();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
        shadowOf(sensors).addSensor(accelerometer);
        activity = controller.start().postCreate(null).resume().visible().get();
        frames(2);
        DeepQuest game = (DeepQuest) Gdx.input.getInputProcessor();
        RelativeLayout layout = layout();
        tap(layout, game.grpGame.findActor("bMenu0"));
        // Button "0" opens the first level.
        tap(layout, game.grpGame.findActor("0"));
        // Turning every cell to floor keeps lava and arrows from disturbing the drift.
        for (int i = 0; i < game.mas.size; i++) {game.mas.set(i, 0);}
        // Column 15 and row 10 place the ship mid-field. Stage y grows upward, so the row is
        // subtracted from the top.
        game.objShip.x = game.sx + 15*game.cellSize;
        game.objShip.y = game.H - game.sy*2 - 10*game.cellSize;
        float x = game.objShip.x, y = game.objShip.y;

        // The landscape screen is the device turned a quarter: the device's x axis points up the
        // screen, its y axis to the screen's left. Lean right and toward the player:
        assertEquals(Surface.ROTATION_90, activity.getWindowManager().getDefaultDisplay().getRotation());
        // The x and y readings of 4 lean the device on both axes, while z carries most of gravity.
        // The test expects x to grow and y to shrink.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {4, 4, 8}).setTimestamp(1).build());
        // Thirty 16 ms frames, about half a second, give the ship time to move more than 5 units
        // on each axis.
        frames(30);
        assertTrue(game.objShip.x > x + 5);
        assertTrue(game.objShip.y < y - 5);
    }

    private RelativeLayout start() {
        // setup() runs create, start, postCreate, resume and visible in one call.
        activity = Robolectric.buildActivity(DeepQuestAndroid.class).setup().get();
        return layout();
    }

    private RelativeLayout layout() {
        return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void frames(int count) {
        // Each step moves the looper clock 16 ms and runs whatever falls due, about sixty frames a
        // second.
        for (int i = 0; i < count; i++) {shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));}
    }

    private static void tap(RelativeLayout layout, Actor actor) {
        View game = layout.getChildAt(0);
        // Actor x and y are the lower-left corner in y-up stage units. The view counts y from the
        // top, so the centre is flipped against the view height.
        float x = actor.x + actor.width/2, y = game.getHeight() - actor.y - actor.height/2;
        // A down and an up at the same point with times 0 read as a tap.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
