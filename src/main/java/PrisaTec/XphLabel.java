package PrisaTec;

import javax.microedition.lcdui.Graphics;

/**
 * Class XphLabel, a static text label;
 */
public class XphLabel extends XphControl {

  protected boolean m_bShowFrame;

  /**
   * The frame is off by default. The bounds default to 30 pixels wide and 18 pixels below the top.
   */
  public XphLabel(XphWindow wndParent, String szText, int nLeft, int nTop) {

    super(wndParent);
    m_nWndClassId = nWCID_LABEL;
    m_nBGColor = wndParent.GetBGColor();
    m_szText = szText;
    m_nLeft = nLeft;
    m_nTop = nTop;
    m_nRight = m_nLeft + 30;
    m_nBottom = m_nTop + 18;
    m_bShowFrame = false;
  } // Constructor

  /**
   * m_bShowFrame is not set here, so it keeps the field default false.
   */
  public XphLabel(XphWindow wndParent, String szText, int nLeft, int nTop,
      int nRight, int nBottom) {

    super(wndParent);
    m_nWndClassId = nWCID_LABEL;
    m_nBGColor = wndParent.GetBGColor();
    m_szText = szText;
    m_nLeft = nLeft;
    m_nTop = nTop;
    m_nRight = nRight;
    m_nBottom = nBottom;
  }

  public void ShowFrame(boolean bShowFrame) {

    m_bShowFrame = bShowFrame;
  } // ShowFrame()

  public void pointerDragged(int x, int y) {

    super.pointerDragged(x, y);
    // nET_POINTER_DRAGGED is sent only for drags outside the label.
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
    // nET_POINTER_RELEASED fires on every release. nET_POINTER_CLICK fires only when the release
    // is over the label.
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

    // get absolute position
    int nLeft = m_nLeft + m_wndParent.GetClientLeft(); // left
    int nTop = m_nTop + m_wndParent.GetClientTop(); // top
    int nRight = nLeft + (m_nRight - m_nLeft); // right
    int nBottom = nTop + (m_nBottom - m_nTop); // bottom

    // fill background
    g.setColor(m_nBGColor);
    g.fillRect(nLeft, nTop, nRight - nLeft, nBottom - nTop);

    // draw label text
    if (IsEnabled()) {
      g.setColor(m_nTextColor);
      g.drawString(m_szText, nLeft, nTop, Graphics.LEFT | Graphics.TOP);
    } else {
      // The disabled text draws grey first and the white copy over it, which is the reverse of the
      // order XphEdit uses.
      g.setColor(128, 128, 128);
      g.drawString(m_szText, nLeft, nTop, Graphics.LEFT | Graphics.TOP);
      g.setColor(255, 255, 255);
      g.drawString(m_szText, nLeft + 1, nTop + 1, Graphics.LEFT
          | Graphics.TOP);
    }
    // draw framework
    if (m_bShowFrame) {
      g.setColor(128, 128, 128);
      g.drawLine(nLeft, nTop, nLeft, nBottom); // left
      g.drawLine(nLeft, nTop, nRight, nTop); // top
      g.setColor(255, 255, 255);
      g.drawLine(nLeft, nBottom, nRight, nBottom); // bottom
      g.drawLine(nRight, nTop, nRight, nBottom); // right
    }
    // draw gadget
    super.paint(g);
  } // paint()
}
