/*
 * Picks line widths from the popup above the width button, checking that the button shows the
 * chosen symbol and that a horizontal stroke covers exactly that many rows.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LineWidthTest
{
    // Centre of row n of the width popup, which opens above the width button.
    static final int ROW_Y = 224 + 9, ROW_STEP = 18;

    @Test
    public void chosenWidthDrawsThatWideAndShowsItsSymbol() throws Exception
    {
        DraviToDisplay display = start();

        tap(WIDTH, BAR);
        assertTrue(display.dlgLineWideSel.IsVisible());
        tap(60, ROW_Y + 2 * ROW_STEP);          // ≡ three lines
        assertFalse(display.dlgLineWideSel.IsVisible());
        assertEquals("≡", display.btnLineWide.GetText());
        stroke(40, 100, 120, 100);
        // The third row gives a 3-pixel line: rows 99 to 101 are black around the stroke at 100,
        // and rows 98 and 102 stay white.
        assertEquals(0xFFFFFF, pixel(80, 98));
        assertEquals(0x000000, pixel(80, 99));
        assertEquals(0x000000, pixel(80, 101));
        assertEquals(0xFFFFFF, pixel(80, 102));

        tap(WIDTH, BAR);
        tap(60, ROW_Y + 3 * ROW_STEP);          // ━ extra wide: 9 pixels
        assertEquals("━", display.btnLineWide.GetText());
        stroke(40, 200, 120, 200);
        // The fourth row gives 9 pixels, rows 196 to 204 around 200.
        assertEquals(0xFFFFFF, pixel(80, 195));
        assertEquals(0x000000, pixel(80, 196));
        assertEquals(0x000000, pixel(80, 204));
        assertEquals(0xFFFFFF, pixel(80, 205));
    }
}
