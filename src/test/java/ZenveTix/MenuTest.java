/*
 * Drives the main menu with arrow keys, fire, touch and the soft keys. Each test returns to the
 * menu through Phone.start. Screens are checked by comparing one screen pixel with the first pixel
 * of the image expected there. Frames for this are painted inside Phone.serially, so the loop's
 * own frames cannot change the screen between the paint and the read.
 */
package ZenveTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The main menu by keys and by touch, and the screens it opens. */
public class MenuTest {

    /**
     * This presses DOWN at most seven times, so an unreachable button fails at the assert instead
     * of looping forever.
     */
    private static void highlight(GameResources res, int button) throws Exception {
        for (int i = 0; i < 7 && res.selection != button; i++) {
            Phone.key(Phone.DOWN);
        }
        assertEquals(button, res.selection);
    }

    /** What the screen shows now, one frame painted as the loop paints it. */
    private static Image shown() throws Exception {
        // The one-element array lets the lambda hand the frame back to this method.
        final Image[] image = new Image[1];
        Phone.serially(() -> image[0] = Phone.frames(1));
        return image[0];
    }

    @Test
    public void keysMoveTheHighlightRoundAndFireOpensIt() throws Exception {
        Phone.start();
        GameResources res = Phone.res();
        // The highlight wraps: DOWN from 6 goes to 1, and UP from 1 goes back to 6. LEFT and RIGHT
        // step by one.
        highlight(res, 6);
        Phone.key(Phone.DOWN);
        assertEquals(1, res.selection);
        Phone.key(Phone.UP);
        assertEquals(6, res.selection);
        Phone.key(Phone.LEFT);
        assertEquals(5, res.selection);
        Phone.key(Phone.RIGHT);
        assertEquals(6, res.selection);

        // Each pair is a button and the state its fire opens: 2 gives the high score screen, 4
        // gives help, and 5 gives about.
        int[][] buttonAndState = {{2, 10}, {4, 6}, {5, 5}};
        for (int[] opens : buttonAndState) {
            highlight(res, opens[0]);
            Phone.key(Phone.FIRE);
            assertEquals(opens[1], GameResources.gameState);
            Phone.start();
        }
        // Button 1 starts a run, state 4, and comes last because a run needs the soft keys to
        // leave.
        highlight(res, 1);
        Phone.key(Phone.FIRE);
        assertEquals(4, GameResources.gameState);
    }

    @Test
    public void aTouchHighlightsAButtonAndItsReleaseOpensIt() throws Exception {
        Phone.start();
        GameResources res = Phone.res();
        // Each row gives a touch point, the selection it should highlight, and the state that the
        // lift opens. The press alone must leave the menu in state 3.
        int[][] buttons = {{300, 230, 2, 10}, {300, 320, 4, 6}, {60, 410, 5, 5}, {60, 230, 1, 4}};
        for (int[] button : buttons) {
            Phone.touch(button[0], button[1]);
            assertEquals(button[2], res.selection);
            assertEquals(3, GameResources.gameState);
            Phone.lift(button[0], button[1]);
            assertEquals(button[3], GameResources.gameState);
            Phone.start();
        }
    }

    @Test
    public void helpAndAboutShowTheirPictureAndGoBack() throws Exception {
        Phone.start();
        GameResources res = Phone.res();
        Phone.tap(300, 320);
        assertEquals(6, GameResources.gameState);
        assertEquals(Phone.pixel(res.helpImage, 0, 0), Phone.pixel(shown(), 180, 100));
        // Help is left by touching the lower right, while about is left with the right soft key.
        Phone.tap(310, 600);
        assertEquals(3, GameResources.gameState);

        Phone.tap(60, 410);
        assertEquals(5, GameResources.gameState);
        assertEquals(Phone.pixel(res.aboutImage, 0, 0), Phone.pixel(shown(), 180, 100));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(3, GameResources.gameState);
    }

    @Test
    public void theSoundButtonTurnsTheMusicOffAndOn() throws Exception {
        Phone.start();
        GameResources res = Phone.res();
        assertTrue(res.musicEnabled);
        Phone.tap(60, 320);
        assertFalse(res.musicEnabled);
        // Image 1 marks music off and image 0 marks it on. Button 3 is the same sound button,
        // reached by keys.
        assertEquals(Phone.pixel(res.soundButtonImages[1], 0, 0), Phone.pixel(shown(), 60, 320));
        highlight(res, 3);
        Phone.key(Phone.FIRE);
        assertTrue(res.musicEnabled);
        assertEquals(Phone.pixel(res.soundButtonImages[0], 0, 0), Phone.pixel(shown(), 60, 320));
    }
}
