/*
 * Lists the image names stored in an ImageRS and lets the user open or delete one. Show takes the
 * store and a target Image, then fills the list by walking FindFirstRecord and FindNextRecord.
 * Open decodes the selected image into that target Image through GetImage and closes the dialog;
 * Delete removes the entry from both the store and the list. m_bOpened records whether the last
 * Open succeeded, and GetOpenedImageName reports a name only in that case.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphListBox;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

import javax.microedition.lcdui.Image;

public class OpenDialog extends XphWindow implements XphWndEventListener
{
	/**
	 * Target image supplied by Show; GetImage writes the decoded image into it and does not
	 * replace it.
	 */
	protected Image			m_imgOpen;
	protected ImageRS		m_irsData;
	
	protected XphListBox	m_lboxRecords;
	protected XphButton		m_btnOpen;
	protected XphButton		m_btnDelete;

	/**
	 * Reset on every Show, so a successful open from an earlier showing is never reported again.
	 */
	private boolean			m_bOpened;

//	---------------------------------------------------------------------------
	public OpenDialog(XphWindow wndParent, String szTitle, String szHints, String szInitText)
	{
		super(wndParent, szTitle, 20, 60, 220, 230);
		
		this.m_nBGColor = 0xC0C0C0;
		this.m_bVisible = false;
		
		this.m_irsData = null;
		this.m_imgOpen = null;
		this.m_bOpened = false;
		
		this.m_lboxRecords = new XphListBox(this, 0, 0, 196, 110);
		this.m_btnDelete = new XphButton(this, "删除", 30, 120, 80, 140);
		this.m_btnOpen = new XphButton(this, "打开", 120, 120, 170, 140);
		
		this.SetEventListener(this);
	}
	
//	---------------------------------------------------------------------------
	private void InitRecordsList()
	{
        String	szImageName;
        
        m_lboxRecords.ClearItem();
        
		// Names appear in the order the store's enumeration yields them.
		szImageName = m_irsData.FindFirstRecord();
		
		while (null != szImageName)
		{
			m_lboxRecords.AddItemTail(szImageName);
			
			szImageName = m_irsData.FindNextRecord();
		}
	}
//	---------------------------------------------------------------------------
	public String GetOpenedImageName()
	{
		if (!m_bOpened)
			return null;
		
		// Reads the list's current selection, which is the name that was opened as long as the
		// list has not changed since.
		return m_lboxRecords.GetSelectItemValue();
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
			else if (wndEvent == m_btnDelete)
			{
				 // Both removals use the selected value, so the entry is removed from the store
				 // first and then from the list.
				 m_irsData.DeleteRecord(m_lboxRecords.GetSelectItemValue());
				 m_lboxRecords.RemoveItem(m_lboxRecords.GetSelectItemValue());
			}
			else if (wndEvent == m_btnOpen)
			{
				// Reported as opened only when the image was loaded.
				m_bOpened = m_irsData.GetImage(m_lboxRecords.GetSelectItemValue(), 
												m_imgOpen);
				
				// The dialog closes whether or not the load succeeded; callers tell the two apart
				// through GetOpenedImageName.
				this.Close(false);
			}
            break;
		default:
			break;
		}
	}
	
//	---------------------------------------------------------------------------
	public void Show(ImageRS imgrsData, Image imgOpen, boolean bShowModal)
	{
		m_irsData = imgrsData;
		m_imgOpen = imgOpen;
		m_bOpened = false;
		
		this.SetWindowLayerState(nWLS_ALWAYS_TOP);
		super.Show(bShowModal);
		
		// The list is refilled after the window is shown, so each showing reflects the store as it
		// is at that moment.
		InitRecordsList();
	}
//	---------------------------------------------------------------------------
}
