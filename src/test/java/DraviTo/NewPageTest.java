/*
 * Checks the new-page button and its style popup: a new page clears the drawing and the undo
 * history, a chosen style also redraws the page and sets the pen to contrast with it, and the
 * cancel row leaves style, drawing and undo as they were.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewPageTest
{
    // Centre of row n of the page style popup, which opens above the new-page buttons.
    static final int ROW_X = 186, ROW_Y = 206 + 9, ROW_STEP = 18;

    @Test
    public void newPageClearsInTheChosenStyle() throws Exception
    {
        DraviToDisplay display = start();
        // Ruled lines are placed from the client area's top, and pixel takes canvas coordinates,
        // so rows are offset by it.
        int nTop = display.wndDrawBox.GetClientTop();

        stroke(40, 100, 120, 100);
        tap(NEW, BAR);
        assertEquals(0xFFFFFF, pixel(80, 100));
        assertFalse(display.btnUndo.IsEnabled());

        tap(NEW_STYLE, BAR);
        assertTrue(display.dlgNewPageStyleSel.IsVisible());
        tap(ROW_X, ROW_Y + 2 * ROW_STEP);       // ■ black page
        assertFalse(display.dlgNewPageStyleSel.IsVisible());
        assertEquals("■", display.btnNew.GetText());
        assertEquals(0x000000, pixel(80, 100));
        assertEquals(0xFFFFFF, display.btnColor[0].GetButtonColor());
        assertEquals(0xFFFFFF, display.nPenColor);

        tap(NEW_STYLE, BAR);
        tap(ROW_X, ROW_Y + 1 * ROW_STEP);       // 目 white ruled page
        // The ruled page has a grey line on client row 39 and white on row 40.
        assertEquals(0xC0C0C0, pixel(80, nTop + 39));
        assertEquals(0xFFFFFF, pixel(80, nTop + 40));
        assertEquals(0x000000, display.nPenColor);

        // cancel changes nothing
        stroke(40, 100, 120, 100);
        tap(NEW_STYLE, BAR);
        tap(ROW_X, ROW_Y + 4 * ROW_STEP);
        assertFalse(display.dlgNewPageStyleSel.IsVisible());
        assertEquals("目", display.btnNew.GetText());
        assertEquals(0x000000, pixel(80, 100));
        assertTrue(display.btnUndo.IsEnabled());
    }
}
