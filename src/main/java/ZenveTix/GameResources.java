/*
 * Holds the game's shared resources and state: images read from the JAR, three MIDI players, and
 * many package-visible fields for positions, speeds, timers, counters and flags. loadImages has to
 * run once before anything is drawn or played, because every image and player field is null until
 * it does. loadImage turns a missing or unreadable file into a null field rather than an
 * exception. The play and stop methods drive the three players, each gated by musicEnabled and
 * each swallowing any exception, and drawNumber renders integers with the digit glyphs in
 * fontStrip. The static gameState is read and changed by ZenveTix_2.pauseApp without any instance.
 */
package ZenveTix;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Every field except gameState belongs to an instance, so separate GameResources objects do not
 * share them.
 */
public final class GameResources {


    public Image logoImage;
    public Image menuBgImage;
    public Image splashImage;
    public int posX;
    public int posY;
    /**
     * Static, so there is one value for all instances and it is reachable without one; starts at
     * 0, and pauseApp turns the value 4 into 7.
     */
    public static int gameState = 0;
    int offsetY;
    int offsetX;
    /**
     * Like the other button arrays given one slot, only index 0 is filled by loadImages.
     */
    Image[] playButtonImages;
    Image[] aboutButtonImages;
    Image[] helpButtonImages;
    Image[] highScoreButtonImages;
    Image[] exitButtonImages;
    int frame;
    Image helpImage;
    Image aboutImage;
    Image highScoreImage;
    /**
     * Two slots after loadImages: the back button at 0 and menuSel.png at 1, the same layout as
     * pauseMenuImages, menuImages and replayImages.
     */
    Image[] backButtonImages;
    /**
     * Only leftArrowImage is read from a file; the other three are mirrored or rotated copies made
     * in loadImages, so the up and down copies have its width and height swapped.
     */
    Image leftArrowImage;
    Image downArrowImage;
    Image upArrowImage;
    Image rightArrowImage;
    /**
     * Derived from selectionBtnImage the same way the arrows are derived from leftArrowImage.
     */
    Image selectionBtnImage;
    Image downSelectionBtnImage;
    Image upSelectionBtnImage;
    Image rightSelectionBtnImage;
    Image pausedImage;
    Image[] pauseMenuImages;
    Image[] menuImages;
    Image[] replayImages;
    Image gameOverImage;
    int multiplier = 1;
    int frameCounter;
    Image lifeBarImage;
    Image lifeOffImage;
    float buttonScale = 1.2f;
    Image[] soundButtonImages;
    Image[] bgFirstImages;
    Image[] bgSkyImages;
    Image pointImage;
    Image redImage;
    Image scoreBarImage;
    Image[] mountainBgImages;
    Image[] upperFenceImages;
    Image[] treeHouseImages;
    Image[] woodFenceImages;
    Image[] characterImages;
    Image holeImage;
    Image hole2Image;
    /**
     * Array sizes are fixed in loadImages: 7 dog frames, 9 bull frames, 5 heart frames, 10
     * character frames and 4 charSketImages frames; any frame index must stay below its array's
     * size.
     */
    Image[] dogImages;
    Image[] bullImages;
    Image[] heartImages;
    Image[] charSketImages;
    /**
     * Seven slots after loadImages: gift_1 to gift_4 at 0 to 3, then the hole, life0 and
     * sket_power0 pictures at 4, 5 and 6.
     */
    Image[] giftImages;
    float speedX;
    float speedY;
    float jumpSpeed;
    float fallSpeed;
    float scrollSpeed;
    float bulletSpeed;
    float dogSpeed;
    float bullSpeed;
    float gravity;
    float friction;
    boolean isJumping = false;
    boolean isFalling = false;
    boolean isShooting = false;
    boolean isPaused = false;
    float accelX;
    float accelY;
    float maxSpeed;
    Image bangImage;
    float offsetF;
    float limit;
    float spawnX;
    boolean isGameOver;
    int hitCount;
    boolean isMenu = false;
    boolean isHelp = false;
    boolean isAbout = false;
    boolean isHighScore = false;
    boolean isSoundOn = false;
    boolean isDogHit = false;
    boolean isHoleHit = false;
    boolean isLifeLost;
    boolean isSelected = false;
    boolean isReplay = false;
    boolean isExit = false;
    boolean isBackPressed = false;
    boolean isCollected;
    boolean isLevelComplete = false;
    boolean isInvincible;
    boolean isStarted = false;
    int menuIndex = 0;
    int screenWidth;
    int characterIndex;
    int lives;
    int score;
    int timer = 0;
    int ticks = 0;
    int coins = 0;
    int dogCount = 0;     
    int bullCount = 0;   
    int heartCount = 0;
    int giftCount = 0;
    int holeCount = 0;
    int levelNumber = 0;
    int bgOffset = 0;
    float speedIncrement = 0.04f;
    int lifeCount = 3;
    /**
     * drawNumber treats this picture as ten equal-width cells holding the glyphs 0 to 9 in order.
     */
    Image fontStrip;
    int cursorX;
    int cursorY;
    /**
     * Each player is created in loadImages and replaced by its play method when found PREFETCHED;
     * it stays null before loadImages or if creation fails.
     */
    private Player bgPlayer;
    private Player winPlayer;
    private Player gameOverPlayer;
    /**
     * When false, the three play methods return without touching any player, while the stop
     * methods still act.
     */
    boolean musicEnabled;
    int dogX;
    int dogY;
    boolean isLoaded;
    int pointCount;
    int pressedKey;
    int direction;
    int phase;
    int holeX;
    int holeY;
    int bullX;
    int bullY;
    int bgX;
    int selection;
    int currentScore;
    int highScore;
    int unlockedLevel;
    int selectedLevel;
    int playerX;
    int playerY;
    int hitboxX;
    int hitboxY;
    int holeTopY;
    int holeMiddleY;
    int holeBottomY;
    int obstacleType;
    int logoTimer;
    int splashTimer;
    int levelBackHighlight;
    int spareCounter;
    int collisionTicks;
    int lifeLossDelay;
    int gameOverDelay;
    int sketCounter;
    int firstGiftBonusTicks;
    int secondGiftBonusTicks;
    int thirdGiftBonusTicks;
    int fourthGiftBonusTicks;
    int heartBonusTicks;
    int characterFrame;
    int characterAnimDelay;
    int sketFrame;
    int sketAnimDelay;
    int dogFrame;
    int dogAnimDelay;
    int bullFrame;
    int bullAnimDelay;
    int heartFrame;
    int heartAnimDelay;
    float obstacleX;
    float obstacleY;
    float scrollStep;
    float skyX1;
    float skyX2;
    float mountainX1;
    float mountainX2;
    float treeX1;
    float treeX2;
    float fenceX1;
    float fenceX2;
    float groundX1;
    float groundX2;
    boolean isRunning;
    boolean isMovingUp;
    boolean isMovingDown;
    boolean isMovingLeft;
    boolean isMovingRight;
    boolean firstGiftCollected;
    boolean secondGiftCollected;
    boolean thirdGiftCollected;
    boolean fourthGiftCollected;
    boolean heartCollected;
    boolean lifeCollected;
    boolean sketActive;
    boolean isCrashed;
    boolean isInHole;
    boolean tripleTopHit;
    boolean tripleMiddleHit;
    boolean tripleBottomHit;
    boolean pairTopHit;
    boolean pairMiddleHit;
    boolean gapTopHit;
    boolean gapBottomHit;
    boolean spareFlag;

