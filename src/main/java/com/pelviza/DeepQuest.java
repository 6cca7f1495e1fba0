/*
 * Runs a libGDX maze game, steered by tilt and touch, together with its menu, level select,
 * scores, help and credits screens, in one class that is both the application listener and the
 * input processor. create loads fonts, textures and sounds sized to the screen, reads saved
 * progress and scores from Preferences, and builds the first screen. After that, every change of
 * the status string is followed by InitScreens, which clears the stage and rebuilds the actors for
 * that screen. On the game screen, render calls CheckControls, DrawField and DrawShip each frame.
 * The ship's velocity decays, it bounces off the field edges, and it reacts to the tile under its
 * centre, which can cost a life, push it, give an item or open the level-complete splash. Many
 * fields (obj, btn, lbl, texReg, n, strText) are scratch values shared by whichever method is
 * running, so their contents mean nothing between calls.
 */
package com.pelviza;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.badlogic.gdx.utils.Array;

import javax.xml.parsers.SAXParser;

/**
 * Registered as its own input processor in create, so touch and key events arrive through the
 * methods at the end of the class, which pass touches on to the stage.
 */
public class DeepQuest implements ApplicationListener, InputProcessor {
    /**
     * LoadLevel indexes masLevels by level - 1. Each entry holds fw*fh cell codes, row by row from
     * the top.
     */
    Levels gameLevel = new Levels();

    /**
     * grpGame is the root group, added back to the stage on every rebuild. grpField holds only the
     * field tiles, so DrawField can find and replace them by name. grpSplash is the level-complete
     * overlay.
     */
    Group grpGame, grpField, grpSplash;
    Stage stage;

    Button btn, btnPause, btnMusic, btnSound, btnMenu, btnShoot;
    Label lbl, lblLevel, lblLives, lblTime, lblItems, lblFound, lblScore, lblFPS;
    Image img;
    BitmapFont font, fontTitle, fontButton;
    BitmapFont.TextBounds txtBounds;
    String strText;
    Sprite spr, sprBGGame, sprButtonBG, sprBMenu, sprBox, sprGunBase, sprGunMan, sprGunTrunk,
            sprLine, sprLineLong, sprPowerLine;
    /**
     * Cell codes of the current level, fw*fh = 600 entries indexed by row*fw + column. Play writes
     * 0 into cells (start marker, collected items), which is why LoadLevel refills it from the
     * stored level on each rebuild.
     */
    Array<Integer> mas = new Array<>();
    /**
     * One GameObject per cell, in the same order as mas, holding the cell's screen position, tile
     * type and animation frame.
     */
    Array<GameObject> masField = new Array<>();
    Array<GameObject> masItems = new Array<>();
    Array<GameObject> masObject = new Array<>();
    Array<GameObject> masSnake = new Array<>();
    /**
     * Ten score entries, best first, mirrored in the preference keys "scores1" to "scores10".
     */
    Array<GameObject> masScores = new Array<>();
    /**
     * Main menu labels in button order. InitMenu's listener maps the button at index i to a status
     * by its name "bMenu" + i.
     */
    Array<String> masMenu = new Array<String>(6);
    TextureRegion texReg, texReg2;
    TextureRegion[][] texRegs, aniRegs;
    GameObject obj, obj2;
    /**
     * Persists across rebuilds. InitField sets xStart/yStart when it meets cell code 8, and
     * InitShip and StartUp move the ship back to that point.
     */
    GameObject objShip = new GameObject();
    GameObject objField = new GameObject();

    SAXParser parser;
    Input input;
    Input.TextInputListener textListener;
    Texture imgArrows, imgBorder, imgBGEnd, imgBGGame, imgBGMenu, imgBGOptions, imgBGBorders, imgBGStats;
    Texture imgBLevel, imgButtonBG, imgExit;
    Texture imgField, imgFloor, imgItem, imgLava, imgShip;
    Texture imgSplash, imgButtonPause, imgButtonMusic, imgButtonSound, imgTitle;
    Preferences prefs;
    GL10 gl;
    Vector2 point = new Vector2();
    GameObject objMouse = new GameObject();
	
	OrthographicCamera camera;

    SpriteBatch batch;
    TextureRegion[] aniReg;
    Animation aniBomb;
    ParticleEffect parEffect, parEffect2;
    ParticleEmitter parEmitter;

    Music music;
    Sound SoundCollect, SoundCollide, SoundDestroy, SoundLevelEnter, SoundLevelExit, SoundMenuEnter,
    SoundMenuSelect, SoundSlide, SoundSplash;

    FPSLogger fps = new FPSLogger();
    InputProcessor inputProc;

    /**
     * n is the running cell or button index used by the Init and Draw loops, reset at the start of
     * each.
     */
    int c, n, k, num, numGoals, levelX, levelY, levelNum, levelNumPre, level, rnd;
    int xGun, xGunPre;
    int xStart, yStart, xPos, yPos, countSec, collectCount, collectAll, moves;
    /**
     * fw by fh is the field in cells (30 by 20). WC by HC is the reference resolution that ss
     * scales from, and WS by HS is the one cx and cy map to.
     */
    int maxLevel = 50, fw = 30, fh = 20, WC = 480, HC = 320, WS = 640, HS = 480;
    int W, H, bGameWidth, bGameHeight, buttonWidth, buttonHeight, BLevelWidth,
            BLevelHeight, levelSpaceX, levelSpaceY, colsLevels = 10, rowsLevels = 5;
    int levelStartX, levelStartY, menuX, menuY, menuStartX, menuStartY, menuWidth, menuHeight,
            menuSpace, menuItems, menuNum, menuNumPre, levelSaved;
    /**
     * lives is reset to 3 whenever a level is picked on the level screen. texCellSize is the pixel
     * size of one tile in field.png, both across and per animation row.
     */
    int id, scoreLevel, scoreHigh, score, dist, distX, distY, lives = 3, texCellSize = 32;
    int[] masLevel;

    /**
     * ss is screen width over 480, the factor every UI size is multiplied by. sx and sy are the
     * field's left margin and top offset in pixels, and cellSize is screen pixels per cell.
     */
    float sx, sy, cx, cy, cellSize, ss, sr, rotY, rotX;
    float curFrame, curFrameTime, power, angle, powerStep = 1;
    float timeStep = 1/20f, dt;

    /**
     * touched lasts from the frame a touch starts until it is released. showSplash is set while
     * the level-complete splash is open and makes the pause button ignore clicks. lite selects the
     * "get full game" path in CloseSplash.
     */
    boolean touched, drawDebug, rotate, paused, doSleep = true, soundPlay = true, lite,
            showSplash, musicPlay = true, buttonOver, mouseDown, scoreSaved, start;
    String status, message, gameFolder = "deep_quest", playerName = "PLAYER";
    /**
     * Platform callback. Screen changes call its showAds with true or false.
     */
    private IActivityRequestHandler myRequestHandler;
    int mouseX, mouseY;

    Vector2[] points;
    Vector2 gravity = new Vector2(0, -10);
    Vector2 posPre = new Vector2();
    int velocityIterations = 10;
    int positionIterations = 10;

    Actor actBGStats, actor;
    Group grp;


    /**
     * Only stores the platform handler. All setup waits for create, which libGDX calls once the
     * graphics context exists.
     */
    public DeepQuest(IActivityRequestHandler requestHandler) {
        this.myRequestHandler = requestHandler;
    }

