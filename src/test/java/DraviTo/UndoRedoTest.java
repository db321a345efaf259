package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UndoRedoTest
{
    @Test
    public void undoAndRedoWalkTheLastFiveStrokes() throws Exception
    {
        DraviToDisplay display = start();

        stroke(40, 60, 120, 60);
        tap(UNDO, BAR);
        assertEquals(0xFFFFFF, pixel(80, 60));
        assertFalse(display.btnUndo.IsEnabled());
        assertTrue(display.btnRedo.IsEnabled());
        tap(REDO, BAR);
        assertEquals(0x000000, pixel(80, 60));
        assertFalse(display.btnRedo.IsEnabled());

        // a new stroke after an undo drops the redo path
        tap(UNDO, BAR);
        stroke(40, 80, 120, 80);
        assertFalse(display.btnRedo.IsEnabled());
        tap(UNDO, BAR);
        assertEquals(0xFFFFFF, pixel(80, 60));
        assertEquals(0xFFFFFF, pixel(80, 80));

        // with the history full the oldest entry goes: of 7 strokes, 5 can be undone
        for (int nStroke = 0; nStroke < 7; nStroke++)
        {
            stroke(40, 100 + 20 * nStroke, 120, 100 + 20 * nStroke);
        }
        for (int nUndo = 0; nUndo < 5; nUndo++)
        {
            assertTrue(display.btnUndo.IsEnabled());
            tap(UNDO, BAR);
        }
        assertFalse(display.btnUndo.IsEnabled());
        assertEquals(0x000000, pixel(80, 100));
        assertEquals(0x000000, pixel(80, 120));
        assertEquals(0xFFFFFF, pixel(80, 140));
        assertEquals(0xFFFFFF, pixel(80, 220));

        // undo and redo at once, while the stroke's snapshot is still being compressed
        press(40, 250);
        drag(120, 250);
        access.pointerReleased(120, 250);
        tapNow(UNDO, BAR);
        tapNow(REDO, BAR);
        idle();
        assertEquals(0x000000, pixel(80, 250));
        assertEquals(0x000000, pixel(80, 120));
    }
}
