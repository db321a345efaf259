/*
 * An on-screen keyboard window with four rows of 11 buttons, placed beside a key-string label and
 * a candidate list box; it listens to its own events. A click on a character key either goes to
 * the input method in m_ilThis or goes straight to the target window given to Show, through
 * VKeyPressed. The input method is used when it is valid and the key is a lowercase letter; the
 * accumulated keys then pick the words shown in the list box. Pressing a candidate sends its first
 * character to the target and clears the key string.
 */
package PrisaTec;

public class XphVKeyBoard
extends XphWindow
implements XphWndEventListener
{
	protected	XphButton		m_btnLine1[];
	protected	XphButton		m_btnLine2[];
	protected	XphButton		m_btnLine3[];
	protected	XphButton		m_btnLine4[];
	protected	XphLabel		m_lblInputKeys;
	protected	XphListBox		m_lboxSelWord;

	protected	XphImeList		m_ilThis;
	/**
	 * Window that receives typed characters. Show sets it and Close() clears it; while it is null,
	 * direct keys and candidates are not delivered.
	 */
	protected	XphWnd			m_wndVKeyFocused;

	/**
	 * Key captions for each row. Index 10 of rows 1-3 is a function key (backspace, IME switch,
	 * case switch); in row 4 it is an ordinary symbol.
	 */
	private	static	final	String	szVKLine1[] = {"1","2","3","4","5","6","7","8","9","0","←"};
	private	static	final	String	szVKLine2[] = {"q","w","e","r","t","y","u","i","o","p","英"};
	private	static	final	String	szVKLine3[] = {"a","s","d","f","g","h","j","k","l","_","小"};
	private	static	final	String	szVKLine4[] = {"z","x","c","v","b","n","m","!","@","$","&"};

	public	XphVKeyBoard( int nLeft, int nTop )
	{
		super( null, "虚拟键盘", nLeft, nTop, nLeft+240, nTop+98 );

		int	nColumn;

		SetTitleBarColor( 128, 0, 64 );
		SetTitleExitVisible( true );
		m_nBGColor = 0xC0C0C0;

		// The keyboard starts hidden until Show is called.
		m_bVisible = false;
		m_wndVKeyFocused = null;

		m_ilThis = new XphImeList();
		m_lblInputKeys = new XphLabel( this, "", 0, 0, 59, 17 );
		m_lblInputKeys.ShowFrame( true );
		m_lboxSelWord = new XphListBox( this, 0, 18, 59, GetClientHeight()-2 );
		m_lboxSelWord.ClearItem();
		m_lboxSelWord.SetBGColor( GetBGColor() );
		// Each key is 15 pixels wide on a 16-pixel pitch starting at x 60, right of the 59-pixel
		// label and list, so column 10 spans 220-235. Rows sit at y 0, 19, 38 and 57, each 17
		// high.
		m_btnLine1 = new XphButton[11];
		for ( nColumn = 0; nColumn < 11; nColumn ++ )
		{
			m_btnLine1[nColumn] = new XphButton( this, szVKLine1[nColumn], 60+nColumn*16, 0, 60+nColumn*16+15, 17 );
		}
		m_btnLine2 = new XphButton[11];
		for ( nColumn = 0; nColumn < 11; nColumn ++ )
		{
			m_btnLine2[nColumn] = new XphButton( this, szVKLine2[nColumn], 60+nColumn*16, 19, 60+nColumn*16+15, 36 );
		}
		m_btnLine3 = new XphButton[11];
		for ( nColumn = 0; nColumn < 11; nColumn ++ )
		{
			m_btnLine3[nColumn] = new XphButton( this, szVKLine3[nColumn], 60+nColumn*16, 38, 60+nColumn*16+15, 55 );
		}
		m_btnLine4 = new XphButton[11];
		for ( nColumn = 0; nColumn < 11; nColumn ++ )
		{
			m_btnLine4[nColumn] = new XphButton( this, szVKLine4[nColumn], 60+nColumn*16, 57, 60+nColumn*16+15, 74 );
		}

		SetEventListener( this );
	}

	/**
	 * Checks a click against the title exit button, backspace, IME switch and case switch in that
	 * order, then the character keys. Each matched branch ends handling, so a click is never
	 * processed twice.
	 */
	public	void	XphWndEvent( XphWnd wndEvent, int nEventId, Object Ref1, Object Ref2, Object Ref3 )
	{
		boolean	bProcessed = false;
		int		nColumn;

		switch ( nEventId )
		{
		case	nET_POINTER_CLICK:
			XphButton	btnVChar = null;

			if ( wndEvent == GetTitleExitButton() )
			{
				Close( false );
				bProcessed = true;
			}

			if ( bProcessed )
			{
				break;
			}

			// With a valid IME and pending keys, backspace drops the last key and re-queries
			// candidates, e.g. "zh" becomes "z". Otherwise it forwards '\b' to the target window.
			if ( wndEvent == m_btnLine1[10] )	// BACKSPACE
			{
				if ( m_ilThis.GetCurrentIme().IsImeValid()
					&& 0 < m_lblInputKeys.GetText().length() )
				{
					Character	ocCurrentWord = null;

					m_lblInputKeys.SetText( m_lblInputKeys.GetText().substring(0, m_lblInputKeys.GetText().length()-1) );
					m_ilThis.GetCurrentIme().MoveToItem( m_lblInputKeys.GetText() );
					m_lboxSelWord.ClearItem();
					// Refills the candidates by walking the current item's words from GetFirstWord
					// until GetNextWord returns null. When there is no current item, the list
					// stays empty.
					for ( ocCurrentWord = ( null == m_ilThis.GetCurrentIme().GetCurrentItem() ) ? null
						: m_ilThis.GetCurrentIme().GetCurrentItem().GetFirstWord();
						null != ocCurrentWord;
						ocCurrentWord = m_ilThis.GetCurrentIme().GetCurrentItem().GetNextWord() )
					{
						m_lboxSelWord.AddItemTail( ocCurrentWord.toString() );
					}
				}
				else if ( null != m_wndVKeyFocused )
				{
					m_wndVKeyFocused.VKeyPressed( '\b' );
				}

				bProcessed = true;
			}

			if ( bProcessed )
			{
				break;
			}

			if ( wndEvent == m_btnLine2[10] )	// 输入法切换
			{
				String	szCurrImeName;

				// The caption becomes the first character of the next IME's name; a null name
				// leaves the caption as it was.
				szCurrImeName = m_ilThis.MoveToNextIme().GetImeName();
				if ( null != szCurrImeName )
				{
					m_btnLine2[10].SetText( szCurrImeName.substring( 0, 1 ) );
				}

				bProcessed = true;
				break;
			}

			if ( bProcessed )
			{
				break;
			}

			if ( wndEvent == m_btnLine3[10] )	// 大小写切换
			{
				boolean	bUpperCase;

				// The button's own caption holds the case state, so toggling needs no separate
				// field.
				if ( m_btnLine3[10].GetText().equals("小") )
				{
					m_btnLine3[10].SetText( "大" );
					bUpperCase = true;
				}
				else
				{
					m_btnLine3[10].SetText( "小" );
					bUpperCase = false;
				}

				// Only letter columns change: row 2 columns 0-9, row 3 columns 0-8 (skipping "_")
				// and row 4 columns 0-6 (skipping the symbols).
				for ( nColumn = 0; nColumn < 10; nColumn ++ )
				{
					m_btnLine2[nColumn].SetText( (bUpperCase ? szVKLine2[nColumn].toUpperCase() : szVKLine2[nColumn]) );
				}
				for ( nColumn = 0; nColumn < 9; nColumn ++ )
				{
					m_btnLine3[nColumn].SetText( (bUpperCase ? szVKLine3[nColumn].toUpperCase() : szVKLine3[nColumn]) );
				}
				for ( nColumn = 0; nColumn < 7; nColumn ++ )
				{
					m_btnLine4[nColumn].SetText( (bUpperCase ? szVKLine4[nColumn].toUpperCase() : szVKLine4[nColumn]) );
				}

				bProcessed = true;
				break;
			}

			if ( bProcessed )
			{
				break;
			}

			// Finds the clicked character key. Row 1 stops at column 9 so the backspace key is not
			// matched.
			for ( nColumn = 0; nColumn < 10; nColumn ++ )
			{
				if ( wndEvent == m_btnLine1[nColumn] )
				{
					btnVChar = m_btnLine1[nColumn];
					break;
				}
			}
			if ( null == btnVChar )
			{
				for ( nColumn = 0; nColumn < 11; nColumn ++ )
				{
					if ( wndEvent == m_btnLine2[nColumn] )
					{
						btnVChar = m_btnLine2[nColumn];
						break;
					}
				}
			}
			if ( null == btnVChar )
			{
				for ( nColumn = 0; nColumn < 10; nColumn ++ )
				{
					if ( wndEvent == m_btnLine3[nColumn] )
					{
						btnVChar = m_btnLine3[nColumn];
						break;
					}
				}
			}
			if ( null == btnVChar )
			{
				for ( nColumn = 0; nColumn < 11; nColumn ++ )
				{
					if ( wndEvent == m_btnLine4[nColumn] )
					{
						btnVChar = m_btnLine4[nColumn];
						break;
					}
				}
			}

			// Only lowercase a-z goes to the IME. Upper-case letters, digits and symbols fall
			// through to the target window.
			if ( m_ilThis.GetCurrentIme().IsImeValid()
				&& 'a' <= btnVChar.GetText().charAt(0) && 'z' >= btnVChar.GetText().charAt(0) )
			{
				Character	ocCurrentWord = null;

				// Appends the key to the pending string and looks up the whole string, e.g. "z"
				// then "h" queries "zh".
				m_lblInputKeys.SetText( m_lblInputKeys.GetText() + btnVChar.GetText() );
				m_ilThis.GetCurrentIme().MoveToItem( m_lblInputKeys.GetText() );
				m_lboxSelWord.ClearItem();
				for ( ocCurrentWord = ( null == m_ilThis.GetCurrentIme().GetCurrentItem() ) ? null
						: m_ilThis.GetCurrentIme().GetCurrentItem().GetFirstWord();
					null != ocCurrentWord;
					ocCurrentWord = m_ilThis.GetCurrentIme().GetCurrentItem().GetNextWord() )
				{
					m_lboxSelWord.AddItemTail( ocCurrentWord.toString() );
				}

				break;
			}

			if ( null != m_wndVKeyFocused )
			{
				m_wndVKeyFocused.VKeyPressed( btnVChar.GetText().charAt(0) );
			}
			break;
		// A press on the candidate list sends the first character of the selected entry. The key
		// label is cleared only when a non-empty entry was chosen.
		case	nET_POINTER_PRESSED:
			if ( wndEvent == m_lboxSelWord
				&& null != m_wndVKeyFocused )
			{
				String	szSelectedItemValue = m_lboxSelWord.GetSelectItemValue();

				if ( null != szSelectedItemValue
					&& 0 < szSelectedItemValue.length() )
				{
					m_wndVKeyFocused.VKeyPressed( szSelectedItemValue.charAt(0) );
					m_lblInputKeys.SetText( "" );
				}
			}
			break;
		}
	}

	/**
	 * Stores the target before showing, so the first key press already has a destination, and
	 * keeps the keyboard above other windows.
	 */
	public	void	Show( XphWnd wndKeyFocused )
	{
		m_wndVKeyFocused = wndKeyFocused;
		SetWindowLayerState( nWLS_ALWAYS_TOP );

		super.Show( false );
	}

	public	void	Close( )
	{
		m_wndVKeyFocused = null;
		super.Close( false );
	}

}
