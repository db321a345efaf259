/*
 * Hidden popup listing five page-update choices as a column of grouped buttons; the last is a
 * cancel choice. The nBUTTON_ constants are positions in m_btnNewPageStyle, so the focused button
 * read through GetSelectedButton can be matched against m_btnNewPageStyle[nBUTTON_...]. Clicking
 * any choice or the exit button only closes the window; acting on the choice is left to the
 * caller. Show places the popup at the given point, shifted left as needed to keep it on screen.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

public class NewPageStyleSelDialog extends XphWindow implements XphWndEventListener
{
	private static final int 	m_nNewPageStyleKinds = 5;
	/**
	 * These indexes must stay between 0 and m_nNewPageStyleKinds-1 and match the order of the
	 * SetText calls below.
	 */
	public final int			nBUTTON_CLEAR_WHITE_BLANK = 0;
	public final int			nBUTTON_CLEAR_WHITE_LINES = 1;
	public final int			nBUTTON_CLEAR_BLACK_BLANK = 2;
	public final int			nBUTTON_CLEAR_BLACK_LINES = 3;
	public final int			nBUTTON_DO_NOTHING = 4;
	
	public XphButton[] m_btnNewPageStyle = null;
	
//	---------------------------------------------------------------------------
	public NewPageStyleSelDialog(XphWindow wndParent)
	{
		super(wndParent, "选择页面更新类型", 0, 0, 105, 94);
		this.SetTitleVisible(false);
		
		this.m_btnNewPageStyle = new XphButton[m_nNewPageStyleKinds];
		for (int nButton = 0; nButton < m_nNewPageStyleKinds; nButton++)
		{
			// Buttons are stacked 18 pixels apart, each spanning 18·n to 18·n+17; five of them end
			// at 89, inside the 94-pixel-high window.
			m_btnNewPageStyle[nButton] = new XphButton(this, "", 0, 18 * nButton, 
												101, 18 * nButton + 17);
			m_btnNewPageStyle[nButton].SetDownButtonColor(128, 128, 255);
			m_btnNewPageStyle[nButton].SetGrouped();
		}
		m_btnNewPageStyle[nBUTTON_CLEAR_WHITE_BLANK].SetText("□ 清空样一");
		m_btnNewPageStyle[nBUTTON_CLEAR_WHITE_LINES].SetText("目 清空样二");
		m_btnNewPageStyle[nBUTTON_CLEAR_BLACK_BLANK].SetText("■ 清空样三");
		m_btnNewPageStyle[nBUTTON_CLEAR_BLACK_LINES].SetText("〓 清空样四");
		m_btnNewPageStyle[nBUTTON_DO_NOTHING].SetText("○ 取消选择");
		
		// The first choice starts selected, because the selection is simply the focused control.
		this.SetFocusedControl(m_btnNewPageStyle[nBUTTON_CLEAR_WHITE_BLANK]);
		
		this.m_nBGColor = 0xC0C0C0;
		this.m_bVisible = false;

		this.SetEventListener(this);
	}
//	---------------------------------------------------------------------------
	public XphButton GetSelectedButton()
	{
		return (XphButton) GetFocusedControl();
	}
//	---------------------------------------------------------------------------
	public void SetSelectedButton(XphButton btnNewSelected)
	{
		this.SetFocusedControl(btnNewSelected);
	}
//	---------------------------------------------------------------------------
	public int GetNewPageStyleKinds()
	{
		return m_nNewPageStyleKinds;
	}
//	---------------------------------------------------------------------------
	public void XphWndEvent(XphWnd wndEvent, int nEventId, Object Ref1, Object Ref2, Object Ref3)
	{
		switch (nEventId)
		{
		case nET_POINTER_CLICK:
			if (wndEvent == this.GetTitleExitButton())
			{
				this.Close(false);
			}
			else
			{
				for (int nButton = 0; nButton < m_nNewPageStyleKinds; nButton++)
				{
					if (wndEvent == m_btnNewPageStyle[nButton])
					{
						// The dialog closes without recording which button was clicked; that
						// button still has focus, and the caller reads it from there.
						this.Close(false);
						
						break;
					}
				}
			}
            break;
		default:
			break;
		}
	}
	
//	---------------------------------------------------------------------------
	public void Show(int nLeft, int nTop)
	{
		int		nRight = nLeft + this.GetWidth() - 1;
		
		// Only the horizontal position changes. With a 240-pixel screen and a width of 105, nLeft
		// 200 gives nRight 304, so nLeft moves 65 pixels left to 135.
		if (this.GetScreen().getWidth() - 1 < nRight)
		{
			nLeft -= (nRight - (this.GetScreen().getWidth() - 1));
		}
		// If the window is wider than the screen, the left edge is pinned at 0.
		if (0 > nLeft)
		{
			nLeft = 0;
		}
		
		nRight = nLeft + this.GetWidth() - 1;
		this.SetRect(nLeft, nTop, nRight, nTop + this.GetHeight() - 1);
		
		this.SetWindowLayerState(nWLS_ALWAYS_TOP);
		super.Show(true);
	}
//	---------------------------------------------------------------------------
}
