/*
 * Covers pausing and ending a run, first by soft keys and touch, then by the platform's pauseApp.
 * Pausing stops the score, and resuming keeps the run. The menu buttons on the pause and game over
 * screens start fresh, and a game over saves a higher score to the record store.
 */
package ZenveTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Pausing a run and ending it. */
public class PauseAndGameOverTest {

    @Test
    public void pauseKeepsTheRunAndItsMenuButtonStartsAFreshOne() throws Exception {
        final GameResources res = Phone.play();
        Phone.meet(7);
        // The right soft key pauses, state 7. The 30 frames painted while paused would pass two
        // score ticks if the run were moving.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(7, GameResources.gameState);
        final int score = res.currentScore;
        assertTrue(score > 0);
        Phone.serially(() -> Phone.frames(30));
        assertEquals(score, res.currentScore);
        // The same key resumes, keeping the score and the two lives left after one hit.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(4, GameResources.gameState);
        assertTrue(res.currentScore >= score);
        assertEquals(2, res.lifeCount);

        // Touch pauses and resumes too. pauseApp from the platform also brings state 7, and the
        // lower left button then goes to the menu with lives and score reset.
        Phone.tap(310, 135);
        assertEquals(7, GameResources.gameState);
        Phone.tap(285, 600);
        assertEquals(4, GameResources.gameState);
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals(7, GameResources.gameState);
        Phone.tap(25, 600);
        assertEquals(3, GameResources.gameState);
        assertEquals(3, res.lifeCount);
        assertEquals(0, res.currentScore);
    }

    @Test
    public void gameOverOffersReplayAndMenuAndKeepsAHigherScore() throws Exception {
        final GameResources res = Phone.play();
        int highScore = res.highScore;
        for (int i = 0; i < 3; i++) {
            Phone.meet(7);
        }
        Phone.waitState(8);
        Phone.waitFor("the high score saved", () -> res.highScore == res.currentScore);
        assertTrue(res.highScore > highScore);
        assertEquals(res.highScore, new RecordStorage().loadHighScore(1));

        // On game over, this button replays: a new run with three lives and a score below the
        // saved best.
        Phone.tap(310, 600);
        assertEquals(4, GameResources.gameState);
        assertEquals(3, res.lifeCount);
        assertTrue(res.currentScore < res.highScore);
        for (int i = 0; i < 3; i++) {
            Phone.meet(7);
        }
        Phone.waitState(8);
        Phone.tap(25, 600);
        assertEquals(3, GameResources.gameState);
    }
}
