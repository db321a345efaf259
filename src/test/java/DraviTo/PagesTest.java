/*
 * Switches between the three page buttons and checks that each page keeps its own drawing, title
 * name and style, and that the first colour button follows the page's background.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PagesTest
{
    @Test
    public void eachPageKeepsItsDrawingNameAndStyle() throws Exception
    {
        DraviToDisplay display = start();
        int nTop = display.wndDrawBox.GetClientTop();

        stroke(40, 100, 120, 100);
        tap(PAGE_1 + PAGE_STEP, BAR);           // page 2: white, ruled
        assertEquals("草稿本 - [CGB2]", display.wndDrawBox.GetTitle());
        assertEquals(0xFFFFFF, pixel(80, 100));
        assertEquals(0xC0C0C0, pixel(80, nTop + 39));

        tap(PAGE_1 + 2 * PAGE_STEP, BAR);       // page 3: black
        assertEquals("草稿本 - [CGB3]", display.wndDrawBox.GetTitle());
        assertEquals(0x000000, pixel(80, 100));
        stroke(40, 140, 120, 140);

        tap(PAGE_1, BAR);
        assertEquals("草稿本 - [CGB1]", display.wndDrawBox.GetTitle());
        // Page 1 keeps its stroke at 100 and lacks page 3's stroke at 140.
        assertEquals(0x000000, pixel(80, 100));
        assertEquals(0xFFFFFF, pixel(80, 140));
        assertEquals(0x000000, display.btnColor[0].GetButtonColor());

        tap(PAGE_1 + 2 * PAGE_STEP, BAR);
        assertEquals(0xFFFFFF, pixel(80, 140));
        assertEquals(0x000000, pixel(80, 100));
        assertEquals(0xFFFFFF, display.btnColor[0].GetButtonColor());

        // away and straight back, while the page left is still being compressed
        stroke(40, 180, 120, 180);
        // tapNow does not wait, so these switches arrive while the page just left may still be
        // compressing; idle afterwards joins the compressor thread before the pixels are read.
        for (int nRound = 0; nRound < 3; nRound++)
        {
            tapNow(PAGE_1, BAR);
            tapNow(PAGE_1 + 2 * PAGE_STEP, BAR);
        }
        idle();
        assertEquals(0xFFFFFF, pixel(80, 180));
        assertEquals(0xFFFFFF, pixel(80, 140));
    }
}
