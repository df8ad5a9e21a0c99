package ZenveTix;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void theExitButtonEndsTheMidlet() throws Exception {
        Phone.start();
        final MIDlet game = MIDletBridge.getCurrentMIDlet();
        Phone.touch(300, 410);
        // Phone.lift waits on the MIDlet's own events, which end with it.
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(300, 410);
        // Holding the MIDlet from before the tap shows it ended, whether the current one becomes
        // null or another.
        Phone.waitFor("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
