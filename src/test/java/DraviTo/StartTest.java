/*
 * Starts the sketchbook at 240 by 320 and checks that a tap on the canvas leaves the undo history
 * at one page, while a stroke draws black, adds a second history page and enables undo.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startsAndDrawsAStrokeButATapRecordsNothing() throws Exception
    {
        DraviToDisplay display = start();
        assertEquals(240, display.getWidth());
        assertEquals(320, display.getHeight());

        tap(100, 150);
        assertFalse(display.btnUndo.IsEnabled());
        assertEquals(1, display.nValidUndoRedoPages);

        stroke(40, 100, 120, 100);

        assertEquals(0x000000, pixel(60, 100));
        assertEquals(0x000000, pixel(100, 100));
        assertEquals(0xFFFFFF, pixel(60, 140));
        assertTrue(display.btnUndo.IsEnabled());
        assertEquals(2, display.nValidUndoRedoPages);
    }
}
