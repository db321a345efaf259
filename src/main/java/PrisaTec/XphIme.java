package PrisaTec;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class represents an Input Method Editor (IME).
 */
class XphIme {

  protected String        m_szImeName;
  protected String        m_szImeRes;

  /** The current item of this IME */
  protected XphImeItem    m_iiCurrItem;

  /** Items for Input, an array */
  protected XphImeItem [] m_aiiItemsList;

  /** Constructor */
  public XphIme(String szImeRes) {

   m_szImeRes = szImeRes;
   m_aiiItemsList = null;
   m_szImeName = null;
   // if IME resource is null, consider this as English IME;
   if (null == m_szImeRes) {
     // A null resource gives no items, so IsImeValid() is false. The name is still non-null, so
     // XphImeList keeps this entry.
     m_szImeName = "\u82f1";
   } else {
     LoadItemsList();
   } // load IME resource
   m_iiCurrItem = null;
  } // Constructor

  /** Is this IME valid, contain items */
  public boolean IsImeValid() {

    return (null != m_aiiItemsList);
  } // IsImeValid()

  public String GetImeName() {

    return m_szImeName;
  } // GetImeName()

  /**
   * Seek the matching item associates with specific input chars;
   */
  public XphImeItem MoveToItem(String szInputChars) {

    // This is not a plain binary search. Each pass first tests both range ends and narrows each by
    // one, then halves at the middle. The items must be sorted by input chars in String.compareTo
    // order, which LoadItemsList takes as-is from the file. Returns null when nothing matches.
    int nItemRangeStart; // range start item index
    int nItemRangeEnd; // range end item index (included)
    m_iiCurrItem = null; // current IME item
    if (null == m_aiiItemsList) {
      return m_iiCurrItem; // no items found
    }
    // initialize range for binary search
    nItemRangeStart = 0;
    nItemRangeEnd = m_aiiItemsList.length - 1;
    int nCompareResult;
    // binary search the matching IME item;
    while (nItemRangeStart <= nItemRangeEnd) {
      // compare range start item
      nCompareResult = m_aiiItemsList[nItemRangeStart].GetInputChars()
          .compareTo(szInputChars);
      if (0 == nCompareResult) {
        m_iiCurrItem = m_aiiItemsList[nItemRangeStart];
        break;
      } else {
        nItemRangeStart += 1;
      } // if
      // compare range end item
      nCompareResult = m_aiiItemsList[nItemRangeEnd]
          .GetInputChars().compareTo(szInputChars);
      if (0 == nCompareResult) {
        m_iiCurrItem = m_aiiItemsList[nItemRangeEnd];
        break;
      } else {
        nItemRangeEnd -= 1;
      } // if
      if (nItemRangeStart > nItemRangeEnd) {
        // Can not find the matching one; RangeStart points to
        // the first bigger one; RangeEnd points to the last smaller one;
        break;
      } // failed to find
      // Compare the item in the middle;
      int nItemRnageMiddle;
      nItemRnageMiddle = (nItemRangeStart + nItemRangeEnd) / 2;
      nCompareResult = m_aiiItemsList[nItemRnageMiddle]
          .GetInputChars().compareTo(szInputChars);
      if (0 == nCompareResult) {
        m_iiCurrItem = m_aiiItemsList[nItemRnageMiddle];
        break;
      } // found
      if (0 > nCompareResult) {
        // adjust start of range;
        nItemRangeStart = (nItemRnageMiddle + 1);
      } else {
        // adjust end of range
        nItemRangeEnd = (nItemRnageMiddle - 1);
      } // if
    } // while
    return m_iiCurrItem;
  } // MoveToItem()

  public XphImeItem GetCurrentItem() {

    if ((null != m_iiCurrItem) && (null != m_aiiItemsList)) {
      return m_iiCurrItem;
    }
    return null;
  } // GetCurrentItem()

