package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WindowTest
{
    static final int WALLPAPER = 0x203048;

    @Test
    public void titleButtonsResizeAndTheTitleBarMovesTheWindow() throws Exception
    {
        DraviToDisplay display = start();
        assertEquals(0xFFFFFF, rgb(screen(), 5, 100));

        // minimise leaves the title bar, and the wallpaper and clock show behind
        tap(MIN, TITLE);
        assertEquals(21, display.wndDrawBox.GetBottom());
        Image imgScreen = screen();
        assertEquals(WALLPAPER, rgb(imgScreen, 5, 100));
        int nClockPixels = 0;
        for (int nX = 90; nX < 230; nX++)
        {
            for (int nY = 140; nY < 190; nY++)
            {
                nClockPixels += (0xFFFFFF == rgb(imgScreen, nX, nY)) ? 1 : 0;
            }
        }
        assertTrue(nClockPixels > 50);
        tap(MIN, TITLE);
        assertEquals(297, display.wndDrawBox.GetBottom());

        // maximise covers the whole screen, the buttons along the bottom too
        tap(MAX, TITLE);
        assertEquals(319, display.wndDrawBox.GetBottom());
        stroke(40, 305, 120, 305);
        assertEquals(0x000000, pixel(80, 305));
        tap(MAX, TITLE);
        assertEquals(297, display.wndDrawBox.GetBottom());

        // a drag that starts on the title bar moves the window and draws nothing
        int nHistory = display.nValidUndoRedoPages;
        press(100, 10);
        drag(110, 40);
        release(110, 40);
        assertEquals(30, display.wndDrawBox.GetTop());
        assertEquals(10, display.wndDrawBox.GetLeft());
        assertEquals(nHistory, display.nValidUndoRedoPages);
    }
}
