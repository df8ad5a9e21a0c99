/*
 * Runs the whole game on one canvas: run() keeps requesting repaints, and each paint acts on the
 * static GameResources.gameState, either drawing a logo, splash, menu, pause or game-over screen
 * or advancing one frame of play. A play frame moves the player sprite and its separate red hitbox
 * from the movement flags, moves and respawns a single obstacle whose type is picked by score
 * band, adds score, tests collisions, counts down life loss and game over, and draws the scrolling
 * parallax background and HUD. Key and pointer callbacks route each press as action 0 and each
 * release as action 1 to a per-screen handler that sets res.selection, the movement flags or the
 * next state. All mutable game state sits in the GameResources instance res. resetLevel starts a
 * fresh run, initLevel restarts after a lost life, and the high score and unlocked level are saved
 * and read back through RecordStorage.
 */
package ZenveTix;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// main game canvas - draws every screen and handles key and touch input
public final class GameScreen extends Canvas implements Runnable {
    // references to main app and resources
    private ZenveTix_2 midlet;
    /**
     * Owned by this canvas and shared by every method: positions, flags, counters, images, sounds
     * and the current selection are all read and written through it, so changes made by an input
     * callback show up in the next paint.
     */
    private GameResources res;
    // random number gen for spawns
    private Random random;
    // record storage for the unlocked level and the high score
    private RecordStorage recordStore;

    // main constructor - setup canvas, resources, and record store
    GameScreen(ZenveTix_2 midlet) {
        // Construction order matters: images are loaded before resetLevel, which reads image
        // sizes, and the screen size is stored in posX and posY before anything is laid out.
        this.random = new Random();
        this.midlet = midlet;
        this.res = new GameResources();
        // Full-screen mode is switched on before getWidth and getHeight are read further down, so
        // the stored size is taken after the switch.
        this.setFullScreenMode(true);
        // load all game resources
        this.res.loadImages();
        this.recordStore = new RecordStorage();
        // first start: create the records
        if (this.recordStore.readDateValue() == 0) {
            // A zero from readDateValue is treated as a first start. The level record is seeded
            // with res.unlockedLevel's current value and the score records are created, so the
            // reads just below find records on both paths.
            this.recordStore.appendDateRecord("1");
            this.recordStore.appendLevelRecord(this.res.unlockedLevel + "");
            this.recordStore.initScoreRecords();
        }
        // Both paths end here, with res taking the stored unlocked level and the high score from
        // slot 1, which replaces any defaults res started with.
        this.res.unlockedLevel = this.recordStore.readLevelValue();
        this.res.highScore = this.recordStore.loadHighScore(1);
        // posX holds the canvas width and posY its height. All layout and movement limits in this
        // class are fractions of these, for example posX / 4 for the player column.
        this.res.posX = getWidth();
        this.res.posY = getHeight();
        // State 1 is the logo screen. paint moves on to the splash (2) and then the main menu (3)
        // on its own timers.
        GameResources.gameState = 1;
        this.res.lifeCount = 3;
        // resetLevel reads giftImages, holeImage, characterImages and redImage sizes, so it can
        // only run after loadImages and after posX and posY are set.
        resetLevel();
    }

    // resets obstacle and player state - called after a life is lost or a collision lasts too long
    private void initLevel() {
        // (-width) << 1 is minus two gift widths, the same value the respawn test in paint
        // compares against. Because that test is a strict less-than, the obstacle respawns on the
        // next frame it moves. Example: a 30 px gift gives -60, one 5 px step makes it -65, and
        // paint places a new obstacle at one and a half screen widths.
        this.res.obstacleX = -this.res.giftImages[0].getWidth() << 1;
        // Unlike resetLevel, this keeps currentScore, lifeCount, holeX, the hole rows and the
        // animation frames, so the run goes on with the same score after a lost life.
        this.res.sketCounter = 0;
        // Only ground-level types (below 9) get a new row. Hole types 9 to 11 are drawn at
        // holeTopY, holeMiddleY and holeBottomY instead of obstacleY.
        if (this.res.obstacleType < 9) this.res.obstacleY = randomY(350, 445);
        this.res.isMovingUp = false;
        this.res.isMovingDown = false;
        this.res.isMovingLeft = false;
        this.res.isMovingRight = false;
        // The sprite and the red hitbox are placed separately, and collisions only ever use the
        // hitbox. Example posX 240, posY 320, character 30 by 60, red height 10: sprite at (60,
        // 140), hitbox at (100, 190).
        this.res.playerX = this.res.posX / 4;
        this.res.playerY = this.res.posY / 2 - this.res.characterImages[0].getHeight() / 3;
        this.res.hitboxX = (this.res.posX / 4) + (this.res.redImage.getHeight() << 2);
        this.res.hitboxY = this.res.posY / 2 + this.res.characterImages[0].getHeight() / 2;
        System.out.println("----------------mGR.hole_X------------------ " + this.res.holeX);
        // scrollStep is the per-frame background speed in screen widths. It restarts at -0.04, and
        // paint makes it 0.00001 more negative on every play frame.
        this.res.scrollStep = -0.04f;
        // Each parallax layer has two copies, one at 0 and one at 1 screen width, so together they
        // span two screens side by side.
        this.res.groundX1 = this.res.skyX1 = this.res.mountainX1 = this.res.treeX1 = this.res.fenceX1 = 0.0f;
        this.res.groundX2 = this.res.skyX2 = this.res.mountainX2 = this.res.treeX2 = this.res.fenceX2 = 1.0f;
        // Clearing every pickup and hit flag is what stops the life-loss countdown in paint from
        // taking a second life for the same hit.
        this.res.secondGiftCollected = this.res.thirdGiftCollected = this.res.fourthGiftCollected = this.res.firstGiftCollected = false;
        this.res.isCrashed = this.res.heartCollected = this.res.lifeCollected = this.res.sketActive = false;
        this.res.tripleTopHit = this.res.tripleMiddleHit = this.res.tripleBottomHit = false;
        this.res.pairTopHit = this.res.pairMiddleHit = this.res.gapTopHit = this.res.gapBottomHit = false;
        this.res.isInHole = this.res.spareFlag = false;
        this.res.spareCounter = 0;
        this.res.firstGiftBonusTicks = this.res.secondGiftBonusTicks = this.res.fourthGiftBonusTicks = this.res.thirdGiftBonusTicks = this.res.heartBonusTicks = 0;
        // Both delay counters and collisionTicks start again from 0, so the next hit waits the
        // full number of frames before it costs a life. selection 0 removes any highlight from the
        // on-screen controls.
        this.res.lifeLossDelay = this.res.gameOverDelay = 0;
        this.res.selection = 0;
        this.res.collisionTicks = 0;
    }

    // resets the whole run: score, obstacles, animations and player position
    private void resetLevel() {
        // lifeCount is not set here. Every caller that starts a new run sets it to 3 itself,
        // before or after this call.
        this.res.sketCounter = 0;
        System.out.println("------------  reset  ------------  ====================   " + this.res.obstacleType);
        // The obstacle starts exactly at the respawn threshold, so the first moving frame of play
        // triggers a respawn and picks the first obstacle type.
        this.res.obstacleX = -this.res.giftImages[0].getWidth() << 1;
        // Default hole rows: top one hole height above the screen centre, middle at the centre,
        // bottom 1.3 hole heights below. Example posY 320, hole height 40: rows at 120, 160 and
        // 212.
        this.res.holeTopY = this.res.posY / 2 - this.res.holeImage.getHeight();
        this.res.holeMiddleY = this.res.posY / 2;
        this.res.holeBottomY = (int) (this.res.posY / 2 + this.res.holeImage.getHeight() * 1.3);
        this.res.firstGiftBonusTicks = this.res.secondGiftBonusTicks = this.res.fourthGiftBonusTicks = this.res.thirdGiftBonusTicks = this.res.heartBonusTicks = 0;
        // The score restarts only here. initLevel leaves it alone, so it carries on across lost
        // lives.
        this.res.currentScore = 0;
        this.res.isMovingUp = false;
        this.res.isMovingDown = false;
        this.res.isMovingLeft = false;
        this.res.isMovingRight = false;
        this.res.playerX = this.res.posX / 4;
        this.res.playerY = this.res.posY / 2 - this.res.characterImages[0].getHeight() / 3;
        this.res.hitboxX = (this.res.posX / 4) + (this.res.redImage.getHeight() << 2);
        this.res.hitboxY = this.res.posY / 2 + this.res.characterImages[0].getHeight() / 2;
        System.out.println("----------------mGR.hole_X------------------ " + this.res.holeX);
        // holeX starts 25 px past the right edge. It moves with play in paint but is not used for
        // drawing or collision in this class.
        this.res.holeX = this.res.posX + 25;
        this.res.scrollStep = -0.04f;
        this.res.groundX1 = this.res.skyX1 = this.res.mountainX1 = this.res.treeX1 = this.res.fenceX1 = 0.0f;
        this.res.groundX2 = this.res.skyX2 = this.res.mountainX2 = this.res.treeX2 = this.res.fenceX2 = 1.0f;
        this.res.lifeCollected = this.res.sketActive = this.res.heartCollected = false;
        this.res.secondGiftCollected = this.res.thirdGiftCollected = this.res.fourthGiftCollected = false;
        this.res.firstGiftCollected = this.res.isCrashed = false;
        this.res.tripleTopHit = this.res.tripleMiddleHit = this.res.tripleBottomHit = false;
        this.res.pairTopHit = this.res.pairMiddleHit = this.res.gapTopHit = this.res.gapBottomHit = false;
        this.res.isInHole = this.res.spareFlag = false;
        this.res.spareCounter = 0;
        // Every animation starts on its first frame with a fresh delay, so a new run always shows
        // the same opening frames.
        this.res.sketAnimDelay = this.res.sketFrame = this.res.characterAnimDelay = this.res.characterFrame = 0;
        this.res.dogAnimDelay = this.res.dogFrame = this.res.bullAnimDelay = this.res.bullFrame = 0;
        this.res.heartAnimDelay = this.res.heartFrame = 0;
        this.res.lifeLossDelay = this.res.gameOverDelay = 0;
        this.res.selection = 0;
        this.res.collisionTicks = 0;
    }

