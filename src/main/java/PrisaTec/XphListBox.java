package PrisaTec;

import javax.microedition.lcdui.Graphics;

/**
 * The definition of the XphListBox class.
 * 
 * The XphListBox class defines a list - box control that display a list of
 * strings.
 */
public class XphListBox extends XphControl {

	protected XphList m_lstItems;

	/**
	 * First item drawn at the top of the box. Null means paint restarts from the head of the list.
	 */
	protected XphListNode m_nodeCurrFirstItem;

	protected int m_nItemHeight;

	/**
	 * Selected row counted from the first visible item (0 is the top row), not an index into the
	 * whole list.
	 */
	protected int m_nSelectVisibleItemIndex;

	protected XphScrollBar m_sbrHIndicate;

	protected XphScrollBar m_sbrVIndicate;

	// The constructor for the XphListBox object.
	public XphListBox(XphWindow wndParent) {
		super(wndParent);

		m_nWndClassId = nWCID_LISTBOX;
		m_nBGColor = 0xf0f0f0;

		m_lstItems = new XphList();

		m_nItemHeight = 20;
		m_nodeCurrFirstItem = null;

		m_nSelectVisibleItemIndex = 0;

		m_sbrHIndicate = null;
		m_sbrVIndicate = null;
	}

	public XphListBox(XphWindow wndParent, int nLeft, int nTop, int nRight,
			int nBottom) {
		super(wndParent, "", nLeft, nTop, nRight, nBottom);

		m_nWndClassId = nWCID_LISTBOX;
		m_nBGColor = 0xf0f0f0;

		m_lstItems = new XphList();

		m_nItemHeight = 20;
		m_nodeCurrFirstItem = null;

		m_nSelectVisibleItemIndex = 0;

		m_sbrHIndicate = null;
		// The vertical bar takes the rightmost 10 pixels of the box and is bound back to it. The
		// other constructor makes no bar, so RefreshItems does nothing there.
		m_sbrVIndicate = new XphScrollBar(wndParent, false, nRight - 10, nTop,
				nRight, nBottom);
		m_sbrVIndicate.SetBoundedControl(this);

	}