    /**
     * Sets only pressedKey 0, direction 1, phase 0 and music on; every image and player waits for
     * loadImages.
     */
    public GameResources() {
        pressedKey = 0;
        direction = 1;
        phase = 0;
        musicEnabled = true;
        bgPlayer = null;
        winPlayer = null;
        gameOverPlayer = null;
    }

    /**
     * Loads every picture first, then creates the three players. A file that fails to load leaves
     * its slot null and loading goes on, except that a null left.png or selectionBtn.png makes the
     * following getWidth call throw, which ends the method before the players are made.
     */
    public final void loadImages() {

        pointImage = loadImage("/point1.png");
        scoreBarImage = loadImage("/km.png");
        bgFirstImages = new Image[1];
        bgFirstImages[0] = loadImage("/bgfirst.png");

        bgSkyImages = new Image[1];

        bgSkyImages[0] = loadImage("/bgsky.png");
        mountainBgImages = new Image[1];
        mountainBgImages[0] = loadImage("/mountainBg.png");

        upperFenceImages = new Image[1];
        upperFenceImages[0] = loadImage("/uperFenc.png");

        treeHouseImages = new Image[2];
        treeHouseImages[0] = loadImage("/treehouse0.png");
        treeHouseImages[1] = loadImage("/treehouse1.png");

        woodFenceImages = new Image[2];
        woodFenceImages[0] = loadImage("/woodfenc0.png");
        woodFenceImages[1] = loadImage("/woodfenc1.png");

        logoImage = loadImage("/logo.jpg");
        menuBgImage = loadImage("/menubg.jpg");
        splashImage = loadImage("/splash.jpg");
        holeImage = loadImage("/hole.png");
        hole2Image = loadImage("/hole_2.png");
        redImage = loadImage("/red.png");
        bangImage = loadImage("/bang0.png");

        playButtonImages = new Image[1];
        // No leading slash here; loadImage adds one, so this reads /play.png.
        playButtonImages[0] = loadImage("play.png");

        helpButtonImages = new Image[1];
        helpButtonImages[0] = loadImage("help.png");

        aboutButtonImages = new Image[1];
        aboutButtonImages[0] = loadImage("aboutus.png");

        highScoreButtonImages = new Image[1];
        highScoreButtonImages[0] = loadImage("highscore.png");

        giftImages = new Image[7];
        giftImages[0] = loadImage("/gift_1.png");
        giftImages[1] = loadImage("/gift_2.png");
        giftImages[2] = loadImage("/gift_3.png");
        giftImages[3] = loadImage("/gift_4.png");
        // Slot 4 reads the same file as holeImage.
        giftImages[4] = loadImage("/hole.png");
        giftImages[5] = loadImage("/life0.png");
        giftImages[6] = loadImage("/sket_power0.png");


        dogImages = new Image[7];
        dogImages[0] = loadImage("/dog0.png");
        dogImages[1] = loadImage("/dog1.png");
        dogImages[2] = loadImage("/dog2.png");
        dogImages[3] = loadImage("/dog3.png");
        dogImages[4] = loadImage("/dog4.png");
        dogImages[5] = loadImage("/dog5.png");
        dogImages[6] = loadImage("/dog6.png");

        bullImages = new Image[9];
        bullImages[0] = loadImage("/bull0.png");
        bullImages[1] = loadImage("/bull1.png");
        bullImages[2] = loadImage("/bull2.png");
        bullImages[3] = loadImage("/bull3.png");
        bullImages[4] = loadImage("/bull4.png");
        bullImages[5] = loadImage("/bull5.png");
        bullImages[6] = loadImage("/bull6.png");
        bullImages[7] = loadImage("/bull7.png");
        bullImages[8] = loadImage("/bull8.png");

        heartImages = new Image[5];
        heartImages[0] = loadImage("/heart1.png");
        heartImages[1] = loadImage("/heart2.png");
        heartImages[2] = loadImage("/heart3.png");
        heartImages[3] = loadImage("/heart4.png");
        heartImages[4] = loadImage("/heart5.png");


        characterImages = new Image[10];
        characterImages[0] = loadImage("/ch0.png");
        characterImages[1] = loadImage("/ch1.png");
        characterImages[2] = loadImage("/ch2.png");
        characterImages[3] = loadImage("/ch3.png");
        characterImages[4] = loadImage("/ch4.png");
        characterImages[5] = loadImage("/ch5.png");
        characterImages[6] = loadImage("/ch6.png");
        characterImages[7] = loadImage("/ch7.png");
        characterImages[8] = loadImage("/ch8.png");
        characterImages[9] = loadImage("/ch8.png");


        charSketImages = new Image[4];
        charSketImages[0] = loadImage("/char_sket0.png");
        charSketImages[1] = loadImage("/char_sket1.png");
        charSketImages[2] = loadImage("/char_sket2.png");
        charSketImages[3] = loadImage("/char_sket3.png");


        //////left,right, back and okay buttons
        leftArrowImage = loadImage("left.png");
        // Three extra copies are made from the left arrow: a plain mirror points right, a mirror
        // with a 270 degree turn points up, and a mirror with a 90 degree turn points down.
        rightArrowImage = Image.createImage(leftArrowImage, 0, 0,
                leftArrowImage.getWidth(), leftArrowImage.getHeight(),
                Sprite.TRANS_MIRROR);
        upArrowImage = Image.createImage(leftArrowImage, 0, 0,
                leftArrowImage.getWidth(), leftArrowImage.getHeight(),
                Sprite.TRANS_MIRROR_ROT270);
        downArrowImage = Image.createImage(leftArrowImage, 0, 0,
                leftArrowImage.getWidth(), leftArrowImage.getHeight(),
                Sprite.TRANS_MIRROR_ROT90);
        // Gets the same mirror-and-rotate treatment as the left arrow, giving right, up and down
        // copies below.
        selectionBtnImage = loadImage("selectionBtn.png");

        rightSelectionBtnImage = Image.createImage(selectionBtnImage, 0, 0,
                selectionBtnImage.getWidth(), selectionBtnImage.getHeight(),
                Sprite.TRANS_MIRROR);
        upSelectionBtnImage = Image.createImage(selectionBtnImage, 0, 0,
                selectionBtnImage.getWidth(), selectionBtnImage.getHeight(),
                Sprite.TRANS_MIRROR_ROT270);
        downSelectionBtnImage = Image.createImage(selectionBtnImage, 0, 0,
                selectionBtnImage.getWidth(), selectionBtnImage.getHeight(),
                Sprite.TRANS_MIRROR_ROT90);

        exitButtonImages = new Image[1];
        exitButtonImages[0] = loadImage("exit.png");


        helpImage = loadImage("helpimg.jpg");
        aboutImage = loadImage("aboutimg.jpg");
        highScoreImage = loadImage("highscoreimg.png");


        // Each of the four two-slot arrays from here on loads its own copy of menuSel.png at index
        // 1.
        backButtonImages = new Image[2];
        backButtonImages[0] = loadImage("back.png");
        backButtonImages[1] = loadImage("menuSel.png");

        pausedImage = loadImage("gamepaused.png");

        pauseMenuImages = new Image[2];
        pauseMenuImages[0] = loadImage("pause.png");
        pauseMenuImages[1] = loadImage("menuSel.png");

        menuImages = new Image[2];
        menuImages[0] = loadImage("menu.png");
        menuImages[1] = loadImage("menuSel.png");

        replayImages = new Image[2];
        replayImages[0] = loadImage("replay.png");
        replayImages[1] = loadImage("menuSel.png");

        gameOverImage = loadImage("gameover.png");

        lifeBarImage = loadImage("life_bar.png");
        lifeOffImage = loadImage("life_off.png");

        // Index 0 is the sound-on button, index 1 the sound-off button.
        soundButtonImages = new Image[2];
        soundButtonImages[0] = loadImage("soundon_btn.png");
        soundButtonImages[1] = loadImage("soundoff_btn.png");

        fontStrip = loadImage("fontstrip.png");

        // All three players share one try, so a failure on one leaves the later ones null, and
        // their play and stop calls then fail inside their own catches. A missing resource gives a
        // null stream, which createPlayer rejects with IllegalArgumentException, a type neither
        // catch handles.
        try {
            bgPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            winPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/gw.mid"), "audio/midi");
            gameOverPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/go.mid"), "audio/midi");
        } catch (MediaException me) {
        } catch (IOException i) {
        }


    }

