/*
 * After start, the logo and splash timers both read 30, and the game waits in the main menu.
 */
package ZenveTix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoAndSplashLeadToTheMainMenu() throws Exception {
        Phone.start();
        assertEquals(30, Phone.res().logoTimer);
        assertEquals(30, Phone.res().splashTimer);
        assertEquals(3, GameResources.gameState);
    }
}
