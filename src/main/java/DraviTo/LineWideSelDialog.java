/*
 * Small hidden popup that offers four line-width choices as a column of grouped buttons. The
 * selection is whichever button has focus, so GetSelectedButton and SetSelectedButton read and set
 * focus. Clicking any choice, or the exit button, just closes the window. Show places it at a
 * given point, shifted left as far as needed to keep it on screen.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

public class LineWideSelDialog extends XphWindow implements XphWndEventListener
{
	/**
	 * Sets both the button count and the loop bounds; the four SetText calls below assume exactly
	 * four buttons.
	 */
	private static final int m_nLineWideKinds = 4;
	
	public XphButton[] m_btnLineWide = null;
	
//	---------------------------------------------------------------------------
	public LineWideSelDialog(XphWindow wndParent)
	{
		super(wndParent, "选择线宽", 0, 0, 65, 76);
		this.SetTitleVisible(false);
		
		this.m_btnLineWide = new XphButton[m_nLineWideKinds];
		for (int nButton = 0; nButton < m_nLineWideKinds; nButton++)
		{
			// Buttons are stacked 18 pixels apart, each spanning 18·n to 18·n+17, so four of them
			// fill the 76-pixel-high window.
			m_btnLineWide[nButton] = new XphButton(this, "", 0, 18 * nButton, 
												61, 18 * nButton + 17);
			m_btnLineWide[nButton].SetDownButtonColor(128, 128, 255);
			m_btnLineWide[nButton].SetGrouped();
		}
		m_btnLineWide[0].SetText("－ 单线");
		m_btnLineWide[1].SetText("＝ 双线");
		m_btnLineWide[2].SetText("≡ 三线");
		m_btnLineWide[3].SetText("━ 特粗");
		
		// The first choice starts selected, because the current selection is the focused control.
		this.SetFocusedControl(m_btnLineWide[0]);
		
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
	public int GetLineWideKinds()
	{
		return m_nLineWideKinds;
	}

//	---------------------------------------------------------------------------
	public void XphWndEvent(XphWnd wndEvent, int nEventId, Object Ref1, Object Ref2, Object Ref3)
	{
		switch (nEventId)
		{
		case nET_POINTER_CLICK:
			if (wndEvent == this.GetTitleExitButton())
			{
				// Closing is the only action here; the caller reads the choice afterwards through
				// GetSelectedButton.
				this.Close(false);
			}
			else
			{
				for (int nButton = 0; nButton < m_nLineWideKinds; nButton++)
				{
					if (wndEvent == m_btnLineWide[nButton])
					{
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
		
		// Only the horizontal position is adjusted; nTop is used as given. With a 240-pixel screen
		// and a width of 65, nLeft 200 gives nRight 264, so nLeft moves 25 pixels left to 175.
		if (this.GetScreen().getWidth() - 1 < nRight)
		{
			nLeft -= (nRight - (this.GetScreen().getWidth() - 1));
		}
		// On a screen narrower than the window, the shift can go negative, so the left edge is
		// pinned at 0.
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
