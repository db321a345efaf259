package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PenColourTest
{
    @Test
    public void firstButtonFollowsThePageAndTheDialogPicksTheSecond() throws Exception
    {
        DraviToDisplay display = start();

        tap(PAGE_1 + 2 * PAGE_STEP, BAR);       // page 3 is black
        assertEquals(0xFFFFFF, display.btnColor[0].GetButtonColor());
        stroke(40, 100, 120, 100);
        assertEquals(0xFFFFFF, pixel(80, 100));
        tap(PAGE_1, BAR);                       // page 1 is white
        assertEquals(0x000000, display.btnColor[0].GetButtonColor());
        assertEquals(0x000000, display.nPenColor);

        // # opens the dialog; the palette cell in row 1, column 1 (index 17) becomes the pen
        tap(COLOR_2, BAR);
        assertTrue(display.dlgColorSel.IsVisible());
        tap(18 + 15, 96 + 15);
        assertFalse(display.dlgColorSel.IsVisible());
        int nCell = ColorSelDialog.GetColor((short) (17 * 15 + 15));
        assertEquals(nCell, display.nPenColor);
        assertEquals(nCell, display.btnColor[1].GetButtonColor());
        stroke(40, 140, 120, 140);
        assertEquals(nCell, pixel(80, 140));

        // the R and G sliders move up from 0, and the preview becomes the pen
        tap(COLOR_2, BAR);
        tap(185, 190);                          // R: page up, 3 steps
        tap(200, 158);                          // G: one step up
        int nPreview = display.dlgColorSel.m_btnColors[256].GetButtonColor();
        assertEquals(0x301000, nPreview);
        tap(200, 116);
        assertFalse(display.dlgColorSel.IsVisible());
        assertEquals(nPreview, display.nPenColor);
        assertNotEquals(nCell, display.nPenColor);
        stroke(40, 180, 120, 180);
        assertEquals(nPreview, pixel(80, 180));
    }
}
