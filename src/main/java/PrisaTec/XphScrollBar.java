/*
 * A scroll bar control that keeps an integer value inside a min/max range and lays out, along one
 * axis, a decrement button, a track holding a thumb, and an increment button. pointerPressed
 * hit-tests these regions and steps or pages the value, then starts a repeating timer whose
 * OnTimer replays the press, so holding the pointer down keeps scrolling. pointerDragged moves the
 * thumb relative to m_nLastValue, the value at the last set or release, and reports
 * VALUE_CHANGING; press and release report VALUE_CHANGED, first to the bound control, then to the
 * parent's listener. The m_bDoing flags are set on press, cleared on release, and read by paint,
 * which recomputes the same geometry the hit tests use.
 */
package PrisaTec;

import javax.microedition.lcdui.Graphics;

public class XphScrollBar extends XphControl
{
	/**
	 * Chooses the axis: width or height is the bar length, and x or y is the coordinate that the
	 * hit tests, drag and paint work along.
	 */
	protected boolean m_bHorizontal;
	/**
	 * These four flags record which region the current press hit; paint reads them to fill the
	 * page area black or to draw a step button sunken.
	 */
	protected boolean m_bDoingPageInc;
	protected boolean m_bDoingPageDec;
	protected boolean m_bDoingStepInc;
	protected boolean m_bDoingStepDec;
	/**
	 * Set only when a press lands on the thumb; pointerDragged changes the value only while it is
	 * set.
	 */
	protected boolean m_bDraging;
	protected int m_nMinValue;
	protected int m_nMaxValue;
	/**
	 * Base for drag deltas; only SetCurrentValue and a release that changed the value update it,
	 * so a drag always measures from the value at press time.
	 */
	protected int m_nLastValue;
	protected int m_nCurrentValue;
	protected int m_nPageValue;
	protected int m_nButtonColor;
	/**
	 * Guards the 500 ms auto-repeat so it is requested once per press; cleared on release, or when
	 * a drag strays more than 4 pixels from the press point.
	 */
	protected boolean m_bTimerRuning;

	/**
	 * Defaults to a horizontal bar over 0..100 with a page step of 10; the bar is not a tab stop.
	 */
	public XphScrollBar(XphWindow wndParent)
	{
		super(wndParent);
		m_nWndClassId = nWCID_SCROLLBAR;
		m_bHorizontal = true;
		m_nMinValue = 0;
		m_nMaxValue = 100;
		m_nPageValue = 10;
		m_nButtonColor = 0xc0c0c0;
		m_nBGColor = 0xe0e0e0;
		m_bDoingPageInc = false;
		m_bDoingPageDec = false;
		m_bDoingStepInc = false;
		m_bDoingStepDec = false;
		m_bDraging = false;
		m_bTimerRuning = false;
		SetTabStoped(false);
		// Both value fields still hold Java's default 0 here, so this call returns early and only
		// confirms the starting value.
		SetCurrentValue(0);
	}

	/**
	 * Same defaults as the other constructor but with the given orientation and bounds; it also
	 * sets a 100 ms timer interval at the end.
	 */
	public XphScrollBar(XphWindow wndParent, boolean bHorizontal, int nLeft, int nTop, int nRight, int nBottom)
	{
		super(wndParent, "", nLeft, nTop, nRight, nBottom);
		m_bHorizontal = bHorizontal;
		m_nMinValue = 0;
		m_nMaxValue = 100;
		m_nPageValue = 10;
		m_nButtonColor = 0xc0c0c0;
		m_nBGColor = 0xe0e0e0;
		m_bDoingPageInc = false;
		m_bDoingPageDec = false;
		m_bDoingStepInc = false;
		m_bDoingStepDec = false;
		m_bDraging = false;
		m_bTimerRuning = false;
		SetTabStoped(false);
		SetCurrentValue(0);
		SetTimerInterval(100);
	}

