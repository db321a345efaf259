package PrisaTec;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that keeps a z-ordered window list with the head as the top window. The
 * virtual keyboard is held apart from the list, drawn after every window and offered pointer input
 * before them.
 */
public class XphCanvas extends Canvas
{
	
	public XphCanvas()
	{
		setFullScreenMode(true);
		m_lstWnds       = new XphList();
		m_wndActived    = null;
		m_nBGColor      = 0x00606060;
		m_nTextColor    = 0x00000000;
		m_imgBG         = null;
		m_bActivedWndModal = false;
		m_bForceAllWndRepaint = true;
		m_nRepaintRectLeft    = 0;
		m_nRepaintRectTop     = 0;
		// Repaint bounds are inclusive, so the right edge is width minus 1. On a 240-pixel-wide
		// screen that is 0..239, and the handlers turn it back into a width of 239 + 1 - 0 = 240.
		m_nRepaintRectRight   = getWidth()  - 1;
		m_nRepaintRectBottom  = getHeight() - 1;
		m_tmrPressAction = new Timer();
		// Fires every 500 ms after a 1 s delay on the Timer's own thread. The task adds 500 per
		// run, so elapsed values are always multiples of 500.
		m_tmrPressAction.scheduleAtFixedRate(new XphCanvasTimerTask(this),1000,500);
		// The keyboard is never added to m_lstWnds. AddWindow, RemoveWindow, SetActiveWnd and
		// SetWindowTop all return early when given it.
		m_wndVKeyBoard = new XphVKeyBoard(0,getHeight()-110);
		m_wndVKeyBoard.SetScreen(this);
	}
	
	//get window background color
	public int GetBGColor()
	{
		return m_nBGColor;
	}
	
	//get screen text color
	public int GetTextColor()
	{
		return m_nTextColor;
	}
	
	//set screen text color
	public void SetTextColor(int nTextColor)
	{
		//set screen text color
		m_nTextColor = nTextColor;
	}
	
	//set background color
	public void SetBGColor(int nBGColor)
	{
		//set background color
		m_nBGColor = nBGColor;
	}
	
	//force repaint all of the windows when next window repainting
	public void ForceAllWndRepaint()
	{
		//set forcing window repainting flag
		m_bForceAllWndRepaint = true;
	}
	
	//is all of the windows forced repainting
	public boolean IsAllWndForceRepaint()
	{
		//return forcing window repainting flag
		return m_bForceAllWndRepaint;
	}
	
	//add a new window to screen
	public void AddWindow(XphWindow wndNew)
	{
		//declare variables
		XphWindow wndCurrent;
		// An always-top window, or any window added to an empty list, goes to the head. Any other
		// window is inserted before the first window that is not always-top, so it sits above
		// older ordinary windows but below every always-top window. If all windows are always-top,
		// it goes to the tail.
		boolean   bAllTop;
		
		//assert new window is virtual key board
		if(wndNew == m_wndVKeyBoard)
			return;
		
		//set screen explicitly
		wndNew.SetScreen(this);
		
		//determine the top window
		wndCurrent = (XphWindow)m_lstWnds.FindFirstObject();
		// This walk moves the list's shared cursor, and the loop breaks right after InsertBefore
		// so the cursor is not advanced past a changed list.
		if(null == wndCurrent || XphWindow.nWLS_ALWAYS_TOP == wndNew.GetWindowLayerState())
		{
			//move all windows backward
			m_lstWnds.AddHeader(wndNew);
		}
		else
		{
			//declare a flag
			bAllTop = true;
			
			//go through all of the windows
			while(null != wndCurrent)
			{
				//determine the current window
				if(XphWindow.nWLS_ALWAYS_TOP != wndCurrent.GetWindowLayerState())
				{
					//reset flag
					bAllTop = false;
					//let the new window be forward
					m_lstWnds.InsertBefore(wndCurrent,wndNew);
					//finished
					break;
				}
				
				//get next window
				wndCurrent = (XphWindow)m_lstWnds.FindNextObject();
			}
			
			//determine top state
			if(bAllTop)
			{
				//add to tail
				m_lstWnds.AddTail(wndNew);
			}
		}
	}
	
