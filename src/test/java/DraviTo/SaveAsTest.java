/*
 * Drives Save As through the virtual keyboard: offered name, typing, case switch, backspace and
 * clear, then OK with no name, which saves nothing, and OK with a name, which saves the page and
 * titles the window with it.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class SaveAsTest
{
    /**
     * Reads the name field through Sketchbook's static display, so it needs start to have run.
     */
    static String name()
    {
        return display.dlgRecordSave.m_edtInput.GetText();
    }

    @Test
    public void theKeyboardEditsTheNameAndOkSavesUnderIt() throws Exception
    {
        DraviToDisplay display = start();

        tap(SAVE_AS, BAR);
        assertTrue(display.dlgRecordSave.IsVisible());
        String szOffered = name();
        // The offered name is the current year followed by four digits, an underscore and six
        // digits.
        assertTrue(szOffered, szOffered.matches(Calendar.getInstance().get(Calendar.YEAR) + "\\d{4}_\\d{6}"));

        tap(100, 140);
        assertTrue(display.GetVKeyBoard().IsVisible());
        key(9, 1);                              // p
        key(0, 0);                              // 1
        key(10, 2);                             // 小 switches to capitals
        key(0, 2);                              // A
        assertEquals(szOffered + "p1A", name());
        key(10, 0);                             // ← backspace
        assertEquals(szOffered + "p1", name());

        // 清 empties the name, and OK with no name saves nothing
        tap(210, 141);
        assertEquals("", name());
        // With the name empty, OK leaves the dialog open and the store empty.
        tap(122, 181);
        assertTrue(display.dlgRecordSave.IsVisible());
        assertEquals(0, savedPages());

        tap(100, 140);
        key(9, 1);                              // capitals are still on
        key(0, 0);
        tap(122, 181);
        assertFalse(display.dlgRecordSave.IsVisible());
        assertFalse(display.GetVKeyBoard().IsVisible());
        assertEquals("草稿本 - [P1]", display.wndDrawBox.GetTitle());
        assertTrue(display.btnSave.IsEnabled());
        assertEquals(1, savedPages());
    }
}
