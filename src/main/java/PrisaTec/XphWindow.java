/*
 * Implements a window drawn with javax.microedition.lcdui Graphics. It holds a framed area with an
 * optional title bar, up to four system buttons placed right to left, a list of child controls,
 * the focused control and the control that captured the current pointer press. The pointer
 * handlers either drag the window by its title bar or route the event to the child under the
 * press, and the event listener hears what no control took. paint draws the frame only while the
 * window is dirty, then paints children from last to first. The geometry getters replace the
 * stored bounds when the window is maximized or minimized. A screen must be set through SetScreen
 * before activation, layering, maximized geometry or presses that miss every control.
 */
package PrisaTec;

import javax.microedition.lcdui.Graphics;

public class XphWindow
       extends XphWnd
{
    
    /**
     * Window that was active before this one, recorded by OnEnter; Close reactivates it if the
     * screen still lists it.
     */
    protected XphWindow         m_wndPrevActived = null;
    /**
     * Child controls; Close(true) sets this to null, which is why the getters, paint and the
     * pointer handlers check it first.
     */
    protected XphList           m_lstChildControl = null;
    protected XphControl        m_ctlFocused = null;
    /**
     * Control that received the last pointer press; it gets the drag and release events until
     * pointerReleased clears it.
     */
    protected XphControl        m_ctlPointerDoing = null;
    protected int               m_nTitleBarColor;
    protected XphWindow         m_wndParent = null;
    protected XphCanvas         m_cvsScreen = null;
    /**
     * Title bar height in pixels; the client-area getters and every title-button position are
     * derived from it.
     */
    protected int               m_nTitleBarHeight = 19;
    protected int               m_nWindowSizeState = nWSS_NORMAL;
    protected int               m_nWindowLayerState = nWLS_NORMAL;
    protected boolean           m_bShowTitle = true;
    protected boolean           m_bClientTransparent = false;
    protected XphButton         m_btnTitleExit = null;
    protected XphButton         m_btnTitleMax = null;
    protected XphButton         m_btnTitleMin = null;
    protected XphButton         m_btnTitleHelp = null;
    protected XphWndEventListener m_evtListener = null;
    /**
     * Size states. GetLeft/GetTop/GetRight/GetBottom test nWSS_MIN and nWSS_MAX.
     */
    public static final int nWSS_NORMAL     = 0;
    public static final int nWSS_MIN        = 1;
    public static final int nWSS_MAX        = 2;
    /**
     * Layer states; SetWindowLayerState asks the screen to move the window to the top or bottom
     * only for the two non-normal values.
     */
    public static final int nWLS_NORMAL     = 0;
    public static final int nWLS_ALWAYS_TOP = 1;
    public static final int nWLS_ALWAYS_BOTTOM= 2;

    /**
     * Builds a window with no title buttons, a white title text, a blue title bar and a light grey
     * background; the rectangle is whatever the base constructor gives.
     */
    public XphWindow( XphWindow wndParent )
    {
        super();
        m_lstChildControl = new XphList();
        m_wndParent = wndParent;
        m_wndPrevActived = null;
        m_cvsScreen = null;
        m_nTextColor = 0xFFFFFF;
        m_nTitleBarColor = 0x0000FF;
        m_nBGColor = 0xF0F0F0;
        m_nTitleBarHeight = 19;
    }

    public XphWindow( XphWindow    wndParent,   // 父窗口
                      String       szTitle,     // 窗口标题
                      int          nLeft,       // 窗口位置
                      int          nTop,
                      int          nRight,
                      int          nBottom )
    {
        super( szTitle, nLeft, nTop, nRight, nBottom );
        // Enforces a minimum 10-pixel width and height, e.g. left 5 and right 8 becomes right 15.
        if( m_nLeft + 10 > m_nRight )   m_nRight = m_nLeft + 10;
        if( m_nTop + 10 > m_nBottom )   m_nBottom = m_nTop + 10;
        m_lstChildControl = new XphList();
        m_wndParent = wndParent;
        m_cvsScreen = null;
        m_nTextColor = 0xFFFFFF;
        m_nTitleBarColor = 0x0000FF;
        m_nBGColor = 0xF0F0F0;
        m_nTitleBarHeight = 19;
        // Exit button spans from width minus 20 to width minus 5 across rows 0 to 16 at the
        // default height of 19; for a window from 0 to 100 that is 80 to 95.
        m_btnTitleExit = new XphButton( this,
                                        "×",
                                        (GetRight()
                                       - GetLeft())
                                       - (m_nTitleBarHeight - 2) - 3,
                                        0,
                                       (GetRight()
                                       - GetLeft()) - 5,
                                        m_nTitleBarHeight - 3 );
        m_btnTitleExit.SetSystemButton( true );
        m_btnTitleMax = null;
        m_btnTitleMin = null;
        m_btnTitleHelp = null;
    }
    
    // 子控件管理
    public void SetFocusedControl( XphControl ctlNewFocused )
    {
        // Null, hidden or disabled controls never take focus, and the current focus is kept.
        if( null == ctlNewFocused
        ||  false == ctlNewFocused.IsVisible()
        ||  false == ctlNewFocused.IsEnabled() )
        {
            return;
        }
        
        // The old control gets OnExit before the new one gets OnEnter with the old one as
        // argument; re-focusing the same control still sends both.
        if( null != m_ctlFocused )
        {
            // 向原焦点发出失去焦点事件
            m_ctlFocused.OnExit();
        }
        ctlNewFocused.OnEnter( m_ctlFocused );
        m_ctlFocused = ctlNewFocused;
    }

    public XphControl GetFocusedControl()
    {
        return m_ctlFocused;
    }

    public void AddControl( XphControl wndNew )
    {
        // Marks the new control dirty so the next paint draws it even when the window itself is
        // clean.
        m_lstChildControl.AddHeader( wndNew );
        wndNew.SetWndDirty();
    }

    public void RemoveControl( XphControl wndRemove )
    {
        // Drops the focus reference so it cannot point at a control that is no longer in the list.
        if( m_ctlFocused == wndRemove )
        {
            m_ctlFocused = null;
        }
        m_lstChildControl.RemoveObject( wndRemove );
        // The window is marked dirty, not the control, so its background is repainted over the
        // removed control's area.
        SetWndDirty();
    }

    public XphControl GetFirstChildControl()
    {
        if( null == m_lstChildControl )  return null;
        return (XphControl)m_lstChildControl.FindFirstObject();
    }

    public XphControl GetLastChildControl()
    {
        if( null == m_lstChildControl )  return null;
        return (XphControl)m_lstChildControl.FindLastObject();
    }

    public XphControl GetNextChildControl()
    {
        if( null == m_lstChildControl )  return null;
        // Next and previous steps use the position kept inside the list, so paint and
        // pointerPressed, which walk the same list, move it too.
        return (XphControl)m_lstChildControl.FindNextObject();
    }

    public XphControl GetPrevChildControl()
    {
        if( null == m_lstChildControl )  return null;
        return (XphControl)m_lstChildControl.FindPrevObject();
    }

    // 窗口位置和尺寸
    public void SetRect( int nLeft, int nTop, int nRight, int nBottom )
    {   // 设置窗口矩形 (nBottom 至少应该至少大于 nTop 10个象素点)
        // Unchanged rectangles return early so no title refresh and no screen-wide repaint happen;
        // the comparison is made before the minimum-size clamp.
        if( nLeft == m_nLeft
        &&  nTop == m_nTop
        &&  nRight == m_nRight
        &&  nBottom == m_nBottom )
        {
            return;
        }
        if( nLeft + 10 > nRight )   nRight = nLeft + 10;
        if( nTop + 10 > nBottom )   nBottom = nTop + 10;
        super.SetRect( nLeft, nTop, nRight, nBottom );
        // RefreshTitle reads the new width, so it must follow super.SetRect; the screen-wide
        // repaint covers the area the old rectangle left behind.
        RefreshTitle();
        if( null != m_cvsScreen )
        {
            m_cvsScreen.ForceAllWndRepaint();
        }
    }

    public void MoveRect( int nX, int nY )
    {
        // A zero move returns at once; title buttons need no refresh here because their positions
        // depend only on width and title height.
        if( 0 == nX
        &&  0 == nY )
        {
            return;
        }
        super.MoveRect( nX, nY );
        if( null != m_cvsScreen )
        {
            m_cvsScreen.ForceAllWndRepaint();
        }
    }

    public void SetVisible( boolean bVisible )
    {
        // Only hiding forces every window to repaint, because the windows below must redraw the
        // area this one leaves.
        if( m_bVisible == bVisible )    return;
        super.SetVisible( bVisible );
        if( false == bVisible
        &&  null != m_cvsScreen )
        {
            m_cvsScreen.ForceAllWndRepaint();
        }
    }

    // 窗口标题
    public void SetTitle( String szTitle )
    {
        super.SetText( szTitle );
    }

    public void SetTitleTextColor( int nR, int nG, int nB )
    {
        super.SetTextColor( nR, nG, nB );
    }

    public void SetTitleTextColor( int nRGB )
    {
        super.SetTextColor( nRGB );
    }
    
    public void SetTitleBarColor( int nR, int nG, int nB )
    {
        // Packs the channels without masking, e.g. 255, 128, 0 gives 0xFF8000; a channel above 255
        // spills into the next one.
        SetTitleBarColor( (nR << 16) | (nG << 8) | nB );
    }

    public void SetTitleBarColor( int nRGB )
    {   // 设置窗口标题条颜色
        // Same colour returns without marking the window dirty.
        if( nRGB == m_nTitleBarColor )    return;
        m_nTitleBarColor = nRGB;
        SetWndDirty();
    }

    public int GetTitleBarColor()
    {   // 获取窗口标题条颜色
        return m_nTitleBarColor;
    }

    public XphButton GetTitleExitButton()
    {
        return m_btnTitleExit;
    }

    public XphButton GetTitleMaxButton()
    {
        return m_btnTitleMax;
    }

    public XphButton GetTitleMinButton()
    {
        return m_btnTitleMin;
    }

    public XphButton GetTitleHelpButton()
    {
        return m_btnTitleHelp;
    }

    // 窗口客户区
    public void SetWindowColor( int nR, int nG, int nB )
    {
        super.SetBGColor( nR, nG, nB );
    }

    public void SetWindowColor( int nRGB )
    {
        super.SetBGColor( nRGB );
    }

    public void SetTitleVisible( boolean bVisible )
    {   // 是否显示窗口标题条
        // Buttons are hidden but kept, so turning the title back on shows them again in the same
        // places; the title setters below drop them instead while the title is off.
        if( bVisible == m_bShowTitle )    return;
        m_bShowTitle = bVisible;
        if( null != m_btnTitleExit )
            m_btnTitleExit.SetVisible( m_bShowTitle );
        if( null != m_btnTitleMax )
            m_btnTitleMax.SetVisible( m_bShowTitle );
        if( null != m_btnTitleMin )
            m_btnTitleMin.SetVisible( m_bShowTitle );
        if( null != m_btnTitleHelp )
            m_btnTitleHelp.SetVisible( m_bShowTitle );

        SetWndDirty();
    }

    /**
     * Lays buttons out from the right edge in the order exit, maximize, minimize, help, each step
     * moving 19 pixels left at the default height. For width 100 the exit button spans 80 to 95,
     * maximize 61 to 78, minimize 42 to 59 and help 23 to 40; a missing button leaves no gap.
     */
    private void RefreshTitle()
    {   // 重新计算所有窗口标题条元素的位置
        int nButtonLeft = GetRight()
                        - GetLeft()
                        - (m_nTitleBarHeight - 2) - 3;

        if( null != m_btnTitleExit )
        {
            m_btnTitleExit.SetRect( nButtonLeft,
                                    0,
                                    nButtonLeft
                                  + (m_nTitleBarHeight - 2) - 2,
                                    m_nTitleBarHeight - 3 );
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( null != m_btnTitleMax )
        {
            m_btnTitleMax.SetRect( nButtonLeft,
                                    0,
                                    nButtonLeft
                                  + (m_nTitleBarHeight - 2),
                                    m_nTitleBarHeight - 3 );
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( null != m_btnTitleMin )
        {
            m_btnTitleMin.SetRect( nButtonLeft,
                                    0,
                                    nButtonLeft
                                  + (m_nTitleBarHeight - 2),
                                    m_nTitleBarHeight - 3 );
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( null != m_btnTitleHelp )
        {
            m_btnTitleHelp.SetRect( nButtonLeft,
                                    0,
                                    nButtonLeft
                                  + (m_nTitleBarHeight - 2),
                                    m_nTitleBarHeight - 3 );
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }
    }

    public void SetTitleExitVisible( boolean bVisible )
    {   // 是否显示 标题条 (X) 按钮
        // With the title bar off, every title button is dropped, not only the exit button.
        if( false == m_bShowTitle )
        {
            m_btnTitleExit = null;
            m_btnTitleMax = null;
            m_btnTitleMin = null;
            m_btnTitleHelp = null;
            return;
        }
        
        if( bVisible )
        {
            // An existing button is kept as it is, so asking again does not move it.
            if( null != m_btnTitleExit )    return;

            m_btnTitleExit = new XphButton( this,
                                            "×",
                                            (GetRight()
                                           - GetLeft())
                                           - (m_nTitleBarHeight - 2) - 3,
                                            0,
                                           (GetRight()
                                           - GetLeft()) - 5,
                                            m_nTitleBarHeight - 3 );
            m_btnTitleExit.SetSystemButton( true );
        }
        else
        {
            m_btnTitleExit = null;

            // Removing the exit button shifts the others right by recreating them; maximize comes
            // first, then minimize, then help, because each new position counts only the buttons
            // already present to its right.
            if( IsTitleMaxVisible() )
            {
                m_btnTitleMax = null;
                SetTitleMaxVisible( true );
            }

            if( IsTitleMinVisible() )
            {
                m_btnTitleMin = null;
                SetTitleMinVisible( true );
            }

            if( IsTitleHelpVisible() )
            {
                m_btnTitleHelp = null;
                SetTitleHelpVisible( true );
            }            
        }
    }

    public void SetTitleMaxVisible( boolean bVisible )
    {   // 是否显示 标题条 最大化 按钮
        // Starts at the exit slot and moves one slot left past the exit button if it exists, e.g.
        // width 100 gives 80, or 61 with an exit button.
        int nButtonLeft = GetRight()
                        - GetLeft()
                        - (m_nTitleBarHeight - 2) - 3;
        if( false == m_bShowTitle )
        {
            m_btnTitleExit = null;
            m_btnTitleMax = null;
            m_btnTitleMin = null;
            m_btnTitleHelp = null;
            return;
        }

        if( null != m_btnTitleExit )
        {
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( bVisible )
        {
            // An existing maximize button is not repositioned even if the exit button has changed
            // since it was made.
            if( null != m_btnTitleMax )     return;

            m_btnTitleMax = new XphButton( this,
                                           "□",
                                           nButtonLeft,
                                           0,
                                           nButtonLeft
                                         + (m_nTitleBarHeight - 2),
                                           m_nTitleBarHeight - 3 );
            m_btnTitleMax.SetSystemButton( true );
        }
        else
        {
            m_btnTitleMax = null;

            // Minimize and help sit left of maximize, so they are recreated to close the gap it
            // leaves.
            if( IsTitleMinVisible() )
            {
                m_btnTitleMin = null;
                SetTitleMinVisible( true );
            }

            if( IsTitleHelpVisible() )
            {
                m_btnTitleHelp = null;
                SetTitleHelpVisible( true );
            }
        }
    }

    public void SetTitleMinVisible( boolean bVisible )
    {   // 是否显示 标题条 最小化 按钮
        int nButtonLeft = GetRight()
                        - GetLeft()
                        - (m_nTitleBarHeight - 2) - 3;
        if( false == m_bShowTitle )
        {
            m_btnTitleExit = null;
            m_btnTitleMax = null;
            m_btnTitleMin = null;
            m_btnTitleHelp = null;
            return;
        }

        // Skips one slot for each of exit and maximize that exists; with both present and width
        // 100 the minimize button starts at 42.
        if( null != m_btnTitleExit )
        {
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( null != m_btnTitleMax )
        {
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( bVisible )
        {
            if( null != m_btnTitleMin )     return;

            m_btnTitleMin = new XphButton( this,
                                           "-",
                                           nButtonLeft,
                                           0,
                                           nButtonLeft
                                         + (m_nTitleBarHeight - 2),
                                           m_nTitleBarHeight - 3 );
            m_btnTitleMin.SetSystemButton( true );
        }
        else
        {
            m_btnTitleMin = null;

            if( IsTitleHelpVisible() )
            {
                m_btnTitleHelp = null;
                SetTitleHelpVisible( true );
            }
        }
    }

    public void SetTitleHelpVisible( boolean bVisible )
    {   // 是否显示 标题条 帮助 按钮
        int nButtonLeft = GetRight()
                        - GetLeft()
                        - (m_nTitleBarHeight - 2) - 3;
        if( false == m_bShowTitle )
        {
            m_btnTitleExit = null;
            m_btnTitleMax = null;
            m_btnTitleMin = null;
            m_btnTitleHelp = null;
            return;
        }

        // Help is the leftmost button, so it skips a slot for each of the other three that exists
        // and removing it moves nothing else.
        if( null != m_btnTitleExit )
        {
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( null != m_btnTitleMax )
        {
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( null != m_btnTitleMin )
        {
            nButtonLeft -= (m_nTitleBarHeight - 2 + 2);
        }

        if( bVisible )
        {
            if( null != m_btnTitleHelp )    return;

            m_btnTitleHelp = new XphButton( this,
                                            "?",
                                            nButtonLeft,
                                            0,
                                            nButtonLeft
                                          + (m_nTitleBarHeight - 2),
                                            m_nTitleBarHeight - 3 );
            m_btnTitleHelp.SetSystemButton( true );
        }
        else
        {
            m_btnTitleHelp = null;
        }
    }

    public void SetScreen( XphCanvas cvsScreen )
    {   // 设置窗口所在屏幕
        // The screen is needed by IsActived, layering, Show, Close, pointer presses that hit no
        // control and the maximized getters.
        m_cvsScreen = cvsScreen;
    }

    public XphCanvas GetScreen()
    {   // 获取窗口所在屏幕
        return m_cvsScreen;
    }

    public boolean IsTitleExitVisible()
    {
        // Visibility here means the button exists, not its own visible flag, so a title hidden by
        // SetTitleVisible still reports true.
        return( null != m_btnTitleExit );
    }

    public boolean IsTitleMaxVisible()
    {
        return( null != m_btnTitleMax );
    }

    public boolean IsTitleMinVisible()
    {
        return( null != m_btnTitleMin );
    }

    public boolean IsTitleHelpVisible()
    {
        return( null != m_btnTitleHelp );
    }

    public void SetClientTransparent( boolean bTransparent )
    {   // 设置客户区透明
        // Changing transparency marks the window dirty; paint then skips the background fill while
        // it is set.
        if( bTransparent == m_bClientTransparent )    return;
        m_bClientTransparent = bTransparent;
        SetWndDirty();
    }

    public boolean IsClientTransparent()
    {   // 获取客户区是否透明
        return m_bClientTransparent;
    }

    public void SetTitleBarHeight( int nHeight )
    {   // 设置标题条高度
        if( nHeight == m_nTitleBarHeight )  return;
        // No range check is made; buttons and client bounds are recomputed from whatever height is
        // given.
        m_nTitleBarHeight = nHeight;
        RefreshTitle();
        SetWndDirty();
    }

    public int GetTitleBarHeight()
    {   // 获取标题条高度
        return m_nTitleBarHeight;
    }

    public int GetWindowSizeState()
    {   	// 获取窗口显示尺寸状态
        return m_nWindowSizeState;
    }

    public void SetWindowSizeState( int nSizeState )
    {   	// 设置窗口显示尺寸状态
        // No check of the value is made; anything other than nWSS_MIN or nWSS_MAX is treated as
        // the normal size by the getters.
        if( nSizeState == m_nWindowSizeState )      return;
        m_nWindowSizeState = nSizeState;
        // The title buttons are repositioned because maximizing changes the width that
        // RefreshTitle reads.
        RefreshTitle();
        SetWndDirty();
        // The area a smaller window leaves uncovered is painted by the windows beneath.
        if( null != m_cvsScreen )
        {
            m_cvsScreen.ForceAllWndRepaint();
        }
    }

    public int GetWindowLayerState()
    {   // 获取窗口显示层状态
        return m_nWindowLayerState;
    }
    
    public void SetWindowLayerState( int nLayerState )
    {
	    // Without a screen the call is ignored and the stored layer state stays as it was.
	    if( null == m_cvsScreen
	    ||  nLayerState == m_nWindowLayerState ) return;
    	
    	SetWndDirty();

    	m_nWindowLayerState = nLayerState;

	    // nWLS_NORMAL only records the state; no screen call moves the window back among the
	    // others.
	    switch( m_nWindowLayerState )
	    {
	    case nWLS_ALWAYS_TOP:
	    	m_cvsScreen.SetWindowTop( this );
	    	break;
	    case nWLS_ALWAYS_BOTTOM:
	    	m_cvsScreen.SetWindowBottom( this );
	    	break;
	    }
    }
    
    public boolean PointerOnWnd( int x, int y )
    {
        // Strict comparisons leave the border pixels out, e.g. a window from 0 to 100 accepts x
        // from 1 to 99.
        return( x > GetLeft()
             && x < GetRight()
             && y > GetTop()
             && y < GetBottom() );
    }

    public boolean PointerOnWndClient( int x, int y )
    {
        // Client bounds come from the getters, so with the default title and bounds 0,0 to 100,100
        // the test accepts x from 3 to 98 and y from 22 to 99.
        int nClientLeft = GetClientLeft();
        int nClientTop = GetClientTop();
        int nClientRight = nClientLeft + GetClientWidth();
        int nClientBottom = nClientTop + GetClientHeight();
        return( x > nClientLeft
             && x < nClientRight
             && y > nClientTop
             && y < nClientBottom );
    }

    public boolean PointerOnWndTitle( int x, int y )
    {
        // A hidden title bar means no point counts as title, so pointerDragged never moves such a
        // window.
        if( false == IsTitleVisible() )   return false;

        if( x > GetLeft()
         && x < GetRight()
         && y > GetTop()
         && y < GetTop() + m_nTitleBarHeight )
        {
            // Points over any title button return false so pressing a button is not taken as the
            // start of a window drag.
            if( null != m_btnTitleExit
            &&  true == m_btnTitleExit.PointerOnButton( x, y ) )
            {
                return false;
            }
            if( null != m_btnTitleMax
            &&  true == m_btnTitleMax.PointerOnButton( x, y ) )
            {
                return false;
            }
            if( null != m_btnTitleMin
            &&  true == m_btnTitleMin.PointerOnButton( x, y ) )
            {
                return false;
            }
            if( null != m_btnTitleHelp
            &&  true == m_btnTitleHelp.PointerOnButton( x, y ) )
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean IsTitleVisible()
    {   // 是否显示 标题条
        return m_bShowTitle;
    }

    public boolean IsActived()
    {   // 窗口是否激活
        // The screen must be set, since its active window is compared by identity.
        return (this == m_cvsScreen.GetActiveWindow() );
    }

    public String GetTitle()
    {
        return super.GetText();
    }

    public int GetTitleTextColor()
    {
        return super.GetTextColor();
    }

    public int GetWindowColor()
    {
        return super.GetBGColor();
    }

    public XphWindow GetPrevActivedWindow()
    {   // 获取切换成本窗口之前的活动窗口
        return m_wndPrevActived;
    }

    /**
     * Maximized (nWSS_MAX) pins the window to the screen origin and full screen size. Minimized
     * (nWSS_MIN) keeps the stored position but collapses the height to the title bar. For example,
     * top 40 with height 19 gives bottom 61.
     */
    public int GetLeft()
    {
        // The getters read the state each time; x and y stay as stored while maximized, so
        // restoring returns to the old place.
        return( nWSS_MAX == m_nWindowSizeState ? 0 : m_nLeft ); 
    }

    public int GetTop()
    {
        return( nWSS_MAX == m_nWindowSizeState ? 0 : m_nTop ); 
    }

    public int GetRight()
    {
        // Maximized width comes from the screen, so a screen must be set before the state is
        // nWSS_MAX.
        return( nWSS_MAX == m_nWindowSizeState ? GetScreen().getWidth() - 1 : m_nRight ); 
    }

    public int GetBottom()
    {
    	int nBottom;
    	switch( m_nWindowSizeState )
    	{
    	case nWSS_MIN:	nBottom = m_nTop + m_nTitleBarHeight + 2;	break;
    	case nWSS_MAX:	nBottom = GetScreen().getHeight() - 1;		break;
    	default:	nBottom = m_nBottom;
    	}
        return nBottom; 
    }

    public int GetClientLeft()
    {
        // The client area starts two pixels inside the frame, past the outer and inner border
        // lines.
        return GetLeft() + 2;
    }

    public int GetClientTop()
    {
        return GetTop() + 2 + (m_bShowTitle ? m_nTitleBarHeight : 0);
    }

    public int GetClientWidth()
    {
        // Two pixels are removed on each side from an inclusive span, e.g. left 0 and right 100
        // give 97.
        return (GetRight()
              - GetLeft()
              - 4 + 1);
    }

    public int GetClientHeight()
    {
        // Subtracts the title bar too when shown, e.g. top 0 and bottom 100 with title height 19
        // give 78.
        return( GetBottom()
              - GetTop()
              - 4 + 1 - (m_bShowTitle ? m_nTitleBarHeight : 0) );
    }

    // 事件重构
    public void paint(Graphics g)
    {
        // The frame, title and listener paint run only when the window is dirty; clean windows
        // only repaint their dirty children.
        if( IsWndDirty() )
        {        // 0、重绘
            // 1、绘制窗口背景和边框
            int nLeft = GetLeft();
            int nTop = GetTop();
            int nRight = GetRight();
            int nBottom = GetBottom();
            
            // A transparent client leaves whatever was drawn below, while the border lines are
            // still drawn.
            if( false == m_bClientTransparent )
            {
	            g.setColor( m_nBGColor );
	            g.fillRect( nLeft,
	                        nTop,
	                        nRight - nLeft,
	                        nBottom - nTop );
            }
            // White top and left edges with grey right and bottom edges give a raised frame; the
            // inner client border uses the reverse order for a sunken look.
            g.setColor( 255, 255, 255 );
            g.drawLine( nLeft, nTop, nRight, nTop );
            g.drawLine( nLeft, nTop, nLeft, nBottom );
            g.setColor( 0x80, 0x80, 0x80 );
            g.drawLine( nRight, nTop, nRight, nBottom );
            g.drawLine( nRight, nBottom, nLeft, nBottom );
            // 2、计算窗口客户区域	(客户区是除去边框后,窗口内部非管理区域)
            int nClientLeft = nLeft + 1;
            int nClientTop = nTop + 1;
            int nClientRight = nRight - 1;
            int nClientBottom = nBottom - 1;
            if( m_bShowTitle )
            {	// 3、绘制窗口标题
                // 3.1、保存剪裁信息(保存原剪裁信息以重置属性条绘制完毕后,原有设备特性)
                int nOldClipX = g.getClipX();
                int nOldClipY = g.getClipY();
                int nOldClipWidth = g.getClipWidth();
                int nOldClipHeight = g.getClipHeight();
                // 3.2、绘制标题条
                if( IsActived() )
                {
	                g.setColor( m_nTitleBarColor );
                }
                else
                {
                	// Inactive windows draw the title bar at half intensity per channel, e.g.
                	// 0x0000FF becomes red 0, green 0, blue 127.
                	g.setColor( (0xFF&(m_nTitleBarColor >> 16)) / 2,
                	            (0xFF&(m_nTitleBarColor >> 8)) / 2,
                	             (0xFF&m_nTitleBarColor) / 2 );
                }
	            g.fillRect( nLeft + 1,
	                        nTop + 1,
	                        nRight - nLeft - 2,
	                        m_nTitleBarHeight );
                // 3.3、绘制标题文字
                g.setColor( m_nTextColor );
                // Clipping to the title bar cuts off a long title instead of letting it run into
                // the client area.
                g.setClip( nLeft,
                           nTop,
                           GetWidth(),
                           GetTitleBarHeight() );

                g.drawString( m_szText,
                               nLeft + 5,
                               nTop + 1,
                               Graphics.TOP
                             | Graphics.LEFT );
                // 3.4、重置剪裁信息
                g.setClip( nOldClipX, nOldClipY, nOldClipWidth, nOldClipHeight );
                // 4、重新计算客户区域
                nClientTop += m_nTitleBarHeight;
            }

            // 4.1、绘制客户区域边框
            g.setColor( 0x80, 0x80, 0x80 );
            g.drawLine( nClientLeft, nClientTop, nClientRight, nClientTop );
            g.drawLine( nClientLeft, nClientTop, nClientLeft, nClientBottom );
            g.setColor( 255, 255, 255 );
            g.drawLine( nClientRight, nClientTop, nClientRight, nClientBottom );
            g.drawLine( nClientRight, nClientBottom, nClientLeft, nClientBottom );
            
            // 5、调用子类可能关心的函数
            if( null != m_evtListener )
            {
                // nET_PAINT lets the listener draw into the window after the frame is painted.
                // The Graphics is passed as the third argument.
                m_evtListener.XphWndEvent( this, nET_PAINT, g, new Integer(0), new Integer(0) );
            }
        }
        // 6、依次逐个绘制本窗口的每个子控件
        if( null != m_lstChildControl )
        {
            // Children are painted from last to first, so the first control in the list is drawn
            // on top, matching pointerPressed, which hit-tests it first.
            XphControl wndChildCurrent = (XphControl)m_lstChildControl.FindLastObject();
            while( null != wndChildCurrent )
            {
                // A dirty window repaints every visible child, because the background fill has
                // covered them.
                if( wndChildCurrent.IsVisible()
                &&  (this.IsWndDirty() || wndChildCurrent.IsWndDirty() ) )
                {
                    wndChildCurrent.paint( g );
                }
                wndChildCurrent = (XphControl)m_lstChildControl.FindPrevObject();
            }
        }
        
        super.paint( g );
    }

    public void pointerDragged( int x, int y )
    {
        super.pointerDragged( x, y );

        boolean bDragWindow = false;

        // The window is dragged only if the press, not the current point, was on the title bar;
        // the press position is turned back into screen coordinates by adding the window's left
        // and top.
        if( nWSS_MAX == m_nWindowSizeState )
            bDragWindow = false;        // window is maximum state
        else bDragWindow = PointerOnWndTitle( GetPointerPressXInWnd() + GetLeft(),
                                              GetPointerPressYInWnd() + GetTop() );
        
        if( bDragWindow )
        {	// 拖动窗口
            // Moves by the gap between the pointer's position in the window and the press offset,
            // e.g. pressed at 10 and now at 15 moves the window 5 pixels right.
            MoveRect( GetXInWnd( x ) - GetPointerPressXInWnd(),
                      GetYInWnd( y ) - GetPointerPressYInWnd() );
        }
        else
        {	// 拖动控件
            // The capturing control gets the drag and the listener hears nothing; with no
            // capturing control the listener still hears the drag.
            if( null != m_lstChildControl
            &&  null != m_ctlPointerDoing )
            {
                m_ctlPointerDoing.pointerDragged( x, y );
                return;
            }
        }
        
        // 向子类发出拖动窗口事件
        if( null != m_evtListener )
        {
            // nET_POINTER_DRAGGED carries x, y and whether the window itself was dragged.
            m_evtListener.XphWndEvent( this,
                                       nET_POINTER_DRAGGED,
                                       new Integer(x),
                                       new Integer(y),
                                       new Boolean(bDragWindow) );
        }
    }

    public void pointerPressed( int x, int y )
    {
        super.pointerPressed( x, y );
        if( null == m_lstChildControl )   return;

        boolean bPointerOnControl = false;
        // Stops at the first visible, enabled control under the point, so overlapping controls
        // further down the list get nothing.
        XphControl ctlChildCurrent = (XphControl)m_lstChildControl.FindFirstObject();
        while( null != ctlChildCurrent )
        {
            if( ctlChildCurrent.IsVisible()
            &&  ctlChildCurrent.IsEnabled()
             && ctlChildCurrent.PointerOnWnd( x, y ) )
            {
                m_ctlPointerDoing = ctlChildCurrent;
                // The pressed control gets the capture whether or not it takes focus; only
                // tab-stop controls take focus.
                if( ctlChildCurrent.IsTabStoped() )
                {
                    SetFocusedControl( ctlChildCurrent );
                }
                ctlChildCurrent.pointerPressed( x, y );
                bPointerOnControl = true;
                break;
            }
            ctlChildCurrent = (XphControl)m_lstChildControl.FindNextObject();
        }
        
        if( false == bPointerOnControl )
        {
            // A press on empty space removes focus unless the focused control is grouped.
            if( null != m_ctlFocused
            &&  false == m_ctlFocused.IsGrouped() )
            {
                m_ctlFocused.OnExit();
                m_ctlFocused = null;
            }

            // 观察如果此活动窗口不是键盘,就关闭键盘
            if( this != m_cvsScreen.GetVKeyBoard() )
            {
                m_cvsScreen.CloseKeyBoard();
            }
            
            if( null != m_evtListener )
            {
                // nET_POINTER_PRESSED is reported only for presses that hit no control.
                m_evtListener.XphWndEvent( this,
                                           nET_POINTER_PRESSED,
                                           new Integer(x),
                                           new Integer(y),
                                           null );
            }
        }
    }

    public void pointerReleased( int x, int y )
    {
        super.pointerReleased( x, y );
        if( null == m_lstChildControl )   return;

        // The capturing control gets the release and the capture ends. The listener hears
        // nET_POINTER_RELEASED only when no control held the press.
        if( null != m_ctlPointerDoing )
        {
            m_ctlPointerDoing.pointerReleased( x, y );
            m_ctlPointerDoing = null;
            return;
        }
        
        if( null != m_evtListener )
        {
            m_evtListener.XphWndEvent( this,
                                       nET_POINTER_RELEASED,
                                       new Integer(x),
                                       new Integer(y),
                                       null );
        }
    }

    // 窗口事件
    public void SetEventListener( XphWndEventListener evtListener )
    {
        m_evtListener = evtListener;
    }
    
    public XphWndEventListener GetEventListener()
    {
        return m_evtListener;
    }
    
    /**
     * Remembers the window that was active before, so Close can reactivate it. nET_ENTER passes
     * that window.
     */
    protected void OnEnter( XphWindow wndPrevActived )
    {
        // Every window repaints because paint reads IsActived to choose the full or dimmed title
        // colour.
        m_wndPrevActived = wndPrevActived;
        if( null != m_cvsScreen )   m_cvsScreen.ForceAllWndRepaint();

        if( null != m_evtListener )
        {
            m_evtListener.XphWndEvent( this, nET_ENTER, wndPrevActived, null, null );
        }
    }

    protected void OnExit()
    {
        // The full repaint lets this window's title bar switch to the dimmed colour.
        if( null != m_cvsScreen )   m_cvsScreen.ForceAllWndRepaint();

        if( null != m_evtListener )
        {
            m_evtListener.XphWndEvent( this, nET_EXIT, null, null, null );
        }
    }
    
    // 显示
    public void Show( boolean bShowModal )
    {   // 显示窗口,如果参数 bShowModal 是 true,以模态方式显示并置于最上层
        if( null == m_cvsScreen )   return;
        // Only windows the screen already lists are shown; a window never added to the screen is
        // left unchanged.
        if( m_cvsScreen.ExistsWindow( this ) )
        {   // 本窗口已经在屏幕列表中存在
            SetVisible( true );
            // Modal windows are first made always-top, then activated with the modal flag.
            if( bShowModal )    SetWindowLayerState( nWLS_ALWAYS_TOP );
            m_cvsScreen.SetActiveWnd( this, bShowModal );
            m_cvsScreen.ForceAllWndRepaint();
        }
    }

    // 关闭
    public void Close( boolean bDestroy )
    {   // 关闭窗口
        if( null == m_cvsScreen )   return;

        // 如果索要销毁,就从屏幕列表中将本窗口删除,
        // 否则只是隐藏一下
        if( bDestroy )
        {
            // Destroying drops the child list, which is why the handlers and getters check it for
            // null.
            m_lstChildControl = null;
            m_cvsScreen.RemoveWindow( this );
        }
        else
        {
            SetVisible( false );
        }
        
        // 取消模态状态,如果前一个窗口仍在屏幕列表中就激活它
        if( IsActived() )
        {
            m_cvsScreen.CancelModalState();
            if( m_cvsScreen.ExistsWindow( m_wndPrevActived ) ) 
            {
                m_cvsScreen.SetActiveWnd( m_wndPrevActived , false );
            }
        }
        
        // Every window repaints so the area this one covered, and the title colours after
        // activation changes, are redrawn.
        m_cvsScreen.ForceAllWndRepaint();
    }
}