	//remove a window from canvas
	public void RemoveWindow(XphWindow wndRemove)
	{
		//assert remove window is virtual key board
		if(wndRemove == m_wndVKeyBoard)
			return;
		
		//determine current actived window
		if(m_wndActived == wndRemove)
		{
			//get previous actived window
			m_wndActived = wndRemove.GetPrevActivedWindow();
			
			//assert if previous actived window exists in list
			if(null == m_lstWnds.FindObject(m_wndActived))
			{
				//assert NULL handle
				m_wndActived = null;
			}
			else
			{
				//actived previous window
				m_wndActived.OnEnter(null);
			}
		}
		
		//removed node from list
		m_lstWnds.RemoveObject(wndRemove);
	}
	
	//get virtual key board control
	public XphVKeyBoard GetVKeyBoard()
	{
		//return virtual key board
		return m_wndVKeyBoard;
	}
	
	//set repaint rectangle
	public void SetRepaintRect(int nLeft,
			                   int nTop,
			                   int nRight,
			                   int nBottom)
	{
		// Pointer handlers reset these to the full screen before dispatching. A call made from
		// inside a window's handler narrows the area that handler then repaints.
		//set repaint rectagle
		m_nRepaintRectLeft    = nLeft;
		m_nRepaintRectTop     = nTop;
		m_nRepaintRectRight   = nRight;
		m_nRepaintRectBottom  = nBottom;
	}
	
	//set background image
	public void SetBGImage(String szImage)
	{
		//unload image
		m_imgBG = null;
		
		// The old image is dropped before loading. On IOException m_imgBG stays null and paint
		// shows only the fill color.
		try
		{
			//create background image
			m_imgBG = Image.createImage(szImage);
		}
		catch(IOException ioe)
		{
			//print exception
			ioe.printStackTrace();
			//assert null image
			m_imgBG = null;
		}
	}
	
	//get current actived window
	public XphWnd GetActiveWindow()
	{
		//return current actived window
		return m_wndActived;
	}
	
	//set new actived window
	public void SetActiveWnd(XphWindow wndNewActived,boolean bShowModal)
	{
		//declare variables
		XphWindow       wndPrevActived;
		
		//assert if new actived window is virtual key board
		if(wndNewActived == m_wndVKeyBoard)
			return;
		
		//determine if the specified actived window is visible
		if(null == wndNewActived || !wndNewActived.IsVisible() || !wndNewActived.IsEnabled())
			return;
		
		//assert if actived window is in list
		if(null == m_lstWnds.FindObject(wndNewActived))
			return;
		
		//set previous actived window
		wndPrevActived = m_wndActived;
		
		//determine to notify previous actived window exit
		if(null != m_wndActived)
		{
			//notify previous actived window exit
			m_wndActived.OnExit();
		}
		
		//set actived window modal state
		m_bActivedWndModal = bShowModal;
		
		//set new actived window
		m_wndActived = wndNewActived;
		
		//determine the actived window layer state
		if(XphWindow.nWLS_ALWAYS_BOTTOM != m_wndActived.GetWindowLayerState())
		{
			//bring actived window to top
			SetWindowTop(m_wndActived);
		}
		
		//notify new actived window enter
		m_wndActived.OnEnter(wndPrevActived);
	}
	
	//cancel modal state
	public void CancelModalState()
	{
		//set actived window modal flag
	    m_bActivedWndModal = false;
	}
	
	//bring new top window
	public void SetWindowTop(XphWindow wndNewTop)
	{
		//declare variable
		XphWindow      wndCurrent;
		// The window is removed and re-added through AddWindow, so "top" still follows layer
		// rules. An ordinary window lands below all always-top windows.
		XphListNode    nodeRemoved;
		
		//determine if current window list is empty
		wndCurrent = (XphWindow)m_lstWnds.FindFirstObject();
		// The keyboard, an empty list or null is ignored. A window not found by RemoveObject is
		// left out and not re-added.
		if(m_wndVKeyBoard == wndNewTop || null == wndCurrent || null == wndNewTop)
			return;
		
		//remove top window from list
		nodeRemoved = m_lstWnds.RemoveObject(wndNewTop);
		
		//determine if removed node is top window
		if(null == nodeRemoved || wndNewTop != nodeRemoved.objCurrent)
			return;
		
		//set window to top
		AddWindow(wndNewTop);
		
		//reset
		nodeRemoved = null;
	}
	
