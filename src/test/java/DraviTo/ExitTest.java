package DraviTo;

import static DraviTo.Sketchbook.*;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void closeButtonEndsTheMidletAndClosesTheStore() throws Exception
    {
        start();
        press(EXIT, TITLE);
        // the MIDlet ends while this release is handled, so its event queue is not waited for
        access.pointerReleased(EXIT, TITLE);
        assertEnded();
    }
}
