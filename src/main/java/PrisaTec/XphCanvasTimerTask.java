package PrisaTec;

import java.util.TimerTask;

/**
 * Each run visits the listed windows from head to tail and then the keyboard. It calls OnTimer on
 * each visible, enabled window and its visible, enabled children whose interval divides the
 * elapsed time, and finally calls the canvas.
 */
class XphCanvasTimerTask extends TimerTask
{
	XphCanvasTimerTask(XphCanvas cvsWorker)
	{
		m_cvsWorker = cvsWorker;
		m_n64ElapsedTime = 0;
	}
	
	//set work canvas
	public void SetWorkCanvas(XphCanvas cvsWorker)
	{
		//set work canvas
		m_cvsWorker = cvsWorker;
	}
	
	//get work canvas 
	public XphCanvas GetWorkCanvas()
	{
		//return work canvas
		return m_cvsWorker;
	}
	
	//action working callback
	public void run()
	{
	    //declare a window
	    XphWindow    wndCurrent;
	    XphControl   ctlCurrentChild;
	    // A value of 0 or less disables the timer. Since elapsed time steps by 500, an interval of
	    // 700 fires only at 3500, 7000 and so on.
	    int          nCurrTimerInterval;
	    
	    //determine if there is a work canvas
	    if(null == m_cvsWorker)
	    {
	        //finished
		    return;
	    }
		
	    //increase elapsed time
		m_n64ElapsedTime += 500;
		
		//get the first winodw
		wndCurrent = m_cvsWorker.GetFirstWindow();

		// With an empty list the walk goes straight to the keyboard. The loop always stops after
		// visiting it.
		if(null == wndCurrent)
			wndCurrent = m_cvsWorker.GetVKeyBoard();
		
		//browse winodw list
		while(null != wndCurrent)
		{
			//determine if the timer-interval of current visited window has been setted
			//or is visible, or is enabled
			if(wndCurrent.IsVisible() && wndCurrent.IsEnabled())
			{
				//get window timer interval
				nCurrTimerInterval = wndCurrent.GetTimerInterval();
				
				//determine to post timer message to current
				if(0 < nCurrTimerInterval && 0 == (m_n64ElapsedTime % nCurrTimerInterval))
				{
					//post timer message to current visited window
					wndCurrent.OnTimer(m_n64ElapsedTime);
				}
				
				//get current visited window's first child control
				ctlCurrentChild = wndCurrent.GetFirstChildControl();
				
				//browse control
				while(null != ctlCurrentChild)
				{
					//determine to work with current visited control
					if(ctlCurrentChild.IsVisible() && ctlCurrentChild.IsEnabled())
					{
						//get control timer interval
						nCurrTimerInterval = ctlCurrentChild.GetTimerInterval();
				
						//determine to post timer message to current
						if(0 < nCurrTimerInterval && 0 == (m_n64ElapsedTime % nCurrTimerInterval))
						{
							//post timer message to current visited control
							ctlCurrentChild.OnTimer(m_n64ElapsedTime);
						}
					}
					
					//get next child control
					ctlCurrentChild = wndCurrent.GetNextChildControl();
				}
			}
			
			//determine to exit
			if(m_cvsWorker.GetVKeyBoard() == wndCurrent)
			{
				//finished ,and return 
				break;
			}
			//get next current visited window
			wndCurrent = m_cvsWorker.GetNextWindow();
			//determine to post to virtual key board
			if(null == wndCurrent)
				wndCurrent = m_cvsWorker.GetVKeyBoard();
		}
			
		//post timer message to canvas
		m_cvsWorker.OnTimer(m_n64ElapsedTime);
	}
	
	protected XphCanvas m_cvsWorker;
	/**
	 * Grows by 500 per run. A long keeps it from wrapping.
	 */
	protected long      m_n64ElapsedTime;
}