	//bring window to bottom
	public void SetWindowBottom(XphWindow wndNewBottom)
	{
		//move window to bottom
		m_lstWnds.MoveTail(wndNewBottom);
	}
	
	//get top window of canvas
	public XphWindow GetTopWindow()
	{
		//return top window
		return (XphWindow)m_lstWnds.FindFirstObject();
	}
	
	//get bottom window of canvas
	public XphWindow GetBottomWindow()
	{
		//return bottom window
		return (XphWindow)m_lstWnds.FindLastObject();
	}
	
	//paint canvas callback
	protected void paint(Graphics g)
	{
		//declare variables 
		XphWindow       wndCurrent;
		// When the force flag is set, the background, centered image and clock are redrawn and
		// every visible window is marked dirty. Windows are then painted from tail to head so the
		// top window is drawn last, and the keyboard is painted over all of them. The flag is
		// cleared only at the end.
		String          szDate,szTime;
		int             nYear,nMonth,nDay;
		int             nHour,nMinute,nSecond;
		Font            fntOld;
		Calendar        cldrNow;
		
		//determine if all of the windows are forced repainting
		if(IsAllWndForceRepaint())
		{
			//init variables
			szDate = "";
			szTime = "";
			fntOld = null;
			//get current time
			cldrNow = Calendar.getInstance();
			
			//set fill color
			g.setColor(m_nBGColor);
			//fill window background
			g.fillRect(0,0,getWidth(),getHeight());
			
			//determine if there has been a background image
			if(null != m_imgBG)
			{
				//draw background screen
				g.drawImage(m_imgBG,getWidth()/2,getHeight()/2,Graphics.HCENTER | Graphics.VCENTER);
			}
			
			//get time
			nYear   = cldrNow.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so adding 1 gives 1..12. Single-digit fields get a
			// leading zero, for example hour 9 becomes "09", giving yyyy-MM-dd and HH:mm:ss.
			nMonth  = cldrNow.get(Calendar.MONTH) + 1;
			nDay    = cldrNow.get(Calendar.DAY_OF_MONTH);
			nHour   = cldrNow.get(Calendar.HOUR_OF_DAY);
			nMinute = cldrNow.get(Calendar.MINUTE);
			nSecond = cldrNow.get(Calendar.SECOND);
			//make year
			szDate += nYear + "-";
		    //determine to add 0 to date
			if(10 > nMonth)
				szDate += "0";
			//add month
			szDate += nMonth + "-";
			//determine to add 0 to day
			if(10 > nDay)
				szDate += "0";
			//add day
			szDate += nDay;
			//determine to add 0 to hour
			if(10 > nHour)
				szTime += "0";
			//add hour
			szTime += nHour + ":";
			//determine to add 0 to minute
			if(10 > nMinute)
				szTime += "0";
			//add minute
			szTime += nMinute + ":";
			//determine to add 0 to second
			if(10 > nSecond)
				szTime += "0";
			//add second
			szTime += nSecond;
			
			//set text color
			g.setColor(m_nTextColor);
			//print screen text
			g.drawString("现在时刻：",10,getHeight() / 2,Graphics.LEFT | Graphics.TOP);
			//get system font
			fntOld = g.getFont();
			//set font
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
			//print screen text
			g.drawString(szDate,90,getHeight() / 2 - 15,Graphics.LEFT | Graphics.TOP);
			//print screen text
			g.drawString(szTime,90,getHeight() / 2 + 15,Graphics.LEFT | Graphics.TOP);
			//set font
			g.setFont(fntOld);
		}
		
		//determine if all of the window list exists
		if(null != m_lstWnds)
		{
			//get the last window
			wndCurrent = (XphWindow)m_lstWnds.FindLastObject();
			
			//browse the list
			while(null != wndCurrent)
			{
				//determine if the current visited window is visible
				if(wndCurrent.IsVisible())
				{
					//determine all of the windows are forced repainting
					if(IsAllWndForceRepaint())
					{
						//set current visited window dirty
						wndCurrent.SetWndDirty();
					}
					
					//paint current visited window
					wndCurrent.paint(g);
				}
				
				//get previous window
				wndCurrent = (XphWindow)m_lstWnds.FindPrevObject();
			}
		}
		
		//determine if the virtual key board is visible
		if(m_wndVKeyBoard.IsVisible())
		{
			//determine to repaint virtual key board
			if(IsAllWndForceRepaint())
			{
				//set dirty
				m_wndVKeyBoard.SetWndDirty();
			}
			
			//paint virtual key board
			m_wndVKeyBoard.paint(g);
		}
		
		//reset background forcing repainting flag
		m_bForceAllWndRepaint = false;
	}
	