    @Override
    public void create() {
        // W and H come from the actual window. ss is width over 480, so at 800x480 ss is about
        // 1.667 and a 64-unit button becomes (int)106.7 = 106 pixels wide.
        W = Gdx.graphics.getWidth(); H = Gdx.graphics.getHeight();
        ss = (float)W/WC; sr = W/H;
        // cx and cy convert screen pixels to the 640 by 480 reference, e.g. 640/800 = 0.8 across
        // on an 800 wide screen.
        cx = (float)WS/W; cy = (float)HS/H;

        levelSpaceX = (int)(12*ss); levelSpaceY = (int)(12*ss);
        bGameWidth = (int)(20*ss); bGameHeight = (int)(20*ss);
        buttonWidth = (int)(64*ss); buttonHeight = (int)(20*ss);
        BLevelWidth = (int)(32*ss); BLevelHeight = (int)(32*ss);
        menuWidth = (int)(128*ss); menuHeight = (int)(24*ss); menuSpace = (int)(8*ss);
        // Overwritten by LoadInfo at the end of create.
        level = 1;

        // The screen height is split into fh + 4 rows: two for the stats bar at the bottom, one
        // border row below and one above the field, and the 20 field rows. At H = 480, cellSize is
        // 20, the 30-column field is 600 px wide, and on an 800 wide screen sx = (800 - 600)/2 =
        // 100.
        cellSize = (float)H/(fh + 4);
        sx = (W - fw*cellSize)/2; sy = cellSize;
        gl = Gdx.graphics.getGL10();

        // Centred on the screen, so world coordinates equal pixels with the origin at the bottom
        // left. render copies its combined matrix into the batch every frame.
        camera = new OrthographicCamera(W, H);
        camera.position.set(W/2, H/2, 0);
        camera.update();
        camera.apply(gl);
        
        input = Gdx.app.getInput();
        // Makes this class the input processor. The stage sees touches only through the forwarding
        // in touchDown, touchUp, touchDragged and touchMoved.
        input.setInputProcessor(this);
        // Holds "level" and the ten "scores" keys read in LoadInfo and LoadScores.
        prefs = Gdx.app.getPreferences(gameFolder);

        masMenu.add("PLAY"); masMenu.add("SCORES"); masMenu.add("HELP"); masMenu.add("CREDITS"); masMenu.add("EXIT");
        menuItems = masMenu.size;
        txtBounds = new BitmapFont.TextBounds();

        // font sizes follow the screen scale
        if (ss > 0 && ss < 1){
            // At 480 px width exactly, ss is 1 and the middle set is used. At 800 px, ss of about
            // 1.667 picks the 18, 20 and 22 fonts.
            font = new BitmapFont(Gdx.files.internal("data/fonts/font12.fnt"), false);
            fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font10.fnt"), false);
            fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font14.fnt"), false);
        }
        else if(ss >= 1 && ss < 2){
            font = new BitmapFont(Gdx.files.internal("data/fonts/font18.fnt"), false);
            fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font20.fnt"), false);
            fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font22.fnt"), false);
        }
        else if(ss >= 2){
            font = new BitmapFont(Gdx.files.internal("data/fonts/font22.fnt"), false);
            fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font24.fnt"), false);
            fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font32.fnt"), false);
        }

        obj = new GameObject();

        // Sized to the screen. Every actor below is placed in the same pixel units, with y
        // pointing up.
        stage = new Stage(W, H, false);
        grpField = new Group("field");
        grpGame = new Group("game");

        imgArrows = new Texture(Gdx.files.internal("data/images/arrows.png"));
        imgBGEnd = new Texture(Gdx.files.internal("data/images/bgEnd.jpg"));
        imgBGGame = new Texture(Gdx.files.internal("data/images/bgGame.jpg"));
        imgBGMenu = new Texture(Gdx.files.internal("data/images/bgMenu.jpg"));
        imgBGOptions = new Texture(Gdx.files.internal("data/images/bgOptions.jpg"));
        imgBGStats = new Texture(Gdx.files.internal("data/images/bgStats.jpg"));
        imgBLevel = new Texture(Gdx.files.internal("data/images/level.png"));
        imgBorder = new Texture(Gdx.files.internal("data/images/border.png"));
        imgButtonBG = new Texture(Gdx.files.internal("data/images/buttonBG.png"));
        imgButtonMusic = new Texture(Gdx.files.internal("data/images/ButtonMusic.png"));
        imgButtonPause = new Texture(Gdx.files.internal("data/images/ButtonPause.png"));
        imgButtonSound = new Texture(Gdx.files.internal("data/images/ButtonSound.png"));
        imgExit = new Texture(Gdx.files.internal("data/images/exit.png"));
        imgField = new Texture(Gdx.files.internal("data/images/field.png"));
        imgFloor = new Texture(Gdx.files.internal("data/images/floor.png"));
        imgItem = new Texture(Gdx.files.internal("data/images/item.png"));
        imgLava = new Texture(Gdx.files.internal("data/images/lava.png"));
        imgShip = new Texture(Gdx.files.internal("data/images/ship.png"));
        imgSplash = new Texture(Gdx.files.internal("data/images/splash.png"));
        imgTitle = new Texture(Gdx.files.internal("data/images/title.png"));

        batch = new SpriteBatch();
        spr = new Sprite();
        sprButtonBG = new Sprite(imgButtonBG);
        sprButtonBG.setSize(menuWidth, menuHeight);
        sprBMenu = new Sprite(imgButtonBG);
        sprBMenu.setSize(buttonWidth, buttonHeight);

        // Starts the looping music at once, before any screen exists.
        InitAudio();

        // InitMenu and InitLevels recompute these start positions themselves before laying out
        // their buttons.
        menuStartX = (W - menuWidth)/2;
        menuStartY = (H - (menuItems*(menuHeight+menuSpace)) + menuSpace)/2;
        levelStartX = (W - colsLevels*(BLevelWidth + levelSpaceX) - levelSpaceX)/2;
        levelStartY = (H - (rowsLevels - 2)*(BLevelHeight + levelSpaceY) - levelSpaceY)/2;
        // LoadInfo runs after prefs is set above and fills levelSaved and masScores before any
        // screen that shows them is built.
        status = "menu";
        LoadInfo();
        InitScreens();
    }

    @Override
    public void dispose() {
        // Releases the batch, stage, fonts, textures, music and sounds loaded in create. A
        // resource added there needs a matching release here.
        batch.dispose();
        stage.dispose();
        font.dispose();
        fontButton.dispose();
        fontTitle.dispose();

        imgArrows.dispose();
        imgBGEnd.dispose();
        imgBGGame.dispose();
        imgBGMenu.dispose();
        imgBGOptions.dispose();
        imgBGStats.dispose();
        imgBLevel.dispose();
        imgBorder.dispose();
        imgButtonBG.dispose();
        imgButtonMusic.dispose();
        imgButtonPause.dispose();
        imgButtonSound.dispose();
        imgExit.dispose();
        imgField.dispose();
        imgFloor.dispose();
        imgItem.dispose();
        imgLava.dispose();
        imgShip.dispose();
        imgSplash.dispose();
        imgTitle.dispose();

        music.dispose();

        SoundCollect.dispose();
        SoundCollide.dispose();
        SoundDestroy.dispose();
        SoundLevelEnter.dispose();
        SoundLevelExit.dispose();
        SoundMenuEnter.dispose();
        SoundMenuSelect.dispose();
        SoundSlide.dispose();
        SoundSplash.dispose();
    }

