package DraviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startsAndDrawsAStroke() throws Exception
    {
        DraviToDisplay display = Sketchbook.start();
        assertEquals(240, display.getWidth());
        assertEquals(320, display.getHeight());
        assertFalse(display.btnUndo.IsEnabled());

        Sketchbook.stroke(40, 100, 120, 100);

        assertEquals(0x000000, Sketchbook.pixel(60, 100));
        assertEquals(0x000000, Sketchbook.pixel(100, 100));
        assertEquals(0xFFFFFF, Sketchbook.pixel(60, 140));
        assertTrue(display.btnUndo.IsEnabled());
    }
}