	public void SetButtonColor(int nButtonColor)
	{
		if (nButtonColor == m_nButtonColor)
		{
			return;
		}
		m_nButtonColor = nButtonColor;
		SetWndDirty();
	}

	/**
	 * Sets both the value and the drag base, so the next drag measures from here; the value is not
	 * clamped to the range. The early return needs both fields to match: during a drag with
	 * current 40 and last 30, SetCurrentValue(40) still runs and moves the base to 40.
	 */
	public void SetCurrentValue(int nCurrentValue)
	{
		if ((nCurrentValue == m_nCurrentValue) && (m_nCurrentValue == m_nLastValue))
		{
			return;
		}
		m_nCurrentValue = nCurrentValue;
		m_nLastValue = m_nCurrentValue;
		SetWndDirty();
	}

	/**
	 * Forces max above min so every division by (max - min) in the hit tests, drag and paint has a
	 * positive divisor; for example (5, 5) becomes 5..6. The current value is not clamped into the
	 * new range.
	 */
	public void SetValueRange(int nMinValue, int nMaxValue)
	{
		if ((nMinValue == m_nMinValue) && (nMaxValue == m_nMaxValue))
		{
			return;
		}
		m_nMinValue = nMinValue;
		m_nMaxValue = nMaxValue;
		if (m_nMaxValue <= m_nMinValue)
		{
			m_nMaxValue = m_nMinValue + 1;
		}
		SetWndDirty();
	}

	/**
	 * No repaint is needed because paint never reads the page step; it only affects the next page
	 * press.
	 */
	public void SetPageValue(int nPageValue)
	{
		m_nPageValue = nPageValue;
	}

	public int GetButtonColor()
	{
		return m_nButtonColor;
	}
	public int GetCurrentValue()
	{
		return m_nCurrentValue;
	}
	public int GetMinValue()
	{
		return m_nMinValue;
	}
	public int GetMaxValue()
	{
		return m_nMaxValue;
	}
	public int GetPageValue()
	{
		return m_nPageValue;
	}

	protected int GetScrollBarLength()
	{
		return (m_bHorizontal) ? GetWidth() : GetHeight();
	}

	/**
	 * Step buttons are 10 pixels on a bar longer than 25 pixels, otherwise a third of the length;
	 * a 24-pixel bar gives 8-pixel buttons.
	 */
	protected int GetStepButtonLength()
	{
		int nSrcollBarLength = GetScrollBarLength();
		return (25 < nSrcollBarLength) ? 10 : nSrcollBarLength / 3;
	}

	/**
	 * The thumb gets the track length minus the two 10-pixel step buttons, divided by a divisor
	 * that grows with the range. For a 120-pixel bar: range 5 gives 100/5 = 20; range 100 gives
	 * 100/33 = 3, raised to 6; range 1000 gives 100/100 = 1, raised to 6. Bars of 25 pixels or
	 * less use a third of their length.
	 */
	protected int GetCurrButtonLength()
	{
		int nSrcollBarLength = GetScrollBarLength();
		int nPageButtonLength;
		if (25 < nSrcollBarLength)
		{
			int nStepCount = m_nMaxValue - m_nMinValue;
			nPageButtonLength = nSrcollBarLength - 20;
			// the thumb shrinks as the value range grows
			if (10 > nStepCount)
			{
				nStepCount = (0 < nStepCount) ? nStepCount : 1;
			}
			else if (100 >= nStepCount)
			{
				nStepCount /= 3;
			}
			else if (1000 >= nStepCount)
			{
				nStepCount /= 10;
			}
			else
			{
				nStepCount /= 50;
			}
			nPageButtonLength /= nStepCount;
			if (6 > nPageButtonLength)
			{
				nPageButtonLength = 6;
			}
		}
		else
		{
			nPageButtonLength = nSrcollBarLength / 3;
		}
		return nPageButtonLength;
	}