    public void InitScreens(){
        // Every screen is rebuilt from scratch, so actors from the previous screen, a splash among
        // them, are dropped.
        showSplash = false;
        // stage.clear also detaches grpGame, which is added back as the last step of this method.
        stage.clear();
        grpField.clear();
        grpGame.clear();

        // Each branch adds actors to grpGame in drawing order, background first, since later
        // children draw on top.
        if (status.equals("menu")){
            InitBG(imgBGMenu);
            InitTitle();
            InitMenu();
        }
        else if (status.equals("levels")){
            InitBG(imgBGOptions);
            InitTextTitle();
            InitLevels();
        }
        else if (status.equals("game")){
            // The order matters. InitField reads mas from LoadLevel, InitShip uses the start point
            // InitField finds, InitText and InitButtonPause position against actBGStats, and the
            // music and sound buttons position from btnPause.
            LoadLevel();
            InitBG(imgBGGame);
            InitField();
            InitShip();
            InitBGStats();
            InitText();
            InitBorders();
            InitButtonPause();
            InitButtonMusic();
            InitButtonSound();
            // Runs on every rebuild, including after a lost life. Ship motion and the found count
            // reset, and LoadLevel has already restored collected items, but score carries over.
            LoadGameData();
        }
        else if (status.equals("get")){
            InitBG(imgBGOptions);
            InitTextGet();
        }
        else if (status.equals("end")){
            InitBG(imgBGEnd);
        }
        else{
            // The remaining statuses share the options background and a centred title, with each
            // text block added by its own Init method.
            InitBG(imgBGOptions);
            InitTextTitle();
            if (status.equals("scores")){InitTextScores();}
            if (status.equals("credits")){InitTextCredits();}
            if (status.equals("help")){InitTextHelp();}
        }
        // Every screen except the main menu gets the MENU button.
        if (!status.equals("menu")){InitButtonMenu();}

        stage.addActor(grpGame);
    }

    public void InitText(){
        // Column step in reference units. It is multiplied by ss, as are all the offsets below.
        int space = 78;
        lblLevel = new Label("lblLevel", font, "Level: ");
        // The first row sits 2*ss below the top of the stats bar. The second row sits one line
        // height lower, raised again by 3*ss.
        lblLevel.x = 4*ss; lblLevel.y = actBGStats.y + actBGStats.height - 2*ss;
        grpGame.addActor(lblLevel);

        lblLives = new Label("lblLives", font, "Lives: ");
        lblLives.x = lblLevel.x; lblLives.y = lblLevel.y - font.getLineHeight() + 3*ss;
        grpGame.addActor(lblLives);

        lblTime = new Label("lblTime", font, "Time: ");
        lblTime.x = lblLevel.x + 156*ss; lblTime.y = lblLevel.y;

        lblItems = new Label("lblItems", font, "Items: ");
        lblItems.x = lblLevel.x + space*ss; lblItems.y = lblLevel.y;
        grpGame.addActor(lblItems);

        lblFound = new Label("lblFound", font, "Found: ");
        lblFound.x = lblLevel.x + space*ss; lblFound.y = lblLives.y;
        grpGame.addActor(lblFound);

        lblScore = new Label("lblScore", font, "Score: ");
        lblScore.x = lblLevel.x + 156*ss; lblScore.y = lblLevel.y;
        grpGame.addActor(lblScore);

        lblFPS = new Label("lblFPS", font, "");
        lblFPS.x = 12*ss; lblFPS.y = H - 24*ss;
    }


