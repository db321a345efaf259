package PrisaTec;

import javax.microedition.lcdui.Graphics;

public class XphButton extends XphControl {
    public XphButton(XphWindow wndParent) {
        super(wndParent);
        m_nWndClassId = nWCID_BUTTON;
        m_bButtonDown = false;
        m_bSystemButton = false;
        // The pressed colour starts equal to the background, so pressing shows no colour change
        // until SetDownButtonColor is called.
        m_nDownBGColor = GetButtonColor();
    }
    public XphButton(XphWindow wndParent, String szText, int nLeft, int nTop, int nRight, int nBottom) {
        super(wndParent, szText, nLeft, nTop, nRight, nBottom);
        m_nWndClassId = nWCID_BUTTON;
        m_bButtonDown = false;
        m_bSystemButton = false;
        m_nDownBGColor = GetButtonColor();
    }
    public void SetSystemButton(boolean bSystemButton) {
        m_bSystemButton = bSystemButton;
    }
    public boolean IsSystemButton() {
        return m_bSystemButton;
    }
    public void SetButtonColor(int nR, int nG, int nB, boolean bDownButtonSame) {
        SetBGColor(nR, nG, nB);
        if(bDownButtonSame) {
            SetDownButtonColor(nR, nG, nB);
        }
    }
    public void SetButtonColor(int nRGB, boolean bDownButtonSame) {
        SetBGColor(nRGB);
        if(bDownButtonSame) {
            SetDownButtonColor(nRGB);
        }
    }
    public void SetDownButtonColor(int nR, int nG, int nB) {
        // Packs to 0xRRGGBB, e.g. (255, 128, 0) gives 0xFF8000. Each part must be 0..255, or it
        // spills into the neighbouring channel.
        SetDownButtonColor((nR << 16) | (nG << 8) | nB);
    }
    public void SetDownButtonColor(int nRGB) {
        // Same colour means no state change, so no repaint is requested.
        if(nRGB == m_nDownBGColor) { //color remain
            return;
        }
        m_nDownBGColor = nRGB;
        SetWndDirty();
    }
    public int GetButtonColor() {
        return super.GetBGColor();
    }
    public boolean PointerOnWnd(int nX, int nY) {
        // System buttons sit in the title bar, and paint moves them up by the title-bar height.
        // Hit tests shift y by the same height to stay in step with the drawing.
        return super.PointerOnWnd(nX, nY+(m_bSystemButton?m_wndParent.GetTitleBarHeight():0));
    }
    public boolean PointerOnWndClient(int x, int y) {
        return PointerOnWnd(x, y);
    }
    public boolean IsButtonDown() {
        return m_bButtonDown;
    }
    public boolean PointerOnButton(int x, int y) {
        return PointerOnWnd(x, y);
    }
    public void ButtonDown() {
        // The early return avoids marking the window dirty, and so repainting, when the state has
        // not changed.
        if(m_bButtonDown) {
            return; //do nothing now is already down
        }
        m_bButtonDown = true;
        SetWndDirty();
    }
    public void ButtonUp() {
        if(!m_bButtonDown) {
            return; //do nothing now is already up
        }
        m_bButtonDown = false;
        SetWndDirty();
    }
    public void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        // Drag events go out only while the button is down and the pointer is still over it.
        if(m_bButtonDown
           && PointerOnWnd(x, y)) {
            XphWndEventListener evtListener = m_wndParent.GetEventListener();
            if(null != evtListener) {
                evtListener.XphWndEvent(this, nET_POINTER_DRAGGED //EVENT ID
                                      , new Integer(x), new Integer(y) //EVENT DATA
                                      , null); //EVENT SOURCE
            }
            return;
        }
    }
    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        if(!PointerOnWnd(x, y)) { //is it pressed on this button?
            return;
        }
        //send pointer-down event
        XphWndEventListener evtListener = m_wndParent.GetEventListener();
        if(null != evtListener) {
            evtListener.XphWndEvent(this, nET_POINTER_PRESSED //EVENT ID
                                  , new Integer(x), new Integer(y) //EVENT DATA
                                  , null); //EVENT SOURCE
        }
    }
    public void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        // Non-grouped buttons pop up on every release. Grouped ones stay down until focus leaves,
        // in OnExit.
        if(!m_bGrouped) //for NON-grouped button
            ButtonUp();
        // nET_POINTER_RELEASED goes out on every release, even off the button. nET_POINTER_CLICK
        // below goes out only when the release lands on the button.
        XphWndEventListener evtListener = m_wndParent.GetEventListener();
        if(null != evtListener) {
            evtListener.XphWndEvent(this, nET_POINTER_RELEASED //EVENT ID
                                  , new Integer(x), new Integer(y) //EVENT DATA
                                  , null); //EVENT SOURCE
        }
        if(PointerOnButton(x, y)) {
            if(null != evtListener) {
                evtListener.XphWndEvent(this, nET_POINTER_CLICK //EVENT ID
                                      , null, null //EVENT DATA
                                      , null); //EVENT SOURCE
            }
            //title-bar buttons: toggle window size state
            XphButton btnOther;
            // Pressing the max button in nWSS_MAX restores nWSS_NORMAL. Otherwise it enters nWSS_MAX
            // and resets the min button's label so the two labels agree.
            if(m_wndParent.GetTitleMaxButton() == this) {
                if(XphWindow.nWSS_MAX == m_wndParent.GetWindowSizeState()) {
                    m_wndParent.SetWindowSizeState(XphWindow.nWSS_NORMAL);
                    SetText("\u25A1");
                } else {
                    m_wndParent.SetWindowSizeState(XphWindow.nWSS_MAX);
                    SetText("\u00A4");
                    btnOther = m_wndParent.GetTitleMinButton();
                    if(null != btnOther) {
                        btnOther.SetText("-");
                    }
                }
                // Every window is repainted, not only this one. This is skipped when the parent
                // has no screen.
                if(null != m_wndParent.GetScreen()) {
                    m_wndParent.GetScreen().ForceAllWndRepaint();
                }
            } else if(GetParentWindow().GetTitleMinButton() == this) {
                if(XphWindow.nWSS_MIN == m_wndParent.GetWindowSizeState()) {
                    m_wndParent.SetWindowSizeState(XphWindow.nWSS_NORMAL);
                    SetText("-");
                } else {
                    m_wndParent.SetWindowSizeState(XphWindow.nWSS_MIN);
                    SetText("\u00A4");
                    btnOther = m_wndParent.GetTitleMaxButton();
                    if(null != btnOther) {
                        btnOther.SetText("\u25A1");
                    }
                }
                if(null != m_wndParent.GetScreen()) {
                    m_wndParent.GetScreen().ForceAllWndRepaint();
                }
            }
        }
    }
    protected void OnEnter(XphControl ctlPrevFocused) {
        // Gaining focus alone is enough to show the button pressed.
        ButtonDown(); //to make this button looks like be pressed
        super.OnEnter(ctlPrevFocused);
    }
    protected void OnExit() {
        if(m_bGrouped) //for grouped button
            ButtonUp();
        super.OnExit();
    }
    public void paint(Graphics g) {
        int nLeft, nTop, nRight, nBottom;
        nLeft = m_nLeft+m_wndParent.GetClientLeft();
        nTop = m_nTop+m_wndParent.GetClientTop();
        if(m_bSystemButton) { //in title bar,whole window coordinate is it's client area coordinate
            //so we make this button draw in the in title area
            nTop -= m_wndParent.GetTitleBarHeight();
        }
        nRight = nLeft+(m_nRight-m_nLeft);
        nBottom = nTop+(m_nBottom-m_nTop);
        //fill background
        g.setColor(m_bButtonDown?m_nDownBGColor:m_nBGColor);
        g.fillRect(nLeft, nTop
                 , nRight-nLeft, nBottom-nTop);
        //draw text
        if(IsEnabled()) {
            g.setColor(m_nTextColor);
            g.drawString(m_szText
                       , (nLeft+nRight)/2, nTop
                       , Graphics.HCENTER | Graphics.TOP);
        } else { //disabled button
            g.setColor(0xFFffFF);
            // Disabled text is drawn twice, white offset by one pixel and then gray on top, giving
            // an etched look.
            g.drawString(m_szText
                       , (nLeft+nRight)/2+1, nTop+1
                       , Graphics.HCENTER | Graphics.TOP);
            g.setColor(0x808080);
            g.drawString(m_szText
                       , (nLeft+nRight)/2, nTop
                       , Graphics.HCENTER | Graphics.TOP);
        }
        //draw button border
        g.setColor(0xFFffFF);
        g.drawRect(nLeft, nTop
                 , nRight-nLeft, nBottom-nTop);
        g.setColor(0x808080);
        // Gray on the top and left edges looks sunken when down. Gray on the bottom and right
        // edges looks raised when up.
        if(m_bButtonDown) {
            g.drawLine(nLeft, nTop, nLeft, nBottom);
            g.drawLine(nLeft, nTop, nRight, nTop);
        } else {
            g.drawLine(nLeft, nBottom, nRight, nBottom);
            g.drawLine(nRight, nTop, nRight, nBottom);
        }
        //draw sub control
        super.paint(g);
    }
    private boolean m_bButtonDown; //whether this button is currently down
    protected boolean m_bSystemButton;
    protected int m_nDownBGColor;
}