	//timer callback
	public void OnTimer(long n64ElapseTime)
	{
		//assert elapsed time
		if(0 == (n64ElapseTime % 1000))
		{
			//force all windows repainting
			ForceAllWndRepaint();
			//repaint screen
			repaint();
		}
	}
	
	//drag pointer callback
	protected void pointerDragged(int x,int y)
	{
		//set default repaint rectangle
		SetRepaintRect(0,0,getWidth() - 1,getHeight() - 1);
		
		//determine if virtual key board is enabled and visible
		if(m_wndVKeyBoard.IsEnabled() && m_wndVKeyBoard.IsVisible() &&
	       (0 <= m_wndVKeyBoard.GetPointerPressXInWnd() || 0 <= m_wndVKeyBoard.GetPointerPressYInWnd()))
		{
			//drag virtual key board
			m_wndVKeyBoard.pointerDragged(x,y);
			//repaint screen
			repaint(m_nRepaintRectLeft,
					m_nRepaintRectTop,
	                m_nRepaintRectRight + 1 - m_nRepaintRectLeft,
					m_nRepaintRectBottom + 1 - m_nRepaintRectTop);
			//finished
			return;
		}
		
		//determin if current actived window is activing
		if(null != m_lstWnds && null != m_wndActived)
		{
			//drag current actived window
			m_wndActived.pointerDragged(x,y);
		}
		
		//repaint screen
		repaint(m_nRepaintRectLeft,
				m_nRepaintRectTop,
                m_nRepaintRectRight + 1 - m_nRepaintRectLeft,
				m_nRepaintRectBottom + 1 - m_nRepaintRectTop);
	}
	
	//pointer pressed callback 
	protected void pointerPressed(int x,int y)
	{
		//declare variable
		XphWindow wndCurrent;
		
		//set default repaint rectangle
		SetRepaintRect(0,0,getWidth() - 1,getHeight() - 1);
		
		//determine to press virtual key board
		if(m_wndVKeyBoard.IsEnabled() && m_wndVKeyBoard.IsVisible() && m_wndVKeyBoard.PointerOnWnd(x,y))
		{
			//pressed virtual key board
			m_wndVKeyBoard.pointerPressed(x,y);
			//repaint screen
			repaint(m_nRepaintRectLeft,
					m_nRepaintRectTop,
	                m_nRepaintRectRight + 1 - m_nRepaintRectLeft,
					m_nRepaintRectBottom + 1 - m_nRepaintRectTop);
			//finished
			return;
		}
		
		//determine if there has been a window list
		if(null == m_lstWnds)
			return;
		
		//get the first window
        wndCurrent = (XphWindow)m_lstWnds.FindFirstObject();
        
        //go through all of the windows
        while(null != wndCurrent)
        {
        	//determine if the specified pressed point is on the current visited window
        	if((!m_bActivedWndModal || wndCurrent.IsActived()) &&
               wndCurrent.IsEnabled() && wndCurrent.IsVisible() && wndCurrent.PointerOnWnd(x,y))
        	{
        		//determine if current visited window is actived
        		if(!wndCurrent.IsActived())
        		{
        			//send actived window to forward
        			SetActiveWnd(wndCurrent,m_bActivedWndModal);
        		}
            	//send pressing event
            	wndCurrent.pointerPressed(x,y);
        		//finished
            	break;
        	}
        	
        	//get next window
        	wndCurrent = (XphWindow)m_lstWnds.FindNextObject();
        }
        
        //repaint screen
		repaint(m_nRepaintRectLeft,
				m_nRepaintRectTop,
                m_nRepaintRectRight + 1 - m_nRepaintRectLeft,
				m_nRepaintRectBottom + 1 - m_nRepaintRectTop);
	}
	
