/*
 * Tests the page store below the interface: ImageCompressor must round-trip a page with colours
 * reduced to 12 bits, and ImageRS records must keep names and pages, overwrite on a repeated name,
 * delete by name and report a missing name in its message dialog.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StoreRulesTest
{
    /** A page as the sketchbook keeps it, white with shapes in colours off the 12-bit grid. */
    static Image drawnPage(int nColor)
    {
        Image img = Image.createImage(240, 312);
        Graphics g = img.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 240, 312);
        g.setColor(nColor);
        g.drawLine(3, 5, 230, 290);
        g.fillRect(17, 100, 45, 13);
        g.setColor(0x8899AA);
        g.fillArc(150, 30, 61, 40, 0, 360);
        return img;
    }

    /**
     * Compares only the top 296 rows, and expects each pixel quantised by a round trip through the
     * 12-bit colour index, since that is all the compressor keeps.
     */
    static void assertSamePage(Image imgDrawn, Image imgRead)
    {
        // rows from height - 16 on are not kept
        int[] anDrawn = new int[240 * 296];
        int[] anRead = new int[240 * 296];
        imgDrawn.getRGB(anDrawn, 0, 240, 0, 0, 240, 296);
        imgRead.getRGB(anRead, 0, 240, 0, 0, 240, 296);
        for (int nPixel = 0; nPixel < anDrawn.length; nPixel++)
        {
            int nExpected = ColorSelDialog.GetColor(ColorSelDialog.GetColorIndex(anDrawn[nPixel]));
            assertEquals(nPixel % 240 + "," + nPixel / 240, nExpected, 0xFFFFFF & anRead[nPixel]);
        }
    }

    @Test
    public void compressorRoundTripsAPageInTwelveBitColours() throws Exception
    {
        start();
        Image imgDrawn = drawnPage(0x123456);
        ImageCompressor icr = new ImageCompressor();
        assertTrue(icr.Compress(imgDrawn));
        // The compressed page must be smaller than one bit per kept pixel, 240 * 296 / 8 bytes.
        assertTrue(icr.GetCompressedData().length < 240 * 296 / 8);

        ImageCompressor icrRead = new ImageCompressor();
        icrRead.SetCompressedData(icr.GetCompressedData());
        Image imgRead = Image.createImage(240, 312);
        assertTrue(icrRead.UnCompress(imgRead));
        assertSamePage(imgDrawn, imgRead);

        // Four bytes are not a valid compressed page, and UnCompress reports false.
        icrRead.SetCompressedData(new byte[4]);
        assertFalse(icrRead.UnCompress(imgRead));
    }

    @Test
    public void recordsKeepNamesAndPagesAndReportMissingOnes() throws Exception
    {
        DraviToDisplay display = start();
        ImageRS[] airs = new ImageRS[1];
        // ImageRS is created on the event thread, where the sketchbook's own code runs.
        onEventThread(() -> airs[0] = new ImageRS(display, "rulesTest"));
        ImageRS irs = airs[0];
        Image imgRead = Image.createImage(240, 312);

        // the name is a length byte, then each char's two bytes, each XORed with the byte before
        int nIdA = irs.AddRecord("A", drawnPage(0xFF0000));
        byte[] abRecord = RecordStore.openRecordStore("rulesTest", false).getRecord(nIdA);
        ImageCompressor icr = new ImageCompressor();
        icr.Compress(drawnPage(0xFF0000));
        // For "A": length 1, then char 0x0041 as bytes 0x00 and 0x41; 0x00 XOR 1 gives 1, and 0x41
        // XOR the stored 1 gives 0x40.
        assertArrayEquals(new byte[] {1, 1, 0x40}, Arrays.copyOf(abRecord, 3));
        // The rest of the record is exactly the compressor's output for the page.
        assertArrayEquals(icr.GetCompressedData(), Arrays.copyOfRange(abRecord, 3, abRecord.length));

        int nIdCJK = irs.AddRecord("草稿一", drawnPage(0x00FF00));
        // The test doesn't rely on record order, so both names are compared as a set.
        assertEquals(new HashSet<String>(Arrays.asList("A", "草稿一")),
                     new HashSet<String>(Arrays.asList(irs.FindFirstRecord(), irs.FindNextRecord())));
        assertNull(irs.FindNextRecord());
        assertTrue(irs.GetImage("草稿一", imgRead));
        assertSamePage(drawnPage(0x00FF00), imgRead);

        // the same name overwrites its record
        assertEquals(nIdCJK, irs.AddRecord("草稿一", drawnPage(0x0000FF)));
        assertTrue(irs.GetImage("草稿一", imgRead));
        assertSamePage(drawnPage(0x0000FF), imgRead);
        assertTrue(irs.GetImage("A", imgRead));
        assertSamePage(drawnPage(0xFF0000), imgRead);

        irs.DeleteRecord("A");
        assertEquals("草稿一", irs.FindFirstRecord());
        assertNull(irs.FindNextRecord());

        boolean[] abFound = new boolean[1];
        // GetImage shows a message dialog when the name is missing, so it runs on the event
        // thread.
        onEventThread(() -> abFound[0] = irs.GetImage("A", imgRead));
        assertFalse(abFound[0]);
        assertTrue(irs.m_dlgMessage.IsVisible());
        assertEquals("没找到相应数据!", irs.m_dlgMessage.m_lbHints.GetText());
    }
}
