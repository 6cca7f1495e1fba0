/*
 * @Before deletes the saved preferences and launches the game, and @After disposes every frame, so
 * each test starts from a fresh program. Helpers reach the window's first content component and
 * the game state only through edt(), which runs on the Swing thread. until() polls a condition
 * that way while frames go on. The static game is replaced whenever a test or main relaunches. The
 * exit test runs this class's main in a child JVM, so ending the program cannot end the test run.
 */
package com.pelviza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The game in its desktop window, started by DeepQuestDesktop.main and driven by mouse and key
 * events on the window, as a player drives it. Needs a display (xvfb-run).
 */
public class DesktopTest {
    /**
     * Static so that the static helpers and main can use it; launch() replaces it.
     */
    private static DeepQuest game;

    @Before
    public void start() throws Exception {
        // Removing what earlier runs saved leaves only the first level open and every score at 0,
        // which the tests assume.
        new File(System.getProperty("user.home"), ".prefs/deep_quest").delete();
        game = launch();
    }

    @After
    public void close() throws Exception {
        edt(() -> {
            // Disposed frames are no longer displayable, so frame() cannot find them after a
            // relaunch.
            for (Frame frame : Frame.getFrames()) {frame.dispose();}
            return null;
        });
    }

    // The menu and its screens

    @Test
    public void startOpensTheMenuWindowAndAClickChangesTheScreen() throws Exception {
        JFrame frame = frame();
        assertEquals("Deep Quest", frame.getTitle());
        assertTrue(frame.isShowing());
        Component panel = frame.getContentPane().getComponent(0);
        assertEquals(new Dimension(800, 480), panel.getSize());
        String[] items = {"PLAY", "SCORES", "HELP", "CREDITS", "EXIT"};
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], label("lblBMenu" + i));
            assertNotNull(actor("bMenu" + i));
        }
        // The top-left pixel of the menu background is the colour that (700, 300) must show. It is
        // checked first in the frame the game draws, then on the real screen through Robot, which
        // proves the window displays it.
        int menu = game.imgBGMenu.getImage().getRGB(0, 0);
        until(() -> pixel(700, 300) == menu);
        // getLocationOnScreen is read on the Swing thread.
        Rectangle shown = new Rectangle(edt(panel::getLocationOnScreen), panel.getSize());
        Robot screen = new Robot();
        until(() -> screen.createScreenCapture(shown).getRGB(700, 300) == menu);

        click("bMenu0");
        int levels = game.imgBGOptions.getImage().getRGB(0, 0);
        // Different colours make the pixel check below prove that the screen changed.
        assertNotEquals(menu, levels);
        until(() -> pixel(790, 300) == levels);
    }

    @Test
    public void playListsTheLevelsWithOnlyTheSavedOnesOpen() throws Exception {
        click("bMenu0");
        assertEquals("levels", game.status);
        assertEquals("SELECT LEVEL", label("lblTitlelevels"));
        // Buttons are named by index, so "0" is level 1 and "1" is level 2.
        Button open = (Button) actor("0"), locked = (Button) actor("1");
        assertNotNull(actor("49"));
        // "49" exists and "50" does not, which makes fifty buttons.
        assertNull(actor("50"));
        assertTrue(open.touchable);
        // An open button's texture region starts right of x 0 and a locked one's starts at 0; that
        // region is what the player sees.
        assertTrue(open.unpressedRegion.getRegionX() > 0);
        assertEquals("1", label("lblBLevel0"));
        assertFalse(locked.touchable);
        assertEquals(0, locked.unpressedRegion.getRegionX());
        assertEquals("", label("lblBLevel1"));
        // Clicking a locked button must leave the levels screen in place.
        click(locked);
        assertEquals("levels", game.status);
        assertNotNull(actor("bMenu"));
    }

    @Test
    public void scoresShowsTenRows() throws Exception {
        click("bMenu1");
        assertEquals("SCORES", label("lblTitlescores"));
        for (int i = 0; i < 10; i++) {
            // Label names are the row index followed by 1, so place101 would be an eleventh row.
            assertEquals((i + 1) + ".", label("place" + i + "1"));
            assertEquals("Player", label("player" + i + "1"));
            assertEquals("0", label("score" + i + "1"));
        }
        assertNull(actor("place101"));
    }

    @Test
    public void helpShowsItsLines() throws Exception {
        click("bMenu2");
        assertEquals("HELP", label("lblTitlehelp"));
        assertEquals("Control your underground ship.", label("txtHelp0"));
        assertEquals("- accelerometer", label("txtHelp8"));
    }

    @Test
    public void creditsShowsItsLines() throws Exception {
        click("bMenu3");
        assertEquals("CREDITS", label("lblTitlecredits"));
        assertEquals("Sample Studio (c) 2011", label("txtCredits0"));
        assertEquals("www.studio.example", label("txtCredits1"));
    }

    @Test
    public void menuButtonReturnsToTheMenu() throws Exception {
        click("bMenu2");
        click("bMenu");
        assertEquals("menu", game.status);
        assertEquals("PLAY", label("lblBMenu0"));
        assertNull(actor("txtHelp0"));
    }

    @Test
    public void exitOrClosingTheWindowEndsTheProgram() throws Exception {
        for (String way : new String[] {"exit", "close"}) {
            // The child JVM shares this class path and home folder and runs main below.
            Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-cp", System.getProperty("java.class.path"), "-Duser.home=" + System.getProperty("user.home"),
                    DesktopTest.class.getName(), way).inheritIO().start();
            // Sixty seconds covers main's 20-second wait. A program that ends only through main's
            // System.exit(1) fails on the exit value.
            assertTrue(way, program.waitFor(60, TimeUnit.SECONDS));
            assertEquals(way, 0, program.exitValue());
        }
    }

    /** For the test above: clicks EXIT or closes the window; ends with 1 if the program still runs. */
    public static void main(String[] args) throws Exception {
        // Launched like a test, so the same game and frame helpers apply.
        game = launch();
        if (args[0].equals("exit")) {
            click("bMenu4");
        } else {
            JFrame frame = frame();
            // The closing event is sent on the Swing thread, as a window manager would send it.
            SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        }
        // If neither way has ended the program within 20 seconds, it exits with 1 so the parent
        // sees a failure.
        Thread.sleep(20000);
        System.exit(1);
    }

    // The game screen and the rules of play

    @Test
    public void aLevelOpensItsGameScreen() throws Exception {
        enterLevel1();
        assertEquals(1, game.level);
        // 30 by 20 cells.
        assertEquals(600, game.masField.size);
        int[] cells = new Levels().masLevels[0];
        for (int i = 0; i < cells.length; i++) {
            // The start code 8 shows as floor on the field, and every other code must match its
            // cell's type.
            assertEquals(cells[i] == 8 ? 0 : cells[i], game.masField.get(i).type);
        }
        assertNotNull(actor("imgShip"));
        // The ship image starts on the ship's start point.
        assertEquals(game.objShip.xStart, game.objShip.img.x, 0);
        assertEquals(game.objShip.yStart, game.objShip.img.y, 0);
        assertNotNull(actor("imgBorderTop"));
        assertNotNull(actor("BPause"));
        assertNotNull(actor("BMusic"));
        assertNotNull(actor("BSound"));
        assertNotNull(actor("bMenu"));
        // The label is refreshed by frames, so the test waits for it; collectAll is the level's
        // item count.
        until(() -> game.lblItems.text.equals("Items: " + game.collectAll));
        assertEquals("Level: 1", game.lblLevel.text);
        assertEquals("Lives: 3", game.lblLives.text);
        assertEquals("Found: 0", game.lblFound.text);
        assertEquals("Score: 0", game.lblScore.text);
    }

    @Test
    public void aTouchSteersTheShipWhichSlowsDownAndBouncesOffTheEdges() throws Exception {
        enterLevel1();
        // clearField returns column 0 of the middle row, so + 10 puts the ship at column 10.
        edt(() -> placeShip(clearField() + 10));
        float x = game.objShip.x, size = game.objShip.size;
        // Converts the ship's y-up position to the window y of its middle.
        float screenY = game.H - game.objShip.y - size/2;
        // The press is held 8 ship sizes to the right, and the ship must travel over two sizes
        // toward it before release.
        mouse(MouseEvent.MOUSE_PRESSED, x + 8*size, screenY + size);
        until(() -> game.objShip.x > x + 2*size);
        mouse(MouseEvent.MOUSE_RELEASED, x + 8*size, screenY + size);

        edt(() -> {
            // With no touch and a speed of 2, the speed must fall below 1.9 but stay positive: the
            // ship slows but neither stops nor turns.
            placeShip(10*game.fw + 10);
            game.objShip.mx = 2;
            return null;
        });
        until(() -> game.objShip.mx < 1.9f);
        assertTrue(game.objShip.mx > 0);

        edt(() -> {
            // Column 0 moving left at 3: the speed turns positive, which is a bounce, and x never
            // passes left of sx.
            placeShip(10*game.fw);
            game.objShip.mx = -3;
            return null;
        });
        until(() -> game.objShip.mx > 0);
        assertTrue(game.objShip.x >= game.sx);
    }

    @Test
    public void lavaCostsALifeAndRestartsTheLevel() throws Exception {
        enterLevel1();
        int item = edt(() -> placeShip(game.mas, 6));
        until(() -> game.collectCount == 1);
        int score = game.score;
        edt(() -> placeShip(game.mas, 1));
        until(() -> game.lives == 2);
        assertEquals("game", game.status);
        // After the restart the collected item is back and the count is reset, but the score
        // earned before the hit stays.
        assertEquals(6, (int) game.mas.get(item));
        assertEquals(0, game.collectCount);
        assertEquals(score, game.score);
        assertEquals(game.objShip.xStart, game.objShip.x, 0);
    }

    @Test
    public void theFourthHitEndsTheGameOnTheScoresWithTheScoreEntered() throws Exception {
        enterLevel1();
        edt(() -> {
            // The table runs from 1000 down to 100, so 450 falls between 500 and 400.
            for (int i = 1; i <= 10; i++) {game.prefs.putInteger("scores" + i, 1100 - 100*i);}
            game.LoadScores();
            // With lives at 0, this lava hit ends the game.
            game.lives = 0;
            game.score = 450;
            return placeShip(game.mas, 1);
        });
        until(() -> game.status.equals("scores"));
        // 450 is entered seventh and 100 falls off the end.
        int[] expected = {1000, 900, 800, 700, 600, 500, 450, 400, 300, 200};
        for (int i = 0; i < 10; i++) {
            assertEquals(expected[i], game.prefs.getInteger("scores" + (i + 1)));
            assertEquals(Integer.toString(expected[i]), label("score" + i + "1"));
        }
    }

    @Test
    public void anItemIsCollectedAndScored() throws Exception {
        enterLevel1();
        int all = game.collectAll;
        int item = edt(() -> placeShip(game.mas, 6));
        until(() -> game.collectCount == 1);
        // Each item is worth 10/collectAll in integer division; level 1 has 3 items, giving 3.
        assertEquals(10/all, game.score);
        assertEquals(0, (int) game.mas.get(item));
        assertEquals(0, game.masField.get(item).type);
        until(() -> game.lblFound.text.equals("Found: 1"));
    }

    @Test
    public void theExitShowsTheSplashAndNextUnlocksTheNextLevelForGood() throws Exception {
        enterLevel1();
        edt(() -> placeShip(game.mas, 7));
        until(() -> actor("btnNext") != null);
        assertTrue(game.paused);
        assertEquals(100, game.score);
        assertEquals("Score: 100", label("lblSplashScore"));
        // The pause button does nothing while the splash is up: the game stays paused and the
        // score holds for 200 ms.
        click(game.btnPause);
        Thread.sleep(200);
        assertTrue(game.paused);
        assertEquals(100, game.score);
        click("btnNext");
        assertEquals("game", game.status);
        assertEquals(2, game.level);
        assertFalse(game.paused);
        assertNull(actor("btnNext"));
        assertEquals(2, game.prefs.getInteger("level"));

        // Closing and relaunching proves the unlock was written to the preferences, not only kept
        // in memory.
        close();
        game = launch();
        click("bMenu0");
        assertTrue(actor("1").touchable);
        assertFalse(actor("2").touchable);
    }

    @Test
    public void winningTheLastLevelShowsTheEndScreen() throws Exception {
        enterLevel1();
        edt(() -> {
            game.level = game.maxLevel;
            // InitScreens is called after the level change and before the ship is put on the exit.
            game.InitScreens();
            return placeShip(game.mas, 7);
        });
        until(() -> actor("btnNext") != null);
        click("btnNext");
        assertEquals("end", game.status);
        assertEquals(50, game.level);
        int end = game.imgBGEnd.getImage().getRGB(0, 0);
        until(() -> pixel(400, 240) == end);
        click("bMenu");
        assertEquals("menu", game.status);
    }

    @Test
    public void pauseStopsTheShipAndTheMusicAndResumesThem() throws Exception {
        enterLevel1();
        assertTrue(game.music.isPlaying());
        click(game.btnPause);
        assertTrue(game.paused);
        assertFalse(game.music.isPlaying());
        // While paused, the pause button's region starts at 0.
        assertEquals(0, game.btnPause.unpressedRegion.getRegionX());
        // A speed set while paused must not move the ship within 200 ms.
        float x = edt(() -> {
            placeShip(clearField() + 10);
            game.objShip.mx = 3;
            return game.objShip.x;
        });
        Thread.sleep(200);
        assertEquals(x, game.objShip.x, 0);
        click(game.btnPause);
        assertFalse(game.paused);
        assertTrue(game.music.isPlaying());
        until(() -> game.objShip.x > x);
    }

    @Test
    public void theMusicAndSoundButtonsSwitchThemExceptWhilePaused() throws Exception {
        enterLevel1();
        click(game.btnMusic);
        assertFalse(game.musicPlay);
        assertFalse(game.music.isPlaying());
        // Switched off, the button's region starts right of 0.
        assertTrue(game.btnMusic.unpressedRegion.getRegionX() > 0);
        click(game.btnSound);
        assertFalse(game.soundPlay);
        assertTrue(game.btnSound.unpressedRegion.getRegionX() > 0);

        // While paused, both clicks are ignored and the flags stay off.
        click(game.btnPause);
        click(game.btnMusic);
        click(game.btnSound);
        assertFalse(game.musicPlay);
        assertFalse(game.soundPlay);
        click(game.btnPause);
        // Unpausing does not restart music that was switched off.
        assertFalse(game.music.isPlaying());

        click(game.btnMusic);
        assertTrue(game.music.isPlaying());
        assertEquals(0, game.btnMusic.unpressedRegion.getRegionX());
    }

    @Test
    public void keysZeroAndNineStepThroughTheLevels() throws Exception {
        enterLevel1();
        // Holding 0 steps the level up until it is released; holding 9 then steps it down from
        // wherever 0 left it.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_0);
        until(() -> game.level > 1);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_0);
        int up = game.level;
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_9);
        until(() -> game.level < up);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_9);
        assertEquals("game", game.status);
        assertEquals("Level: " + game.level, edt(() -> {
            // DrawText refreshes the level label, which is read on the Swing thread.
            game.DrawText();
            return game.lblLevel.text;
        }));
    }

    @Test
    public void menuFromAGameEntersItsScoreForGoodButNeverAZero() throws Exception {
        enterLevel1();
        edt(() -> game.score = 300);
        click("bMenu");
        assertEquals("menu", game.status);
        // The table was empty after the @Before delete, so 300 goes into the first slot.
        assertEquals(300, game.prefs.getInteger("scores1"));
        close();
        game = launch();
        click("bMenu1");
        assertEquals("300", label("score01"));
        click("bMenu");

        // A second game left at 0 adds nothing, so the second slot stays 0.
        enterLevel1();
        click("bMenu");
        assertEquals(300, game.prefs.getInteger("scores1"));
        assertEquals(0, game.prefs.getInteger("scores2"));
    }

    // Helpers: the window, events on it, and the game's state read on the Swing thread

    private static DeepQuest launch() throws Exception {
        DeepQuestDesktop.main(new String[0]);
        // Waits until the game has become the input processor and a displayable frame exists.
        until(() -> Gdx.input.getInputProcessor() != null && frame() != null);
        return (DeepQuest) Gdx.input.getInputProcessor();
    }

    private static JFrame frame() {
        // Only displayable frames count, so frames that close() disposed are passed over.
        return (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).findFirst().orElse(null);
    }

    private static void enterLevel1() throws Exception {
        click("bMenu0");
        click("0");
        assertEquals("game", game.status);
    }

    /** Makes every cell floor; returns the first cell of the middle row. */
    private static int clearField() {
        for (int i = 0; i < game.mas.size; i++) {game.mas.set(i, 0);}
        // fh/2*fw is row fh/2, column 0; with 30 by 20 that is cell 300.
        return game.fh/2*game.fw;
    }

    /** Puts the ship still on the first cell of that code; returns the cell. */
    private static int placeShip(com.badlogic.gdx.utils.Array<Integer> mas, int code) {
        int cell = 0;
        // The loop has no bound, so the code must occur somewhere in mas.
        while (mas.get(cell) != code) {cell++;}
        return placeShip(cell);
    }

    private static int placeShip(int cell) {
        // Moves the ship cellSize per column right of sx, and cellSize per row down from H - 2*sy,
        // because stage y grows upward.
        game.objShip.x = game.sx + (cell%game.fw)*game.cellSize;
        game.objShip.y = game.H - game.sy*2 - (cell/game.fw)*game.cellSize;
        // Zeroing the speed leaves the ship resting on the cell.
        game.objShip.mx = 0; game.objShip.my = 0;
        return cell;
    }

    private static Actor actor(String name) throws Exception {
        return edt(() -> game.grpGame.findActor(name));
    }

    private static String label(String name) throws Exception {
        return ((Label) actor(name)).text;
    }

    private static int pixel(int x, int y) {
        // Reads the image the game drew for its last frame, not the screen.
        return Gdx.graphics.getFrame().getRGB(x, y);
    }

    private static void click(String name) throws Exception {
        click(actor(name));
    }

    /** A click at the middle of the actor, in window coordinates (y down). */
    private static void click(Actor actor) throws Exception {
        // Stage y grows up from the bottom and window y grows down, so the centre is flipped
        // against the height H.
        float x = actor.x + actor.width/2, y = game.H - actor.y - actor.height/2;
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    private static void mouse(int id, float x, float y) throws Exception {
        edt(() -> {
            Component panel = frame().getContentPane().getComponent(0);
            // Only the press carries the button-down mask, as a real press does.
            int modifiers = id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
            // Dispatching on the panel itself, on the Swing thread, delivers the event to its
            // listeners at once.
            panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), modifiers,
                    Math.round(x), Math.round(y), 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    private static void key(int id, int keyCode) throws Exception {
        edt(() -> {
            Component panel = frame().getContentPane().getComponent(0);
            // Casting the key code to char gives the right character for digit keys, whose codes
            // equal their characters.
            panel.dispatchEvent(new KeyEvent(panel, id, System.currentTimeMillis(), 0, keyCode, (char) keyCode));
            return null;
        });
    }

    private static <T> T edt(Callable<T> task) throws Exception {
        // invokeAndWait cannot be called from the Swing thread, so the task runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {return task.call();}
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        // get() rethrows a failure of the task wrapped in an ExecutionException, which fails the
        // test.
        return future.get();
    }

    /** Waits, frame after frame, until the condition holds; fails after ten seconds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked on the Swing thread every 10 ms, so it reads the state that
        // frames change there.
        while (!edt(condition)) {
            if (System.currentTimeMillis() > end) {fail("timed out");}
            Thread.sleep(10);
        }
    }
}
