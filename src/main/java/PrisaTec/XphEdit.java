/*
 * An editable text field control. Key codes grow or shrink its text, and a character that would
 * overflow the client width is refused. A press inside the client area opens the screen keyboard,
 * and pointer events are passed to the parent window's listener. Painting draws the background,
 * the text, a caret when focused, and a frame. The client metrics inset the bounds by two pixels
 * on each side, and both the width check in VKeyPressed and the caret position in paint depend on
 * them.
 */
package PrisaTec;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Class EditField, user input control;
 */
public class XphEdit extends XphControl {

  public XphEdit(XphWindow wndParent) {

    super(wndParent);
    m_nWndClassId   = nWCID_EDIT;
    m_nBGColor      = 0xFFFFFF; // default background color: white
  }

  public
  XphEdit(XphWindow wndParent, String szText, int nLeft, int nTop, int nRight,
      int nBottom) {

    super(wndParent, szText, nLeft, nTop, nRight, nBottom);
    m_nWndClassId   = nWCID_EDIT;
    m_nBGColor      = 0xFFFFFF;
  }

  /**
   * Needs at least one character of text, because substring(0, -1) throws on an empty string;
   * VKeyPressed checks the length itself instead.
   */
  public void RemoveTextTail() {

    SetText(m_szText.substring(0, m_szText.length() - 1));
  } // RemoveTextTail()

  public void AddTextTail(String szText) {

    SetText(m_szText + szText);
  } // AddTextTail()

  public int GetClientLeft() {

    return GetLeft() + 2;
  } // GetClientLeft()

  public int GetClientTop() {

    return GetTop() + 2;
  } // GetClientTop()

  /**
   * Bounds are inclusive and inset by two pixels per side, so left 10 and right 59 give 59 - 10 -
   * 4 + 1 = 46 usable pixels.
   */
  public int GetClientWidth() {

    return GetRight() - GetLeft() - 4 + 1;
  } // GetClientWidth()

  public int GetClientHeight() {

    return GetBottom() - GetTop() - 4 + 1;
  } // GetClientHeight()

  /**
   * Key 8 deletes the last character. Every other key, whether at or above 0xFF, is appended only
   * if the width of the current text plus the new character fits the client width. For example,
   * text 40 wide plus a character 6 wide fits a client width of 46 exactly.
   */
  protected void VKeyPressed(char cVKey) {

    int nTextWidth;
    StringBuffer sbNewText;
    sbNewText = null;
    if (0xFF >= cVKey) {
      if (8 == cVKey) {
        // A one-character text becomes empty, and a backspace on empty text changes nothing.
        if (1 == m_szText.length()) {
          SetText("");
        } else if (1 < m_szText.length()) {
          SetText(m_szText.substring(0, m_szText.length() - 1));
        }
      } else {
        nTextWidth = m_fntText.charsWidth(m_szText.toCharArray(), 0,
            m_szText.length());
        if (nTextWidth + m_fntText.charWidth(cVKey) <= GetClientWidth()) {
          sbNewText = new StringBuffer(m_szText);
          sbNewText.append(cVKey);
          SetText(sbNewText.toString());
        }
      }
    } else {
      nTextWidth = m_fntText.charsWidth(m_szText.toCharArray(), 0, m_szText.length());
      if (nTextWidth + m_fntText.charWidth(cVKey) <= GetClientWidth()) {
        sbNewText = new StringBuffer(m_szText);
        sbNewText.append(cVKey);
        SetText(sbNewText.toString());
      }
    }
  } // VKeyPressed()

  public void pointerDragged(int x, int y) {

    super.pointerDragged(x, y);
    // nET_POINTER_DRAGGED goes to the listener only when the drag leaves the control.
    if (PointerOnWnd(x, y)) {
      return;
    }
    XphWndEventListener evtListener;
    evtListener = m_wndParent.GetEventListener();
    if (null != evtListener) {
      evtListener.XphWndEvent(this, nET_POINTER_DRAGGED,
          new Integer(x), new Integer(y), null);
    }
  } // pointerDragged()

