/*
 * Reusable modal notice with a fixed position, a hint label and an OK button. It stays hidden
 * until Show puts new text in the label and raises it above other windows. Clicking OK or the
 * title exit button closes it.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphLabel;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

public class MessageDialog extends XphWindow implements XphWndEventListener
{
	protected XphLabel	m_lbHints;
	protected XphButton	m_btnOK;

//	---------------------------------------------------------------------------
	public MessageDialog(XphWindow wndParent, String szTitle, String szHints)
	{
		// Fixed placement: each caller gets the same rectangle wherever it is shown.
		super(wndParent, szTitle, 20, 90, 220, 190);
		
		this.m_nBGColor = 0xC0C0C0;
		// The dialog is created hidden; it appears only through Show.
		this.m_bVisible = false;
		
		this.m_lbHints = new XphLabel(this, szHints, 0, 5, 196, 25);
		this.m_btnOK = new XphButton(this, "确定", 70, 50, 130, 70);
		
		this.SetEventListener(this);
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
			else if (wndEvent == m_btnOK)
			{
				this.Close(false);
			}
            break;
		default:
			break;
		}
	}
	
//	---------------------------------------------------------------------------
	public void Show(String szHints)
	{
		// The label text is replaced on every call, so one instance can be reused for different
		// messages.
		m_lbHints.SetText(szHints);
		
		this.SetWindowLayerState(nWLS_ALWAYS_TOP);
		super.Show(true);
	}
//	---------------------------------------------------------------------------
}
