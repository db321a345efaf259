package PrisaTec;

import javax.microedition.lcdui.Graphics;

/**
 * Registers itself with its parent when constructed. A press closes the screen keyboard unless the
 * parent is the keyboard itself.
 */
public class XphControl extends XphWnd
{	
	//constructor
	public XphControl(XphWindow wndParent)
	{
		m_nWndClassId = nWCID_CONTROL;
		m_bGrouped    = false;
		m_bTabStoped  = true;
		m_wndParent   = wndParent;
		m_ctlBounded  = null;
		// With a null parent the control is not registered. PointerOnWnd, IsFocused, OnEnter,
		// OnExit, paint and pointerPressed all read m_wndParent, so they require a parent.
		if(null != wndParent)
			wndParent.AddControl(this);
	}
	
	public XphControl(XphWindow wndParent,
			           String szText,
			           int    nLeft,
					   int    nTop,
					   int    nRight,
					   int    nBottom)
	{
		//construct as parent
		super(szText,nLeft,nTop,nRight,nBottom);
		//set ID as control
		m_nWndClassId = nWCID_CONTROL;
		//set grouped flag
		m_bGrouped   = false;
		//set TAB stoped flag
		m_bTabStoped = true;
		//set parent
		m_wndParent  = wndParent;
		m_ctlBounded = null;
		//add self to parent as a new child control
		if(null != wndParent)
			wndParent.AddControl(this);
	}
	
	/**
	 * An unchanged rectangle returns without marking the parent dirty.
	 */
	public void SetRect(int nLeft,int nTop,int nRight,int nBottom)
	{
		//determine if rectangle has been changed
		if(nLeft == m_nLeft && nTop == m_nTop && nRight == m_nRight && nBottom == m_nBottom)
			return;
			
		//set rectangle
		super.SetRect(nLeft,nTop,nRight,nBottom);
		
		//set parent window dirty
		if(null != m_wndParent)
			m_wndParent.SetWndDirty();
	}
	
	/**
	 * A zero offset is a no-op.
	 */
	public void MoveRect(int nX,int nY)
	{	
		//determine to move rectangle
		if(0 == nX && 0 == nY)
			return;
		
		//move rectangle
		super.MoveRect(nX, nY);
		
		//set parent window dirty
		if(null != m_wndParent)
			m_wndParent.SetWndDirty();
	}
	
	/**
	 * Only hiding marks the parent dirty, so the parent redraws the area the control vacated.
	 */
	public void SetVisible(boolean bVisible)
	{
		//determine to set visible state
		if(m_bVisible == bVisible)
			return;
		
		//set visible state
		super.SetVisible(bVisible);
		
		//set parent window dirty
		if(!bVisible && null != m_wndParent)
			m_wndParent.SetWndDirty();
	}
	
	//determine to take place in TAB-stop
	public boolean IsTabStoped()
	{
		//return TAB stoped flag
		return m_bTabStoped;
	}
	
	//set TAB stoped flag
	public void SetTabStoped(boolean bTabStoped)
	{
		//set TAB stoped flag
		m_bTabStoped = bTabStoped;
	}
	
	//set bounded control
	public void SetBoundedControl(XphControl ctlBounded)
	{
		//set bounded control
		m_ctlBounded = ctlBounded;
	}
	
	//get bouned control
	public XphControl GetBoundedControl()
	{
		//get bouned control
		return m_ctlBounded;
	}
	
	//determine if point is on the control, relative to parent client area
	public boolean PointerOnWnd(int x,int y)
	{
		// Coordinates arrive relative to the parent and are shifted by its client origin. With a
		// client left of 4, x = 50 is tested as 46.
		return super.PointerOnWnd(x - m_wndParent.GetClientLeft(),y - m_wndParent.GetClientTop());
	}
	
	/**
	 * A control has no separate client area, so this is the same test as PointerOnWnd.
	 */
	public boolean PointerOnWndClient(int x,int y)
	{
		//return the specified point on client area
		return PointerOnWnd(x,y);
	}
	