	/**
	 * Each hit test shifts the control's rectangle by the parent's client origin, narrows it to
	 * one region, and uses strict comparisons, so a region's edge pixels do not count. The
	 * increment button is the last step-length pixels at the right or bottom end.
	 */
	protected boolean PointerOnIncButton(int x, int y)
	{
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);
		if (m_bHorizontal)
		{
			nLeft = nRight + 1 - GetStepButtonLength();
		}
		else
		{
			nTop = nBottom + 1 - GetStepButtonLength();
		}
		return ((x > nLeft) && (x < nRight) && (y > nTop) && (y < nBottom));
	}
	/**
	 * The decrement button is the first step-length pixels at the left or top end.
	 */
	protected boolean PointerOnDecButton(int x, int y)
	{
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);
		if (m_bHorizontal)
		{
			nRight = nLeft + GetStepButtonLength() - 1;
		}
		else
		{
			nBottom = nTop + GetStepButtonLength() - 1;
		}
		return ((x > nLeft) && (x < nRight) && (y > nTop) && (y < nBottom));
	}
	/**
	 * The thumb offset is the free travel scaled by (current - min) / (max - min). Example:
	 * 120-pixel bar, step 10, track 100, range 0..100 gives thumb 6, travel 94, so value 50 puts
	 * the thumb at 10 + 47 pixels from the start.
	 */
	protected boolean PointerOnCurrButton(int x, int y)
	{
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);
		int nStepButtonLength = GetStepButtonLength();
		int nCurrButtonLength = GetCurrButtonLength();
		int nScrollBarClentLength = GetScrollBarLength() - (nStepButtonLength * 2);
		int nScrollLength = ((nScrollBarClentLength - nCurrButtonLength) * (m_nCurrentValue - m_nMinValue)) / (m_nMaxValue - m_nMinValue);
		if (m_bHorizontal)
		{
			nLeft += nStepButtonLength + nScrollLength;
			nRight = nLeft + nCurrButtonLength - 1;
		}
		else
		{
			nTop += nStepButtonLength + nScrollLength;
			nBottom = nTop + nCurrButtonLength - 1;
		}
		return ((x > nLeft) && (x < nRight) && (y > nTop) && (y < nBottom));
	}
	/**
	 * The increment page area runs from just past the thumb's far end to the start of the
	 * increment button.
	 */
	protected boolean PointerOnIncPageArea(int x, int y)
	{
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);
		int nStepButtonLength = GetStepButtonLength();
		int nCurrButtonLength = GetCurrButtonLength();
		int nScrollBarClentLength = GetScrollBarLength() - (nStepButtonLength * 2);
		int nScrollLength = ((nScrollBarClentLength - nCurrButtonLength) * (m_nCurrentValue - m_nMinValue)) / (m_nMaxValue - m_nMinValue);
		if (m_bHorizontal)
		{
			nLeft += nStepButtonLength + nScrollLength + nCurrButtonLength;
			nRight -= nStepButtonLength;
		}
		else
		{
			nTop += nStepButtonLength + nScrollLength + nCurrButtonLength;
			nBottom -= nStepButtonLength;
		}
		return ((x > nLeft) && (x < nRight) && (y > nTop) && (y < nBottom));
	}
	/**
	 * The decrement page area runs from the end of the decrement button to just before the thumb.
	 */
	protected boolean PointerOnDecPageArea(int x, int y)
	{
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);
		int nStepButtonLength = GetStepButtonLength();
		int nCurrButtonLength = GetCurrButtonLength();
		int nScrollBarClentLength = GetScrollBarLength() - (nStepButtonLength * 2);
		int nScrollLength = ((nScrollBarClentLength - nCurrButtonLength) * (m_nCurrentValue - m_nMinValue)) / (m_nMaxValue - m_nMinValue);
		if (m_bHorizontal)
		{
			nLeft += nStepButtonLength;
			nRight = nLeft + nScrollLength - 1;
		}
		else
		{
			nTop += nStepButtonLength;
			nBottom = nTop + nScrollLength - 1;
		}
		return ((x > nLeft) && (x < nRight) && (y > nTop) && (y < nBottom));
	}

	/**
	 * While a press position is recorded with non-negative coordinates, the press is replayed
	 * through pointerPressed at that point, shifted by GetLeft and GetTop, and the screen is asked
	 * to repaint, so holding a button or page area keeps stepping.
	 */
	public void OnTimer(long n64ElapseTime)
	{
		int nX = GetPointerPressXInWnd();
		int nY = GetPointerPressYInWnd();
		if ((0 <= nX) && (0 <= nY))
		{
			pointerPressed(GetLeft() + nX, GetTop() + nY);
			GetParentWindow().GetScreen().repaint();
		}
	}

	/**
	 * The geometry is measured before the base class handles the drag.
	 */
	public void pointerDragged(int x, int y)
	{
		int nStepButtonLength = GetStepButtonLength();
		int nCurrButtonLength = GetCurrButtonLength();
		int nScrollBarClentLength = GetScrollBarLength() - (nStepButtonLength * 2);
		int nValidScrollLength = nScrollBarClentLength - nCurrButtonLength;
		int nRangeLength = m_nMaxValue - m_nMinValue;

		super.pointerDragged(x, y);

		// Moving more than 4 pixels from the press point on either axis cancels auto-repeat, so a
		// press that turns into a drag stops repeating.
		if ((GetXInWnd(x) + 4 < GetPointerPressXInWnd()) ||
			(GetXInWnd(x) - 4 > GetPointerPressXInWnd()) ||
			(GetYInWnd(y) + 4 < GetPointerPressYInWnd()) ||
			(GetYInWnd(y) - 4> GetPointerPressYInWnd()))
		{
			SetTimerInterval(0);
			m_bTimerRuning = false;
		}

		// A thumb that fills the whole track has no room to move.
		if (!m_bDraging || (0 == nValidScrollLength))
		{
			return;
		}

		// New value = drag base + range × pixel offset / free travel, truncated. Example: range
		// 100, travel 94, 47 pixels right of the press, base 30: 30 + 4700 / 94 = 80.
		int nCurrentValue;
		if (m_bHorizontal)
		{
			nCurrentValue = m_nLastValue + (nRangeLength * (GetXInWnd(x) - GetPointerPressXInWnd())) / nValidScrollLength;
		}
		else
		{
			nCurrentValue = m_nLastValue + (nRangeLength * (GetYInWnd(y) - GetPointerPressYInWnd())) / nValidScrollLength;
		}
		if (nCurrentValue < m_nMinValue)
		{
			nCurrentValue = m_nMinValue;
		}
		else if (nCurrentValue > m_nMaxValue)
		{
			nCurrentValue = m_nMaxValue;
		}
		// Unchanged values send no event and cause no repaint.
		if (nCurrentValue == m_nCurrentValue)
		{
			return;
		}
		m_nCurrentValue = nCurrentValue;
		SetWndDirty();

		// nET_VALUE_CHANGING reports live drag changes; the bound control hears first, then the
		// parent's listener.
		if (null != m_ctlBounded)
		{
			m_ctlBounded.BoundedControlEvent(this, nET_VALUE_CHANGING, new Integer(m_nCurrentValue), null, null);
		}

		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		if (null != evtListener)
		{
			evtListener.XphWndEvent(this, nET_VALUE_CHANGING, new Integer(m_nCurrentValue), null, null);
		}
	}

	public void pointerPressed(int x, int y)
	{
		super.pointerPressed(x, y);

		int nCurrentValue = m_nCurrentValue;
		if (PointerOnIncButton(x, y))
		{
			m_bDoingStepInc = true;
			if (nCurrentValue < m_nMaxValue)
			{
				nCurrentValue++;
			}
		}
		else if (PointerOnDecButton(x, y))
		{
			m_bDoingStepDec = true;
			if (nCurrentValue > m_nMinValue)
			{
				nCurrentValue--;
			}
		}
		else if (PointerOnCurrButton(x, y))
		{
			m_bDraging = true;
		}
		else if (PointerOnIncPageArea(x, y))
		{
			m_bDoingPageInc = true;
			nCurrentValue += m_nPageValue;
			if (nCurrentValue > m_nMaxValue)
			{
				nCurrentValue = m_nMaxValue;
			}
		}
		else if (PointerOnDecPageArea(x, y))
		{
			m_bDoingPageDec = true;
			nCurrentValue -= m_nPageValue;
			if (nCurrentValue < m_nMinValue)
			{
				nCurrentValue = m_nMinValue;
			}
		}
		// The repaint is requested even when the value does not change, so the pressed look set by
		// the flags is drawn.
		SetWndDirty();
		if (nCurrentValue == m_nCurrentValue)
		{
			return;
		}
		// m_nLastValue is left alone, so pointerReleased sees the difference and reports the final
		// value.
		m_nCurrentValue = nCurrentValue;

		// start auto-repeat while the pointer stays pressed
		if (!m_bTimerRuning)
		{
			m_bTimerRuning = true;
			SetTimerInterval(500);
		}

		if (null != m_ctlBounded)
		{
			m_ctlBounded.BoundedControlEvent(this, nET_VALUE_CHANGED, new Integer(m_nCurrentValue), null, null);
		}

		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		if (null != evtListener)
		{
			evtListener.XphWndEvent(this, nET_VALUE_CHANGED, new Integer(m_nCurrentValue), null, null);
		}
	}

	/**
	 * Stops auto-repeat and clears every press flag, so the next paint draws all buttons raised.
	 */
	public void pointerReleased(int x, int y)
	{
		super.pointerReleased(x, y);

		SetTimerInterval(0);
		m_bTimerRuning = false;
		m_bDoingPageInc = false;
		m_bDoingPageDec = false;
		m_bDoingStepInc = false;
		m_bDoingStepDec = false;
		m_bDraging = false;
		SetWndDirty();
		// Only a changed value is reported with nET_VALUE_CHANGED and made the new drag base. A
		// press that changed the value is thus reported once on press and once on release.
		if (m_nLastValue != m_nCurrentValue)
		{
			m_nLastValue = m_nCurrentValue;
			XphWndEventListener evtListener = m_wndParent.GetEventListener();
			if (null != m_ctlBounded)
			{
				m_ctlBounded.BoundedControlEvent(this, nET_VALUE_CHANGED, new Integer(m_nCurrentValue), null, null);
			}
			if (null != evtListener)
			{
				evtListener.XphWndEvent(this, nET_VALUE_CHANGED, new Integer(m_nCurrentValue), null, null);
			}
		}
	}

	/**
	 * Rebuilds the layout from the value and range with the same formulas as the hit tests; edges
	 * are inclusive, so fill widths add 1, while drawRect, which spans width + 1 pixels, takes the
	 * plain difference.
	 */
	public void paint(Graphics g)
	{
		int nStepButtonLength = GetStepButtonLength();
		int nCurrButtonLength = GetCurrButtonLength();
		int nScrollBarClentLength = GetScrollBarLength() - (nStepButtonLength * 2);
		int nScrollLength = ((nScrollBarClentLength - nCurrButtonLength) * (m_nCurrentValue - m_nMinValue)) / (m_nMaxValue - m_nMinValue);
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);
		int nPageAreaLeft = nLeft;
		int nCurrButtonLeft = nLeft;
		int nDecButtonLeft = nLeft;
		int nIncButtonLeft = nLeft;
		int nPageAreaTop = nTop;
		int nCurrButtonTop = nTop;
		int nDecButtonTop = nTop;
		int nIncButtonTop = nTop;
		int nPageAreaRight = nRight;
		int nCurrButtonRight = nRight;
		int nDecButtonRight = nRight;
		int nIncButtonRight = nRight;
		int nPageAreaBottom = nBottom;
		int nCurrButtonBottom = nBottom;
		int nDecButtonBottom = nBottom;
		int nIncButtonBottom = nBottom;
		if (m_bHorizontal)
		{
			nDecButtonRight = nDecButtonLeft + nStepButtonLength - 1;
			nCurrButtonLeft = nDecButtonRight + 1 + nScrollLength;
			nCurrButtonRight = nCurrButtonLeft + nCurrButtonLength - 1;
			nIncButtonLeft = nIncButtonRight + 1 - nStepButtonLength;
			if (m_bDoingPageInc)
			{
				nPageAreaLeft = nCurrButtonRight + 1;
				nPageAreaRight = nIncButtonLeft - 1;
			}
			else if (m_bDoingPageDec)
			{
				nPageAreaLeft = nDecButtonRight + 1;
				nPageAreaRight = nCurrButtonLeft - 1;
			}
		}
		else
		{
			nDecButtonBottom = nDecButtonTop + nStepButtonLength - 1;
			nCurrButtonTop = nDecButtonBottom + 1 + nScrollLength;
			nCurrButtonBottom = nCurrButtonTop + nCurrButtonLength - 1;
			nIncButtonTop = nIncButtonBottom + 1 - nStepButtonLength;
			if (m_bDoingPageInc)
			{
				nPageAreaTop = nCurrButtonBottom + 1;
				nPageAreaBottom = nIncButtonTop - 1;
			}
			else if (m_bDoingPageDec)
			{
				nPageAreaTop = nDecButtonBottom + 1;
				nPageAreaBottom = nCurrButtonTop - 1;
			}
		}

		// The whole bar is filled with the background first, and the page area between the thumb
		// and a step button is filled black only while paging.
		g.setColor(m_nBGColor);
		g.fillRect(nLeft, nTop, nRight - nLeft + 1, nBottom - nTop + 1);
		if (m_bDoingPageInc || m_bDoingPageDec)
		{
			g.setColor(0);
			g.fillRect(nPageAreaLeft, nPageAreaTop,	nPageAreaRight - nPageAreaLeft + 1,	nPageAreaBottom - nPageAreaTop + 1);
		}

		// Step buttons and thumb are filled in the button color and given a white outline.
		g.setColor(m_nButtonColor);
		g.fillRect(nIncButtonLeft, nIncButtonTop, nIncButtonRight - nIncButtonLeft + 1,	nIncButtonBottom - nIncButtonTop + 1);
		g.fillRect(nDecButtonLeft, nDecButtonTop, nDecButtonRight - nDecButtonLeft + 1,	nDecButtonBottom - nDecButtonTop + 1);
		g.fillRect(nCurrButtonLeft, nCurrButtonTop, nCurrButtonRight - nCurrButtonLeft + 1, nCurrButtonBottom - nCurrButtonTop + 1);

		g.setColor(255, 255, 255);
		g.drawRect(nIncButtonLeft, nIncButtonTop, nIncButtonRight - nIncButtonLeft, nIncButtonBottom - nIncButtonTop);
		g.drawRect(nDecButtonLeft, nDecButtonTop, nDecButtonRight - nDecButtonLeft, nDecButtonBottom - nDecButtonTop);
		g.drawRect(nCurrButtonLeft, nCurrButtonTop, nCurrButtonRight - nCurrButtonLeft, nCurrButtonBottom - nCurrButtonTop);

		// Arrow marks inside the two step buttons, drawn as white and grey lines, differ between
		// the horizontal and vertical layouts.
		if (m_bHorizontal)
		{
			g.setColor(255, 255, 255);
			g.drawLine(nDecButtonLeft + 2, (nDecButtonTop + nDecButtonBottom) / 2, nDecButtonRight - 2, nDecButtonTop + 2);
			g.drawLine(nIncButtonLeft + 2, nIncButtonTop + 2, nIncButtonLeft + 2, nIncButtonBottom - 2);
			g.setColor(128, 128, 128);
			g.drawLine(nDecButtonRight - 2, nDecButtonTop + 2, nDecButtonRight - 2, nDecButtonBottom - 2);
			g.drawLine(nDecButtonLeft + 2, (nDecButtonTop + nDecButtonBottom) / 2, nDecButtonRight - 2, nDecButtonBottom - 2);
			g.drawLine(nIncButtonLeft + 2, nIncButtonTop + 2, nIncButtonRight - 2, (nIncButtonTop + nIncButtonBottom) / 2);
			g.drawLine(nIncButtonLeft + 2, nIncButtonBottom - 2, nIncButtonRight - 2, (nIncButtonTop + nIncButtonBottom) / 2);
		}
		else
		{
			g.setColor(128, 128, 128);
			g.drawLine((nDecButtonLeft + nDecButtonRight) / 2, nDecButtonTop + 2, nDecButtonRight - 2, nDecButtonBottom - 2);
			g.drawLine(nDecButtonLeft + 2, nDecButtonBottom - 2, nDecButtonRight - 2, nDecButtonBottom - 2);
			g.drawLine((nIncButtonLeft + nIncButtonRight) / 2, nIncButtonBottom - 2, nIncButtonRight - 2, nIncButtonTop + 2);
			g.setColor(255, 255, 255);
			g.drawLine((nDecButtonLeft + nDecButtonRight) / 2, nDecButtonTop + 2, nDecButtonLeft + 2, nDecButtonBottom - 2);
			g.drawLine(nIncButtonLeft + 2, nIncButtonTop + 2, nIncButtonRight - 2, nIncButtonTop + 2);
			g.drawLine(nIncButtonLeft + 2, nIncButtonTop + 2, (nIncButtonLeft + nIncButtonRight) / 2, nIncButtonBottom - 2);
		}

		// Grey edges on the top and left show a pressed, sunken button; on the bottom and right
		// they show a raised one.
		g.setColor(128, 128, 128);
		if (m_bDoingStepInc)
		{
			g.drawLine(nIncButtonLeft, nIncButtonTop, nIncButtonLeft, nIncButtonBottom);
			g.drawLine(nIncButtonLeft, nIncButtonTop, nIncButtonRight, nIncButtonTop);
		}
		else
		{
			g.drawLine(nIncButtonLeft, nIncButtonBottom, nIncButtonRight, nIncButtonBottom);
			g.drawLine(nIncButtonRight, nIncButtonBottom, nIncButtonRight, nIncButtonTop);
		}

		if (m_bDraging)
		{
			g.drawLine(nCurrButtonLeft, nCurrButtonTop, nCurrButtonLeft, nCurrButtonBottom);
			g.drawLine(nCurrButtonLeft, nCurrButtonTop, nCurrButtonRight, nCurrButtonTop);
		}
		else
		{
			g.drawLine(nCurrButtonLeft, nCurrButtonBottom, nCurrButtonRight, nCurrButtonBottom);
			g.drawLine(nCurrButtonRight, nCurrButtonBottom, nCurrButtonRight, nCurrButtonTop);
		}

		if (m_bDoingStepDec)
		{
			g.drawLine(nDecButtonLeft, nDecButtonTop, nDecButtonLeft, nDecButtonBottom);
			g.drawLine(nDecButtonLeft, nDecButtonTop, nDecButtonRight, nDecButtonTop);
		}
		else
		{
			g.drawLine(nDecButtonLeft, nDecButtonBottom, nDecButtonRight, nDecButtonBottom);
			g.drawLine(nDecButtonRight, nDecButtonBottom, nDecButtonRight, nDecButtonTop);
		}

		// The base class paints last, on top of the scroll bar.
		super.paint(g);
	}
}
