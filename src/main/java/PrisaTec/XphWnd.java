/*
 * Base window that holds a rectangle, text, font, colors, visible and enabled flags, a
 * pointer-press position and a timer interval. Most setters return early when the value is
 * unchanged; otherwise they set the dirty flag, which only paint clears. pointerPressed records
 * where the press landed relative to the window and pointerReleased resets it. VKeyPressed,
 * OnTimer, OnEnter, OnExit and the pointer handlers are empty or minimal hooks for subclasses. The
 * constants give window class IDs and the event IDs passed to XphWndEventListener.
 */
package PrisaTec;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class XphWnd
{
	protected	int				m_nLeft;
	protected	int				m_nTop;
	protected	int				m_nRight;
	protected	int				m_nBottom;
	protected	Font			m_fntText = Font.getDefaultFont();
	protected	String			m_szText;
	protected	int				m_nTextColor;
	protected	int				m_nBGColor;
	protected	boolean			m_bVisible;
	protected	boolean			m_bEnabled;
	/**
	 * Set by the constructors and by each state change below, and cleared only by paint.
	 */
	protected	boolean			m_bDirty;
	/**
	 * Offset of the current press from the window's top-left corner, or -1 when no press is in
	 * progress.
	 */
	protected	int				m_nPointerPressXInWnd;
	protected	int				m_nPointerPressYInWnd;
	protected	int				m_nTimerInterval;

	protected	int				m_nWndClassId;
	/**
	 * The window ID is 0x100000. Control IDs share 0x200000 and each adds its own multiple of
	 * 0x100, e.g. button 0x200100.
	 */
	public	static	final	int	nWCID_WINDOW = 0x100000;
	public	static	final	int	nWCID_CONTROL = 0x200000;
	public	static	final	int	nWCID_BUTTON = 0x200100;
	public	static	final	int	nWCID_PAGE_CTRL = 0x200200;
	public	static	final	int	nWCID_GRID = 0x200300;
	public	static	final	int	nWCID_EDIT = 0x200400;
	public	static	final	int	nWCID_LIST = 0x200500;
	public	static	final	int	nWCID_LABEL = 0x200600;
	public	static	final	int	nWCID_SCROLLBAR = 0x200700;
	public	static	final	int	nWCID_LISTBOX = 0x200800;

	// Event Type ID
	public	static	final	int	nET_POINTER_DRAGGED = 1;
	public	static	final	int	nET_POINTER_PRESSED = 2;
	public	static	final	int	nET_POINTER_RELEASED = 3;
	public	static	final	int	nET_POINTER_CLICK = 4;
	public	static	final	int	nET_ENTER = 5;
	public	static	final	int	nET_EXIT = 6;
	public	static	final	int	nET_PAINT = 7;
	public	static	final	int	nET_RESIZE = 8;
	public	static	final	int	nET_VKEY_PRESSED = 9;
	public	static	final	int	nET_VALUE_CHANGING = 10;
	public	static	final	int	nET_VALUE_CHANGED = 11;

	public	XphWnd( )
	{
		m_szText = "";
		SetRect( 0, 0, 40, 30 );
		m_nTextColor = 0x000000;
		m_nBGColor = 0xC0C0C0;

		m_nWndClassId = 0;
		m_bVisible = true;
		m_bEnabled = true;
		m_bDirty = true;
		m_nPointerPressXInWnd = -1;
		m_nPointerPressYInWnd = -1;
		m_nTimerInterval = 0;
	}
	public	XphWnd( String szText, int nLeft, int nTop, int nRight, int nBottom )
	{
		m_szText = szText;
		SetRect( nLeft, nTop, nRight, nBottom );
		m_nTextColor = 0x000000;
		m_nBGColor = 0xC0C0C0;

		m_nWndClassId = 0;
		m_bVisible = true;
		m_bEnabled = true;
		m_bDirty = true;
		m_nPointerPressXInWnd = -1;
		m_nPointerPressYInWnd = -1;
		m_nTimerInterval = 0;
	}

	/**
	 * Receives a character from XphVKeyBoard, which sends '\b' for its backspace key.
	 */
	protected	void	VKeyPressed( char cVKey )
	{
	}

	public	int		GetTimerInterval( )
	{
		return	m_nTimerInterval;
	}
	public	Font	GetTextFont( )
	{
		return	m_fntText;
	}
	public	void	SetTextFont( Font fntText )
	{
		// Only a font that is not equal to the current one marks the window dirty.
		if ( !m_fntText.equals( fntText ) )
		{
			m_fntText = fntText;

			SetWndDirty();
		}
	}
	public	void	SetWndDirty( )
	{
		m_bDirty = true;
	}
	public	boolean	IsWndDirty( )
	{
		return	m_bDirty;
	}
	public	int		GetWndClassId( )
	{
		return	m_nWndClassId;
	}
	public	void	SetTimerInterval( int nTimerInterval )
	{
		// Rounds up to a multiple of 500: 1 becomes 500, 500 stays 500, 501 becomes 1000 and 0
		// stays 0.
		m_nTimerInterval = (nTimerInterval+499)/500*500;
	}
	public	void	SetRect( int nLeft, int nTop, int nRight, int nBottom )
	{
		// An unchanged rectangle returns early so the window is not marked dirty.
		if ( nLeft == m_nLeft
			&& nTop == m_nTop
			&& nRight == m_nRight
			&& nBottom == m_nBottom )
		{
			return;
		}

		m_nLeft = nLeft;
		m_nTop = nTop;
		m_nRight = nRight;
		m_nBottom = nBottom;
		// Inverted edges collapse to zero size, e.g. SetRect(10, 0, 5, 0) stores right as 10.
		if ( m_nLeft > m_nRight )
		{
			m_nRight = m_nLeft;
		}
		if ( m_nTop > m_nBottom )
		{
			m_nBottom = m_nTop;
		}

		SetWndDirty();
	}
	public	void	MoveRect( int nX, int nY )
	{
		if ( 0 == nX && 0 == nY )
		{
			return;
		}

		m_nLeft += nX;
		m_nRight += nX;
		m_nTop += nY;
		m_nBottom += nY;

		SetWndDirty();
	}
	protected	void	SetText( String szText )
	{
		if ( m_szText.equals( szText ) )
		{
			return;
		}

		m_szText = szText;

		SetWndDirty();
	}
	protected	void	SetTextColor( int nR, int nG, int nB )
	{
		// Packs the components as 0xRRGGBB, e.g. (128, 0, 64) gives 0x800040.
		SetTextColor( (nR<<16)|(nG<<8)|nB );
	}
	protected	void	SetTextColor( int nRGB )
	{
		if ( nRGB == m_nTextColor )
		{
			return;
		}

		m_nTextColor = nRGB;

		SetWndDirty();
	}
	protected	void	SetBGColor( int nR, int nG, int nB )
	{
		SetBGColor( (nR<<16)|(nG<<8)|nB );
	}
	protected	void	SetBGColor( int nRGB )
	{
		if ( nRGB == m_nBGColor )
		{
			return;
		}

		m_nBGColor = nRGB;

		SetWndDirty();
	}
	public	void	SetVisible( boolean bVisible )
	{
		if ( m_bVisible == bVisible )
		{
			return;
		}

		m_bVisible = bVisible;

		SetWndDirty();
	}
	public	void	SetEnabled( boolean bEnabled )
	{
		if ( m_bEnabled == bEnabled )
		{
			return;
		}

		m_bEnabled = bEnabled;

		SetWndDirty();
	}
	public	boolean	IsVisible( )
	{
		return	m_bVisible;
	}
	public	boolean	IsEnabled( )
	{
		return	m_bEnabled;
	}
	protected	String	GetText( )
	{
		return	m_szText;
	}
	protected	int		GetTextColor( )
	{
		return	m_nTextColor;
	}
	protected	int		GetBGColor( )
	{
		return	m_nBGColor;
	}
	public	int		GetLeft( )
	{
		return	m_nLeft;
	}
	public	int		GetTop( )
	{
		return	m_nTop;
	}
	public	int		GetRight( )
	{
		return	m_nRight;
	}
	public	int		GetBottom( )
	{
		return	m_nBottom;
	}
	/**
	 * The client area here is the whole rectangle. GetClientWidth and GetClientHeight give edge
	 * differences without the +1 that GetWidth and GetHeight add.
	 */
	public	int		GetClientLeft( )
	{
		return	m_nLeft;
	}
	public	int		GetClientTop( )
	{
		return	m_nTop;
	}
	public	int		GetClientWidth( )
	{
		return	(m_nRight-m_nLeft);
	}
	public	int		GetClientHeight( )
	{
		return	(m_nBottom-m_nTop);
	}
	public	int		GetPointerPressXInWnd( )
	{
		return	m_nPointerPressXInWnd;
	}
	public	int		GetPointerPressYInWnd( )
	{
		return	m_nPointerPressYInWnd;
	}
	public	int		GetXInWnd( int nX )
	{
		return ( nX - m_nLeft );
	}
	public	int		GetYInWnd( int nY )
	{
		return ( nY - m_nTop );
	}
	public	int		GetXInWndClient( int nX )
	{
		return ( nX - GetClientLeft() );
	}
	public	int		GetYInWndClient( int nY )
	{
		return ( nY - GetClientTop() );
	}
	/**
	 * Counts both edge pixels, so left 0 and right 40 give 41, while GetClientWidth gives 40.
	 */
	public	int		GetWidth( )
	{
		return	(m_nRight-m_nLeft+1);
	}
	public	int		GetHeight( )
	{
		return	(m_nBottom-m_nTop+1);
	}
	public	boolean PointerOnWnd( int x, int y)
	{
		// Strict comparisons exclude points that lie on the border itself.
		return ( x > m_nLeft && x < m_nRight ) && ( y > m_nTop && y < m_nBottom );
	}
	public	boolean PointerOnWndClient( int x, int y)
	{
		return PointerOnWnd( x, y );
	}
	public	void paint( Graphics g )
	{
		// Clears the dirty flag; the drawing itself is left to subclasses.
		m_bDirty = false;
	}
	public	void OnTimer( long n64ElapseTime )
	{
	}
	public	void pointerDragged( int x, int y)
	{
	}
	public	void pointerPressed( int x, int y)
	{
		// A press at (50, 30) on a window whose top-left is (40, 20) records (10, 10).
		m_nPointerPressXInWnd = x - m_nLeft;
		m_nPointerPressYInWnd = y - m_nTop;
	}
	public	void pointerReleased( int x, int y)
	{
		m_nPointerPressXInWnd = -1;
		m_nPointerPressYInWnd = -1;
	}
	protected	void	OnEnter( XphWnd wndPrevActived )
	{
	}
	protected	void	OnExit( )
	{
	}
}
