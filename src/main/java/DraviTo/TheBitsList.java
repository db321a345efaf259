/*
 * Keeps a growable bit buffer, packed most-significant bit first within each byte, where callers
 * write and read fields of 1 to 32 bits at any bit offset. WriteBits grows the byte array when a
 * field runs past the allocated size and raises the valid-bit count, which ReadBits and
 * CopyBitsStream use as their upper bound. SetBitsStream replaces the whole buffer from a byte
 * array, and CopyBitsStream copies whole bytes back out.
 */
package DraviTo;

public class TheBitsList {
    public TheBitsList() {
        m_abBitsList = new byte[32 / 8];
        m_nBitsCount = 32;
        m_nValidBitsCount = 0;
    }
    public boolean WriteBits(int nBitsData, int nBitOffset
                           , byte nBitsCount) {
        if(0==nBitsCount//nBitsData==0 is valid value
           || 32<nBitsCount) {
            return false;
        }
        int nData = nBitsData;
        // Growth first doubles the allocation and, if still short, rounds the needed end up to
        // whole bytes: with 32 bits allocated, offset 60 and count 10, doubling gives 64 < 70, so
        // 72 bits (9 bytes) are allocated and the old bytes are copied to the front.
        if(nBitOffset + nBitsCount > m_nBitsCount) {
            int nOldBitsCount = m_nBitsCount;
            byte[] abOldBitsList = m_abBitsList;
            m_nBitsCount *= 2;
            if(nBitOffset + nBitsCount > m_nBitsCount) {
                m_nBitsCount = ((nBitOffset + nBitsCount + 7) / 8) * 8;
            }
            m_abBitsList = new byte[m_nBitsCount / 8];
            if(null == m_abBitsList) {
                return false;
            }
            System.arraycopy(abOldBitsList, 0, m_abBitsList, 0, abOldBitsList.length);
        }
        if( (nBitOffset + nBitsCount) > m_nValidBitsCount)
            m_nValidBitsCount = nBitOffset + nBitsCount;
        int nThisByteOffset = nBitOffset / 8;
        byte nFreeBitsInThisByte = (byte)(8 - nBitOffset % 8);
        // The loop fills the rest of each partly used byte with the highest remaining value bits.
        // For offset 5 and count 6, the low 3 bits of byte 0 take value bits 5..3, and the last 3
        // bits land in the top of byte 1, shifted left by 5.
        while(nFreeBitsInThisByte < nBitsCount) {
            nBitsCount -= nFreeBitsInThisByte;
            // Clearing before OR lets a write overwrite earlier bits instead of merging with them.
            m_abBitsList[nThisByteOffset] &= ~m_nBitsMask[nFreeBitsInThisByte-1];
            m_abBitsList[nThisByteOffset] |=
                            m_nBitsMask[nFreeBitsInThisByte-1]
                          & (nData>>>nBitsCount);
            nThisByteOffset++;
            nFreeBitsInThisByte = 8;
        }
        m_abBitsList[nThisByteOffset] &=
              ~(m_nBitsMask[nBitsCount-1] << (nFreeBitsInThisByte-nBitsCount));
        m_abBitsList[nThisByteOffset] |=
                          (m_nBitsMask[nBitsCount-1] & nData) << (nFreeBitsInThisByte-nBitsCount);
        return true;
    }
    boolean ReadBits(int[] anBitsData, int nBitOffset
                   , byte nBitsCount) {
        if(null == anBitsData
           || 1 > anBitsData.length//parameter check
           || 0==nBitsCount
           || 32<nBitsCount) { //data check
            return false;
        }
        // Bits past the highest written position are refused, even when they lie inside the
        // allocated bytes.
        if(nBitOffset + nBitsCount > m_nValidBitsCount) { //range check
            return false;
        }
        // The result goes back through the first array element.
        anBitsData[0] = 0;
        int nThisByteOffset = nBitOffset / 8;
        byte nFreeBitsInThisByte = (byte)(8 - nBitOffset % 8);
        // Mirrors WriteBits: the bits from each byte are shifted into place from the top of the
        // result down.
        while(nFreeBitsInThisByte < nBitsCount) {
            anBitsData[0] |= (m_nBitsMask[nFreeBitsInThisByte-1]
                             & m_abBitsList[nThisByteOffset])
                                           << (nBitsCount-nFreeBitsInThisByte);
            nBitsCount -= nFreeBitsInThisByte;
            nThisByteOffset++;
            nFreeBitsInThisByte = 8;
        }
        anBitsData[0] |= m_nBitsMask[nBitsCount-1]
                       & (m_abBitsList[nThisByteOffset]&0xff)>>>(nFreeBitsInThisByte-nBitsCount);
        return true;
    }
    int GetValidBitsCount() {
        return m_nValidBitsCount;
    }
    boolean SetBitsStream(byte[] abBitsStream, int nByteOffset
                        , int nBitsCount) {
        if(null == abBitsStream
           || 0 == nBitsCount
           || abBitsStream.length < (nByteOffset + ((nBitsCount + 7) / 8)) ) {
            return false;
        }
        // Allocation is rounded up to whole bytes, and that many bytes are copied, so unused
        // trailing bits of the last byte come from the source.
        m_nValidBitsCount = nBitsCount;
        m_nBitsCount = ((m_nValidBitsCount + 7) / 8) * 8;
        m_abBitsList = new byte[m_nBitsCount / 8];
        if(null == m_abBitsList) {
            return false;
        }
        System.arraycopy(abBitsStream, nByteOffset, m_abBitsList, 0, m_abBitsList.length);
        return true;
    }
    boolean CopyBitsStream(byte[] abBitsStream, int nByteOffset
                         , int nBitsCount) {
        if(null == abBitsStream
           || 0 == nBitsCount
           || abBitsStream.length < (nByteOffset + ((nBitsCount + 7) / 8))
           || (m_nValidBitsCount + 7) / 8 < (nBitsCount + 7) / 8 //range check
           || null == m_abBitsList
           || m_abBitsList.length < (nBitsCount + 7) / 8) {
            return false;
        }
        System.arraycopy(m_abBitsList, 0, abBitsStream, nByteOffset, (nBitsCount + 7) / 8);
        return true;
    }
    private byte[] m_abBitsList;
    private int m_nBitsCount; //allocated bits count
    private int m_nValidBitsCount; //valid bits count
    /**
     * Entry n-1 has the low n bits set, for n from 1 to 32.
     */
    private static final int[] m_nBitsMask = {0x01, 0x03, 0x07, 0x0f, 0x1f, 0x3f, 0x7f, 0xff, 0x01ff
                                            , 0x03ff, 0x07ff, 0x0fff, 0x1fff, 0x3fff, 0x7fff, 0xffff, 0x01ffff
                                            , 0x03ffff, 0x07ffff, 0x0fffff, 0x1fffff, 0x3fffff, 0x7fffff, 0xffffff
                                            , 0x01ffffff, 0x03ffffff, 0x07ffffff, 0x0fffffff, 0x1fffffff, 0x3fffffff
                                            , 0x7fffffff, 0xffffffff};

}