    //image loading routine
    private static Image loadImage(String path) {
        try {
            // Makes every path absolute: "play.png" becomes "/play.png", while "/logo.jpg" is kept
            // as it is.
            if (path.charAt(0) != '/') {
                path = "/".concat(path);
            }
            return Image.createImage(path);
        } catch (IOException e) {
            // createImage reports a missing, unreadable or undecodable resource with IOException,
            // so each such file becomes a null field.
            return null;
        }
    }

    /**
     * Play background Music
     */
    public final void playBgMusic() {
        // Nothing happens while musicEnabled is false. A player that has played to its end or been
        // stopped is back in PREFETCHED, so the next call takes the rebuild path and the tune
        // starts from the beginning rather than resuming.
        try {
            if (musicEnabled == true) {
                if (bgPlayer != null) {
                    // A prefetched player is released, closed and rebuilt from the resource
                    // before it is started.
                    if (bgPlayer.getState() == Player.PREFETCHED) {
                        bgPlayer.deallocate();
                        bgPlayer.close();
                        // The new player is unrealized; start moves it through realize and
                        // prefetch on its own.
                        bgPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/bg.mid"), "audio/midi");
                    }
                }
                // A tune already playing is not started again. If bgPlayer is null, the call
                // throws and is swallowed.
                if (bgPlayer.getState() != Player.STARTED) {
                    bgPlayer.start();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stop background Music
     */
    public final void stopBgMusic() {
        try {
            // stop leaves a started player PREFETCHED, and has no effect on one that is not
            // started; a null player fails inside the catch.
            bgPlayer.stop();
        } catch (Exception ex) {
        }
    }

    /**
     * Play win music
     */
    public final void playWinMusic() {
        // Same steps as playBgMusic, for the tune from /gw.mid.
        try {
            if (musicEnabled == true) {
                if (winPlayer != null) {
                    if (winPlayer.getState() == Player.PREFETCHED) {
                        winPlayer.deallocate();
                        winPlayer.close();
                        winPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/gw.mid"), "audio/midi");
                    }
                }
                // Also reached when winPlayer is null; that failure lands in the catch.
                if (winPlayer.getState() != Player.STARTED) {
                    winPlayer.start();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stop win music
     */
    public final void stopWinMusic() {
        try {
            // Same as stopBgMusic, for winPlayer.
            winPlayer.stop();
        } catch (Exception ex) {
        }
    }

    /**
     * Play game over music
     */
    public final void playGameOverMusic() {
        // Same steps again, for /go.mid; this method does not stop the background or win players.
        try {
            if (musicEnabled == true) {
                if (gameOverPlayer != null) {
                    if (gameOverPlayer.getState() == Player.PREFETCHED) {
                        gameOverPlayer.deallocate();
                        gameOverPlayer.close();
                        gameOverPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/go.mid"), "audio/midi");
                    }
                }
                if (gameOverPlayer.getState() != Player.STARTED) {
                    gameOverPlayer.start();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stop game over music
     */
    public final void stopGameOverMusic() {
        try {
            // Same as stopBgMusic, for gameOverPlayer.
            gameOverPlayer.stop();
        } catch (Exception ex) {
        }
    }

    /*Draws a number digit by digit from the font strip*/
    final void drawNumber(Graphics g, int number, int x, int y) {
        // Handles only non-negative numbers: each character's code minus 48 picks its glyph cell,
        // so the '-' of a negative number gives a negative source x, which drawRegion rejects with
        // an exception.
        String digits = Integer.toString(number);

        // With a 100-pixel-wide strip, each glyph is 10 pixels wide.
        int defWidth = fontStrip.getWidth() / 10;

        for (int i = 0; i < digits.length(); i++) {

            char c = digits.charAt(i);

            // Both the source x and the destination step multiply before dividing by 10. For 305
            // on a 100-pixel strip: '3' is cut from x 30 and drawn at x, '0' from 0 at x+10, '5'
            // from 50 at x+20. Transform 0 draws the glyph unchanged, and anchor 0 places its
            // top-left corner at the point.
            g.drawRegion(fontStrip, (c - 48) * fontStrip.getWidth() / 10, 0, defWidth,
                    fontStrip.getHeight(), 0, x + i
                    * fontStrip.getWidth() / 10, y, 0);
        }
    }
}
