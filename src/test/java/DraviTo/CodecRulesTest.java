/*
 * Tests two codecs without input: TheBitsList, a growable bit buffer of fields up to 32 bits at
 * any bit offset, copied to and from byte streams, and ColorSelDialog's mapping between 24-bit
 * colours and 12-bit indices.
 */
package DraviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CodecRulesTest
{
    /**
     * Fails the test when ReadBits refuses the range, so callers get only the field value.
     */
    static int read(TheBitsList bits, int nOffset, int nCount)
    {
        int[] an = new int[1];
        assertTrue(bits.ReadBits(an, nOffset, (byte) nCount));
        return an[0];
    }

    @Test
    public void bitsListPacksAcrossBytesAndGrows()
    {
        TheBitsList bits = new TheBitsList();
        assertTrue(bits.WriteBits(0x5, 0, (byte) 3));
        assertTrue(bits.WriteBits(0x3F, 3, (byte) 6));         // bits 3..8 cross into byte 1
        assertTrue(bits.WriteBits(0xABC, 9, (byte) 12));
        assertTrue(bits.WriteBits(0x12345678, 21, (byte) 32)); // past the first 32 bits
        assertTrue(bits.WriteBits(0x2, 200, (byte) 2));        // past twice the allocation
        // The valid length ends at the furthest write, 200 + 2 = 202 bits.
        assertEquals(202, bits.GetValidBitsCount());
        assertEquals(0x5, read(bits, 0, 3));
        assertEquals(0x3F, read(bits, 3, 6));
        assertEquals(0xABC, read(bits, 9, 12));
        assertEquals(0x12345678, read(bits, 21, 32));
        assertEquals(0, read(bits, 53, 32));
        assertEquals(0x2, read(bits, 200, 2));
        // A 2-bit field at 201 ends at bit 203, past the 202 valid bits, so it is refused.
        assertFalse(bits.ReadBits(new int[1], 201, (byte) 2));
        assertFalse(bits.WriteBits(1, 0, (byte) 33));

        // writing over a field clears its old bits and leaves its neighbours alone
        assertTrue(bits.WriteBits(0x21, 3, (byte) 6));
        assertEquals(0x5, read(bits, 0, 3));
        assertEquals(0x21, read(bits, 3, 6));
        assertEquals(0xABC, read(bits, 9, 12));

        // 202 bits fill 26 bytes (25 whole bytes and 2 bits) after a 4-byte offset.
        byte[] abStream = new byte[4 + 26];
        assertTrue(bits.CopyBitsStream(abStream, 4, 202));
        TheBitsList bitsCopy = new TheBitsList();
        assertTrue(bitsCopy.SetBitsStream(abStream, 4, 202));
        assertEquals(0x12345678, read(bitsCopy, 21, 32));
        assertEquals(0x2, read(bitsCopy, 200, 2));
        assertFalse(bits.CopyBitsStream(new byte[10], 4, 202));
    }

    @Test
    public void colourIndexKeepsTheTopFourBitsOfEachChannel()
    {
        // The index holds green's top nibble, then blue's, then red's: 0x80C0FF gives 12, 15 and
        // 8.
        assertEquals(12 * 256 + 15 * 16 + 8, ColorSelDialog.GetColorIndex(0x80C0FF));
        assertEquals(0x80C0FF, ColorSelDialog.GetColor((short) (12 * 256 + 15 * 16 + 8)));
        assertEquals(0xFF0000, ColorSelDialog.GetColor((short) 15));
        assertEquals(0x00FF00, ColorSelDialog.GetColor((short) 3840));
        assertEquals(0xFFFFFF, ColorSelDialog.GetColor((short) 4095));
        assertEquals(0xFFFFFF, ColorSelDialog.GetColor((short) 5000));
        // Nibble n returns as n*16 and nibble 15 as 0xFF, so 0x123456 becomes 0x103050.
        assertEquals(0x103050, ColorSelDialog.GetColor(ColorSelDialog.GetColorIndex(0x123456)));
        assertEquals(0xFFFFFF, ColorSelDialog.GetColor(ColorSelDialog.GetColorIndex(0xFFFFFF)));
        assertEquals(0x000000, ColorSelDialog.GetColor(ColorSelDialog.GetColorIndex(0x0F0F0F)));
    }
}