    /**
     * Each call is one frame. It runs the logic of the current state and draws it, so game speed
     * follows how often the run() loop gets a paint through. Play (state 4) does all movement,
     * spawning, scoring and collision inline, before the music check at the end, which runs for
     * every state.
     */
    protected final void paint(Graphics graphics) {
        Graphics myGraphics;
        System.gc();
        switch (GameResources.gameState) {
            case 1:
                // The logo is drawn for 30 paints. The paint that finds the timer at 30 draws
                // nothing and only switches to the splash.
                if (this.res.logoTimer < 30) {
                    graphics.drawImage(this.res.logoImage, 0, 0, 0);
                    this.res.logoTimer++;
                    break;
                }
                GameResources.gameState = 2;
                break;
            case 2:
                // Same pattern as the logo: 30 paints of splash, then one paint that only switches
                // to the main menu (3).
                if (this.res.splashTimer < 30) {
                    graphics.drawImage(this.res.splashImage, 0, 0, 0);
                    this.res.splashTimer++;
                    break;
                }
                GameResources.gameState = 3;
                break;
            // Menu-type states only draw here. Their input handlers change selection and gameState
            // between paints.
            case 3:
                drawMainMenu(graphics);
                break;
            case 5:
                drawAbout(graphics);
                break;
            case 6:
                drawHelpScreen(graphics);
                break;
            case 7:
                drawPauseMenu(graphics);
                break;
            case 8:
                drawGameOver(graphics);
                break;
            case 9:
                drawTitleScreen(graphics);
                break;
            case 10:
                drawHighScore(graphics);
                break;
            case 11:
                drawLevelSelect(graphics);
                break;
            // Play state. playBgMusic is requested every frame, and the musicEnabled check at the
            // end of paint stops all tracks again whenever music is off.
            case 4:
                myGraphics = graphics;
                this.res.playBgMusic();
                // frameCounter cycles through 0 to 100, which is 101 values. The score tick below
                // fires on multiples of 15, that is 0, 15, 30, 45, 60, 75 and 90, giving seven
                // points per cycle.
                if (this.res.frameCounter < 100) {
                    this.res.frameCounter++;
                } else {
                    this.res.frameCounter = 0;
                }
                // The input handlers keep the movement flags exclusive, so only one of these four
                // blocks runs in a frame. The sprite and the hitbox are clamped separately, each
                // against its own limit.
                if (this.res.isMovingUp) {
                    // Example posY 320: the sprite climbs 3 px a frame while playerY is above 40.
                    // For a 60 px tall character the hitbox stops once hitboxY is 165 or less.
                    if (this.res.playerY > this.res.posY / 4 - 40) {
                        this.res.playerY -= 3;
                    }
                    if (this.res.hitboxY > this.res.posY / 2 - this.res.characterImages[0].getHeight() / 4 + 20) {
                        this.res.hitboxY -= 3;
                    }
                }
                if (this.res.isMovingDown) {
                    // posY / 1.5 is a double comparison. At posY 320 the sprite descends while
                    // playerY is below about 213.3. With a 60 px character the hitbox stops at
                    // 315.
                    if (this.res.playerY < this.res.posY / 1.5d) {
                        this.res.playerY += 3;
                    }
                    if (this.res.hitboxY < this.res.posY - this.res.characterImages[0].getHeight() / 3 + 15) {
                        this.res.hitboxY += 3;
                    }
                }
                if (this.res.isMovingRight) {
                    // The right limit is two thirds of the width. At posX 240 the sprite stops at
                    // 160, and with a 30 px character the hitbox stops at 175.
                    if (this.res.playerX < this.res.posX / 1.5d) {
                        this.res.playerX += 3;
                    }
                    if (this.res.hitboxX < (this.res.posX / 1.5d) + (this.res.characterImages[0].getWidth() / 2)) {
                        this.res.hitboxX += 3;
                    }
                }
                // Left moves 5 px per frame, while the other three directions move 3.
                if (this.res.isMovingLeft) {
                    // The left limit is posX / 2 minus three character widths minus 20. Example
                    // posX 240, width 30: 120 - 90 - 20 = 10. The hitbox stops at 120 - 84 = 36.
                    if (this.res.playerX > (this.res.posX / 2) - (this.res.characterImages[0].getWidth() * 3) - 20) {
                        this.res.playerX -= 5;
                    }
                    if (this.res.hitboxX > (this.res.posX / 2) - (this.res.characterImages[0].getWidth() * 2.8d)) {
                        this.res.hitboxX -= 5;
                    }
                }
                // holeX wraps to one and a half screen widths once it is more than two hole widths
                // past the left edge.
                if (this.res.holeX < (-this.res.holeImage.getWidth()) << 1) {
                    this.res.holeX = this.res.posX + (this.res.posX / 2);
                    randomInRange(1, 4);
                }
                // isRunning is set true in the drawing part of every play frame and no method in
                // this class clears it. So on the very first play frame of a session nothing moves
                // yet.
                if (this.res.isRunning) {
                    this.res.holeX -= 5.0f;
                }
                // obstacle left the screen: respawn it and pick the next type by score
                if (this.res.obstacleX < (-this.res.giftImages[0].getWidth()) << 1) {
                    // Respawn point is one and a half screen widths. Example posX 240: the
                    // obstacle appears at 360, and at 5 px a frame a 30 px gift needs 85 frames to
                    // pass below -60 and respawn again.
                    this.res.obstacleX = this.res.posX + (this.res.posX / 2);
                    // Below score 100 only types 0 to 4 appear, because randomInRange leaves out
                    // its upper bound. Type 0, the extra life, is only possible while lifeCount is
                    // under 3.
                    if (this.res.currentScore < 100) {
                        this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 5) : randomInRange(1, 5);
                    } else if (this.res.currentScore <= 310 || this.res.currentScore >= 320) {
                        if (this.res.currentScore <= 610 || this.res.currentScore >= 620) {
                            if (this.res.currentScore <= 910 || this.res.currentScore >= 920) {
                                if (this.res.currentScore <= 1110 || this.res.currentScore >= 1120) {
                                    if (this.res.currentScore <= 1300 || this.res.currentScore >= 1310) {
                                        if (this.res.currentScore <= 100 || this.res.currentScore >= 300) {
                                            if (this.res.currentScore <= 300 || this.res.currentScore >= 500) {
                                                if (this.res.currentScore <= 500 || this.res.currentScore >= 700) {
                                                    if (this.res.currentScore <= 700 || this.res.currentScore >= 900) {
                                                        if (this.res.currentScore <= 900 || this.res.currentScore >= 1100) {
                                                            if (this.res.currentScore <= 1100 || this.res.currentScore >= 1300) {
                                                                if (this.res.currentScore > 1300) {
                                                                    this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 12) : randomInRange(1, 12);
                                                                } else if (this.res.obstacleType == 9) {
                                                                    this.res.holeTopY = this.res.posY / 2 - this.res.holeImage.getHeight();
                                                                    this.res.holeMiddleY = (int) (this.res.posY / 2 + (this.res.holeImage.getHeight() / 1.5f));
                                                                } else if (this.res.obstacleType == 10) {
                                                                    this.res.holeTopY = this.res.posY / 2 - this.res.holeImage.getHeight();
                                                                    this.res.holeBottomY = (int) (this.res.posY / 2 + (this.res.holeImage.getHeight() * 2.0f));
                                                                } else if (this.res.obstacleType == 11) {
                                                                    this.res.holeTopY = this.res.posY / 2 - this.res.holeImage.getHeight();
                                                                    this.res.holeMiddleY = (int) (this.res.posY / 2 + (this.res.holeImage.getHeight() / 1.5f));
                                                                    this.res.holeBottomY = (int) (this.res.posY / 2 + (this.res.holeImage.getHeight() * 2.0f));
                                                                }
                                                            } else {
                                                                this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 11) : randomInRange(1, 11);
                                                            }
                                                        } else {
                                                            this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 10) : randomInRange(1, 10);
                                                        }
                                                    } else {
                                                        this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 9) : randomInRange(1, 9);
                                                    }
                                                } else {
                                                    this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 8) : randomInRange(1, 8);
                                                }
                                            } else {
                                                this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 7) : randomInRange(1, 7);
                                            }
                                        } else {
                                            this.res.obstacleType = this.res.lifeCount < 3 ? randomInRange(0, 6) : randomInRange(1, 6);
                                        }
                                    } else {
                                        this.res.obstacleType = 12;
                                    }
                                } else {
                                    this.res.obstacleType = 12;
                                }
                            } else {
                                this.res.obstacleType = 12;
                            }
                        } else {
                            this.res.obstacleType = 12;
                        }
                    } else {
                        this.res.obstacleType = 12;
                    }
                    // Type 12 is not below 9, so it keeps the obstacleY of whatever obstacle came
                    // before it.
                    if (this.res.obstacleType < 9) this.res.obstacleY = randomY(350, 400);
                    // Hole types always get the default rows on respawn: top one hole height above
                    // centre, middle at centre, bottom 1.3 hole heights below.
                    if (this.res.obstacleType >= 9 && this.res.obstacleType <= 11) {
                        this.res.holeTopY = this.res.posY / 2 - this.res.holeImage.getHeight();
                        this.res.holeMiddleY = this.res.posY / 2;
                        this.res.holeBottomY = (int) (this.res.posY / 2 + (this.res.holeImage.getHeight() * 1.3d));
                    }
                    // A new obstacle starts with every hit and pickup flag clear, so a crash, a
                    // hole or a collected item only lasts while its own obstacle is in play.
                    this.res.isInHole = false;
                    this.res.isCrashed = false;
                    this.res.firstGiftCollected = false;
                    this.res.secondGiftCollected = false;
                    this.res.thirdGiftCollected = false;
                    this.res.fourthGiftCollected = false;
                    this.res.heartCollected = false;
                    this.res.lifeCollected = false;
                    this.res.tripleTopHit = false;
                    this.res.tripleMiddleHit = false;
                    this.res.tripleBottomHit = false;
                    this.res.pairTopHit = false;
                    this.res.pairMiddleHit = false;
                    this.res.gapTopHit = false;
                    this.res.gapBottomHit = false;
                    this.res.firstGiftBonusTicks = this.res.secondGiftBonusTicks = this.res.fourthGiftBonusTicks = this.res.thirdGiftBonusTicks = this.res.heartBonusTicks = 0;
                }
                // The type-12 effect lasts 300 frames. sketCounter counts 0 to 299, and the frame
                // that finds it at 300 ends the effect. While it is active, the player uses the
                // sket animation and the type-12 sprite is hidden.
                if (this.res.sketActive) {
                    if (this.res.sketCounter < 300) {
                        System.out.println("======= mGR.sketCounter =============== " + this.res.sketCounter);
                        this.res.sketCounter++;
                    } else {
                        this.res.sketCounter = 0;
                        this.res.sketActive = false;
                    }
                }
                // A crash freezes the obstacle as well as the background layers below, until
                // initLevel clears isCrashed.
                if (this.res.isRunning && !this.res.isCrashed) this.res.obstacleX -= 5.0f;

                // score ticks, with a one-time bonus for a collected item
                if (GameResources.gameState == 4 && this.res.frameCounter % 15 == 0) {
                    // Bonuses are added only on these tick frames. So a collected item's +25
                    // arrives on the next tick, up to 15 frames later, and only if the same
                    // obstacle is still in play. Example: score 40, gift collected, next tick
                    // gives 41 + 25 = 66.
                    this.res.currentScore++;
                    // The bonus counter makes the +25 a one-time award. It is reset when the
                    // obstacle respawns.
                    if (this.res.obstacleType == 1 && this.res.heartCollected) {
                        if (this.res.heartBonusTicks <= 0) {
                            this.res.currentScore += 25;
                            this.res.heartBonusTicks++;
                        }
                    }
                    if (this.res.obstacleType == 2 && this.res.firstGiftCollected) {
                        if (this.res.firstGiftBonusTicks <= 0) {
                            this.res.currentScore += 25;
                            this.res.firstGiftBonusTicks++;
                        }
                    }
                    if (this.res.obstacleType == 3 && this.res.secondGiftCollected) {
                        if (this.res.secondGiftBonusTicks <= 0) {
                            this.res.currentScore += 25;
                            this.res.secondGiftBonusTicks++;
                        }
                    }
                    if (this.res.obstacleType == 4 && this.res.thirdGiftCollected) {
                        if (this.res.thirdGiftBonusTicks <= 0) {
                            this.res.currentScore += 25;
                            this.res.thirdGiftBonusTicks++;
                        }
                    }
                    if (this.res.obstacleType == 5 && this.res.fourthGiftCollected) {
                        if (this.res.fourthGiftBonusTicks <= 0) {
                            this.res.currentScore += 25;
                            this.res.fourthGiftBonusTicks++;
                        }
                    }
                }

                // Any hit flag starts the life-loss countdown. lifeLossDelay reaches 1, 2 and 3 on
                // three frames, and on the fourth a life is taken and initLevel clears the flags,
                // so one hit costs one life.
                if (this.res.isCrashed || this.res.isInHole || this.res.tripleTopHit || this.res.tripleMiddleHit || this.res.tripleBottomHit || this.res.pairTopHit || this.res.pairMiddleHit || this.res.gapTopHit || this.res.gapBottomHit) {
                    if (this.res.lifeCount > 0) {
                        if (this.res.lifeLossDelay <= 2) {
                            this.res.lifeLossDelay++;
                        } else {
                            this.res.lifeCount--;
                            // When the last life goes, initLevel is skipped, so the hit flags stay
                            // set and the game-over countdown below keeps running.
                            if (this.res.lifeCount != 0) initLevel();
                            this.res.lifeLossDelay = 0;
                        }
                    }
                    // gameOverDelay counts 1 to 6 over six frames, the first being the frame the
                    // last life is lost. On the seventh frame the state switches to game over (8)
                    // and the background music stops.
                    if (this.res.lifeCount == 0) {
                        if (this.res.gameOverDelay <= 5) {
                            this.res.gameOverDelay++;
                        } else {
                            GameResources.gameState = 8;
                            this.res.gameOverDelay = 0;
                            this.res.stopBgMusic();
                        }
                    }
                }
                // The background speeds up over time. After 1000 frames scrollStep is -0.05, so
                // the ground moves 0.025 screen widths a frame instead of 0.02. initLevel puts it
                // back to -0.04 after a lost life.
                this.res.scrollStep -= 1.0E-5f;
                // Every ground type is tested with giftImages[0]'s size at (obstacleX, obstacleY),
                // whatever sprite it draws. The test repeats on every frame the boxes overlap.
                if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.obstacleY, this.res.giftImages[0].getWidth(), this.res.giftImages[0].getHeight())) {
                    // Type 6 counts as falling into a hole and types 7 and 8 as a crash. Both
                    // start the life-loss countdown on the next frame, because the countdown check
                    // runs before this test.
                    if (this.res.obstacleType == 6) {
                        this.res.isCrashed = false;
                        this.res.isInHole = true;
                    }
                    if (this.res.obstacleType == 7 || this.res.obstacleType == 8) {
                        this.res.isInHole = false;
                        this.res.isCrashed = true;
                    }
                    // Types 1 to 5 only set their collected flag here and request the win sound.
                    // The +25 is added later on a score tick.
                    if (this.res.obstacleType == 1) {
                        this.res.heartCollected = true;
                        this.res.playWinMusic();
                    }
                    if (this.res.obstacleType == 2) {
                        this.res.firstGiftCollected = true;
                        this.res.playWinMusic();
                    }
                    if (this.res.obstacleType == 3) {
                        this.res.secondGiftCollected = true;
                        this.res.playWinMusic();
                    }
                    if (this.res.obstacleType == 4) {
                        this.res.thirdGiftCollected = true;
                        this.res.playWinMusic();
                    }
                    if (this.res.obstacleType == 5) {
                        this.res.fourthGiftCollected = true;
                        this.res.playWinMusic();
                    }
                    if (this.res.obstacleType == 0) {
                        // An extra life is capped at 3, and one pickup gives one life however
                        // many frames it overlaps. lifeCollected is still set so the pickup
                        // sprite disappears.
                        if (this.res.lifeCount < 3 && !this.res.lifeCollected)
                            this.res.lifeCount++;
                        this.res.lifeCollected = true;
                        this.res.playWinMusic();
                    }
                    // Type 12 switches the sket effect on. sketCounter keeps counting from its
                    // current value, so touching the item again while the effect runs does not
                    // extend it.
                    if (this.res.obstacleType == 12) {
                        this.res.sketActive = true;
                        this.res.playWinMusic();
                    }
                }
                // Hole groups are tested row by row at holeImage height. Narrower boxes are
                // anchored at obstacleX, so only the left part of those holes counts: type 9
                // middle and type 10 bottom use half the width, type 11 uses half for the bottom
                // and a quarter for the middle and top.
                if (this.res.obstacleType == 9) {
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeTopY, this.res.holeImage.getWidth(), this.res.holeImage.getHeight())) {
                        this.res.pairTopHit = true;
                    }
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeMiddleY, this.res.holeImage.getWidth() / 2, this.res.holeImage.getHeight())) {
                        this.res.pairMiddleHit = true;
                    }
                }
                if (this.res.obstacleType == 10) {
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeTopY, this.res.holeImage.getWidth(), this.res.holeImage.getHeight())) {
                        this.res.gapTopHit = true;
                    }
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeBottomY, this.res.holeImage.getWidth() / 2, this.res.holeImage.getHeight())) {
                        this.res.gapBottomHit = true;
                    }
                }
                if (this.res.obstacleType == 11) {
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeBottomY, this.res.holeImage.getWidth() / 2, this.res.holeImage.getHeight())) {
                        this.res.tripleBottomHit = true;
                    }
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeMiddleY, this.res.holeImage.getWidth() / 4, this.res.holeImage.getHeight())) {
                        this.res.tripleMiddleHit = true;
                    }
                    if (rectsOverlap(this.res.hitboxX, this.res.hitboxY, this.res.redImage.getWidth(), this.res.redImage.getHeight(), this.res.obstacleX, this.res.holeTopY, this.res.holeImage.getWidth() / 4, this.res.holeImage.getHeight())) {
                        this.res.tripleTopHit = true;
                    }
                }
                // collisionTicks counts frames spent in a crash or a hole-group hit, with isInHole
                // not included. After 21 such frames it calls initLevel, which also resets the
                // counter to 0.
                if (this.res.isCrashed || this.res.tripleTopHit || this.res.tripleMiddleHit || this.res.tripleBottomHit || this.res.pairTopHit || this.res.pairMiddleHit || this.res.gapTopHit || this.res.gapBottomHit) {
                    this.res.collisionTicks++;
                    if (this.res.collisionTicks > 20) {
                        System.out.println("-------------------resetCollision-------------------");
                        initLevel();
                    }
                }

                // parallax layers, each pair scrolling at its own speed
                Graphics g = myGraphics;
                // The white fill clears the last frame. Layers are then drawn back to front: sky,
                // mountains, trees, upper fence and ground.
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, getWidth(), getHeight());
                // A layer's x is its fraction times posX, and anchor 20 is TOP | LEFT. Example:
                // posX 240 and skyX1 -0.5 draw the first copy at -120.
                g.drawImage(this.res.bgSkyImages[0], (int) (this.res.skyX1 * this.res.posX), 0, 20);
                g.drawImage(this.res.bgSkyImages[0], (int) (this.res.skyX2 * this.res.posX), 0, 20);
                if (!this.res.isCrashed) {
                    // The sky moves scrollStep / 10 a frame, which is 0.004 screen widths at the
                    // start, about 1 px at posX 240. The divisors 9, 8 and 2 used below make the
                    // nearer layers faster.
                    this.res.skyX1 += this.res.scrollStep / 10.0f;
                    this.res.skyX2 += this.res.scrollStep / 10.0f;
                }
                // Once a copy is a full width off the left, below -1, it is placed one width right
                // of the other copy so the pair keeps tiling. Example: skyX1 -1.002 with skyX2
                // -0.002 becomes 0.998.
                if (this.res.skyX1 < -1.0f) {
                    this.res.skyX1 = this.res.skyX2 + 1.0f;
                }
                if (this.res.skyX2 < -1.0f) {
                    this.res.skyX2 = this.res.skyX1 + 1.0f;
                }
                // Mountains move scrollStep / 9, slightly faster than the sky.
                g.drawImage(this.res.mountainBgImages[0], (int) (this.res.mountainX1 * this.res.posX), 0, 20);
                g.drawImage(this.res.mountainBgImages[0], (int) (this.res.mountainX2 * this.res.posX), 0, 20);
                if (!this.res.isCrashed) {
                    this.res.mountainX1 += this.res.scrollStep / 9.0f;
                    this.res.mountainX2 += this.res.scrollStep / 9.0f;
                }
                if (this.res.mountainX1 < -1.0f) {
                    this.res.mountainX1 = this.res.mountainX2 + 1.0f;
                }
                if (this.res.mountainX2 < -1.0f) {
                    this.res.mountainX2 = this.res.mountainX1 + 1.0f;
                }
                // The tree layer uses a different image for each copy. Its positions are moved
                // here and again in scrollBackground.
                g.drawImage(this.res.treeHouseImages[0], (int) (this.res.treeX1 * this.res.posX), 0, 20);
                g.drawImage(this.res.treeHouseImages[1], (int) (this.res.treeX2 * this.res.posX), 0, 20);
                if (!this.res.isCrashed) {
                    this.res.treeX1 += this.res.scrollStep / 8.0f;
                    this.res.treeX2 += this.res.scrollStep / 8.0f;
                }
                if (this.res.treeX1 < -1.0f) {
                    this.res.treeX1 = this.res.treeX2 + 1.0f;
                }
                if (this.res.treeX2 < -1.0f) {
                    this.res.treeX2 = this.res.treeX1 + 1.0f;
                }
                // The upper fence and the ground both move scrollStep / 2, 0.02 screen widths a
                // frame at the start, which is 4.8 px at posX 240.
                g.drawImage(this.res.upperFenceImages[0], (int) (this.res.fenceX1 * this.res.posX), 0, 20);
                g.drawImage(this.res.upperFenceImages[0], (int) (this.res.fenceX2 * this.res.posX), 0, 20);
                if (!this.res.isCrashed) {
                    this.res.fenceX1 += this.res.scrollStep / 2.0f;
                    this.res.fenceX2 += this.res.scrollStep / 2.0f;
                }
                if (this.res.fenceX1 < -1.0f) {
                    this.res.fenceX1 = this.res.fenceX2 + 1.0f;
                }
                if (this.res.fenceX2 < -1.0f) {
                    this.res.fenceX2 = this.res.fenceX1 + 1.0f;
                }
                g.drawImage(this.res.bgFirstImages[0], (int) (this.res.groundX1 * this.res.posX), 0, 20);
                g.drawImage(this.res.bgFirstImages[0], (int) (this.res.groundX2 * this.res.posX), 0, 20);
                if (!this.res.isCrashed) {
                    this.res.groundX1 += this.res.scrollStep / 2.0f;
                    this.res.groundX2 += this.res.scrollStep / 2.0f;
                }
                if (this.res.groundX1 < -1.0f) {
                    this.res.groundX1 = this.res.groundX2 + 1.0f;
                }
                if (this.res.groundX2 < -1.0f) {
                    this.res.groundX2 = this.res.groundX1 + 1.0f;
                }

                Graphics graphics2 = myGraphics;
                // Set on every play frame. The movement of holeX and obstacleX at the top of paint
                // depends on it.
                this.res.isRunning = true;
                // Ground types draw at (obstacleX, obstacleY), and hole types draw at the hole
                // rows. Pickups stop being drawn once their collected flag is set.
                switch (this.res.obstacleType) {
                    case 0:
                        if (!this.res.lifeCollected) graphics2.drawImage(this.res.giftImages[5], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 1:
                        if (!this.res.heartCollected) {
                            // After the first frame the heart advances every third frame. The
                            // index wraps to 0 at the last image and is capped at 5, so it cycles
                            // the whole array only when there are at most six images.
                            if (this.res.heartAnimDelay > 2) {
                                if (this.res.heartFrame < this.res.heartImages.length - 1) {
                                    if (this.res.heartFrame < 5) this.res.heartFrame++;
                                } else {
                                    this.res.heartFrame = 0;
                                }
                                this.res.heartAnimDelay = 0;
                            }
                            this.res.heartAnimDelay++;
                            graphics2.drawImage(this.res.heartImages[this.res.heartFrame], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        }
                        break;
                    case 2:
                        if (!this.res.firstGiftCollected) graphics2.drawImage(this.res.giftImages[0], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 3:
                        if (!this.res.secondGiftCollected) graphics2.drawImage(this.res.giftImages[1], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 4:
                        if (!this.res.thirdGiftCollected) graphics2.drawImage(this.res.giftImages[2], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 5:
                        if (!this.res.fourthGiftCollected) graphics2.drawImage(this.res.giftImages[3], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 6:
                        // Type 6 is always drawn. Once it is hit, hole2Image is drawn over it at
                        // the same spot.
                        graphics2.drawImage(this.res.giftImages[4], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 7:
                        // The dog advances every third frame, and the cap at 7 lets it cycle the
                        // whole array when there are at most eight images.
                        if (this.res.dogAnimDelay > 2) {
                            if (this.res.dogFrame < this.res.dogImages.length - 1) {
                                if (this.res.dogFrame < 7) this.res.dogFrame++;
                            } else {
                                this.res.dogFrame = 0;
                            }
                            this.res.dogAnimDelay = 0;
                        }
                        this.res.dogAnimDelay++;
                        graphics2.drawImage(this.res.dogImages[this.res.dogFrame], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 8:
                        // The bull frame comes from nextBullImage, which also moves its animation
                        // on.
                        graphics2.drawImage(nextBullImage(), (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                    case 9:
                        // Hole groups draw holeImage once per row: top and middle for type 9, top
                        // and bottom for type 10, all three for type 11.
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeTopY, 0);
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeMiddleY, 0);
                        break;
                    case 10:
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeTopY, 0);
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeBottomY, 0);
                        break;
                    case 11:
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeTopY, 0);
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeMiddleY, 0);
                        graphics2.drawImage(this.res.holeImage, (int) this.res.obstacleX, this.res.holeBottomY, 0);
                        break;
                    case 12:
                        // The type-12 sprite is hidden while the sket effect is active.
                        if (!this.res.sketActive) graphics2.drawImage(this.res.giftImages[6], (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                        break;
                }
                // Overlays: a bang on a crash, hole2Image on type 6, and pointImage over a
                // collected gift or heart. All are offset from the obstacle using bangImage's
                // size.
                if (this.res.isCrashed) graphics2.drawImage(this.res.bangImage, ((int) this.res.obstacleX) - (this.res.bangImage.getWidth() / 4), ((int) this.res.obstacleY) - this.res.bangImage.getHeight(), 0);
                if (this.res.isInHole) graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, (int) this.res.obstacleY, 0);
                if (this.res.firstGiftCollected) graphics2.drawImage(this.res.pointImage, ((int) this.res.obstacleX) - (this.res.bangImage.getWidth() / 4), ((int) this.res.obstacleY) - this.res.bangImage.getHeight(), 0);
                if (this.res.secondGiftCollected) graphics2.drawImage(this.res.pointImage, ((int) this.res.obstacleX) - (this.res.bangImage.getWidth() / 4), ((int) this.res.obstacleY) - this.res.bangImage.getHeight(), 0);
                if (this.res.thirdGiftCollected) graphics2.drawImage(this.res.pointImage, ((int) this.res.obstacleX) - (this.res.bangImage.getWidth() / 4), ((int) this.res.obstacleY) - this.res.bangImage.getHeight(), 0);
                if (this.res.fourthGiftCollected) graphics2.drawImage(this.res.pointImage, ((int) this.res.obstacleX) - (this.res.bangImage.getWidth() / 4), ((int) this.res.obstacleY) - this.res.bangImage.getHeight(), 0);
                if (this.res.heartCollected) graphics2.drawImage(this.res.pointImage, ((int) this.res.obstacleX) - (this.res.bangImage.getWidth() / 4), ((int) this.res.obstacleY) - this.res.bangImage.getHeight(), 0);
                // Only one hit hole is kept per group and shown as hole2Image. Checks run from the
                // top, so when several rows overlap in one frame, top beats middle and middle
                // beats bottom.
                if (this.res.obstacleType == 11) {
                    if (this.res.tripleTopHit) {
                        this.res.tripleMiddleHit = false;
                        this.res.tripleBottomHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeTopY, 0);
                    }
                    if (this.res.tripleMiddleHit) {
                        this.res.tripleTopHit = false;
                        this.res.tripleBottomHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeMiddleY, 0);
                    }
                    if (this.res.tripleBottomHit) {
                        this.res.tripleTopHit = false;
                        this.res.tripleMiddleHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeBottomY, 0);
                    }
                }
                if (this.res.obstacleType == 9) {
                    if (this.res.pairTopHit) {
                        this.res.pairMiddleHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeTopY, 0);
                    }
                    if (this.res.pairMiddleHit) {
                        this.res.pairTopHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeMiddleY, 0);
                    }
                }
                if (this.res.obstacleType == 10) {
                    if (this.res.gapTopHit) {
                        this.res.gapBottomHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeTopY, 0);
                    }
                    if (this.res.gapBottomHit) {
                        this.res.gapTopHit = false;
                        graphics2.drawImage(this.res.hole2Image, (int) this.res.obstacleX, this.res.holeBottomY, 0);
                    }
                }
                // The red hitbox image is drawn on every play frame at the exact box used for
                // collisions.
                myGraphics.drawImage(this.res.redImage, this.res.hitboxX, this.res.hitboxY, 0);
                // The player is hidden while in any hole, so it vanishes until initLevel runs. A
                // crash keeps it visible.
                if (!this.res.isInHole && !this.res.tripleTopHit && !this.res.tripleMiddleHit && !this.res.tripleBottomHit && !this.res.pairTopHit && !this.res.pairMiddleHit && !this.res.gapTopHit && !this.res.gapBottomHit) {
                    if (!this.res.sketActive) {
                        myGraphics.drawImage(nextCharacterImage(), this.res.playerX, this.res.playerY, 0);
                    } else {
                        System.out.println("----------mGR.sketCounter--------  " + this.res.sketCounter);
                        myGraphics.drawImage(nextSketImage(), this.res.playerX, this.res.playerY, 0);
                    }
                }
                // The wood fence is drawn after the player, so it passes in front of the
                // character.
                scrollBackground(myGraphics);
                drawControls(myGraphics);
                myGraphics.drawImage(this.res.scoreBarImage, 0, 0, 20);
                // The score is drawn by res.drawNumber, not by drawScore below.
                this.res.drawNumber(myGraphics, this.res.currentScore, this.res.posX / 6, 5);
                // Lives are shown by covering life-bar slots from the left: one slot at 2 lives,
                // two at 1, all three at 0. Example posX 240 with a 20 px slot: covers start at
                // 180, 200 and 220.
                myGraphics.drawImage(this.res.lifeBarImage, this.res.posX - this.res.lifeBarImage.getWidth(), 0, 0);
                if (this.res.lifeCount < 3) myGraphics.drawImage(this.res.lifeOffImage, this.res.posX - (3 * this.res.lifeOffImage.getWidth()), 0, 0);
                if (this.res.lifeCount < 2) myGraphics.drawImage(this.res.lifeOffImage, this.res.posX - (2 * this.res.lifeOffImage.getWidth()), 0, 0);
                if (this.res.lifeCount <= 0) myGraphics.drawImage(this.res.lifeOffImage, this.res.posX - (1 * this.res.lifeOffImage.getWidth()), 0, 0);
                break;
        }
        // This runs after every state's drawing, so turning music off in the menu stops all three
        // tracks on the next paint.
        if (!this.res.musicEnabled) {
            this.res.stopBgMusic();
            this.res.stopWinMusic();
            this.res.stopGameOverMusic();
        }
    }

    /**
     * Each call makes a new Random. For from < to it returns from to to - 1, so (1, 12) gives 1 to
     * 11. For from > to it returns to + 1 to from. For from == to, nextInt(0) throws
     * IllegalArgumentException.
     */
    private static int randomInRange(int from, int to) {
        return from < to ? from + new Random().nextInt(Math.abs(to - from)) : from - new Random().nextInt(Math.abs(to - from));
    }

    /**
     * Uses the shared random field. max must be greater than min, or nextInt throws
     * IllegalArgumentException.
     */
    private int randomY(int min, int max) {
        // The upper bound is exclusive. Example: randomY(350, 400) gives 350..399, and
        // randomY(350, 445) gives 350..444.
        return random.nextInt(max - min) + min;
    }

    // in-game direction and pause buttons
    private void drawControls(Graphics graphics) {
        // selection 1 to 5 marks the highlighted control: 1 left, 2 right, 3 up, 4 down, 5 pause.
        // Left and up sit three arrow widths left of posX / 4, and right and down sit 13 px in
        // from the right edge. The up and down row is two arrow heights below the left and right
        // row.
        if (this.res.selection == 1) {
            graphics.drawImage(this.res.selectionBtnImage, (this.res.posX / 4) - (this.res.leftArrowImage.getWidth() * 3), (this.res.posY / 2) + this.res.leftArrowImage.getHeight(), 0);
        } else {
            graphics.drawImage(this.res.leftArrowImage, (this.res.posX / 4) - (this.res.leftArrowImage.getWidth() * 3), (this.res.posY / 2) + this.res.leftArrowImage.getHeight(), 0);
        }
        if (this.res.selection == 2) {
            graphics.drawImage(this.res.rightSelectionBtnImage, (this.res.posX - this.res.rightSelectionBtnImage.getWidth()) - 13, (this.res.posY / 2) + this.res.rightSelectionBtnImage.getHeight(), 0);
        } else {
            graphics.drawImage(this.res.rightArrowImage, (this.res.posX - this.res.rightArrowImage.getWidth()) - 13, (this.res.posY / 2) + this.res.rightArrowImage.getHeight(), 0);
        }
        if (this.res.selection == 3) {
            graphics.drawImage(this.res.upSelectionBtnImage, (this.res.posX / 4) - (this.res.upArrowImage.getWidth() * 3), (this.res.posY / 2) + (this.res.upArrowImage.getHeight() * 3), 0);
        } else {
            graphics.drawImage(this.res.upArrowImage, (this.res.posX / 4) - (this.res.upArrowImage.getWidth() * 3), (this.res.posY / 2) + (this.res.upArrowImage.getHeight() * 3), 0);
        }
        if (this.res.selection == 4) {
            graphics.drawImage(this.res.downSelectionBtnImage, (this.res.posX - this.res.downArrowImage.getWidth()) - 13, (this.res.posY / 2) + (this.res.downArrowImage.getHeight() * 3), 0);
        } else {
            graphics.drawImage(this.res.downArrowImage, (this.res.posX - this.res.downArrowImage.getWidth()) - 13, (this.res.posY / 2) + (this.res.downArrowImage.getHeight() * 3), 0);
        }
        if (this.res.selection == 5) {
            // The highlighted pause button is the plain image with pauseMenuImages[1] drawn on top
            // at the same spot.
            graphics.drawImage(this.res.pauseMenuImages[0], this.res.posX - this.res.pauseMenuImages[0].getWidth(), (this.res.posY / 4) - this.res.pauseMenuImages[0].getHeight(), 0);
            graphics.drawImage(this.res.pauseMenuImages[1], this.res.posX - this.res.pauseMenuImages[0].getWidth(), (this.res.posY / 4) - this.res.pauseMenuImages[0].getHeight(), 0);
        } else {
            graphics.drawImage(this.res.pauseMenuImages[0], this.res.posX - this.res.pauseMenuImages[0].getWidth(), (this.res.posY / 4) - this.res.pauseMenuImages[0].getHeight(), 0);
        }
    }

    /**
     * Advances the running frame every second call and returns it. It cycles the whole array only
     * when characterImages has at most eleven frames. It is called only on frames where the normal
     * player is drawn, so the animation pauses while the player is hidden or in the sket effect.
     */
    private Image nextCharacterImage() {
        if (this.res.characterAnimDelay > 1) {
            if (this.res.characterFrame < this.res.characterImages.length - 1) {
                if (this.res.characterFrame < 10) this.res.characterFrame++;
            } else {
                this.res.characterFrame = 0;
            }
            this.res.characterAnimDelay = 0;
        }
        this.res.characterAnimDelay++;
        return this.res.characterImages[this.res.characterFrame];
    }

    /**
     * Same scheme for the sket effect: every third call, with the cap at 4, so the whole array
     * cycles when there are at most five images.
     */
    private Image nextSketImage() {
        if (this.res.sketAnimDelay > 2) {
            if (this.res.sketFrame < this.res.charSketImages.length - 1) {
                if (this.res.sketFrame < 4) this.res.sketFrame++;
            } else {
                this.res.sketFrame = 0;
            }
            this.res.sketAnimDelay = 0;
        }
        this.res.sketAnimDelay++;
        return this.res.charSketImages[this.res.sketFrame];
    }

    /**
     * Same scheme for the bull: every third call, with the cap at 9, so the whole array cycles
     * when there are at most ten images.
     */
    private Image nextBullImage() {
        if (this.res.bullAnimDelay > 2) {
            if (this.res.bullFrame < this.res.bullImages.length - 1) {
                if (this.res.bullFrame < 9) this.res.bullFrame++;
            } else {
                this.res.bullFrame = 0;
            }
            this.res.bullAnimDelay = 0;
        }
        this.res.bullAnimDelay++;
        return this.res.bullImages[this.res.bullFrame];
    }

    /**
     * Draws the wood-fence pair at the tree layer's positions and moves them by scrollStep / 2.
     * Together with paint's scrollStep / 8, the tree layer moves 0.025 screen widths a frame at
     * the start.
     */
    private void scrollBackground(Graphics graphics) {
        graphics.drawImage(this.res.woodFenceImages[0], (int) (this.res.treeX1 * this.res.posX), 0, 20);
        graphics.drawImage(this.res.woodFenceImages[1], (int) (this.res.treeX2 * this.res.posX), 0, 20);
        if (!this.res.isCrashed) {
            this.res.treeX1 += this.res.scrollStep / 2.0f;
            this.res.treeX2 += this.res.scrollStep / 2.0f;
        }
        if (this.res.treeX1 < -1.0f) {
            this.res.treeX1 = this.res.treeX2 + 1.0f;
        }
        if (this.res.treeX2 < -1.0f) {
            this.res.treeX2 = this.res.treeX1 + 1.0f;
        }
    }

    /**
     * An endless loop that only requests repaints. All logic runs in paint, so the frame rate is
     * however fast the platform serves these requests.
     */
    public final void run() {
        while (true) {
            try {
                // sleep(0) adds no real delay. An interrupt is printed and the loop carries on.
                Thread.sleep(0L);
                repaint();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Title screen (state 9): the menu button is highlighted at selection 1, and selection 2 draws
     * nothing extra.
     */
    private void drawTitleScreen(Graphics graphics) {
        graphics.drawImage(this.res.menuBgImage, 0, 0, 0);
        graphics.drawImage(this.res.menuImages[0], 0, this.res.posY - this.res.menuImages[0].getHeight(), 0);
        switch (this.res.selection) {
            case 1:
                graphics.drawImage(this.res.menuImages[1], 0, this.res.posY - this.res.menuImages[0].getHeight(), 0);
                break;
            case 2:
                break;
            default:
                break;
        }
        // Saves currentScore as high score slot 1 when it beats res.highScore. After that they are
        // equal, so later frames skip the save.
        if (this.res.highScore < this.res.currentScore) {
            this.res.highScore = this.res.currentScore;
            this.recordStore.saveHighScore(this.res.highScore, 1);
        }
    }

    /**
     * A press defaults selection to 2, or to 1 when it lands on the menu button. A release always
     * prepares a new run with 3 lives in state 4, then switches to the main menu (3) instead if
     * the release is on the menu button.
     */
    private boolean handleTouchTitle(int action, int x, int y) {
        if (action == 0) {
            this.res.selection = 2;
            // The test box is centred on (0, posY - menu height) with half the button's size.
            // Example: an 80 by 40 button at posY 320 covers x -40 to 40 and y 260 to 300.
            if (collideCentered(0.0f, this.res.posY - this.res.menuImages[0].getHeight(), this.res.menuImages[0].getWidth() / 2, this.res.menuImages[0].getHeight() / 2, x, y, 0.0f)) {
                this.res.selection = 1;
            }
        }
        // resetLevel runs on either outcome, so the menu path also starts from a cleared run.
        if (action == 1) {
            GameResources.gameState = 4;
            this.res.lifeCount = 3;
            resetLevel();
            this.res.stopWinMusic();
            if (collideCentered(0.0f, this.res.posY - this.res.menuImages[0].getHeight(), this.res.menuImages[0].getWidth() / 2, this.res.menuImages[0].getHeight() / 2, x, y, 0.0f)) {
                GameResources.gameState = 3;
                this.res.lifeCount = 3;
                resetLevel();
                this.res.stopWinMusic();
            }
            this.res.selection = 0;
        }
        return true;
    }

    /**
     * A press moves the highlight between 1 and 2. A release acts on it: both outcomes reset the
     * run with 3 lives and stop the win music, one going to the main menu and the other straight
     * to play.
     */
    private void handleKeyTitle(int keyCode, int action) {
        int gameAction = getGameAction(keyCode);
        if (action == 0) {
            switch (gameAction) {
                // Each branch ends in a break, so LEFT never falls through to RIGHT. Both
                // directions wrap between 1 and 2.
                case LEFT:
                    if (this.res.selection != 1) {
                        this.res.selection--;
                        break;
                    } else {
                        this.res.selection = 2;
                        break;
                    }
                case RIGHT:
                    if (this.res.selection != 2) {
                        this.res.selection++;
                        break;
                    } else {
                        this.res.selection = 1;
                        break;
                    }
            }
            // Key codes -6 and -7 set the highlight directly, checked after the direction keys, so
            // they win over LEFT or RIGHT.
            if (keyCode == -6) {
                this.res.selection = 1;
            }
            if (keyCode == -7) {
                this.res.selection = 2;
            }
        }
        if (action == 1) {
            switch (gameAction) {
                case FIRE:
                    switch (this.res.selection) {
                        case 1:
                            GameResources.gameState = 3;
                            this.res.lifeCount = 3;
                            resetLevel();
                            this.res.stopWinMusic();
                            break;
                        case 2:
                            this.res.lifeCount = 3;
                            GameResources.gameState = 4;
                            resetLevel();
                            this.res.stopWinMusic();
                            break;
                    }
            }
            // On release these key codes act whatever the highlight: -6 goes to the main menu, -7
            // starts a new run.
            if (keyCode == -6) {
                GameResources.gameState = 3;
                this.res.lifeCount = 3;
                resetLevel();
                this.res.stopWinMusic();
            }
            if (keyCode == -7) {
                this.res.lifeCount = 3;
                GameResources.gameState = 4;
                resetLevel();
                this.res.stopWinMusic();
            }
        }
    }

    /**
     * Paused screen: the menu button is bottom-left and replay bottom-right, and selection 1 or 2
     * draws the highlighted image over one of them.
     */
    private void drawPauseMenu(Graphics graphics) {
        graphics.drawImage(this.res.menuBgImage, 0, 0, 0);
        graphics.drawImage(this.res.pausedImage, this.res.pausedImage.getWidth() / 2, (this.res.posY / 2) - this.res.pausedImage.getHeight(), 0);
        graphics.drawImage(this.res.menuImages[0], 0, this.res.posY - this.res.menuImages[0].getHeight(), 0);
        graphics.drawImage(this.res.replayImages[0], this.res.posX - this.res.replayImages[0].getWidth(), this.res.posY - this.res.replayImages[0].getHeight(), 0);
        switch (this.res.selection) {
            case 1:
                graphics.drawImage(this.res.menuImages[1], 0, this.res.posY - this.res.menuImages[0].getHeight(), 0);
                return;
            case 2:
                graphics.drawImage(this.res.replayImages[1], this.res.posX - this.res.replayImages[0].getWidth(), this.res.posY - this.res.replayImages[0].getHeight(), 0);
                return;
            default:
                return;
        }
    }

    /**
     * Takes (keyCode, action), unlike handleKeyPlay. FIRE on 1 or releasing -6 returns to the menu
     * with a reset and 3 lives. FIRE on 2 or releasing -7 resumes play (state 4) without a reset,
     * so the run continues from where it paused.
     */
    private void handleKeyPause(int keyCode, int action) {
        int gameAction = getGameAction(keyCode);
        if (action == 1) {
            switch (gameAction) {
                case FIRE:
                    switch (this.res.selection) {
                        case 1:
                            GameResources.gameState = 3;
                            this.res.lifeCount = 3;
                            resetLevel();
                            break;
                        case 2:
                            GameResources.gameState = 4;
                            break;
                    }
            }
        }
        // Both release checks run after the FIRE switch, so a key that is both FIRE and -6 or -7
        // is acted on twice.
        if (action == 1) {
            if (keyCode == -6) {
                GameResources.gameState = 3;
                this.res.lifeCount = 3;
                resetLevel();
            }
            if (keyCode == -7) {
                GameResources.gameState = 4;
            }
        }
        // A press only moves the highlight, wrapping between 1 and 2.
        if (action == 0) {
            if (keyCode == -6) {
                this.res.selection = 1;
            }
            if (keyCode == -7) {
                this.res.selection = 2;
            }
            switch (gameAction) {
                case LEFT:
                    if (this.res.selection != 1) {
                        this.res.selection--;
                        break;
                    } else {
                        this.res.selection = 2;
                        break;
                    }
                case RIGHT:
                    if (this.res.selection != 2) {
                        this.res.selection++;
                        break;
                    } else {
                        this.res.selection = 1;
                        break;
                    }
            }
        }
    }

    /**
     * Touch zones are boxes centred on each button's top-left corner with half its size, and
     * margin 0. A release on replay resumes without a reset. A release on menu returns to the menu
     * with a fresh run and 3 lives.
     */
    private boolean handleTouchPause(int action, int x, int y) {
        if (action == 0) {
            // The menu check comes second, so where the two zones overlap, selection ends as 1.
            if (collideCentered(this.res.posX - this.res.replayImages[0].getWidth(), this.res.posY - this.res.replayImages[0].getHeight(), this.res.replayImages[0].getWidth() / 2, this.res.replayImages[0].getHeight() / 2, x, y, 0.0f)) {
                this.res.selection = 2;
            }
            if (collideCentered(0.0f, this.res.posY - this.res.menuImages[0].getHeight(), this.res.menuImages[0].getWidth() / 2, this.res.menuImages[0].getHeight() / 2, x, y, 0.0f)) {
                this.res.selection = 1;
            }
        }
        if (action == 1) {
            if (collideCentered(this.res.posX - this.res.replayImages[0].getWidth(), this.res.posY - this.res.replayImages[0].getHeight(), this.res.replayImages[0].getWidth() / 2, this.res.replayImages[0].getHeight() / 2, x, y, 0.0f)) {
                GameResources.gameState = 4;
            }
            if (collideCentered(0.0f, this.res.posY - this.res.menuImages[0].getHeight(), this.res.menuImages[0].getWidth() / 2, this.res.menuImages[0].getHeight() / 2, x, y, 0.0f)) {
                GameResources.gameState = 3;
                this.res.lifeCount = 3;
                resetLevel();
            }
            // Every release clears the highlight, whether or not it hit a button.
            this.res.selection = 0;
        }
        return true;
    }

    /**
     * Help screen: the back button is drawn plain, or with its highlight image on top when
     * selection is 1.
     */
    private void drawHelpScreen(Graphics graphics) {
        graphics.drawImage(this.res.helpImage, 0, 0, 0);
        if (this.res.selection == 1) {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
            graphics.drawImage(this.res.backButtonImages[1], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        } else {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        }
    }

    /**
     * Shared by the about, help and high-score screens (states 5, 6 and 10). Margin 1 widens the
     * back-button zone by a pixel each way. A release on it returns to the menu, and a release
     * elsewhere leaves selection as the press set it.
     */
    private boolean handleTouchHelp(int action, int x, int y) {
        if (action == 0 && collideCentered(this.res.posX - (this.res.backButtonImages[0].getWidth() / 2), this.res.posY - this.res.backButtonImages[0].getHeight(), this.res.backButtonImages[0].getWidth() / 2, this.res.backButtonImages[0].getHeight() / 2, x, y, 1.0f)) {
            this.res.selection = 1;
        }
        if (action == 1 && collideCentered(this.res.posX - (this.res.backButtonImages[0].getWidth() / 2), this.res.posY - this.res.backButtonImages[0].getHeight(), this.res.backButtonImages[0].getWidth() / 2, this.res.backButtonImages[0].getHeight() / 2, x, y, 1.0f)) {
            GameResources.gameState = 3;
            this.res.selection = 0;
        }
        return true;
    }

    /**
     * Called on every game-over frame: it requests the game-over music, draws the screen and the
     * final score, and updates the stored high score.
     */
    private void drawGameOver(Graphics graphics) {
        this.res.playGameOverMusic();
        graphics.drawImage(this.res.menuBgImage, 0, 0, 0);
        graphics.drawImage(this.res.gameOverImage, (this.res.posX / 2) - (this.res.gameOverImage.getWidth() / 2), this.res.highScoreImage.getHeight() - 20, 0);
        graphics.drawImage(this.res.menuImages[0], 0, this.res.posY - this.res.menuImages[0].getHeight(), 0);
        graphics.drawImage(this.res.replayImages[0], this.res.posX - this.res.replayImages[0].getWidth(), this.res.posY - this.res.replayImages[0].getHeight(), 0);
        switch (this.res.selection) {
            case 1:
                graphics.drawImage(this.res.menuImages[1], 0, this.res.posY - this.res.menuImages[0].getHeight(), 0);
                break;
            case 2:
                graphics.drawImage(this.res.replayImages[1], this.res.posX - this.res.replayImages[0].getWidth(), this.res.posY - this.res.replayImages[0].getHeight(), 0);
                break;
        }
        // The score is drawn half a back-button width left of centre, one game-over image height
        // above the bottom.
        drawScore(graphics, this.res.currentScore, (this.res.posX / 2) - (this.res.backButtonImages[0].getWidth() / 2), this.res.posY - this.res.gameOverImage.getHeight());
        if (this.res.highScore < this.res.currentScore) {
            this.res.highScore = this.res.currentScore;
            this.recordStore.saveHighScore(this.res.highScore, 1);
        }
    }

    /**
     * The replay zone is centred half a button width in from the right edge, with margin 1. A
     * release on replay or on menu resets the run with 3 lives and stops the game-over music.
     * Replay goes to play and menu to the main menu.
     */
    private boolean handleTouchGameOver(int action, int x, int y) {
        if (action == 0) {
            if (collideCentered(this.res.posX - (this.res.replayImages[0].getWidth() / 2), this.res.posY - this.res.replayImages[0].getHeight(), this.res.replayImages[0].getWidth() / 2, this.res.replayImages[0].getHeight() / 2, x, y, 1.0f)) {
                this.res.selection = 2;
            }
            if (collideCentered(0.0f, this.res.posY - this.res.menuImages[0].getHeight(), this.res.menuImages[0].getWidth() / 2, this.res.menuImages[0].getHeight() / 2, x, y, 1.0f)) {
                this.res.selection = 1;
            }
        }
        if (action == 1) {
            if (collideCentered(this.res.posX - (this.res.replayImages[0].getWidth() / 2), this.res.posY - this.res.replayImages[0].getHeight(), this.res.replayImages[0].getWidth() / 2, this.res.replayImages[0].getHeight() / 2, x, y, 1.0f)) {
                GameResources.gameState = 4;
                this.res.lifeCount = 3;
                resetLevel();
                this.res.stopGameOverMusic();
            }
            if (collideCentered(0.0f, this.res.posY - this.res.menuImages[0].getHeight(), this.res.menuImages[0].getWidth() / 2, this.res.menuImages[0].getHeight() / 2, x, y, 1.0f)) {
                GameResources.gameState = 3;
                this.res.lifeCount = 3;
                resetLevel();
                this.res.stopGameOverMusic();
            }
            this.res.selection = 0;
        }
        return true;
    }

    /**
     * Release mirrors the touch handler: FIRE acts on the highlight, and -6 or -7 act directly.
     * Each resets the run with 3 lives, clears selection and stops the game-over music. A press
     * moves the highlight, wrapping between 1 and 2.
     */
    private void handleKeyGameOver(int keyCode, int action) {
        int gameAction = getGameAction(keyCode);
        if (action == 1) {
            switch (gameAction) {
                case FIRE:
                    switch (this.res.selection) {
                        case 1:
                            GameResources.gameState = 3;
                            this.res.lifeCount = 3;
                            resetLevel();
                            this.res.selection = 0;
                            this.res.stopGameOverMusic();
                            break;
                        case 2:
                            GameResources.gameState = 4;
                            this.res.lifeCount = 3;
                            resetLevel();
                            this.res.selection = 0;
                            this.res.stopGameOverMusic();
                            break;
                    }
            }
            if (keyCode == -6) {
                GameResources.gameState = 3;
                this.res.lifeCount = 3;
                resetLevel();
                this.res.selection = 0;
                this.res.stopGameOverMusic();
            }
            if (keyCode == -7) {
                GameResources.gameState = 4;
                this.res.lifeCount = 3;
                resetLevel();
                this.res.selection = 0;
                this.res.stopGameOverMusic();
            }
        }
        if (action == 0) {
            switch (gameAction) {
                case LEFT:
                    if (this.res.selection != 1) {
                        this.res.selection--;
                        break;
                    } else {
                        this.res.selection = 2;
                        break;
                    }
                case RIGHT:
                    if (this.res.selection != 2) {
                        this.res.selection++;
                        break;
                    } else {
                        this.res.selection = 1;
                        break;
                    }
            }
            if (keyCode == -6) {
                this.res.selection = 1;
            }
            if (keyCode == -7) {
                this.res.selection = 2;
            }
        }
    }

    /**
     * About screen, using the same back-button highlight scheme as help.
     */
    private void drawAbout(Graphics graphics) {
        graphics.drawImage(this.res.aboutImage, 0, 0, 0);
        if (this.res.selection == 1) {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
            graphics.drawImage(this.res.backButtonImages[1], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        } else {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        }
    }

    /**
     * High-score screen. It shows res.highScore, and a higher currentScore is copied in and saved
     * first.
     */
    private void drawHighScore(Graphics graphics) {
        graphics.drawImage(this.res.menuBgImage, 0, 0, 0);
        graphics.drawImage(this.res.highScoreImage, (this.res.posX / 2) - (this.res.highScoreImage.getWidth() / 2), this.res.highScoreImage.getHeight(), 0);
        if (this.res.selection == 1) {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
            graphics.drawImage(this.res.backButtonImages[1], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        } else {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        }
        // The value is drawn before the update below, so a new record shows from the next frame.
        drawScore(graphics, this.res.highScore, (this.res.posX / 2) - (this.res.backButtonImages[0].getWidth() / 2), this.res.posY - this.res.gameOverImage.getHeight());
        if (this.res.highScore < this.res.currentScore) {
            this.res.highScore = this.res.currentScore;
            this.recordStore.saveHighScore(this.res.highScore, 1);
        }
    }

    /**
     * Level select draws only the background and the back button. The highlight comes from
     * levelBackHighlight, not from selection.
     */
    private void drawLevelSelect(Graphics graphics) {
        graphics.drawImage(this.res.menuBgImage, 0, 0, 0);
        if (this.res.levelBackHighlight == 1) {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
            graphics.drawImage(this.res.backButtonImages[1], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        } else {
            graphics.drawImage(this.res.backButtonImages[0], this.res.posX - this.res.backButtonImages[0].getWidth(), this.res.posY - this.res.backButtonImages[0].getHeight(), 0);
        }
    }

    /**
     * A press on the back button only sets levelBackHighlight. Everything else happens on release.
     */
    private boolean handleTouchLevelSelect(int action, int x, int y) {
        if (action == 0 && collideCentered(this.res.posX - this.res.backButtonImages[0].getWidth() / 2, this.res.posY - this.res.backButtonImages[0].getHeight(), this.res.backButtonImages[0].getWidth() / 2, this.res.backButtonImages[0].getHeight() / 2, x, y, 1.0f)) {
            this.res.levelBackHighlight = 1;
        }
        if (action == 1) {
            // Each check copies selection into selectedLevel, and where it lies between the given
            // lower bound and unlockedLevel it resets the run and sets state 4.
            this.res.selectedLevel = this.res.selection;
            if (this.res.selectedLevel <= this.res.unlockedLevel && this.res.selectedLevel > 0) {
                resetLevel();
                GameResources.gameState = 4;
            }
            this.res.selectedLevel = this.res.selection;
            if (this.res.selectedLevel <= this.res.unlockedLevel && this.res.selectedLevel > 1) {
                resetLevel();
                GameResources.gameState = 4;
            }
            this.res.selectedLevel = this.res.selection;
            if (this.res.selectedLevel <= this.res.unlockedLevel && this.res.selectedLevel > 2) {
                resetLevel();
                GameResources.gameState = 4;
            }
            this.res.selectedLevel = this.res.selection;
            if (this.res.selectedLevel <= this.res.unlockedLevel && this.res.selectedLevel > 3) {
                resetLevel();
                GameResources.gameState = 4;
            }
            this.res.selectedLevel = this.res.selection;
            if (this.res.selectedLevel <= this.res.unlockedLevel && this.res.selectedLevel > 0) {
                resetLevel();
                GameResources.gameState = 4;
            }
            // Every release ends here: selection and the back highlight are cleared and the state
            // is set to the main menu (3).
            this.res.selection = 0;
            GameResources.gameState = 3;
            this.res.levelBackHighlight = 0;
        }
        return true;
    }

    /**
     * Six buttons in two columns: the left column at posX / 2 minus two button widths, the right
     * one a button width right of centre. Rows sit at posY / 2 - 2h, posY / 2 - h / 2 and posY / 2
     * + h. The selected button is redrawn through scaleImage at the same top-left, so it grows
     * right and down.
     */
    private void drawMainMenu(Graphics graphics) {
        graphics.drawImage(this.res.menuBgImage, 0, 0, 0);
        if (this.res.selection == 1) {
            graphics.drawImage(scaleImage(this.res.playButtonImages[0], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) - (2 * this.res.playButtonImages[0].getWidth()), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), 0);
        } else {
            graphics.drawImage(this.res.playButtonImages[0], (this.res.posX / 2) - (2 * this.res.playButtonImages[0].getWidth()), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), 0);
        }
        if (this.res.selection == 2) {
            graphics.drawImage(scaleImage(this.res.highScoreButtonImages[0], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) + this.res.highScoreButtonImages[0].getWidth(), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), 0);
        } else {
            graphics.drawImage(this.res.highScoreButtonImages[0], (this.res.posX / 2) + this.res.highScoreButtonImages[0].getWidth(), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), 0);
        }
        if (this.res.selection == 3) {
            // Sound image 0 is shown while music is on and image 1 while it is off, both plain and
            // highlighted.
            if (this.res.musicEnabled) {
                graphics.drawImage(scaleImage(this.res.soundButtonImages[0], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) - (2 * this.res.soundButtonImages[0].getWidth()), (this.res.posY / 2) - (this.res.soundButtonImages[0].getHeight() / 2), 0);
            } else {
                graphics.drawImage(scaleImage(this.res.soundButtonImages[1], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) - (2 * this.res.soundButtonImages[0].getWidth()), (this.res.posY / 2) - (this.res.soundButtonImages[0].getHeight() / 2), 0);
            }
        } else if (this.res.musicEnabled) {
            graphics.drawImage(this.res.soundButtonImages[0], (this.res.posX / 2) - (2 * this.res.soundButtonImages[0].getWidth()), (this.res.posY / 2) - (this.res.soundButtonImages[0].getHeight() / 2), 0);
        } else {
            graphics.drawImage(this.res.soundButtonImages[1], (this.res.posX / 2) - (2 * this.res.soundButtonImages[0].getWidth()), (this.res.posY / 2) - (this.res.soundButtonImages[0].getHeight() / 2), 0);
        }
        if (this.res.selection == 4) {
            graphics.drawImage(scaleImage(this.res.helpButtonImages[0], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) + this.res.helpButtonImages[0].getWidth(), (this.res.posY / 2) - (this.res.helpButtonImages[0].getHeight() / 2), 0);
        } else {
            graphics.drawImage(this.res.helpButtonImages[0], (this.res.posX / 2) + this.res.helpButtonImages[0].getWidth(), (this.res.posY / 2) - (this.res.helpButtonImages[0].getHeight() / 2), 0);
        }
        if (this.res.selection == 5) {
            graphics.drawImage(scaleImage(this.res.aboutButtonImages[0], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) - (2 * this.res.aboutButtonImages[0].getWidth()), (this.res.posY / 2) + (1 * this.res.aboutButtonImages[0].getHeight()), 0);
        } else {
            graphics.drawImage(this.res.aboutButtonImages[0], (this.res.posX / 2) - (2 * this.res.aboutButtonImages[0].getWidth()), (this.res.posY / 2) + (1 * this.res.aboutButtonImages[0].getHeight()), 0);
        }
        if (this.res.selection == 6) {
            graphics.drawImage(scaleImage(this.res.exitButtonImages[0], this.res.buttonScale, this.res.buttonScale), (this.res.posX / 2) + this.res.exitButtonImages[0].getWidth(), (this.res.posY / 2) + (1 * this.res.exitButtonImages[0].getHeight()), 0);
        } else {
            graphics.drawImage(this.res.exitButtonImages[0], (this.res.posX / 2) + this.res.exitButtonImages[0].getWidth(), (this.res.posY / 2) + (1 * this.res.exitButtonImages[0].getHeight()), 0);
        }
    }

    // point (px, py) within (halfW + margin, halfH + margin) of (cx, cy)
    private static boolean collideCentered(float cx, float cy, float halfW, float halfH, float px, float py, float margin) {
        // The edge is included: a point exactly halfW + margin away still counts. Example cx 100,
        // halfW 20, margin 1: px from 79 to 121 passes.
        halfW += margin;
        halfH += margin;
        return Math.abs(px - cx) <= halfW && Math.abs(py - cy) <= halfH;
    }

    /**
     * Strict axis-aligned overlap, so boxes that only share an edge do not count. Example (0, 0,
     * 10, 10) and (10, 0, 10, 10): 0 + 10 > 10 fails, so the result is false.
     */
    private static boolean rectsOverlap(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
        return x1 + w1 > x2 && y1 + h1 > y2 && x2 + w2 > x1 && y2 + h2 > y1;
    }

    /**
     * Exclusive on every edge, so a point on the border is outside. Example x 10, w 20: integer px
     * from 11 to 29 is inside.
     */
    private static boolean pointInRect(float x, float y, float w, float h, float px, float py) {
        return px > x && px < x + w && py > y && py < y + h;
    }

    /**
     * Touch presses are routed by gameState as action 0. States 5, 6 and 10 share the back-button
     * handler, and the logo and splash states ignore touches.
     */
    protected final void pointerPressed(int x, int y) {
        switch (GameResources.gameState) {
            case 3:
                handleTouchMain(0, x, y);
                return;
            case 4:
                handleTouchPlay(0, x, y);
                return;
            case 5:
            case 6:
            case 10:
                handleTouchHelp(0, x, y);
                return;
            case 7:
                handleTouchPause(0, x, y);
                return;
            case 8:
                handleTouchGameOver(0, x, y);
                return;
            case 9:
                handleTouchTitle(0, x, y);
                return;
            case 11:
                handleTouchLevelSelect(0, x, y);
                return;
            default:
                return;
        }
    }

    /**
     * Touch releases use the same routing as action 1, and that is where the handlers change
     * state.
     */
    protected final void pointerReleased(int x, int y) {
        switch (GameResources.gameState) {
            case 3:
                handleTouchMain(1, x, y);
                return;
            case 4:
                handleTouchPlay(1, x, y);
                return;
            case 5:
            case 6:
            case 10:
                handleTouchHelp(1, x, y);
                return;
            case 7:
                handleTouchPause(1, x, y);
                return;
            case 8:
                handleTouchGameOver(1, x, y);
                return;
            case 9:
                handleTouchTitle(1, x, y);
                return;
            case 11:
                handleTouchLevelSelect(1, x, y);
                return;
            default:
                return;
        }
    }

    /**
     * A press highlights the button under the finger. A release acts: play resets the run and
     * enters state 4, high score opens 10, sound toggles musicEnabled, help opens 6, about opens
     * 5, and exit ends the app.
     */
    private boolean handleTouchMain(int action, int x, int y) {
        if (action == 0) {
            // Press zones are the drawn button rectangles. A press in a gap between buttons leaves
            // the previous selection.
            if (pointInRect((this.res.posX / 2) - (2 * this.res.playButtonImages[0].getWidth()), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), this.res.playButtonImages[0].getWidth(), this.res.playButtonImages[0].getHeight(), x, y)) {
                this.res.selection = 1;
            }
            if (pointInRect((this.res.posX / 2) + this.res.highScoreButtonImages[0].getWidth(), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), this.res.highScoreButtonImages[0].getWidth(), this.res.highScoreButtonImages[0].getHeight(), x, y)) {
                this.res.selection = 2;
            }
            if (pointInRect((this.res.posX / 2) - (2 * this.res.soundButtonImages[0].getWidth()), (this.res.posY / 2) - (this.res.soundButtonImages[0].getHeight() / 2), this.res.soundButtonImages[0].getWidth(), this.res.soundButtonImages[0].getHeight(), x, y)) {
                this.res.selection = 3;
            }
            if (pointInRect((this.res.posX / 2) + this.res.helpButtonImages[0].getWidth(), (this.res.posY / 2) - (this.res.helpButtonImages[0].getHeight() / 2), this.res.helpButtonImages[0].getWidth(), this.res.helpButtonImages[0].getHeight(), x, y)) {
                this.res.selection = 4;
            }
            if (pointInRect((this.res.posX / 2) - (2 * this.res.aboutButtonImages[0].getWidth()), (this.res.posY / 2) + (1 * this.res.aboutButtonImages[0].getHeight()), this.res.aboutButtonImages[0].getWidth(), this.res.aboutButtonImages[0].getHeight(), x, y)) {
                this.res.selection = 5;
            }
            if (pointInRect((this.res.posX / 2) + this.res.exitButtonImages[0].getWidth(), (this.res.posY / 2) + (1 * this.res.exitButtonImages[0].getHeight()), this.res.exitButtonImages[0].getWidth(), this.res.exitButtonImages[0].getHeight(), x, y)) {
                this.res.selection = 6;
            }
        }
        if (action == 1) {
            if (pointInRect((this.res.posX / 2) - (2 * this.res.playButtonImages[0].getWidth()), (this.res.posY / 2) - (2 * this.res.playButtonImages[0].getHeight()), this.res.playButtonImages[0].getWidth(), this.res.playButtonImages[0].getHeight(), x, y)) {
                // Touch play resets the run but leaves lifeCount as it was.
                GameResources.gameState = 4;
                resetLevel();
            }
            if (pointInRect((this.res.posX / 2) + this.res.highScoreButtonImages[0].getWidth(), (this.res.posY / 2) - (2 * this.res.highScoreButtonImages[0].getHeight()), this.res.highScoreButtonImages[0].getWidth(), this.res.highScoreButtonImages[0].getHeight(), x, y)) {
                GameResources.gameState = 10;
            }
            if (pointInRect((this.res.posX / 2) - (2 * this.res.soundButtonImages[0].getWidth()), (this.res.posY / 2) - (this.res.soundButtonImages[0].getHeight() / 2), this.res.playButtonImages[0].getWidth(), this.res.playButtonImages[0].getHeight(), x, y)) {
                this.res.musicEnabled = !this.res.musicEnabled;
            }
            if (pointInRect((this.res.posX / 2) + this.res.helpButtonImages[0].getWidth(), (this.res.posY / 2) - (this.res.helpButtonImages[0].getHeight() / 2), this.res.playButtonImages[0].getWidth(), this.res.playButtonImages[0].getHeight(), x, y)) {
                GameResources.gameState = 6;
            }
            if (pointInRect((this.res.posX / 2) - (2 * this.res.aboutButtonImages[0].getWidth()), (this.res.posY / 2) + (1 * this.res.aboutButtonImages[0].getHeight()), this.res.playButtonImages[0].getWidth(), this.res.playButtonImages[0].getHeight(), x, y)) {
                GameResources.gameState = 5;
            }
            if (pointInRect((this.res.posX / 2) + this.res.exitButtonImages[0].getWidth(), (this.res.posY / 2) + (1 * this.res.exitButtonImages[0].getHeight()), this.res.playButtonImages[0].getWidth(), this.res.playButtonImages[0].getHeight(), x, y)) {
                // Ends the application through the midlet reference kept from the constructor.
                this.midlet.notifyDestroyed();
            }
            // Every release clears the highlight, so none survives into the next screen.
            this.res.selection = 0;
        }
        return true;
    }

    /**
     * Key presses are routed by state, and only the main menu is handled inline. Argument order
     * differs between handlers: handleKeyPlay and handleKeyHelp take (action, keyCode), while
     * handleKeyPause, handleKeyGameOver and handleKeyTitle take (keyCode, action).
     */
    protected final void keyPressed(int keyCode) {
        switch (GameResources.gameState) {
            case 3:
                int gameAction = getGameAction(keyCode);
                switch (gameAction) {
                    // UP and LEFT step back through the six buttons, and RIGHT and DOWN step
                    // forward, wrapping 1 to 6 and 6 to 1.
                    case UP:
                    case LEFT:
                        if (this.res.selection != 1) {
                            this.res.selection--;
                        } else {
                            this.res.selection = 6;
                        }
                        return;
                    default:
                        return;
                    // default is listed before RIGHT, DOWN and FIRE, but Java still matches those
                    // labels first.
                    case RIGHT:
                    case DOWN:
                        if (this.res.selection != 6) {
                            this.res.selection++;
                        } else {
                            this.res.selection = 1;
                        }
                        return;
                    // FIRE on play switches to state 4 without calling resetLevel, so play
                    // continues from whatever state res holds.
                    case FIRE:
                        switch (this.res.selection) {
                            case 1:
                                GameResources.gameState = 4;
                                this.res.selection = 0;
                                return;
                            case 2:
                                GameResources.gameState = 10;
                                return;
                            case 3:
                                this.res.musicEnabled = !this.res.musicEnabled;
                                return;
                            case 4:
                                GameResources.gameState = 6;
                                return;
                            case 5:
                                GameResources.gameState = 5;
                                return;
                            case 6:
                                this.midlet.notifyDestroyed();
                                return;
                            default:
                                return;
                        }
                }
            // Every path of the menu case returns, so control never falls into case 4.
            case 4:
                handleKeyPlay(0, keyCode);
                return;
            case 5:
            case 6:
            case 10:
                handleKeyHelp(0, keyCode);
                return;
            case 7:
                handleKeyPause(keyCode, 0);
                return;
            case 8:
                handleKeyGameOver(keyCode, 0);
                return;
            case 9:
                handleKeyTitle(keyCode, 0);
                return;
            case 11:
                handleKeyLevelSelect(keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Releases are routed as action 1. The main menu and level select act on presses only.
     */
    protected final void keyReleased(int keyCode) {
        switch (GameResources.gameState) {
            case 3:
                return;
            case 4:
                handleKeyPlay(1, keyCode);
                return;
            case 5:
            case 6:
            case 10:
                handleKeyHelp(1, keyCode);
                return;
            case 7:
                handleKeyPause(keyCode, 1);
                return;
            case 8:
                handleKeyGameOver(keyCode, 1);
                return;
            case 9:
                handleKeyTitle(keyCode, 1);
                return;
            case 11:
                return;
            default:
                return;
        }
    }

    /**
     * UP stops at 1 and DOWN at 5, and both copy selection into selectedLevel. FIRE calls
     * resetLevel whenever selectedLevel is unlocked, and starts play only if it is also non-zero.
     */
    private void handleKeyLevelSelect(int keyCode) {
        System.out.println("---- handle level key ---- ");
        switch (getGameAction(keyCode)) {
            case UP:
                if (this.res.selection != 1) {
                    this.res.selection--;
                }
                this.res.selectedLevel = this.res.selection;
                break;
            case DOWN:
                if (this.res.selection != 5) {
                    this.res.selection++;
                }
                this.res.selectedLevel = this.res.selection;
                break;
            case FIRE:
                if (this.res.selectedLevel <= this.res.unlockedLevel) {
                    if (this.res.selectedLevel != 0) {
                        GameResources.gameState = 4;
                    }
                    resetLevel();
                }
                break;
            default:
                break;
        }
        // Key -7 leaves for the main menu with the first button highlighted, no level chosen and 3
        // lives.
        if (keyCode == -7) {
            GameResources.gameState = 3;
            this.res.selection = 1;
            this.res.selectedLevel = 0;
            this.res.lifeCount = 3;
        }
    }

    /**
     * A press sets exactly one movement flag, so a new direction replaces the old one. A press of
     * -7 only highlights pause.
     */
    private void handleKeyPlay(int action, int keyCode) {
        int gameAction = getGameAction(keyCode);
        if (action == 0) {
            // -7 is checked apart from gameAction, so a key that is both -7 and a direction also
            // starts moving.
            if (keyCode == -7) {
                this.res.selection = 5;
            }
            switch (gameAction) {
                case UP:
                    this.res.isMovingUp = true;
                    this.res.isMovingDown = false;
                    this.res.isMovingLeft = false;
                    this.res.isMovingRight = false;
                    break;
                case LEFT:
                    this.res.isMovingUp = false;
                    this.res.isMovingDown = false;
                    this.res.isMovingLeft = true;
                    this.res.isMovingRight = false;
                    break;
                case RIGHT:
                    this.res.isMovingUp = false;
                    this.res.isMovingDown = false;
                    this.res.isMovingLeft = false;
                    this.res.isMovingRight = true;
                    break;
                case DOWN:
                    this.res.isMovingUp = false;
                    this.res.isMovingDown = true;
                    this.res.isMovingLeft = false;
                    this.res.isMovingRight = false;
                    break;
            }
        }
        if (action == 1) {
            if (keyCode == -7) {
                GameResources.gameState = 7;
                this.res.selection = 2;
                this.res.stopBgMusic();
            }
            // Releasing any key stops all movement. Releasing -7 first opens the pause menu with
            // replay (2) highlighted and stops the background music.
            this.res.isMovingUp = false;
            this.res.isMovingDown = false;
            this.res.isMovingLeft = false;
            this.res.isMovingRight = false;
        }
    }

    /**
     * Any key press highlights back. Only releasing -7 returns to the main menu.
     */
    private void handleKeyHelp(int action, int keyCode) {
        if (action == 0) {
            this.res.selection = 1;
        }
        if (action == 1 && keyCode == -7) {
            GameResources.gameState = 3;
            this.res.selection = 0;
        }
    }

    /**
     * A press on an arrow sets its single movement flag and highlight, and a press on pause only
     * highlights it. On release, pause opens the pause menu (7) and stops the music. Any release
     * clears all movement and sets the highlight to 2.
     */
    private boolean handleTouchPlay(int action, int x, int y) {
        if (action == 0) {
            if (pointInRect((this.res.posX / 4) - (this.res.leftArrowImage.getWidth() * 3), (this.res.posY / 2) + this.res.leftArrowImage.getHeight(), this.res.leftArrowImage.getWidth(), this.res.leftArrowImage.getHeight(), x, y)) {
                this.res.selection = 1;
                this.res.isMovingLeft = true;
                this.res.isMovingUp = false;
                this.res.isMovingDown = false;
                this.res.isMovingRight = false;
                System.out.println("1111111111111111111111111");
            }
            if (pointInRect((this.res.posX - this.res.rightSelectionBtnImage.getWidth()) - 10, (this.res.posY / 2) + this.res.rightSelectionBtnImage.getHeight(), this.res.rightArrowImage.getWidth(), this.res.rightArrowImage.getHeight(), x, y)) {
                this.res.selection = 2;
                this.res.isMovingRight = true;
                this.res.isMovingUp = false;
                this.res.isMovingDown = false;
                this.res.isMovingLeft = false;
                System.out.println("2222222222222222222222222222222");
            }
            if (pointInRect((this.res.posX / 4) - (this.res.upArrowImage.getWidth() * 3), (this.res.posY / 2) + (this.res.upArrowImage.getHeight() * 3), this.res.upArrowImage.getWidth(), this.res.upArrowImage.getHeight(), x, y)) {
                this.res.selection = 3;
                this.res.isMovingUp = true;
                this.res.isMovingDown = false;
                this.res.isMovingLeft = false;
                this.res.isMovingRight = false;
                System.out.println("333333333333333333333333333333  " + this.res.isMovingUp);
            }
            if (pointInRect((this.res.posX - this.res.downArrowImage.getWidth()) - 10, (this.res.posY / 2) + (this.res.downArrowImage.getHeight() * 3), this.res.downArrowImage.getWidth(), this.res.downArrowImage.getHeight(), x, y)) {
                this.res.selection = 4;
                this.res.isMovingDown = true;
                this.res.isMovingUp = false;
                this.res.isMovingLeft = false;
                this.res.isMovingRight = false;
                System.out.println("444444444444444444444444444444 " + this.res.isMovingDown);
            }
            if (pointInRect(this.res.posX - this.res.pauseMenuImages[0].getWidth(), (this.res.posY / 4) - this.res.pauseMenuImages[0].getHeight(), this.res.pauseMenuImages[0].getWidth(), this.res.pauseMenuImages[0].getHeight(), x, y)) {
                this.res.selection = 5;
            }
        }
        if (action == 1) {
            if (pointInRect((this.res.posX / 4) - (this.res.leftArrowImage.getWidth() << 1), (this.res.posY / 2) + (this.res.leftArrowImage.getHeight() << 1), this.res.leftArrowImage.getWidth(), this.res.leftArrowImage.getHeight(), x, y)) {
                this.res.isMovingLeft = false;
                System.out.println("111111111111R1111111111111");
            }
            if (pointInRect(this.res.posX - this.res.rightArrowImage.getWidth(), (this.res.posY / 2) + (this.res.rightArrowImage.getHeight() << 1), this.res.rightArrowImage.getWidth(), this.res.rightArrowImage.getHeight(), x, y)) {
                this.res.isMovingRight = false;
                System.out.println("222222222222222R2222222222222222");
            }
            if (pointInRect((this.res.posX / 4) - (this.res.upArrowImage.getWidth() << 1), (this.res.posY / 2) + (this.res.upArrowImage.getHeight() << 2), this.res.upArrowImage.getWidth(), this.res.upArrowImage.getHeight(), x, y)) {
                this.res.isMovingUp = false;
                System.out.println("333333333333333R333333333333333");
            }
            if (pointInRect(this.res.posX - this.res.downArrowImage.getWidth(), (this.res.posY / 2) + (this.res.downArrowImage.getHeight() << 2), this.res.downArrowImage.getWidth(), this.res.downArrowImage.getHeight(), x, y)) {
                this.res.isMovingDown = false;
                System.out.println("4444444444444444RR44444444444444");
            }
            if (pointInRect(this.res.posX - this.res.pauseMenuImages[0].getWidth(), (this.res.posY / 4) - this.res.pauseMenuImages[0].getHeight(), this.res.pauseMenuImages[0].getWidth(), this.res.pauseMenuImages[0].getHeight(), x, y)) {
                GameResources.gameState = 7;
                this.res.stopBgMusic();
            }
            // Runs after the per-button checks, so lifting the finger anywhere stops the player.
            this.res.isMovingUp = false;
            this.res.isMovingDown = false;
            this.res.isMovingLeft = false;
            this.res.isMovingRight = false;
            this.res.selection = 2;
        }
        return true;
    }

    // nearest-neighbour scaling with integer error accumulation
    private static Image scaleImage(Image image, double scaleX, double scaleY) {
        // Nearest-neighbour scaling with integer steps. Each output pixel moves colStep source
        // pixels, plus one more whenever colError passes newWidth, which adds up to exactly width
        // per row. A scale that makes newWidth or newHeight 0 throws ArithmeticException in the
        // divisions below.
        int width = image.getWidth();
        int height = image.getHeight();
        int newWidth = (int) (scaleX * width);
        int newHeight = (int) (scaleY * height);
        int[] srcPixels = new int[height * width];
        image.getRGB(srcPixels, 0, width, 0, 0, width, height);
        int[] dstPixels = new int[newWidth * newHeight];
        // The column loop already moves one full row, so rowSkip = (height / newHeight) * width -
        // width brings the net step to height / newHeight rows. When upscaling that quotient is 0
        // and rowSkip is -width, so a row repeats until rowError adds one.
        int rowSkip = height / newHeight * width - width;
        int rowRemainder = height % newHeight;
        // Example width 10 scaled to 15: colStep 0, colRemainder 10. colError runs 10, 5, 0, 10,
        // 5, 0, so the output columns read source 0, 0, 1, 2, 2, 3, which is three outputs for
        // every two inputs.
        int colStep = width / newWidth;
        int colRemainder = width % newWidth;
        int dstIndex = 0;
        int srcIndex = 0;
        int rowError = 0;
        // The loops count down only to repeat newHeight and newWidth times. Positions come from
        // dstIndex and srcIndex.
        for (int row = newHeight; row > 0; row--) {
            int colError = 0;
            for (int col = newWidth; col > 0; col--) {
                dstPixels[dstIndex] = srcPixels[srcIndex];
                dstIndex++;
                srcIndex += colStep;
                colError += colRemainder;
                if (colError >= newWidth) {
                    colError -= newWidth;
                    srcIndex++;
                }
            }
            srcIndex += rowSkip;
            rowError += rowRemainder;
            if (rowError >= newHeight) {
                rowError -= newHeight;
                srcIndex += width;
            }
        }
        // The true flag keeps each source pixel's alpha in the new image.
        return Image.createRGBImage(dstPixels, newWidth, newHeight, true);
    }

    // draws the digits of value from the font strip (ten glyphs side by side)
    private void drawScore(Graphics graphics, int value, int x, int y) {
        // Draws the decimal digits of value from left to right, each glyph a tenth of the strip
        // wide. Example value 305 with a 100 px strip: source x 30, 0 and 50, drawn at x, x + 10
        // and x + 20. A negative value's '-' would give a negative source x, which drawRegion
        // rejects with IllegalArgumentException.
        String num = Integer.toString(value);
        for (int i = 0; i < num.length(); i++) {
            char digit = num.charAt(i);
            // digit - 48 turns the character into its value 0 to 9, since '0' is 48. The source x
            // is (value × strip width) / 10, multiplied before the division.
            graphics.drawRegion(this.res.fontStrip, (digit - 48) * this.res.fontStrip.getWidth() / 10, 0, this.res.fontStrip.getWidth() / 10, this.res.fontStrip.getHeight(), 0, x + i * this.res.fontStrip.getWidth() / 10, y, 0);
        }
    }
}
