package ZenveTix;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's headless phone (once per test JVM) and
 * drives its screen with the key and touch events a user gives. Keys and touches go through the
 * phone's event queue, where the frame loop's paints are handled too.
 */
final class Phone {

    /**
     * The key codes the game is sent for the arrows, fire and the two soft keys.
     */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    private Phone() {
    }

    /**
     * Starts the MIDlet on a 360x640 screen if it is not running, and brings it to the main menu
     * with the keys a user would press.
     */
    static void start() throws Exception {
        // The phone runs once per test JVM; later tests reuse it and only go back to the menu.
        if (MIDletBridge.getCurrentMIDlet() == null) {
            // The system class loader lets the tests read the same GameResources statics as the
            // MIDlet.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "360", "640",
                    "ZenveTix.ZenveTix_2"});
            waitState(3);
        }
        // A run pauses on the right soft key; paused and game over leave on the left one; help,
        // about and high score on the right one.
        for (int i = 0; i < 3 && GameResources.gameState != 3; i++) {
            int state = GameResources.gameState;
            key(state == 7 || state == 8 ? LEFT_SOFT : RIGHT_SOFT);
        }
        waitState(3);
    }

    /** Starts a fresh run of 3 lives from the main menu by tapping play. */
    static GameResources play() throws Exception {
        start();
        tap(60, 230);
        waitState(4);
        return res();
    }

    static GameScreen screen() {
        return (GameScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** The screen's own GameResources, as the frame loop sees it. */
    static GameResources res() throws Exception {
        // res is read by reflection, so renaming that field breaks every test.
        Field field = GameScreen.class.getDeclaredField("res");
        field.setAccessible(true);
        return (GameResources) field.get(screen());
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Each event returns once the phone has handled it. */
    static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        // serially(null) returns only after the queued event has been handled.
        serially(null);
    }

    static void release(int keyCode) throws Exception {
        display().keyReleased(keyCode);
        serially(null);
    }

    static void key(int keyCode) throws Exception {
        press(keyCode);
        release(keyCode);
    }

    static void touch(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        serially(null);
    }

    static void lift(int x, int y) throws Exception {
        display().pointerReleased(x, y);
        serially(null);
    }

    static void tap(int x, int y) throws Exception {
        touch(x, y);
        lift(x, y);
    }

    /**
     * Runs body on the phone's event thread, after the events already queued, so that no frame of
     * the loop falls inside it. Body may paint frames of its own with {@link #frames}.
     */
    static void serially(final Runnable body) throws Exception {
        // Arrays let the inner class report back; the lock on done hands its writes to the test
        // thread.
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
            public void run() {
                try {
                    if (body != null) {
                        body.run();
                    }
                } catch (Throwable t) {
                    failure[0] = t;
                }
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            // At most 100 waits of 100 ms, about ten seconds; the done flag covers early wakeups.
            for (int i = 0; i < 100 && !done[0]; i++) {
                done.wait(100);
            }
        }
        // Errors, failed asserts among them, are rethrown as they are.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        if (failure[0] != null) {
            throw (Exception) failure[0];
        }
        if (!done[0]) {
            throw new AssertionError("the phone's event thread did not answer");
        }
    }

    /** Paints n frames of the screen, as the loop does; call it inside serially. */
    static Image frames(int n) {
        // Frames are painted into an off-screen image of the screen's size.
        Image image = Image.createImage(360, 640);
        for (int i = 0; i < n; i++) {
            // paint also advances the game, so each call is one frame of play, not only a picture.
            screen().paint(image.getGraphics());
        }
        return image;
    }

    /**
     * Sends the current obstacle off the screen, so that a fresh one respawns, and sets that one,
     * of the given type (see GameScreen's paint), on the runner's row just in front of its hitbox.
     * Then paints frames until it has left too. Returns the points it gave beyond the score's own
     * ticks.
     */
    static int meet(final int type) throws Exception {
        final GameResources res = res();
        final int[] bonus = new int[1];
        serially(new Runnable() {
            public void run() {
                // An obstacle at -posX counts as gone, so the frame painted next respawns it.
                res.obstacleX = -res.posX;
                frames(1);
                // Type and place are set after the respawn, so they apply to the fresh obstacle.
                res.obstacleType = type;
                res.obstacleY = res.hitboxY;
                // Placed 40 px in front of the hitbox, so the meeting comes within the next
                // frames.
                res.obstacleX = res.hitboxX + 40;
                int before = res.currentScore;
                int ticks = untilRespawn(res);
                // The frames' own ticks are taken off: a gain of 27 over 2 ticks leaves a bonus of
                // 25.
                bonus[0] = res.currentScore - before - ticks;
            }
        });
        return bonus[0];
    }

    /** Paints frames until the obstacle respawns or the run ends; returns the score's ticks. */
    private static int untilRespawn(GameResources res) {
        int ticks = 0;
        // At most 1000 frames, and it stops early if a hit ends the run.
        for (int i = 0; i < 1000 && GameResources.gameState == 4; i++) {
            float x = res.obstacleX;
            frames(1);
            // Every 15th frame adds a point to the score.
            if (res.frameCounter % 15 == 0) {
                ticks++;
            }
            // A jump to the right means the obstacle left and respawned.
            if (res.obstacleX > x) {
                return ticks;
            }
        }
        return ticks;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so colours compare by RGB only.
        return rgb[0] & 0xffffff;
    }

    /** Waits up to ten seconds for the frame loop to make the condition true. */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        // Checked once more after the last sleep, so a condition met at the very end passes.
        if (!condition.getAsBoolean()) {
            // The state in the message shows where the game was stuck.
            throw new AssertionError("waited for " + what + "; state " + GameResources.gameState);
        }
    }

    static void waitState(final int state) throws Exception {
        waitFor("state " + state, () -> GameResources.gameState == state);
    }
}
