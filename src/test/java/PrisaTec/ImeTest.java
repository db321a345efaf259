/*
 * Types into the Save As name with the virtual keyboard's table input method: keys collect in the
 * key label and narrow the candidate list, a chosen candidate goes into the edit field and clears
 * the keys, and backspace removes keys one at a time.
 */
package PrisaTec;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImeTest
{
    /**
     * Joins the candidate list box's items in order by walking FindFirstItem and FindNextItem
     * until null.
     */
    static String candidates(XphVKeyBoard vkb)
    {
        StringBuffer sb = new StringBuffer();
        for (String sz = vkb.m_lboxSelWord.FindFirstItem(); null != sz; sz = vkb.m_lboxSelWord.FindNextItem())
        {
            sb.append(sz);
        }
        return sb.toString();
    }

    @Test
    public void pinyinIsTypedIntoTheSaveAsName() throws Exception
    {
        // start returns the DraviToDisplay, used here as its XphCanvas.
        XphCanvas canvas = start();
        XphVKeyBoard vkb = canvas.GetVKeyBoard();

        tap(SAVE_AS, BAR);
        tap(100, 140);                          // the name field
        assertTrue(vkb.IsVisible());
        XphEdit edtName = (XphEdit) vkb.m_wndVKeyFocused;
        String szDefault = edtName.GetText();

        key(10, 1);                             // 英 switches to the table's input method
        assertEquals("拼", vkb.m_btnLine2[10].GetText());

        key(5, 3);                              // n
        key(7, 1);                              // i
        assertEquals("ni", vkb.m_lblInputKeys.GetText());
        assertEquals("你泥年念", candidates(vkb));
        // Keys alone don't change the name; only choosing a candidate does.
        assertEquals(szDefault, edtName.GetText());

        tap(20, 255);                           // the first candidate
        assertEquals(szDefault + "你", edtName.GetText());
        assertEquals("", vkb.m_lblInputKeys.GetText());

        key(1, 1);                              // w
        key(8, 1);                              // o
        assertEquals("我握", candidates(vkb));
        key(10, 0);                             // ← removes the keys one by one
        assertEquals("w", vkb.m_lblInputKeys.GetText());
        key(10, 0);
        assertEquals("", vkb.m_lblInputKeys.GetText());
        // With no keys the list shows the table's default candidates.
        assertEquals("的一是不了人我在有他", candidates(vkb));
        assertEquals(szDefault + "你", edtName.GetText());

        // Keys that match no syllable give an empty list, and it stays empty until the last key is
        // removed.
        key(3, 3);                              // v: no syllable of the table starts with it
        key(3, 3);
        assertEquals("vv", vkb.m_lblInputKeys.GetText());
        assertEquals("", candidates(vkb));
        key(10, 0);
        assertEquals("", candidates(vkb));
        key(10, 0);
        assertEquals("的一是不了人我在有他", candidates(vkb));
    }
}
