/*
 * Checks that the high score survives in the record store and appears on its own screen. A run is
 * ended by hits. The test waits for the frame loop to save the score. It then reads the score back
 * three ways: directly through RecordStorage, from the pixels of the high score screen, and after
 * startApp runs again.
 */
package ZenveTix;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The high score: its records, its screen, and a new start on the same record store. */
public class HighScoreTest {

    @Test
    public void theFirstStartMakesTheRecordsAndAScoreRoundTrips() throws Exception {
        Phone.start();
        RecordStorage records = new RecordStorage();
        // On a fresh store, the first start leaves these two records at 1 and 0.
        assertEquals(1, records.readDateValue());
        assertEquals(0, records.readLevelValue());
        records.saveHighScore(1234, 1);
        // A second RecordStorage reads the same store, so the value must have been written, not
        // just kept in memory.
        assertEquals(1234, new RecordStorage().loadHighScore(1));
    }

    @Test
    public void theScreenShowsTheBestScoreAndANewStartKeepsIt() throws Exception {
        final GameResources res = Phone.play();
        // Three type 7 hazards take all three lives of the fresh run, which moves the game to
        // state 8.
        for (int i = 0; i < 3; i++) {
            Phone.meet(7);
        }
        Phone.waitState(8);
        // The save happens on the frame loop's thread, so the test polls until the loop has copied
        // the score.
        Phone.waitFor("the high score saved", () -> res.highScore == res.currentScore);
        final int best = res.highScore;
        Phone.start();
        // From the menu, this spot opens the high score screen, state 10.
        Phone.tap(300, 230);
        assertEquals(10, GameResources.gameState);
        Phone.serially(() -> {
            // The digits are drawn from x 130, y 520, one glyph cell (20 px) each.
            Image shown = Phone.frames(1);
            int digits = Integer.toString(best).length();
            int glyph = Phone.pixel(res.fontStrip, 0, 0);
            // For example, with best 1234 there are 4 digits, so x 200 falls inside the last glyph
            // and x 220 is just past it, on the menu background.
            assertEquals(glyph, Phone.pixel(shown, 130 + 20 * digits - 10, 530));
            assertEquals(Phone.pixel(res.menuBgImage, 0, 0), Phone.pixel(shown, 130 + 20 * digits + 10, 530));
        });
        Phone.tap(310, 600);
        assertEquals(3, GameResources.gameState);

        ((ZenveTix_2) MIDletBridge.getCurrentMIDlet()).startApp();
        Phone.waitState(3);
        assertEquals(best, Phone.res().highScore);
    }
}