	//pointer released callback 
	protected void pointerReleased(int x,int y)
	{
		//set default repaint rectangle
		SetRepaintRect(0,0,getWidth() - 1,getHeight() - 1);
		
		//send pointer event to virtual keyboard
		if(m_wndVKeyBoard.IsEnabled() && m_wndVKeyBoard.IsVisible())
		{ 
			//release virtual key board
			m_wndVKeyBoard.pointerReleased(x,y);
		}
		
		//send actived window pointer releasing event
		if(null != m_lstWnds && null != m_wndActived)
		{
			//sed pointer releasing event to current actived window
			m_wndActived.pointerReleased(x,y);
		}

        //repaint screen
		repaint(m_nRepaintRectLeft,
				m_nRepaintRectTop,
                m_nRepaintRectRight + 1 - m_nRepaintRectLeft,
				m_nRepaintRectBottom + 1 - m_nRepaintRectTop);
	}
	
	//determine if a specified window exists
	public boolean ExistsWindow(XphWnd wndFind)
	{
		//determine to find virtual key board
		if(null != wndFind && wndFind == m_wndVKeyBoard)
		{
			//finished,and return true
			return true;
		}
		
		//determine if there has been a window list
		if(null == m_lstWnds)
			return false;
		
		//return whether exists the window
		return (null != m_lstWnds.FindObject(wndFind));
	}
	
	//get first window
	public XphWindow GetFirstWindow()
	{
		//determine if there has been a window list
		if(null == m_lstWnds)
			return null;
		
		//return first window
		return (XphWindow)m_lstWnds.FindFirstObject();
	}
	
	//get last windows
	public XphWindow GetLastWindow()
	{
		//determine if there has been a window list
		if(null == m_lstWnds)
			return null;
		
		//return last window
		return (XphWindow)m_lstWnds.FindLastObject();
	}
	
	//get next window
	public XphWindow GetNextWindow()
	{
		//determine if there has been a window list
		if(null == m_lstWnds)
			return null;
		
		//return next window
		return (XphWindow)m_lstWnds.FindNextObject();
	}
	
	//go to previous window
	public XphWindow GetPrevWindow()
	{
		//determine if there has been a window list
		if(null == m_lstWnds)
			return null;
		
		//return previous window
		return (XphWindow)m_lstWnds.FindPrevObject();
	}
	
	//begin input characters 
	public void ShowKeyBoard(XphWnd wndVKeyFocused)
	{
		//show virtual key board
		m_wndVKeyBoard.Show(wndVKeyFocused);
	}
	
	//close virtual key board
	public void CloseKeyBoard()
	{
		//hide virtual key board
		m_wndVKeyBoard.Close();
	}
	
	/**
	 * The head is the top window and the tail the bottom. FindFirst/Next/Prev share one cursor
	 * that is used by paint, AddWindow, the Get*Window calls and the timer task.
	 */
	protected XphList      m_lstWnds;           //windows list
	/**
	 * Only changed by SetActiveWnd and RemoveWindow. SetActiveWnd rejects null, hidden or disabled
	 * windows, windows not in the list and the keyboard. It calls OnExit on the old window before
	 * switching, raises the new one to the top unless it is always-bottom, then calls OnEnter with the
	 * previous window. Removing the active window restores its recorded previous window only if
	 * that window is still listed, calling OnEnter(null).
	 */
	protected XphWindow    m_wndActived;        //actived window
	/**
	 * While set, pointerPressed only delivers to the already active window. A window it activates
	 * keeps the flag. CancelModalState clears it.
	 */
	protected boolean      m_bActivedWndModal;  //modal flag of actived window
	/**
	 * Set by the constructor, by ForceAllWndRepaint and by OnTimer on every elapsed multiple of
	 * 1000 ms, which is every second tick. Cleared at the end of paint.
	 */
	protected boolean      m_bForceAllWndRepaint;  //force window repainting flag
	protected Image        m_imgBG;             //background image
	protected int          m_nBGColor;          //background color
	protected int          m_nTextColor;        //text color     
	/**
	 * Gets pointer input first. A drag goes only to it when a press was recorded inside it, and
	 * then the active window gets nothing. A release goes to both it and the active window.
	 * ExistsWindow reports it as present.
	 */
	protected XphVKeyBoard m_wndVKeyBoard;      //screen virtual key board
	protected Timer        m_tmrPressAction;    //timer for action work
	/**
	 * The repaint width is right + 1 - left and the height is bottom + 1 - top.
	 */
	protected int          m_nRepaintRectLeft;
	protected int          m_nRepaintRectTop;
	protected int          m_nRepaintRectRight;
	protected int          m_nRepaintRectBottom;
}
