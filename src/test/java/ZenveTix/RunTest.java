/*
 * Checks the run frame by frame. Each Phone.serially block paints its own frames on the event
 * thread, so the loop's frames cannot land between a setup and its asserts. Phone.meet places an
 * obstacle of a chosen type in front of the runner and returns the points it gave beyond the
 * score's ticks.
 */
package ZenveTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The run: frames, score, moving the runner, pick-ups and hazards. */
public class RunTest {

    /** One frame moves the runner by (dx, dy). */
    private static void assertStep(final GameResources res, final int dx, final int dy) throws Exception {
        // Reading the position, painting one frame and reading it again all happen in one serial
        // call, so exactly one step is measured.
        Phone.serially(() -> {
            int x = res.playerX;
            int y = res.playerY;
            Phone.frames(1);
            assertEquals(x + dx, res.playerX);
            assertEquals(y + dy, res.playerY);
        });
    }

    @Test
    public void framesRaiseTheScoreEvery15AndTheObstacleComesBackOnTheRight() throws Exception {
        final GameResources res = Phone.play();
        // The runner goes down below the obstacles' rows, so that no pick-up adds points.
        Phone.press(Phone.DOWN);
        // Below y 500 the runner is under the rows where obstacles are placed.
        Phone.waitFor("the runner at the bottom", () -> res.hitboxY > 500);
        Phone.release(Phone.DOWN);
        Phone.waitFor("a score from the loop's frames", () -> res.currentScore > 0);
        Phone.serially(() -> {
            // Painting until frameCounter is 0 aligns the count, so the 15th frame after it, and
            // not an earlier one, adds the point.
            while (res.frameCounter != 0) {
                Phone.frames(1);
            }
            int score = res.currentScore;
            Phone.frames(14);
            assertEquals(score, res.currentScore);
            Phone.frames(1);
            assertEquals(score + 1, res.currentScore);

            float x;
            // A respawn shows as obstacleX growing: the last x before it is off the left edge, and
            // the new one is beyond posX.
            do {
                x = res.obstacleX;
                Phone.frames(1);
            } while (res.obstacleX <= x);
            assertTrue(x < 0);
            assertTrue(res.obstacleX > res.posX);
        });
    }

    @Test
    public void arrowsMoveTheRunnerWhileHeld() throws Exception {
        GameResources res = Phone.play();
        // Per frame, a held left key moves the runner 5 px, up and down move it 3 px, and the
        // on-screen right arrow moves it 3 px. Releasing stops it.
        Phone.press(Phone.LEFT);
        assertStep(res, -5, 0);
        Phone.release(Phone.LEFT);
        assertStep(res, 0, 0);
        Phone.press(Phone.UP);
        assertStep(res, 0, -3);
        Phone.release(Phone.UP);
        Phone.press(Phone.DOWN);
        assertStep(res, 0, 3);
        Phone.release(Phone.DOWN);
        // the on-screen right arrow
        Phone.touch(333, 362);
        assertStep(res, 3, 0);
        Phone.lift(333, 362);
        assertStep(res, 0, 0);
    }

    @Test
    public void giftsAndHeartsScoreOnceAndLifeAndSkatePickUpsTakeEffect() throws Exception {
        final GameResources res = Phone.play();
        // Types 1 to 5 each give 25 points beyond the ticks.
        for (int type = 1; type <= 5; type++) {
            assertEquals("type " + type, 25, Phone.meet(type));
        }
        // Two hits leave one life. Type 0 then adds a life each time but stops at three.
        Phone.meet(7);
        Phone.meet(7);
        assertEquals(1, res.lifeCount);
        Phone.meet(0);
        assertEquals(2, res.lifeCount);
        Phone.meet(0);
        Phone.meet(0);
        assertEquals(3, res.lifeCount);

        // Type 12 starts the skate. Painting 300 minus sketCounter frames keeps it on, and one
        // more frame turns it off. The sprite is checked at offset (30, 45) from the player
        // position.
        Phone.meet(12);
        Phone.serially(() -> {
            assertTrue(res.sketActive);
            Image shown = Phone.frames(300 - res.sketCounter);
            assertEquals(Phone.pixel(res.charSketImages[0], 0, 0), Phone.pixel(shown, res.playerX + 30, res.playerY + 45));
            assertTrue(res.sketActive);
            shown = Phone.frames(1);
            assertFalse(res.sketActive);
            assertEquals(Phone.pixel(res.characterImages[0], 0, 0), Phone.pixel(shown, res.playerX + 30, res.playerY + 45));
        });
    }

    @Test
    public void dogsBullsAndHolesEachCostALifeAndTheLastEndsTheRun() throws Exception {
        final GameResources res = Phone.play();
        // The life icons sit at x 285, 315 and 345, y 15. With one life left, the first two show
        // the off image.
        final int lifeOn = Phone.pixel(res.lifeBarImage, 0, 0);
        final int lifeOff = Phone.pixel(res.lifeOffImage, 0, 0);
        Phone.meet(7);
        assertEquals(2, res.lifeCount);
        Phone.meet(8);
        assertEquals(1, res.lifeCount);
        Phone.serially(() -> {
            Image shown = Phone.frames(1);
            assertEquals(lifeOff, Phone.pixel(shown, 285, 15));
            assertEquals(lifeOff, Phone.pixel(shown, 315, 15));
            assertEquals(lifeOn, Phone.pixel(shown, 345, 15));
        });
        // Type 6 takes the last life, and the run ends in state 8.
        Phone.meet(6);
        assertEquals(0, res.lifeCount);
        Phone.waitState(8);
    }

    @Test
    public void aLifeGoesOnTheFourthFrameAfterTheHit() throws Exception {
        final GameResources res = Phone.play();
        Phone.serially(() -> {
            // Placing the obstacle on the hitbox makes the first frame a crash. The life stays at
            // 3 for three more frames and drops on the next one.
            res.obstacleType = 7;
            res.obstacleY = res.hitboxY;
            res.obstacleX = res.hitboxX;
            Phone.frames(1);
            assertTrue(res.isCrashed);
            Phone.frames(3);
            assertEquals(3, res.lifeCount);
            Phone.frames(1);
            assertEquals(2, res.lifeCount);
        });
    }

    @Test
    public void theObstacleTypeFollowsTheScoreBand() throws Exception {
        final GameResources res = Phone.play();
        // Each pair is a score and the highest type allowed at it. For example, at 200 the type
        // must be from 1 to 5. At the scores paired with 12, only type 12 passes, since both
        // bounds are 12.
        final int[][] scoreAndHighestType = {{50, 4}, {200, 5}, {400, 6}, {600, 7}, {800, 8}, {1000, 9},
                {1200, 10}, {1400, 11}, {315, 12}, {615, 12}, {915, 12}, {1115, 12}, {1305, 12}};
        Phone.serially(() -> {
            for (int[] band : scoreAndHighestType) {
                for (int i = 0; i < 20; i++) {
                    res.currentScore = band[0];
                    // Moving the obstacle off the left edge makes the next frame respawn it, so
                    // each of the 20 passes samples a new type.
                    res.obstacleX = -res.posX;
                    Phone.frames(1);
                    String what = "score " + band[0] + ": type " + res.obstacleType;
                    assertTrue(what, res.obstacleType >= (band[1] == 12 ? 12 : 1));
                    assertTrue(what, res.obstacleType <= band[1]);
                }
            }
        });
    }
}