    public void InitMenu(){
        n = 0;

        // Buttons sit in a column a quarter of a button width from the left edge.
        menuStartX = menuWidth/4;
        // Vertical start centring the stack with a 16*ss shift. At ss of about 1.667 (height 40,
        // space 13) and H = 480 it gives (480 + 26.7 - 265 + 13)/2 = 127.
        menuStartY = (int)((H + 16*ss - (menuItems*(menuHeight+menuSpace)) + menuSpace)/2);

        for (int i = 0; i < menuItems; i++){
            menuX = menuStartX;
            // menuY counts down from the top and is flipped into y-up by H - menuY. With the
            // numbers above, button 0 lands at y = 480 - 167 = 313 and button 4 at 101.
            menuY = menuStartY + n*(menuHeight+menuSpace) + menuHeight;

            // The button texture holds two states side by side. The left half is the first region
            // given to Button and the right half the second.
            texReg = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
            texReg2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth()/2, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());

            btn = new Button("bMenu" + i, texReg, texReg2);
            btn.width = menuWidth; btn.height = menuHeight;
            btn.x = menuX; btn.y = H - menuY;

            // The listener receives only the button, so the target is decoded from its name.
            // "bMenu4" ends the process before the rebuild, and every other choice hides ads and
            // rebuilds for the new status.
            btn.clickListener = new Button.ClickListener() {
                @Override
                public void clicked(Button button) {
                    if (soundPlay){SoundMenuSelect.play();}
                    if (button.name.equals("bMenu0")){status = "levels";}
                    if (button.name.equals("bMenu1")){status = "scores";}
                    if (button.name.equals("bMenu2")){status = "help";}
                    if (button.name.equals("bMenu3")){status = "credits";}
                    if (button.name.equals("bMenu4")){status = "exit"; System.exit(0);}
                    myRequestHandler.showAds(false);
                    InitScreens();
                }
            };
            grpGame.addActor(btn);

            // Text bounds of the label centre it over its button, horizontally by half the spare
            // width and vertically by half of button plus text height.
            txtBounds = font.getBounds(masMenu.get(i));

            lbl = new Label("lblBMenu" + n, font, masMenu.get(i));
            lbl.x = btn.x + (btn.width - txtBounds.width)/2;
            lbl.y = btn.y + (btn.height + txtBounds.height)/2; lbl.touchable = false;
            grpGame.addActor(lbl);
            n++;
        }
    }


    /**
     * Reached when a life is lost with none left.
     */
    public void EndGame(){
        ShowScore();
    }

    public void ShowScore(){
        // scoreSaved keeps one run's score from being inserted twice. Picking a level clears it.
        if (!scoreSaved){
            scoreSaved = true;
            SaveScores();
            InitTextScores();
        }
        status = "scores";
        // The rebuild clears grpGame and builds the scores screen again from the updated
        // masScores.
        InitScreens();
    }


    public void LoadInfo(){
        // Preferences return 0 for a missing key, so a first run or an out-of-range value such as
        // 51 falls back to level 1.
        if (prefs != null){
            levelSaved = prefs.getInteger("level");
            if (levelSaved <= 0 || levelSaved > maxLevel){levelSaved = 1;}
        }
        level = levelSaved;

        LoadScores();
    }

    public void LoadScores(){
        // Builds exactly ten entries. Missing keys read as 0, and every name is the fixed
        // "Player".
        masScores.clear();
        for (int i = 1; i <= 10; i++){
            obj = new GameObject();
            obj.score = prefs.getInteger("scores" + i);
            obj.textPlace = Integer.toString(i);
            obj.textUser = "Player";
            obj.textScores = Integer.toString(obj.score);
            masScores.add(obj);
        }
    }


    public void SaveInfo(){
        // Progress only rises. Replaying an earlier level never lowers the saved level, and flush
        // writes the change to storage.
        if (level > levelSaved){
            levelSaved = level;
            prefs.putInteger("level", levelSaved);
            prefs.flush();
        }
    }


    public void SaveScores(){
        // The new score goes before the first entry it equals or beats, and pop drops the last, so
        // the list stays at ten. With 500, 300, 100, 0, … a score of 300 lands at index 1, above
        // the old 300. A score of 0 is never inserted.
        for (int i = 0; i < masScores.size; i++){
            obj = masScores.get(i);
            if (score > 0 && score >= obj.score){
                obj2 = new GameObject();
                obj2.score = score;
                obj2.textPlace = Integer.toString(i + 1);
                obj2.textUser = "Player";
                obj2.textScores = Integer.toString(score);
                masScores.insert(i, obj2);
                masScores.pop();
                break;
            }
        }
        // All ten entries are written back as scores1 to scores10, whether or not one was
        // inserted.
        for (int i = 1; i <= masScores.size; i++){
            obj = masScores.get(i - 1);
            prefs.putInteger("scores" + i, obj.score);
        }
        prefs.flush();
    }

    public void InitTextScores(){
        for (int i = 0; i < masScores.size; i++){
            obj = masScores.get(i);

            lbl = new Label("place" + i + "1", fontTitle, Integer.toString(i + 1) + ".");
            // Rows start half of ten line heights above the centre and step down one line height.
            // With line height 30 and H = 480, row 0 is at y 390 and row 9 at 120. The columns sit
            // at 100, 200 and 360 reference units.
            lbl.x = 100*ss; lbl.y = (H + fontTitle.getLineHeight()*10)/2 - fontTitle.getLineHeight()*i;
            lbl.touchable = false;
            grpGame.addActor(lbl);

            lbl = new Label("player" + i + "1", fontTitle, obj.textUser);
            lbl.x = 200*ss; lbl.y = (H + fontTitle.getLineHeight()*10)/2 - fontTitle.getLineHeight()*i;
            lbl.touchable = false;
            grpGame.addActor(lbl);

            lbl = new Label("score" + i + "1", fontTitle, obj.textScores);
            lbl.x = 360*ss; lbl.y = (H + fontTitle.getLineHeight()*10)/2 - fontTitle.getLineHeight()*i;
            lbl.touchable = false;
            grpGame.addActor(lbl);
        }
    }


    public void InitLevels(){
        n = 0;

        levelStartX = (W - colsLevels*(BLevelWidth + levelSpaceX) + levelSpaceX)/2;
        levelStartY = (H - (rowsLevels - 2)*(BLevelHeight + levelSpaceY) - levelSpaceY)/2;

        // A 10 by 5 grid of 50 buttons. id runs 1 to 50, row by row from the top, and levelY
        // counts downward before the flip to H - levelY.
        for (int y = 0; y < rowsLevels; y++) {
            for (int x = 0; x < colsLevels; x++) {
                id = colsLevels*y + x + 1;
                levelX = levelStartX + (BLevelWidth + levelSpaceX)*x ;
                levelY = levelStartY + (BLevelHeight + levelSpaceY)*y;

                // The right half of level.png is the unlocked look and the pressed look for every
                // button.
                texReg2 = new TextureRegion(imgBLevel, imgBLevel.getWidth()/2, 0, imgBLevel.getWidth()/2, imgBLevel.getHeight());

                // locked levels show the first half of the texture and cannot be touched
                if (id > levelSaved){texReg = new TextureRegion(imgBLevel, 0, 0, imgBLevel.getWidth()/2, imgBLevel.getHeight());}
                else {texReg = texReg2;}

                // The name is the 0-based index, so the listener's parseInt + 1 is the level
                // number: button "12" starts level 13.
                btn = new Button(String.valueOf(n), texReg, texReg2);
                btn.width = BLevelWidth; btn.height = BLevelHeight;
                btn.x = levelX; btn.y = H - levelY;
                if (id > levelSaved){btn.touchable = false;}

                btn.clickListener = new Button.ClickListener() {
                    @Override
                    public void clicked(Button button) {
                        if (soundPlay){SoundMenuSelect.play();}
                        level = Integer.parseInt(button.name) + 1;
                        // Picking a level starts a new run: score 0, three lives, and the score
                        // can be saved again at game over.
                        score = 0; lives = 3; scoreSaved = false;

                        status = "game";
                        InitScreens();
                    }
                };
                grpGame.addActor(btn);

                // Locked buttons get an empty label, so no number shows on them.
                if (id <= levelSaved){strText = Integer.toString(n + 1);}
                else {strText = "";}
                txtBounds = font.getBounds(strText);

                lbl = new Label("lblBLevel" + n, font, strText);
                lbl.x = btn.x + (btn.width - txtBounds.width)/2;
                lbl.y = btn.y + (btn.height + txtBounds.height)/2; lbl.touchable = false;
                grpGame.addActor(lbl);
                n++;
            }
        }
    }

    public void InitTextTitle(){
        // Picks the title for the current status, and places it centred horizontally with its top
        // at the screen's top edge.
        if (status.equals("scores")){strText = "SCORES";}
        if (status.equals("levels")){strText = "SELECT LEVEL";}
        if (status.equals("options")){strText = "OPTIONS";}
        if (status.equals("help")){strText = "HELP";}
        if (status.equals("credits")){strText = "CREDITS";}
        txtBounds = font.getBounds(strText);

        lbl = new Label("lblTitle" + status, font, strText);
        lbl.x = (W - txtBounds.width)/2; lbl.y = H - txtBounds.height;
        grpGame.addActor(lbl);
    }


    public void InitButtonMenu(){
        texReg = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
        texReg2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth()/2, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
        btn = new Button("bMenu", texReg, texReg2);
        btn.width = buttonWidth; btn.height = buttonHeight;
        // Bottom right corner, 2*ss in from the right and bottom edges.
        btn.x = W - btn.width - ss*2; btn.y = ss*2;

        btn.clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                if (soundPlay){SoundMenuSelect.play();}
                // Leaving a game through MENU records the score reached so far in the table. Ads
                // are turned back on after the menu is rebuilt.
                if(status.equals("game")){SaveScores();}
                status = "menu";
                InitScreens();
                myRequestHandler.showAds(true);
            }
        };
        grpGame.addActor(btn);

        strText = "MENU";
        txtBounds = fontButton.getBounds(strText);

        lbl = new Label("BMenu", fontButton, "MENU");
        lbl.x = btn.x + (btn.width - txtBounds.width)/2;
        lbl.y = btn.y + (btn.height + txtBounds.height)/2; lbl.touchable = false;
        grpGame.addActor(lbl);
    }


    public void InitButtonPause(){
        texReg = new TextureRegion(imgButtonPause, 0, 0, imgButtonPause.getWidth()/2, imgButtonPause.getHeight());
        texReg2 = new TextureRegion(imgButtonPause, imgButtonPause.getWidth()/2, 0, imgButtonPause.getWidth()/2, imgButtonPause.getHeight());

        // The two regions are swapped by the paused state, so the button's resting look shows
        // whether the game is paused.
        if (!paused){btnPause = new Button("BPause", texReg2, texReg);}
        else {btnPause = new Button("BPause", texReg, texReg2);}

        btnPause.width = bGameWidth; btnPause.height = bGameHeight;
        // Two steps of button width plus 8*ss right of the centre, centred in the stats bar. At ss
        // of about 1.667, x is about 400 + 2*46.3 = 492.7.
        btnPause.x = W/2 + (btnPause.width + 8 * ss)*2; btnPause.y = actBGStats.y + (actBGStats.height - btnPause.height)/2;
        grpGame.addActor(btnPause);

        btnPause.clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                if (soundPlay){SoundMenuSelect.play();}
                // The splash holds the pause until NEXT closes it.
                if (showSplash){return;}
                // Pausing stops the music. Resuming restarts it only if music is switched on.
                paused = !paused;
                if (paused) {if (music.isPlaying()) {music.stop();}}
                else {if (musicPlay){music.play();}}
                // Replacing the button is how its look flips. The new button gets its own
                // listener.
                grpGame.removeActor(btnPause);
                InitButtonPause();
            }
        };
    }

    public void InitButtonMusic(){
        texReg = new TextureRegion(imgButtonMusic, 0, 0, imgButtonMusic.getWidth()/2, imgButtonMusic.getHeight());
        texReg2 = new TextureRegion(imgButtonMusic, imgButtonMusic.getWidth()/2, 0, imgButtonMusic.getWidth()/2, imgButtonMusic.getHeight());

        // The button's look follows whether the stream is playing at the moment it is built.
        if (!music.isPlaying()){btnMusic = new Button("BMusic", texReg2, texReg);}
        else {btnMusic = new Button("BMusic", texReg, texReg2);}

        btnMusic.width = bGameWidth; btnMusic.height = bGameHeight;
        // One step (button width plus 16*ss) right of pause. The sound button takes two steps.
        btnMusic.x = btnPause.x + (btnPause.width + 16 * ss); btnMusic.y = btnPause.y;
        grpGame.addActor(btnMusic);

        btnMusic.clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                if (soundPlay){SoundMenuSelect.play();}
                // Ignored while paused. Otherwise it flips musicPlay and starts or stops the
                // stream, then rebuilds the button to show the new state.
                if (!paused){
                    musicPlay = !musicPlay;
                    if (music.isPlaying()){music.stop();}
                    else {music.play();}
                    grpGame.removeActor(btnMusic);
                    InitButtonMusic();
                }
            }
        };
    }

    public void InitButtonSound(){
        texReg = new TextureRegion(imgButtonSound, 0, 0, imgButtonSound.getWidth()/2, imgButtonSound.getHeight());
        texReg2 = new TextureRegion(imgButtonSound, imgButtonSound.getWidth()/2, 0, imgButtonSound.getWidth()/2, imgButtonSound.getHeight());

        if (!soundPlay){btnSound = new Button("BSound", texReg2, texReg);}
        else {btnSound = new Button("BSound", texReg, texReg2);}

        btnSound.width = bGameWidth; btnSound.height = bGameHeight;
        btnSound.x = btnPause.x + (btnPause.width + 16 * ss)*2; btnSound.y = btnPause.y;
        grpGame.addActor(btnSound);

        btnSound.clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                // The click sound plays before the toggle, so switching sound off still clicks and
                // switching it on is silent.
                if (soundPlay){SoundMenuSelect.play();}
                if (!paused){
                    soundPlay = !soundPlay;
                    grpGame.removeActor(btnSound);
                    InitButtonSound();
                }
            }
        };
    }


    public void InitParticles(){
        parEffect = new ParticleEffect();
        // Each effect file is loaded with its images from the data/particles folder. The two are
        // placed 64 px either side of the screen centre.
        parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
        parEffect.setPosition(W/2 + 64, H/2);

        parEffect2 = new ParticleEffect();
        parEffect2.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
        parEffect2.setPosition(W/2 - 64, H/2);
    }

    public void InitAudio(){
        music = NewMusic("data/music.ogg"); music.setLooping(true); music.play();

        SoundCollect = NewSound("data/sounds/collect.wav");
        SoundCollide = NewSound("data/sounds/collide.wav");
        SoundDestroy = NewSound("data/sounds/destroy.wav");
        SoundLevelEnter = NewSound("data/sounds/levelEnter.wav");
        SoundLevelExit = NewSound("data/sounds/levelExit.wav");
        SoundMenuEnter = NewSound("data/sounds/menuEnter.wav");
        SoundMenuSelect = NewSound("data/sounds/menuSelect.wav");
        SoundSlide = NewSound("data/sounds/slide.wav");
        SoundSplash = NewSound("data/sounds/splash.wav");
    }

    public Music NewMusic(String file){
        // Paths are internal files, read from the application's bundled assets.
        return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    }

    public Sound NewSound(String file){
        return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    }

    public void InputText(){
        // The reply arrives later on the listener. It lands in message as typed, or as "cancled"
        // when the prompt is dismissed.
        textListener = new Input.TextInputListener() {
            @Override
            public void input(String text) {
                message = text;
            }
            @Override
            public void cancled() {
                message = "cancled";
            }
        };
        input.setOnscreenKeyboardVisible(true);
        // Opens the platform's text prompt, prefilled with playerName.
        input.getTextInput(textListener, "enter your name", playerName);
    }


    public void LoadGameData(){
        StartUp();
    }

    public void StartUp(){
        // Resets the run state of one attempt: no steering angle, no items found, ship stopped at
        // its start cell.
        angle = 0; collectCount = 0;

        objShip.speed = 0;
        // All motion constants are per frame, not per second. acc 0.1 is added each steering
        // frame, and dec 0.99 keeps 99% of the velocity, so an mx of 2 falls to about 1.09 after
        // 60 frames with no input. slide is the push per frame from arrow tiles, and slowdown is
        // what is kept on a bounce.
        objShip.acc = 0.1f; objShip.dec = 0.99f;
        objShip.slide = 0.1f; objShip.slowdown = 0.99f;
        objShip.mx = 0; objShip.my = 0;

        objShip.x = objShip.xStart; objShip.y = objShip.yStart;

        if (soundPlay){SoundLevelEnter.play();}
    }

    public void InitBG(Texture img){
        // crop the background vertically to a 768 pixel high band
        int shift = ((img.getHeight() - 768)/2);
        // For a 1024 high image the shift is 128, so rows 128 to 896 are kept and stretched to the
        // full screen.
        texReg = new TextureRegion(img, 0, shift, img.getWidth(), img.getHeight() - shift*2);
        actor = new Image("bg", texReg);
        actor.width = W; actor.height = H;
        grpGame.addActor(actor);
    }

    public void InitBGStats(){
        actBGStats = new Image("imgBGStats", imgBGStats);
        // Two cells high along the bottom edge. The HUD labels and game buttons are positioned
        // from its y and height.
        actBGStats.width = W; actBGStats.height = 2*cellSize;
        actBGStats.x = 0; actBGStats.y = 0;
        grpGame.addActor(actBGStats);
    }

    public void InitBorders(){
        // Rows 2 to fh + 1 give y = H - y*cellSize, matching the field rows, with one border tile
        // left and one right of the field.
        for (int y = 2; y < fh + 2; y++) {
            img = new Image("imgBorderTop", imgBorder);
            img.width = cellSize; img.height = cellSize;
            img.x = sx - cellSize; img.y = H - y*cellSize;
            grpGame.addActor(img);

            img = new Image("imgBorderTop", imgBorder);
            img.width = cellSize; img.height = cellSize;
            img.x = sx + fw*cellSize; img.y = H - y*cellSize;
            grpGame.addActor(img);
        }

        // fw + 2 tiles starting one cell left of the field, covering the corners, along y = 2
        // cells (below the field) and y = fh + 3 cells (above it). This aligns because cellSize is
        // H/(fh + 4).
        for (int x = 0; x < fw + 2; x++) {
            img = new Image("imgBorderTop", imgBorder);
            img.width = cellSize; img.height = cellSize;
            img.x = sx + (x - 1)*cellSize; img.y = 2*cellSize;
            grpGame.addActor(img);

            img = new Image("imgBorderTop", imgBorder);
            img.width = cellSize; img.height = cellSize;
            img.x = sx + (x - 1)*cellSize; img.y = (fh + 3)*cellSize;
            grpGame.addActor(img);
        }
    }

    public void InitTitle(){
        texReg = new TextureRegion(imgTitle, 0, 0, imgTitle.getWidth(), imgTitle.getHeight());
        actor = new Image("bg", texReg);
        // The width is 90% of the screen, while the height is what the full screen width would
        // give at the texture's aspect ratio. The title is centred horizontally and anchored to
        // the top.
        actor.width = W*0.9f; actor.height = imgTitle.getHeight()/((float)imgTitle.getWidth()/W);
        actor.x = (W - actor.width)/2;
        actor.y = H - actor.height;
        grpGame.addActor(actor);
    }

    public void LoadLevel(){
        // level must lie in 1..masLevels.length. The codes are copied into mas, so play can change
        // cells without touching the stored level.
        masLevel = gameLevel.masLevels[level - 1];
        mas.clear();
        n = 0;

        for (int y = 0; y < fh; y++) {
            for (int x = 0; x < fw; x++) {
                mas.add(masLevel[n]);
                n++;
            }
        }
    }

    public void InitField(){
        n = 0;
        collectAll = 0;
        masField.clear();
        for (int y = 0; y < fh; y++) {
            for (int x = 0; x < fw; x++) {
                obj = new GameObject();

                obj.name = "imgField" + n;
                obj.width = cellSize; obj.height = cellSize;
                // Row 0 is the top field row, two cells below the screen top. xp rounds the cell
                // centre back to its column, so x = 7 gives xp 7.
                obj.x = sx + x*cellSize;
                obj.y = H - (sy*2 + y*cellSize);
                obj.xp = (int)((obj.x - sx + obj.width/2)/obj.width);
                obj.yp = (int)((obj.y - sy - obj.height/2)/obj.height);
                obj.cell = obj.yp*fw + obj.xp;
                obj.frame = 0; obj.frames = 8; obj.countPause = 0;

                // cell type 8 marks the ship's start position
                if (mas.get(n) == 8){mas.set(n, 0); objShip.xStart = x*cellSize + sx; objShip.yStart = H - sy*2 - y*cellSize;}
                // Cell codes as the game treats them: 0 empty, 1 costs a life, 2 to 5 push the
                // ship left, right, up or down, 6 is an item, 7 completes the level. The start
                // marker 8 becomes 0 above.
                obj.type = mas.get(n);
                if (obj.type == 0) {xPos = texCellSize;}
                if (obj.type == 1) {xPos = 0;}
                if (obj.type == 2) {xPos = texCellSize*2;}
                if (obj.type == 3) {xPos = texCellSize*3;}
                if (obj.type == 4) {xPos = texCellSize*4;}
                if (obj.type == 5) {xPos = texCellSize*5;}
                // Items start with the empty-floor tile from column 1 and are counted into
                // collectAll. DrawField switches them to column 6 on the first unpaused frame.
                if (obj.type == 6) {xPos = texCellSize * 1; collectAll++;}
                if (obj.type == 7) {xPos = texCellSize*7;}
                yPos = 0;
                texReg = new TextureRegion(imgField, xPos, yPos, texCellSize, texCellSize);
                obj.img = new Image(obj.name, texReg);
                obj.img.width = obj.width; obj.img.height = obj.height;
                obj.img.x = obj.x; obj.img.y = obj.y;
                // Named "imgField" + n, so DrawField can find and replace the image of the same
                // cell.
                grpField.addActor(obj.img);

                masField.add(obj);

                n++;
            }
        }
        // Added after the background, so the tiles draw above it.
        grpGame.addActor(grpField);
    }

    public void InitShip(){
        objShip.name = "imgShip";
        objShip.x = objShip.xStart;
        objShip.y = objShip.yStart;
        // The ship is exactly one cell in size, which the cell lookup in DrawShip relies on.
        // StartUp later in the same rebuild sets speed back to 0.
        objShip.size = cellSize;
        objShip.speed = 1;
        // A square region as wide as the texture is high, taken from its left edge.
        texReg = new TextureRegion(imgShip, 0, 0, imgShip.getHeight(), imgShip.getHeight());
        objShip.img = new Image(objShip.name, texReg);
        objShip.img.width = objShip.size; objShip.img.height = objShip.size;
        objShip.img.x = objShip.x; objShip.img.y = objShip.y;
        grpGame.addActor(objShip.img);
    }

    public void DrawField(){
        // Runs every unpaused frame. Cells of type 0 are skipped, so collected items and floor
        // keep their last image.
        n = 0;
        for (int y = 0; y < fh; y++) {
            for (int x = 0; x < fw; x++) {
                obj = masField.get(n);
                if (obj.type > 0){
                    if (grpField.findActor(obj.name) != null){grpField.removeActor(grpField.findActor(obj.name));}

                    if (obj.type == 1) {xPos = 0;}
                    if (obj.type == 2) {xPos = texCellSize*2;}
                    if (obj.type == 3) {xPos = texCellSize*3;}
                    if (obj.type == 4) {xPos = texCellSize*4;}
                    if (obj.type == 5) {xPos = texCellSize*5;}
                    if (obj.type == 6) {xPos = texCellSize*6;}
                    if (obj.type == 7) {xPos = texCellSize*7;}
                    // Animation frames are stacked vertically in field.png, one texCellSize row
                    // each, 8 rows per tile type.
                    yPos = obj.frame * texCellSize;

                    texReg = new TextureRegion(imgField, xPos, yPos, texCellSize, texCellSize);
                    obj.img = new Image(obj.name, texReg);
                    obj.img.width = obj.width; obj.img.height = obj.height;
                    obj.img.x = obj.x; obj.img.y = obj.y;
                    grpField.addActor(obj.img);

                    // advance the animation frame every fifth call
                    if (obj.countPause == 4){
                        // A full 8-frame cycle therefore takes 40 calls.
                        obj.countPause = 0;
                        if (obj.frame < obj.frames - 1){obj.frame++;} else {obj.frame = 0;}
                    } else {obj.countPause++;}
                }
                n++;
            }
        }
    }

    public void DrawShip(){
        // The cell comes from the ship's centre. At column 5 exactly, (5c + c/2)/c truncates to 5,
        // and half a cell further right it becomes 6, so the cell is the one the centre is over.
        // yp flips the y-up position back to a row counted from the top.
        objShip.xp = (int)((objShip.x - sx + objShip.size/2)/objShip.size);
        objShip.yp = (int)((H - objShip.y - sy - objShip.size/2)/objShip.size);
        objShip.cell = objShip.yp*fw + objShip.xp;

        if (objShip.speed < 0.1){objShip.move = false;}

        // Decay is applied before this frame's thrust.
        objShip.mx *= objShip.dec;
        objShip.my *= objShip.dec;

        if (!touched) {
            // Tilt steers like a touch, toward the lower side: a reading of 5 (about 30 degrees)
            // pushes as hard as a touch.
            if (input.isAccelerometerAvailable()){
                objShip.mx -= objShip.acc*input.getAccelerometerX()/5;
                objShip.my += objShip.acc*input.getAccelerometerY()/5;
            }
        }
        else {
            // Touches on the stats bar (the bottom two cells, in y-down screen coordinates) do not
            // steer, so HUD buttons can be pressed without moving the ship.
            if (mouseY < H - cellSize*2){
                // Offset from the ship's centre to the touch in y-down screen coordinates. The
                // ship's y-up position is flipped with H - y.
                distX = (int)(mouseX - objShip.x - objShip.size/2);
                distY = (int)(mouseY - (H - objShip.y - objShip.size/2));
                dist = (int)Math.sqrt(distX *distX + distY *distY);
                angle = (float) Math.toDegrees(Math.atan2(distY, distX));
                // Acceleration applies only while the touch is farther than the ship's size, in
                // the direction given by atan2 of the offset.
                if (dist > objShip.size){
                    objShip.mx += objShip.acc*Math.cos(Math.toRadians(angle));
                    objShip.my += objShip.acc*Math.sin(Math.toRadians(angle));
                }
            }
        }

        // my is in the y-down sense of the touch maths, so it is subtracted from the y-up actor
        // position.
        objShip.x += objShip.mx;
        objShip.y -= objShip.my;
        objShip.img.x = objShip.x; objShip.img.y = objShip.y;
        // The clamp keeps the position inside the field, so the cell computed at the start of the
        // next call stays within 0..599. The item check below uses the cell computed at the start
        // of this call.
        CheckCollisionBorders();
        CheckCollisionItems();
    }

    public void CheckCollisionBorders(){
        // Each edge snaps the ship back and reverses that velocity component, keeping 99% of it.
        // The bottom limit is the third row (above the stats bar and border), the top is row fh +
        // 2, and the right is one cell in from the field's right edge.
        if (objShip.x < sx){objShip.x = sx; objShip.mx = -objShip.mx*objShip.slowdown; if (soundPlay){SoundCollide.play();}}
        if (objShip.x > sx + (fw - 1)*cellSize){objShip.x = sx + (fw - 1)*cellSize; objShip.mx = -objShip.mx*objShip.slowdown; if (soundPlay){SoundCollide.play();}}
        if (objShip.y < sy*3){objShip.y = sy*3; objShip.my = -objShip.my*objShip.slowdown; if (soundPlay){SoundCollide.play();}}
        if (objShip.y > (fh + 2)*cellSize){objShip.y = (fh + 2)*cellSize; objShip.my = -objShip.my*objShip.slowdown; if (soundPlay){SoundCollide.play();}}
    }

    public void CheckCollisionItems(){
        // Lava: with lives starting at 3, hits at 3, 2 and 1 restart the level, a hit at 0 leaves
        // -1 lives and ends the game. A restart reloads the level, so items come back.
        if (mas.get(objShip.cell) == 1){
            if (soundPlay){SoundDestroy.play();}
            lives--;
            if (lives >= 0){InitScreens();} else {EndGame();}
        }

        // Arrow tiles push the ship every frame it is over them, playing the slide sound each
        // time.
        if (mas.get(objShip.cell) == 2 || mas.get(objShip.cell) == 3 || mas.get(objShip.cell) == 4 || mas.get(objShip.cell) == 5){
            if (soundPlay){SoundSlide.play();}
            if (mas.get(objShip.cell) == 2){objShip.mx -= objShip.slide;}
            if (mas.get(objShip.cell) == 3){objShip.mx += objShip.slide;}
            if (mas.get(objShip.cell) == 4){objShip.my -= objShip.slide;}
            if (mas.get(objShip.cell) == 5){objShip.my += objShip.slide;}
        }

        if (mas.get(objShip.cell) == 6){
            if (soundPlay){SoundCollect.play();}
            collectCount++;
            // The cell is zeroed in both mas and masField, so it scores only once and DrawField
            // stops animating it. A floor image is laid over it.
            mas.set(objShip.cell, 0);
            obj = masField.get(objShip.cell); obj.type = 0;
            if (grpGame.findActor("imgItem" + obj.cell) != null){grpGame.removeActor(grpGame.findActor("imgItem" + obj.cell));}
            texReg = new TextureRegion(imgField, texCellSize, 0, texCellSize, texCellSize);
            obj.img = new Image(obj.name, texReg);
            obj.img.width = obj.width; obj.img.height = obj.height;
            obj.img.x = obj.x; obj.img.y = obj.y;
            grpField.addActor(obj.img);

            if (collectCount > 0){
                // collectAll is at least 1 here, since this cell was counted in InitField. Integer
                // division: on level 2 with 5 items, the finds give 4, 8, 12, 16 and 20, so 60 in
                // all.
                score += collectCount*level*10/collectAll;
            }
        }

        if (mas.get(objShip.cell) == 7){
            // ShowSplash sets paused, which stops DrawShip, so this bonus is added once.
            score += level*100;
            if (soundPlay){SoundLevelExit.play();}
            showSplash = true;
            ShowSplash("win");
        }
    }

    @Override
    public void render() {
        // The delta accumulates into the frame timers. Touch coordinates are polled every frame in
        // y-down screen pixels.
        dt = Gdx.graphics.getDeltaTime();
        curFrame += dt; curFrameTime += dt;
        mouseX = input.getX(); mouseY = input.getY();
        gl = Gdx.graphics.getGL10();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        // The camera matrix replaces whatever resize put into the batch.
        batch.getProjectionMatrix().set(camera.combined);
        batch.begin();
        batch.setColor(Color.WHITE);

        // Only the game screen's draw method has a body. The menus and other screens are drawn
        // entirely by the stage below.
        if (status == "menu"){ DrawScreenMenu(); } 
        else if (status == "levels"){  DrawScreenLevels(); }
        else if (status == "game"){DrawScreenGame();}
        else if (status == "scores") { DrawScreenScore(); } 
        else if (status == "options") { DrawScreenOptions(); } 
        else if (status == "help") { DrawScreenHelp(); } 
        else if (status == "credits") { DrawScreenCredits(); }

        batch.end();

        // The step is capped at 1/30 s, so a long frame does not advance stage actions further
        // than that.
        stage.act(Math.min(dt, 1 / 30f));
        stage.draw();
    }

    public void DrawScreenMenu() {
    }

    public void DrawScreenLevels() {
    }


    public void DrawScreenGame() {
        // Controls are read even while paused, so the level keys and touch release still work. The
        // field and ship freeze, and the HUD text keeps updating.
        CheckControls();
        if (!paused){
            DrawField();
            DrawShip();
        }
        DrawText();
    }

    public void DrawText() {
        // Rebuilt every frame from the current state.
        lblLevel.text = "Level: " + Integer.toString(level);

        lblLives.text = "Lives: " + Integer.toString(lives);

        lblTime.text = "Time: " + Integer.toString(countSec);

        lblItems.text = "Items: " + Integer.toString(collectAll);

        lblFound.text = "Found: " + Integer.toString(collectCount);

        lblScore.text = "Score: " + Integer.toString(score);

        lblFPS.text = Integer.toString(Gdx.graphics.getFramesPerSecond());
    }

    public void DrawScreenScore() {
    }
    
    public void DrawScreenOptions() {
    }
    
    public void DrawScreenHelp() {
    }
    
    public void DrawScreenCredits() {
    }
    

    public void InitTextHelp(){
        Array<String> masHelp = new Array<String>();
        masHelp.add("Control your underground ship.");
        masHelp.add("Collect items and avoid lava flows.");
        masHelp.add("Ship can collide with borders.");
        masHelp.add("Ship can slide using arows.");
        masHelp.add("");
        masHelp.add("Controls:");
        masHelp.add("");
        masHelp.add("- screen touch");
        masHelp.add("- accelerometer");

        for (int i = 0; i < masHelp.size; i++){
            strText = masHelp.get(i);
            txtBounds = fontTitle.getBounds(strText);
            // Half the block height. Each line's y works out to yStart + (H - text height)/2 -
            // i*line height, so the lines step one line height apart around the centre.
            yStart = (int)(masHelp.size*fontTitle.getLineHeight()/2);

            lbl = new Label("txtHelp" + i, fontTitle, strText);
            lbl.x = (W - txtBounds.width)/2; lbl.y = yStart + (H - txtBounds.height - i*fontTitle.getLineHeight()*2)/2;
            lbl.touchable = false;
            grpGame.addActor(lbl);
        }
    }

    public void InitTextCredits(){
        Array<String> masCredits = new Array<String>();
        masCredits.add("Sample Studio (c) 2011");
        masCredits.add("www.studio.example");

        for (int i = 0; i < masCredits.size; i++){
            strText = masCredits.get(i);
            txtBounds = fontTitle.getBounds(strText);
            // Same layout as the help text, but the spacing uses font's line height while the text
            // is drawn in fontTitle.
            yStart = (int)(masCredits.size*font.getLineHeight()/2);

            lbl = new Label("txtCredits" + i, fontTitle, strText);
            lbl.x = (W - txtBounds.width)/2; lbl.y = yStart + (H - txtBounds.height - i*font.getLineHeight()*2)/2;
            lbl.touchable = false;
            grpGame.addActor(lbl);
        }
    }

    public void InitTextGet(){
        strText = "GET FULL GAME TO CONTINUE!";
        txtBounds = fontTitle.getBounds(strText);

        lbl = new Label("txtGet", fontTitle, strText);
        // Centred on the screen in both directions.
        lbl.x = (W - txtBounds.width)/2; lbl.y = (H - txtBounds.height)/2;
        lbl.touchable = false;
        grpGame.addActor(lbl);
    }

    public void CheckEnd(){
        // Counts cells still holding code 3, and opens the win splash when none are left.
        c = 0;

        for (int i = 0; i < fw*fh; i++){
            if (mas.get(i) == 3){c++;}
        }

        if (c == 0){
            showSplash = true;
            ShowSplash("win");
        }
    }

    public void CheckControls(){
        // the 0 and 9 keys step to the next and previous level
        if (input.isKeyPressed(Input.Keys.NUM_0)){if (level < maxLevel) {level++; InitScreens();}}
        // isKeyPressed reports a held key, so holding 0 or 9 steps one level every frame, with a
        // full rebuild each time.
        if (input.isKeyPressed(Input.Keys.NUM_9)){if (level > 1) {level--; InitScreens();}}

        // The cell under the touch, computed from y-down screen coordinates.
        objMouse.x = mouseX; objMouse.y = mouseY;
        objMouse.xp = (int)((objMouse.x - sx)/cellSize); objMouse.yp = (int)((objMouse.y - sy)/cellSize);
        objMouse.cell = objMouse.yp*fw + objMouse.xp;

        if (!paused){
            // A new touch resets power and records where it began. Release clears touched, and
            // while paused touched keeps whatever value it had.
            if (input.justTouched()){
                power = 0;touched = true;
                posPre.x = mouseX; posPre.y = mouseY;
            }
            if (!input.isTouched() && touched){touched = false;}
        }
    }

    public void ShowSplash(String result){
        if (soundPlay){SoundSplash.play();}
        grpSplash = new Group("splash");
        // Pausing stops DrawField and DrawShip until CloseSplash clears it.
        paused = true;

        img = new Image("BGSplash", imgSplash);
        // A 128 by 96 reference-unit panel centred on screen, with the NEXT button below the
        // centre line and the score above it.
        img.width = 128*ss; img.height = 96*ss;
        img.x = (W - img.width)/2;img.y = (H - img.height)/2;
        grpSplash.addActor(img);

        texReg = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
        texReg2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth()/2, 0, imgButtonBG.getWidth()/2, imgButtonBG.getHeight());
        btn = new Button("btnNext", texReg, texReg2);
        btn.width = buttonWidth; btn.height = buttonHeight;
        btn.x = img.x + (img.width - btn.width)/2; btn.y = H/2 - 1.5f*btn.height;

        btn.clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                if (soundPlay){SoundMenuSelect.play();}
                CloseSplash();
            }
        };
        grpSplash.addActor(btn);

        strText = "NEXT";
        txtBounds = font.getBounds(strText);

        lbl = new Label("lblBNext" + n, font, strText);
        lbl.x = btn.x + (btn.width - txtBounds.width)/2;
        lbl.y = btn.y + (btn.height + txtBounds.height)/2; lbl.touchable = false;
        grpSplash.addActor(lbl);

        strText = "Score: " + score;
        txtBounds = fontTitle.getBounds(strText);

        lbl = new Label("lblSplashScore", fontTitle, strText);
        lbl.x = img.x + (img.width - txtBounds.width)/2;
        lbl.y = H/2 + txtBounds.height*2; lbl.touchable = false;
        grpSplash.addActor(lbl);
        // Added last to grpGame, so the splash draws over the field and HUD.
        grpGame.addActor(grpSplash);

        myRequestHandler.showAds(true);
    }

    public void CloseSplash(){
        // Both flags are cleared before the rebuild, so the next level starts unpaused and the
        // pause button works again.
        showSplash = false;
        paused = false;
        // The lite check below reduces to lite && level >= 6. Otherwise, finishing level 50 shows
        // the end screen, and any other level unlocks and saves the next one.
        grpGame.removeActor(grpSplash);

        // After the last level comes the end screen. Else the next level is unlocked and saved,
        // and InitScreens starts it, since status is still "game".
        if (lite && (!lite || level >= 6)){status = "get";}
        else if (level == maxLevel){status = "end";} else {level++; SaveInfo();}
        // Ads are hidden again before the next level is built.
        myRequestHandler.showAds(false);
        InitScreens();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Forwarding gives the stage's buttons their touches. Returning false reports the event as
        // unhandled.
        stage.touchDown(x, y, pointer, button);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if(stage.touchUp(x, y, pointer, button))
        {
            // Remembers the actor that took the touch, in the shared actor field.
            actor = stage.getLastTouchedChild();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        stage.touchDragged(x, y, pointer);
        return false;
    }

    @Override
    public boolean touchMoved(int x, int y) {
        stage.touchMoved(x, y);
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

	@Override
	public void resize(int width, int height) {
        // Only the batch projection changes. Layout sizes and the camera keep their create values,
        // and render replaces this matrix with the camera's on the next frame.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean keyDown(int keycode) {
		// Keys are polled in CheckControls instead of handled as events.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
}
