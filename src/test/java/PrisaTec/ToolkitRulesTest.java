/*
 * JUnit tests that check three toolkit pieces against fixed expectations: the linked XphList
 * through inserts, moves and removals at head, tail and middle; XphListBox removing its selected
 * row and narrowing its vertical scroll range; and XphIme lookups over small table files and the
 * ./Ime/1.ime table. The order helper walks a list in both directions, so every list assertion
 * also checks the backward links and the item count. The IME files are opened by relative path, so
 * these tests depend on the working directory.
 */
package PrisaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolkitRulesTest
{
    /** The list from head to tail, checked against the walk from tail to head. */
    static String order(XphList lst)
    {
        StringBuffer sbForward = new StringBuffer();
        // Both walks go through the list's own find cursor, and each loop ends at the first null
        // it gets back.
        for (Object obj = lst.FindFirstObject(); null != obj; obj = lst.FindNextObject())
        {
            sbForward.append(obj);
        }
        StringBuffer sbBackward = new StringBuffer();
        for (Object obj = lst.FindLastObject(); null != obj; obj = lst.FindPrevObject())
        {
            // Inserting at index 0 turns the tail-to-head walk back into head-to-tail order, so
            // the two strings match only when the backward links mirror the forward ones.
            sbBackward.insert(0, obj);
        }
        assertEquals(sbForward.toString(), sbBackward.toString());
        // Every element here is a one-character string, so the string length equals the element
        // count.
        assertEquals(sbForward.length(), lst.GetItemsCount());
        return sbForward.toString();
    }

    @Test
    public void listInsertsMovesAndRemovesAtHeadTailAndMiddle()
    {
        String a = "a", b = "b", c = "c", d = "d", e = "e", f = "f";
        XphList lst = new XphList();
        assertEquals("", order(lst));
        lst.AddTail(c);
        lst.AddHeader(a);
        lst.AddTail(e);
        assertEquals("ace", order(lst));
        assertTrue(lst.InsertBefore(c, b));
        assertTrue(lst.InsertAfter(c, d));
        assertTrue(lst.InsertAfter(e, f));
        assertEquals("abcdef", order(lst));
        assertTrue(lst.InsertBefore(a, "0"));
        assertEquals("0abcdef", order(lst));
        assertFalse(lst.InsertBefore("z", "y"));
        // Indexes start at zero, so in "0abcdef" index 4 is d, and index 7 is one past the end.
        assertSame(d, lst.FindObjectByIndex(4));
        assertNull(lst.FindObjectByIndex(7));
        assertSame(c, lst.GetNextObject(b));
        assertNull(lst.GetNextObject(f));
        assertNull(lst.GetPrevObject("0"));

        lst.RemoveObject("0");
        assertEquals("abcdef", order(lst));
        // A move relinks an element that is already in the list, so moving c in "fabcde" gives
        // "cfabde" and the count stays the same.
        assertTrue(lst.MoveHeader(f));
        assertEquals("fabcde", order(lst));
        assertTrue(lst.MoveHeader(c));
        assertEquals("cfabde", order(lst));
        assertTrue(lst.MoveTail(c));
        assertEquals("fabdec", order(lst));
        assertTrue(lst.MoveTail(a));
        assertEquals("fbdeca", order(lst));

        // Each remove returns the unlinked node, and its objCurrent holds the element; removing d
        // a second time returns null.
        assertSame(d, lst.RemoveObject(d).objCurrent);
        assertSame(f, lst.RemoveHeader().objCurrent);
        assertSame(a, lst.RemoveTail().objCurrent);
        assertEquals("bec", order(lst));
        assertNull(lst.RemoveObject(d));
        lst.Clear();
        assertTrue(lst.IsEmpty());
        assertEquals("", order(lst));
    }

    @Test
    public void listBoxRemovesTheSelectedRowAndNarrowsItsScrollRange()
    {
        XphListBox lbox = new XphListBox(new XphWindow(null, "", 0, 0, 200, 200), 0, 0, 196, 110);
        for (int nItem = 0; nItem < 8; nItem++)
        {
            lbox.AddItemTail("" + nItem);
        }
        assertEquals(3, lbox.m_sbrVIndicate.GetMaxValue());      // 8 items, 6 rows
        // The first visible item and the selected row are set directly, so row 2 shows item "2".
        // After the removal, "3" moves into that row and the maximum drops by one.
        lbox.m_nodeCurrFirstItem = lbox.m_lstItems.FindFirstNode();
        lbox.m_nSelectVisibleItemIndex = 2;
        lbox.RemoveSelectedItem();
        assertEquals("3", lbox.GetSelectItemValue());
        assertEquals(2, lbox.m_sbrVIndicate.GetMaxValue());
    }

    static String words(XphImeItem ii)
    {
        StringBuffer sb = new StringBuffer();
        for (Character oc = ii.GetFirstWord(); null != oc; oc = ii.GetNextWord())
        {
            sb.append(oc.charValue());
        }
        return sb.toString();
    }

    @Test
    public void imeFindsEveryItemOfItsTableAndNothingElse()
    {
        XphIme ime = new XphIme("small.ime");
        assertTrue(ime.IsImeValid());
        assertEquals("小表", ime.GetImeName());
        // Each pair holds the input keys and the words that item should yield; the empty key is
        // expected to reach the item whose word is 的.
        String[][] aszItems = {{"", "的"}, {"a", "啊阿"}, {"ai", "爱"}, {"b", "不"}, {"ba", "把八"},
                               {"bai", "白"}, {"c", "从"}};
        for (int nItem = 0; nItem < aszItems.length; nItem++)
        {
            assertEquals(aszItems[nItem][1], words(ime.MoveToItem(aszItems[nItem][0])));
            // GetCurrentItem is evaluated before the repeated lookup, so this checks that the
            // current item is the one the last lookup found.
            assertSame(ime.GetCurrentItem(), ime.MoveToItem(aszItems[nItem][0]));
        }
        assertNull(ime.MoveToItem("aa"));
        assertNull(ime.MoveToItem("bb"));
        assertNull(ime.MoveToItem("d"));
        // After a failed lookup there is no current item.
        assertNull(ime.GetCurrentItem());

        // blank lines add no item, a line of keys alone is an item with no words, and a last line
        // with no CRLF counts
        XphIme imeGaps = new XphIme("gaps.ime");
        assertEquals(3, imeGaps.m_aiiItemsList.length);
        assertEquals("啊", words(imeGaps.MoveToItem("a")));
        assertEquals("", words(imeGaps.MoveToItem("b")));
        assertEquals("把", words(imeGaps.MoveToItem("ba")));
        assertNull(imeGaps.MoveToItem("c"));
        assertEquals("啊", words(new XphIme("oneline.ime").MoveToItem("a")));

        assertFalse(new XphIme(null).IsImeValid());
        assertNull(new XphIme("missing.ime").GetImeName());

        // the shipped pinyin table: every item is found, and so is every prefix of its keys
        XphIme imePinyin = new XphIme("./Ime/1.ime");
        assertEquals("拼音", imePinyin.GetImeName());
        for (int nItem = 0; nItem < imePinyin.m_aiiItemsList.length; nItem++)
        {
            String szKeys = imePinyin.m_aiiItemsList[nItem].GetInputChars();
            assertSame(imePinyin.m_aiiItemsList[nItem], imePinyin.MoveToItem(szKeys));
            for (int nLength = 0; nLength < szKeys.length(); nLength++)
            {
                // Prefix lengths run from zero up to one less than the full length, so the empty
                // prefix is checked as well; the keys are the failure message.
                assertTrue(szKeys, null != imePinyin.MoveToItem(szKeys.substring(0, nLength)));
            }
        }
    }
}