	//get parent window
	public XphWindow GetParentWindow()
	{
		return m_wndParent;
	}
	
	//set grouped control
	public void SetGrouped()
	{
		m_bGrouped = true;
	}
	
	//cancel grouped control
	public void CancelGrouped()
	{
		m_bGrouped = false;
	}
	
	//determine if control is grouped
	public boolean IsGrouped()
	{
		return m_bGrouped;
	}
	
	public boolean IsFocused()
	{
		return (this == m_wndParent.GetFocusedControl());
	}
	
	public void SetText(String szText)
	{
		super.SetText(szText);
	}
	
	//set window text color
	public void SetTextColor(int nR,int nG,int nB)
	{
		super.SetTextColor(nR,nG,nB);
	}
	
	//set window text color
	 public void SetTextColor(int nRGB)
	{
		super.SetTextColor(nRGB);
	}
	
	//set window background color
	 public void SetBGColor(int nR,int nG,int nB)
	{
		super.SetBGColor(nR,nG,nB);
	}
	
	 //set window background color
	public void SetBGColor(int nRGB)
	{
		super.SetBGColor(nRGB);
	}
	
	//get window text
	public String GetText()
	{
		return super.GetText();
	}
	
	public int GetTextColor()
	{
		return super.GetTextColor();
	}
	
	public int GetBGColor()
	{
		return super.GetBGColor();
	}
	
	//focus event notification (nET_ENTER)
	protected void OnEnter(XphControl ctlPrevFocused)
	{
		//declare varaible
		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		
		//determine if control bounds another component
		if(null != m_ctlBounded)
		{
			//post virtual focus event to bounded control
			m_ctlBounded.BoundedControlEvent(this,nET_ENTER,ctlPrevFocused,null,null);
		}
		
		//determine to notify event listener of component
		if(null != evtListener)
		{
			//notify focus event
			evtListener.XphWndEvent(this,nET_ENTER,
					                ctlPrevFocused,
					                null,
					                null);
		}
	}
	
	//exit focus event notification callback (nET_EXIT)
	protected void OnExit()
	{
		//declare varaible
		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		
		//determine if control bounds another component
		if(null != m_ctlBounded)
		{
			//post virtual un-focus event to bounded control
			m_ctlBounded.BoundedControlEvent(this,nET_EXIT,null,null,null);
		}
		
		//determine to notify event listener of component
		if(null != evtListener)
		{
			//notify un-focus event to listener
			evtListener.XphWndEvent(this,nET_EXIT,null,null,null);
		}
	}
	
	//pointer pressing event work callback
	public void pointerPressed(int x,int y)
	{
		//call super' event 
		super.pointerPressed(x,y);

		//determine to close virtual key board
		if(m_wndParent != m_wndParent.GetScreen().GetVKeyBoard())
			m_wndParent.GetScreen().CloseKeyBoard();
	}
	
	//bounded control event handler
	public void BoundedControlEvent(XphControl ctlBounded,
			                         int    nEventId,
			        	             Object Ref1,
                                     Object Ref2,
                                     Object Ref3)
	{
	    //dummy
	}
	
	//paint callback, notifies painting event (nET_PAINT)
	public void paint(Graphics g)
    {
		//declare variable
		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		
		//determine if control bounds another component
		if(null != m_ctlBounded)
		{
			//post painting event to bounded control
			m_ctlBounded.BoundedControlEvent(this,nET_PAINT,g,new Integer(0),new Integer(0));
		}
		
		//determine to notify event listener of component
		if(null != evtListener)
		{
			//notify painting event
			evtListener.XphWndEvent(this,nET_PAINT,g,new Integer(0),new Integer(0));
		}
		//call parent' paint work callback
		super.paint(g);
    }
	
	protected XphWindow  m_wndParent;
	protected boolean    m_bTabStoped; 
	protected boolean    m_bGrouped;
	/**
	 * Receives the focus (nET_ENTER), unfocus (nET_EXIT) and paint (nET_PAINT) events through
	 * BoundedControlEvent before the parent's listener does.
	 */
	protected XphControl m_ctlBounded; 
}