  public void pointerPressed(int x, int y) {

    super.pointerPressed(x, y);
    if (!PointerOnWnd(x, y)) {
      return;
    }
    // The keyboard opens only for an enabled control pressed inside its client area.
    // nET_POINTER_PRESSED still fires for any press on the control.
    if (IsEnabled() && PointerOnWndClient(x, y)) {
      m_wndParent.GetScreen().ShowKeyBoard(this);
    }
    XphWndEventListener evtListener;
    evtListener = m_wndParent.GetEventListener();
    if (null != evtListener) {
      evtListener.XphWndEvent(this, nET_POINTER_PRESSED,
          new Integer(x), new Integer(y), null);
    }
  } // pointerPressed()

  public void pointerReleased(int x, int y) {

    super.pointerReleased(x, y);
    XphWndEventListener evtListener;
    evtListener = m_wndParent.GetEventListener();
    // nET_POINTER_RELEASED fires on every release, even one outside the control. nET_POINTER_CLICK
    // follows only when the release is over it.
    if (null != evtListener) {
      evtListener.XphWndEvent(this,
          nET_POINTER_RELEASED, new Integer(x),
          new Integer(y), null);
    }
    if (PointerOnWnd(x, y) && (null != evtListener)) {
      evtListener.XphWndEvent(this, nET_POINTER_CLICK,
          null, null, null);
    }
  } // pointerReleased()

  public void paint(Graphics g) {

    if (!m_bVisible) {
      return;
    }
    // get absolute position
    int nLeft = m_nLeft + m_wndParent.GetClientLeft(); // left
    int nTop = m_nTop + m_wndParent.GetClientTop(); // top
    int nRight = nLeft + (m_nRight - m_nLeft); // right
    int nBottom = nTop + (m_nBottom - m_nTop); // bottom

    // fill background
    g.setColor(m_nBGColor);
    g.fillRect(nLeft, nTop, nRight - nLeft, nBottom - nTop);

    // draw user input text
    if (IsEnabled()) {
      g.setColor(m_nTextColor);
      g.drawString(m_szText, nLeft + 1, nTop,
          Graphics.LEFT | Graphics.TOP);
    } else {
      // A disabled control draws a white copy one pixel down and right, then the gray text over
      // it, for an engraved look.
      g.setColor(255, 255, 255);
      g.drawString(m_szText, nLeft + 2, nTop + 1,
          Graphics.LEFT | Graphics.TOP);
      g.setColor(128, 128, 128);
      g.drawString(m_szText, nLeft + 1, nTop,
          Graphics.LEFT | Graphics.TOP);
    }
    // draw cursor
    if (IsFocused()) {
      Font fntCurrent;
      fntCurrent = g.getFont();

      int nCursorTop;
      // The caret's vertical position adds the parent's client origin to the control's own client
      // top, which is two pixels inside its bounds.
      nCursorTop = m_wndParent.GetClientTop() + GetClientTop();
      int nCursorHeight;
      nCursorHeight = fntCurrent.getHeight();
      int nCursorLeft;
      // The caret goes right after the text, measured with the Graphics object's current font. A
      // black line with a white line beside it stays visible on any background.
      nCursorLeft = m_wndParent.GetClientLeft()
          + GetClientLeft()
          + fntCurrent.charsWidth(m_szText.toCharArray(), 0,
              m_szText.length());

      g.setColor(0, 0, 0);
      g.drawLine(nCursorLeft, nCursorTop, nCursorLeft, nCursorTop
          + nCursorHeight);
      g.setColor(255, 255, 255);
      g.drawLine(nCursorLeft + 1, nCursorTop, nCursorLeft + 1, nCursorTop
          + nCursorHeight);
    }
    // draw framework
    g.setColor(128, 128, 128);
    g.drawLine(nLeft, nTop, nLeft, nBottom); // left
    g.drawLine(nLeft, nTop, nRight, nTop); // top
    g.setColor(255, 255, 255);
    g.drawLine(nLeft, nBottom, nRight, nBottom); // bottom
    g.drawLine(nRight, nTop, nRight, nBottom); // right

    // draw gadget
    super.paint(g);
  } // paint()
}