	/**
	 * The XphWndEvent notification function is defined in this class. This event
	 * rise by the list-box's bounded windows.
	 */
	public void BoundedControlEvent(XphControl ctlBounded, int nEventId,
			Object Ref1, Object Ref2, Object Ref3) {
		super.BoundedControlEvent(ctlBounded, nEventId, Ref1, Ref2,
				Ref3);
		switch (nEventId) {
		case nET_VALUE_CHANGING:
		case nET_VALUE_CHANGED:
			if (ctlBounded == m_sbrVIndicate) {

				// For these events from the vertical bar, Ref1 must be an Integer giving the index
				// of the first visible item.
				XphListNode nodeCurrFirstItem = m_lstItems
						.FindNodeByIndex(((Integer) Ref1).intValue());

				// The same node means no scroll, so no repaint.
				if (nodeCurrFirstItem == m_nodeCurrFirstItem)
					break;
				m_nodeCurrFirstItem = nodeCurrFirstItem;

				SetWndDirty();
			} else if (ctlBounded == m_sbrHIndicate) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Get the selected item.
	 */
	public String GetSelectItemValue() {
		XphListNode nodeCurr = m_nodeCurrFirstItem;
		// Walk from the first visible row to the selected one. GetNextNode returns null after the
		// tail, so a row below the last item gives null.
		for (int nCurrIndex = 1; nCurrIndex <= m_nSelectVisibleItemIndex; nCurrIndex++) {
			nodeCurr = m_lstItems.GetNextNode(nodeCurr);
		}

		if (null == nodeCurr)
			return null;

		return (String) m_lstItems.GetObject(nodeCurr);
	}

	/**
	 * Refresh the list items, update the range of the indication scroll bar.
	 */
	private void RefreshItems() {

		int nMaxVisibleCount = GetMaxVisibleItemsCount();
		if (null == m_sbrVIndicate)
			return;
		int nItemsCount = m_lstItems.GetItemsCount();
		// Example: 10 items and 4 visible rows give SetValueRange(0, 7) with page 4; 3 items give
		// (0, 1).
		if (nItemsCount <= nMaxVisibleCount)
			m_sbrVIndicate.SetValueRange(0, 1);
		else
			m_sbrVIndicate.SetValueRange(0, nItemsCount - nMaxVisibleCount + 1);

		m_sbrVIndicate.SetPageValue(nMaxVisibleCount);

		// Clamp the current value after the range shrinks, such as when items are removed.
		if (m_sbrVIndicate.GetCurrentValue() > m_sbrVIndicate.GetMaxValue())
			m_sbrVIndicate.SetCurrentValue(m_sbrVIndicate.GetMaxValue());

		if (m_sbrVIndicate.GetCurrentValue() < m_sbrVIndicate.GetMinValue())
			m_sbrVIndicate.SetCurrentValue(m_sbrVIndicate.GetMinValue());
	}

	/**
	 * Get the height of the menu list item.
	 */
	public int GetItemHeight() {
		return m_nItemHeight;
	}

	/**
	 * Set the item height of the menu list.
	 */
	public void SetItemHeight(int nItemHeight) {
		// Must be nonzero, since GetMaxVisibleItemsCount divides by it. Example: top 0, bottom 49
		// and height 20 give (50 + 19) / 20 = 3 rows.
		m_nItemHeight = nItemHeight;
	}

	/**
	 * Remove all of the items of the list.
	 */
	public void ClearItem() {
		m_lstItems.Clear();

		// Paint then restarts from the head, with the top row selected.
		m_nodeCurrFirstItem = null;

		m_nSelectVisibleItemIndex = 0;

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Add an item to head of the inner list.
	 */
	public void AddItemHead(String szNewItem) {
		m_lstItems.AddHeader(szNewItem);

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Add an item to tail of the inner list.
	 */
	public void AddItemTail(String szNewItem) {
		m_lstItems.AddTail(szNewItem);

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Remove a visible item from the inner list.
	 */
	public void RemoveSelectedItem() {
		if (null == m_nodeCurrFirstItem)
			return;

		XphListNode nodeCurrentItem = m_nodeCurrFirstItem;

		int nVisibleLines = GetMaxVisibleItemsCount();

		int nIndex = 0;
		while (null != nodeCurrentItem) {
			if (nIndex == m_nSelectVisibleItemIndex) {
				if (m_nodeCurrFirstItem == nodeCurrentItem) {
					// Move the first visible item off the node being removed. The head gives null,
					// so paint rebinds to the new head; the tail steps back one; otherwise step
					// forward. FindFirstNode also resets the list cursor.
					if (m_nodeCurrFirstItem == m_lstItems.FindFirstNode()) {
						// If the first visible item is the first item among the
						// list, then remove the first visible item will cause
						// the visible window shrink to 0.
						m_nodeCurrFirstItem = null;
					} else if (m_nodeCurrFirstItem.nodeNext == m_lstItems
							.FindFirstNode()) {
						m_nodeCurrFirstItem = m_nodeCurrFirstItem.nodePrev;
					} else {
						m_nodeCurrFirstItem = m_nodeCurrFirstItem.nodeNext;
					}
				}

				m_lstItems.RemoveNode(nodeCurrentItem);
				RefreshItems();
				break;
			}

			// Only visible rows can be selected, so the search stops after the last one.
			if (++nIndex >= nVisibleLines)
				break;

			nodeCurrentItem = m_lstItems.GetNextNode(nodeCurrentItem);
		}
		SetWndDirty();
	}

	/**
	 * Remove a specific item from the inner list, no matter this item is
	 * visible or not.
	 */
	public void RemoveItem(String szRemoveItem) {

		XphListNode nodeRemoveItem = m_lstItems.FindObject(szRemoveItem);

		if (null != nodeRemoveItem) {
			if (m_nodeCurrFirstItem == nodeRemoveItem) {
				if (m_nodeCurrFirstItem == m_lstItems.FindFirstNode()) {
					// If the first visible item is the first item among the
					// list, then remove the first visible item will cause the
					// visible window shrink to 0.
					m_nodeCurrFirstItem = null;
				} else if (m_nodeCurrFirstItem.nodeNext == m_lstItems
						.FindFirstNode()) {
					m_nodeCurrFirstItem = m_nodeCurrFirstItem.nodePrev;
				} else {
					m_nodeCurrFirstItem = m_nodeCurrFirstItem.nodeNext;
				}
			}

			m_lstItems.RemoveNode(nodeRemoveItem);
			RefreshItems();
		}
		SetWndDirty();
	}

	/**
	 * Remove the head item of the inner list.
	 */
	public void RemoveHead() {
		m_lstItems.RemoveHeader();

		// Null, so the next paint starts from the new head.
		m_nodeCurrFirstItem = null;

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Remove the tail item of the inner list.
	 */
	public void RemoveTail() {

		m_lstItems.RemoveTail();

		// The view now starts at the new tail, or is null when the list became empty.
		m_nodeCurrFirstItem = m_lstItems.FindLastNode();

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Insert a new item before the specific item.
	 */
	public void InsertItemBefore(String szDestItem, String szNewItem) {
		m_lstItems.InsertBefore(szDestItem, szNewItem);

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Insert a new item after the specific item.
	 */
	public void InsertItemAfter(String szDestItem, String szNewItem) {
		m_lstItems.InsertAfter(szDestItem, szNewItem);

		RefreshItems();
		SetWndDirty();
	}

	/**
	 * Get the first strings of the inner list.
	 */
	public String FindFirstItem() {
		return (String) m_lstItems.FindFirstObject();
	}

	/**
	 * Get the next strings of the inner list.
	 */
	public String FindNextItem() {
		return (String) m_lstItems.FindNextObject();
	}

	/**
	 * Get the prev strings of the inner list.
	 */
	public String FindPrevItem() {
		return (String) m_lstItems.FindPrevObject();
	}

	/**
	 * Get the last strings of the inner list.
	 */
	public String FindLastItem() {
		return (String) m_lstItems.FindLastObject();
	}

	/**
	 * Get the prev string before the current string of the inner list.
	 */
	public String GetPrevItem(String szCurrItem) {
		return (String) m_lstItems.GetPrevObject(szCurrItem);
	}

	/**
	 * Get the next string after the current string of the inner list.
	 */
	public String GetNextItem(String szCurrItem) {
		return (String) m_lstItems.GetNextObject(szCurrItem);
	}

	/**
	 * Get the maximal visible item count of the list-box.
	 */
	public int GetMaxVisibleItemsCount() {
		// Round up so a partly visible item is counted too.
		return (m_nBottom - m_nTop + 1 + (m_nItemHeight - 1)) / m_nItemHeight;
	}

	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);

		if (null != m_sbrHIndicate)
			m_sbrHIndicate.SetWndDirty();
		if (null != m_sbrVIndicate)
			m_sbrVIndicate.SetWndDirty();

		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		if (null != evtListener)
			evtListener.XphWndEvent(this, nET_POINTER_DRAGGED, new Integer(x),
					new Integer(y), null);
	}

	public void pointerPressed(int x, int y) {
		// The row is computed from the top in screen terms. Example: 3 rows, height 60 and a press
		// 25 below the top give 3 * 25 / 60 = 1, the second row. The row is not limited to the
		// item count.
		int nTop = m_nTop + m_wndParent.GetClientTop();

		super.pointerPressed(x, y);

		// Calculation the pressed location row.
		m_nSelectVisibleItemIndex = GetMaxVisibleItemsCount() * (y - nTop)
				/ GetHeight();

		SetWndDirty();

		if (null != m_sbrHIndicate)
			m_sbrHIndicate.SetWndDirty();
		if (null != m_sbrVIndicate)
			m_sbrVIndicate.SetWndDirty();

		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		if (null != evtListener) {
			evtListener.XphWndEvent(this, nET_POINTER_PRESSED, new Integer(x),
					new Integer(y), null);
		}
	}

	public void pointerReleased(int x, int y) {

		super.pointerReleased(x, y);

		if (null != m_sbrHIndicate)
			m_sbrHIndicate.SetWndDirty();
		if (null != m_sbrVIndicate)
			m_sbrVIndicate.SetWndDirty();

		XphWndEventListener evtListener = m_wndParent.GetEventListener();
		if (null != evtListener)
			evtListener.XphWndEvent(this, nET_POINTER_RELEASED, new Integer(x),
					new Integer(y), null);
	}

	public void paint(Graphics g) {
		// Stored bounds are relative to the parent's client area; convert them to screen
		// coordinates.
		int nLeft = m_nLeft + m_wndParent.GetClientLeft();
		int nTop = m_nTop + m_wndParent.GetClientTop();
		int nRight = nLeft + (m_nRight - m_nLeft);
		int nBottom = nTop + (m_nBottom - m_nTop);

		int nVisibleLines = GetMaxVisibleItemsCount();

		// Fill background
		g.setColor(m_nBGColor);
		g.fillRect(nLeft, nTop, nRight - nLeft + 1, nBottom - nTop + 1);

		// Set the clip region of the item-list.
		// Saved so the clip can be restored before the border and super.paint draw outside the
		// item area.
		int nOldClipX = g.getClipX();
		int nOldClipY = g.getClipY();
		int nOldClipWidth = g.getClipWidth();
		int nOldClipHeight = g.getClipHeight();
		g.setClip(nLeft, nTop, nRight - nLeft + 1, nBottom - nTop + 1);

		// After a removal that cleared it, the view restarts at the head.
		if (null == m_nodeCurrFirstItem)
			m_nodeCurrFirstItem = m_lstItems.FindFirstNode();

		XphListNode nodeCurrentItem = m_nodeCurrFirstItem;

		int nDrawingItemIndex = 0;

		while (null != nodeCurrentItem) {
			g.setColor(GetTextColor());

			// Draw the selection region and change the color of the text.
			if (nDrawingItemIndex == m_nSelectVisibleItemIndex) {
				g.fillRect(nLeft, nTop + nDrawingItemIndex * m_nItemHeight,
						nRight - nLeft + 1, m_nItemHeight);

				g.setColor(GetBGColor());
			}

			g.drawString((String) nodeCurrentItem.objCurrent, nLeft + 2, nTop
					+ nDrawingItemIndex * m_nItemHeight,
					Graphics.LEFT | Graphics.TOP);

			// Stop after the visible rows. The last row may be partly shown and is clipped.
			if (++nDrawingItemIndex >= nVisibleLines)
				break;

			nodeCurrentItem = m_lstItems.GetNextNode(nodeCurrentItem);
		}

		// Clear the clip region of the item-list.
		g.setClip(nOldClipX, nOldClipY, nOldClipWidth, nOldClipHeight);

		// Draw border
		g.setColor(0xffffff);
		// White right and bottom edges, grey left and top edges.
		g.drawLine(nRight, nTop, nRight, nBottom);
		g.drawLine(nLeft, nBottom, nRight, nBottom);

		g.setColor(0x808080);
		g.drawLine(nLeft, nTop, nLeft, nBottom);
		g.drawLine(nLeft, nTop, nRight, nTop);

		super.paint(g);
	}
}