  /**
   * Initialize this ime
   */
  public void LoadItemsList() {

    // On any failure the name is left null. XphImeList treats a null name as the end of the
    // available IMEs.
    m_aiiItemsList = null;
    m_iiCurrItem = null;
    m_szImeName = null;
    if (null == m_szImeRes) {
      return;
    }
    // open IME file
    InputStream isIME; // IME file
    isIME = getClass().getResourceAsStream(m_szImeRes);
    if (null == isIME) {
      return;
    }
    // get BigEndian DataInputStream of the IME file;
    DataInputStream disIME;
    // readChar reads 16-bit big-endian characters, so the file is UTF-16BE after the 0xFFFE mark.
    disIME = new DataInputStream(isIME);

    // Parse IME file header;
    try {
      // check file header: char 0xFFFE, then "Xph IME V1.0\r\n"
      if (   ('\ufffe' != disIME.readChar())
          || (   'X' != disIME.readChar())
          || (   'p' != disIME.readChar())
          || (   'h' != disIME.readChar())
          || (   ' ' != disIME.readChar())
          || (   'I' != disIME.readChar())
          || (   'M' != disIME.readChar())
          || (   'E' != disIME.readChar())
          || (   ' ' != disIME.readChar())
          || (   'V' != disIME.readChar())
          || (   '1' != disIME.readChar())
          || (   '.' != disIME.readChar())
          || (   '0' != disIME.readChar())
          || (  '\r' != disIME.readChar())
          || (  '\n' != disIME.readChar()) ) {
        return;
      }
    } catch (IOException ioe) {
      return;
    }
    // get IME short name
    StringBuffer sbTmp;
    sbTmp = new StringBuffer("");
    char cThisChar;
    try {
      // The name runs up to CRLF or end of stream. An empty name rejects the file.
      for (; ; ) {
        cThisChar = disIME.readChar();
        if (('\r' == cThisChar) && ('\n' == disIME.readChar())) {
          break; // end of the IME short name;
        }
        sbTmp.append(cThisChar); // append to IME short name
      } // for
    } catch (IOException ioe) {
      // end of stream ends the name
    }
    // is valid name ?
    if (0 == sbTmp.length()) {
      return;
    }
    m_szImeName = sbTmp.toString();

    // Parse Words (IME_ITEMs);
    int nItemIndex; // the current IME list item index for add-in;
    nItemIndex = 0;
    sbTmp = new StringBuffer(""); // reset
    // Each non-empty line is one item. Characters up to 0xFF are input chars, and characters above
    // 0xFF are words. The input chars are fixed at the first word on the line, so any later input
    // chars on that line are ignored.
    m_aiiItemsList = new XphImeItem [1];
    m_aiiItemsList[nItemIndex] = new XphImeItem();
    try {
      for (; ; ) {
        cThisChar = disIME.readChar();
        if (('\r' == cThisChar) && ('\n' == disIME.readChar())) {
          /// Is End of Item; Skip to next line of IME file!
          nItemIndex = EndItemLine(nItemIndex, sbTmp);
          sbTmp = new StringBuffer( "" ); // clear input chars buffer
          continue;
        } // Is ReturnChar
        // is New Item ?
        if (   ((nItemIndex + 1) > m_aiiItemsList.length)) {
          XphImeItem [ ] aiiOldItems;
          aiiOldItems = m_aiiItemsList;
          m_aiiItemsList = new XphImeItem [2 * m_aiiItemsList.length];
          System.arraycopy(aiiOldItems, 0, m_aiiItemsList, 0, aiiOldItems.length);
        } // resize items list
        if (null == m_aiiItemsList[nItemIndex]) { // create a new item
          m_aiiItemsList[nItemIndex] = new XphImeItem();
        } // create new ime item
        if (cThisChar > 0xFF) { // is word char
          // bind word to the item
          if (null == m_aiiItemsList[nItemIndex].GetInputChars()) {
            m_aiiItemsList[nItemIndex].SetInputChars(sbTmp.toString());
          } // build input chars for this IME word
          m_aiiItemsList[nItemIndex].AppendWord(new Character(cThisChar));
        } else { // is input char
          if (null == m_aiiItemsList[nItemIndex].GetInputChars()) {
            sbTmp.append(cThisChar); // build input char string
          } // is input char
        } // is word char
      } // add item
    } catch (IOException ioe) {
      // end of stream: a last line with no CRLF is an item too; then trim the items list
      nItemIndex = EndItemLine(nItemIndex, sbTmp);
      if (0 == nItemIndex) { // reset empty IME
        m_aiiItemsList = null;
      } else {
        XphImeItem [ ] aiiOldItems; // resize IME word list
        aiiOldItems = m_aiiItemsList;
        m_aiiItemsList = new XphImeItem [nItemIndex];
        System.arraycopy(aiiOldItems, 0, m_aiiItemsList, 0, nItemIndex);
      } // build IME list
      return;
    }
  } // LoadItemsList()

  /**
   * Ends the line of item nItemIndex: an empty line adds no item, and a line of input chars with
   * no word keeps them as its input chars. Returns the index for the next line.
   */
  private int EndItemLine(int nItemIndex, StringBuffer sbInputChars) {

    if ((nItemIndex < m_aiiItemsList.length) && (null != m_aiiItemsList[nItemIndex])
        && ((0 < sbInputChars.length()) || (null != m_aiiItemsList[nItemIndex].GetInputChars()))) {
      m_aiiItemsList[nItemIndex].SetInputChars(sbInputChars.toString());
      return nItemIndex + 1;
    }
    return nItemIndex;
  } // EndItemLine()

  /**
   * Destroy this IME.
   */
  public void DestroyItemsList() {
    m_aiiItemsList = null;
  } // DestroyItemsList()

} // XphIme class
