/*
 * Asks the user for a name and saves the current image under it in an ImageRS. Show fills the edit
 * box with a timestamp name, stores the image and the store, and clears the saved flag. OK needs a
 * non-empty name, calls AddRecord, and sets m_bSaved only when a record id comes back, then
 * closes; the clear button empties the box. GetSavedImageName returns the typed name only after a
 * successful save.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphEdit;
import PrisaTec.XphLabel;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

import java.util.Calendar;

import javax.microedition.lcdui.Image;

public class SaveDialog extends XphWindow implements XphWndEventListener
{
	//图像数据库及目标图像
	protected ImageRS		m_irsData;
	protected Image			m_imgSave;
	
	protected XphEdit		m_edtInput;
	protected XphButton		m_btnClear;
	
	protected XphLabel		m_lbHints;
	protected XphButton		m_btnOK;
	
	/**
	 * Reset by every Show, so only the save made during the current showing counts.
	 */
	private boolean			m_bSaved;
	
//	---------------------------------------------------------------------------
	public SaveDialog(XphWindow wndParent, String szTitle, String szHints, String szInitText)
	{
		super(wndParent, szTitle, 20, 80, 220, 200);
		
		this.m_nBGColor = 0xC0C0C0;
		this.m_bVisible = false;

		this.m_imgSave = null;
		this.m_irsData = null;
		this.m_bSaved = false;
		
		this.m_lbHints = new XphLabel(this, szHints, 0, 5, 196, 25);
		this.m_edtInput =  new XphEdit(this, szInitText, 0, 30, 179, 50);
		this.m_btnClear = new XphButton(this, "清", 180, 30, 196, 50);
		this.m_btnOK = new XphButton(this, "确定", 70, 70, 130, 90);
		
		this.m_btnClear.SetTextColor(0x800000);
		
		this.SetEventListener(this);
	}
	
//	---------------------------------------------------------------------------
	
	public void XphWndEvent(XphWnd wndEvent, int nEventId, Object Ref1, Object Ref2, Object Ref3)
	{
		int nNewRecordId;
		
		switch (nEventId)
		{
		case nET_POINTER_CLICK:
			if (wndEvent == this.GetTitleExitButton())
			{
				this.Close(false);
			}
			else if (wndEvent == m_btnOK)
			{
				// OK with an empty name does nothing, and the dialog stays open.
				if (0 != m_edtInput.GetText().length())
				{
					// With no image to save, OK still closes the dialog but leaves m_bSaved false.
					if (null != m_imgSave)
					{
						nNewRecordId = m_irsData.AddRecord(m_edtInput.GetText(), 
															m_imgSave);
						// AddRecord returns -1 for names over 127 characters or a failed write, so
						// those cases leave the dialog reporting no save.
						if (-1 != nNewRecordId)
						{
							m_bSaved = true;
						}
					}
					
					this.Close(false);
				}
			}
			else if (wndEvent == m_btnClear)
			{
				m_edtInput.SetText("");
			}
            break;
		default:
			break;
		}
	}
//	---------------------------------------------------------------------------
	public String GetSavedImageName()
	{
		if (!m_bSaved)
			return null;
		
		// Returns the edit box text at the moment of the call, which matches the saved name unless
		// it was edited afterwards.
		return m_edtInput.GetText();
	}
//	---------------------------------------------------------------------------
	public void Show(ImageRS imgrsData, Image imgSave, 
						boolean bShowModal)
	{
		Calendar	cldrNow = Calendar.getInstance();
		int			nYear = cldrNow.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		int			nMonth = cldrNow.get(Calendar.MONTH) + 1;
		int			nDay = cldrNow.get(Calendar.DAY_OF_MONTH);
		int			nHour = cldrNow.get(Calendar.HOUR_OF_DAY);
		int			nMinute = cldrNow.get(Calendar.MINUTE);
		int			nSecond = cldrNow.get(Calendar.SECOND);
		String		szRecordName = "";

		// The name takes the form yyyyMMdd_HHmmss: the year is written as is, and every later
		// field below 10 gets a leading zero, so month 3 becomes "03" and second 5 becomes "05".
		szRecordName += nYear;
		if (10 > nMonth)
			szRecordName += "0";
		szRecordName += nMonth;
		if (10 > nDay)
			szRecordName += "0";
		szRecordName += nDay;
		szRecordName += "_";
		if (10 > nHour)
			szRecordName += "0";
		szRecordName += nHour;
		if (10 > nMinute)
			szRecordName += "0";
		szRecordName += nMinute;
		if (10 > nSecond)
			szRecordName += "0";
		szRecordName += nSecond;
		this.m_edtInput.SetText(szRecordName);
		
		this.m_imgSave = imgSave;		
		this.m_irsData = imgrsData;
		this.m_bSaved = false;
		
		this.SetWindowLayerState(nWLS_ALWAYS_TOP);
		super.Show(bShowModal);
	}
//	---------------------------------------------------------------------------
}
