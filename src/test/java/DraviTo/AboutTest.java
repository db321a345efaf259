/*
 * Drives the shared emulator session: the title bar's help button must show the about dialog as
 * the active window, and its OK button must hide it and make the drawing window active again.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest
{
    @Test
    public void helpOpensAboutAndOkClosesIt() throws Exception
    {
        DraviToDisplay display = start();

        tap(HELP, TITLE);
        assertTrue(display.dlgAbout.IsVisible());
        assertSame(display.dlgAbout, display.GetActiveWindow());
        tap(177, 201);                          // 确定
        assertFalse(display.dlgAbout.IsVisible());
        assertSame(display.wndDrawBox, display.GetActiveWindow());
    }
}
