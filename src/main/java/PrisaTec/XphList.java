package PrisaTec;

/**
 * Circular doubly linked list. m_nodeHeader is the head and m_nodeHeader.nodePrev is the tail, and
 * every linked node has non-null links; an empty list has a null head. Objects are matched by
 * reference (==), not equals, so two equal strings held in different instances are different
 * items.
 */
public class XphList {
	private XphListNode m_nodeHeader;

	/**
	 * Cursor shared by the FindFirst/Last/Next/Prev object and node methods, so any of them moves
	 * it for all. Removing nodes does not update it.
	 */
	private XphListNode m_nodeCurrent;

	/**
	 * Constructor of the XphList object, initialize it to an empty linked-list.
	 */
	public XphList() {
		m_nodeHeader = null;
		m_nodeCurrent = null;
	}

	/**
	 * Clear all of the nodes from the input linked-list.
	 */
	public void Clear() {
		// RemoveHeader returns null only once the list is empty, so this loop ends.
		while (null != RemoveHeader())
			;
	}

	/**
	 * Add an object to the head position.
	 */
	public void AddHeader(Object objNew) {
		XphListNode nodeNew = new XphListNode(objNew);
		// A lone node links to itself both ways, which keeps the head and tail rules true for one
		// item.
		if (null == m_nodeHeader) {
			m_nodeHeader = nodeNew;
			m_nodeHeader.nodePrev = m_nodeHeader;
			m_nodeHeader.nodeNext = m_nodeHeader;
		} else {
			// Splice between the old tail and the old head, then move the head pointer onto the
			// new node. Example: A,B with X added gives X,A,B.
			nodeNew.nodePrev = m_nodeHeader.nodePrev;
			nodeNew.nodeNext = m_nodeHeader;

			m_nodeHeader.nodePrev.nodeNext = nodeNew;
			m_nodeHeader.nodePrev = nodeNew;

			m_nodeHeader = nodeNew;
		}
	}

	/**
	 * Add an object to the end position.
	 */
	public void AddTail(Object objNew) {
		XphListNode nodeNew = new XphListNode(objNew);
		if (null == m_nodeHeader) {
			m_nodeHeader = nodeNew;
			m_nodeHeader.nodePrev = m_nodeHeader;
			m_nodeHeader.nodeNext = m_nodeHeader;
		} else {
			// The new node goes after the old tail and before the head. The head pointer stays, so
			// the new node becomes the tail.
			XphListNode nodeOldTail = m_nodeHeader.nodePrev;

			// Link new node to the link-list.
			nodeOldTail.nodeNext.nodePrev = nodeNew;
			nodeOldTail.nodeNext = nodeNew;
			nodeNew.nodePrev = nodeOldTail;
			nodeNew.nodeNext = m_nodeHeader;
		}
	}

	/**
	 * Insert an object before the sepecific object.
	 */
	public boolean InsertBefore(Object objDest, Object objNew) {
		if (null == m_nodeHeader || null == objDest || null == objNew)
			return false;

		// This must go through AddHeader so the head pointer moves; splicing alone before the head
		// would put the item at the end of the circle.
		if (m_nodeHeader.objCurrent == objDest) {
			AddHeader(objNew);
			return true;
		}

		XphListNode nodeCurr = FindObject(objDest);
		// If didn't find the speicifc object, then return false.
		if (null == nodeCurr)
			return false;

		XphListNode nodeNew = new XphListNode(objNew);

		nodeNew.nodeNext = nodeCurr;
		nodeNew.nodePrev = nodeCurr.nodePrev;

		// Must run before the next line, which overwrites nodeCurr.nodePrev, the only path to the
		// old predecessor.
		nodeCurr.nodePrev.nodeNext = nodeNew;
		nodeCurr.nodePrev = nodeNew;

		return true;
	}

	/**
	 * Insert an object after the speicifc object.
	 */
	public boolean InsertAfter(Object objDest, Object objNew) {
		if (null == m_nodeHeader || null == objDest || null == objNew)
			return false;

		// Splicing after the tail gives the same result; AddTail is a shortcut.
		if (m_nodeHeader.nodePrev.objCurrent == objDest) {
			AddTail(objNew);
			return true;
		}

		XphListNode nodeCurr = FindObject(objDest);
		// If didn't find the speicifc object, then return false.
		if (null == nodeCurr)
			return false;

		XphListNode nodeNew = new XphListNode(objNew);

		nodeNew.nodePrev = nodeCurr;
		nodeNew.nodeNext = nodeCurr.nodeNext;

		// Must run before the next line, which overwrites nodeCurr.nodeNext.
		nodeCurr.nodeNext.nodePrev = nodeNew;
		nodeCurr.nodeNext = nodeNew;

		return true;
	}

	/**
	 * Get the items count of the input linked-list.
	 */
	public int GetItemsCount() {
		if (null == m_nodeHeader)
			return 0;
		int nItemsCount = 0;

		// Walks the whole circle once, so the cost grows with the list size.
		XphListNode nodeCurr = m_nodeHeader;
		do {
			++nItemsCount;
			nodeCurr = nodeCurr.nodeNext;
		} while (m_nodeHeader != nodeCurr);

		return nItemsCount;
	}

	/**
	 * Find the X-th node of the input linked-list.
	 */
	public XphListNode FindNodeByIndex(int nNodeIndex) {
		// A negative index gives null, and so does an empty list, because the loop starts at a
		// null head. The walk stops at the tail, so an index past it gives null too.
		if (0 > nNodeIndex)
			return null;
		int nIndexTmp = 0;
		for (XphListNode nodeCurr = m_nodeHeader; null != nodeCurr;
				nodeCurr = (m_nodeHeader == nodeCurr.nodeNext) ? null : nodeCurr.nodeNext) {
			if (nIndexTmp == nNodeIndex)
				return nodeCurr;
			++nIndexTmp;
		}

		return null;
	}

	/**
	 * Find the X-th object of the input linked-list.
	 */
	public Object FindObjectByIndex(int nNodeIndex) {
		XphListNode nodeFound = FindNodeByIndex(nNodeIndex);
		if (null == nodeFound)
			return null;

		return nodeFound.objCurrent;
	}

	/**
	 * Find the specific object in the input linked-list.
	 */
	public XphListNode FindObject(Object objFind) {
		XphListNode nodeCurr = m_nodeHeader;
		// A null key never matches. The search stops after one full turn.
		if (null == nodeCurr || null == objFind)
			return null;
		do {
			if (nodeCurr.objCurrent == objFind)
				return nodeCurr;
			else
				nodeCurr = nodeCurr.nodeNext;
		} while (m_nodeHeader != nodeCurr);
		return null;
	}

	/**
	 * Move the speicifc object to the header location of the input linked-list.
	 * 
	 * @param objCurrent :
	 *            The object which should be move.
	 * 
	 * @return The function returns true if move the object to the head
	 *         successfully, or return false.
	 */
	public boolean MoveHeader(Object objCurrent) {
		XphListNode nodeCurr = FindObject(objCurrent);
		if (null == nodeCurr)
			return false;

		if (m_nodeHeader == nodeCurr)
			return true;

		// The tail already sits just before the head, so moving the head pointer back one step is
		// enough. Example: A,B,C with C gives C,A,B.
		if (m_nodeHeader.nodePrev == nodeCurr) {
			m_nodeHeader = nodeCurr;
			return true;
		}

		// Remove the current node from the queue.
		nodeCurr.nodePrev.nodeNext = nodeCurr.nodeNext;
		nodeCurr.nodeNext.nodePrev = nodeCurr.nodePrev;

		// Insert the node to the head.
		nodeCurr.nodePrev = m_nodeHeader.nodePrev;
		nodeCurr.nodeNext = m_nodeHeader;

		// Must run before the next line, which overwrites m_nodeHeader.nodePrev.
		m_nodeHeader.nodePrev.nodeNext = nodeCurr;
		m_nodeHeader.nodePrev = nodeCurr;

		// Change the global header pointer.
		m_nodeHeader = nodeCurr;

		return true;
	}

	/**
	 * Move the speicifc object to the tail location of the input linked-list.
	 * 
	 * @param objCurrent :
	 *            The object which should be move.
	 * 
	 * @return The function returns true if move the object to the tail
	 *         successfully, or return false.
	 */
	public boolean MoveTail(Object objCurrent) {
		XphListNode nodeCurr = FindObject(objCurrent);
		if (null == nodeCurr)
			return false;

		if (m_nodeHeader.nodePrev == nodeCurr)
			return true;

		// Advancing the head by one makes the old head the tail. Example: A,B,C with A gives
		// B,C,A.
		if (m_nodeHeader == nodeCurr) {
			m_nodeHeader = m_nodeHeader.nodeNext;
			return true;
		}

		// Remove the current node from the queue.
		nodeCurr.nodePrev.nodeNext = nodeCurr.nodeNext;
		nodeCurr.nodeNext.nodePrev = nodeCurr.nodePrev;

		// Insert to the tail.
		nodeCurr.nodePrev = m_nodeHeader.nodePrev;
		nodeCurr.nodeNext = m_nodeHeader;
		m_nodeHeader.nodePrev.nodeNext = nodeCurr;
		m_nodeHeader.nodePrev = nodeCurr;

		return true;
	}

	/**
	 * Test the XphList object is empty or not.
	 */
	public boolean IsEmpty() {
		return (null == m_nodeHeader);
	}

	/**
	 * Remove the head node of the input linked-list.
	 */
	public XphListNode RemoveHeader() {
		if (null == m_nodeHeader)
			return null;
		XphListNode nodeRemove = m_nodeHeader;
		// If there is only one node int the queue, return it and set the header
		// pointer to to null.
		if (m_nodeHeader == m_nodeHeader.nodeNext) {
			m_nodeHeader = null;
			return nodeRemove;
		}
		// Calculation the new header node.
		m_nodeHeader = m_nodeHeader.nodeNext;

		// Remove header node from the queue.
		m_nodeHeader.nodePrev = nodeRemove.nodePrev;
		// Closes the circle from the old tail to the new head.
		m_nodeHeader.nodePrev.nodeNext = m_nodeHeader;

		// Clear the nodes' pointer.
		nodeRemove.nodePrev = nodeRemove;
		nodeRemove.nodeNext = nodeRemove;

		return nodeRemove;
	}

	/**
	 * Remove the tail node of the input linked-list.
	 */
	public XphListNode RemoveTail() {
		if (null == m_nodeHeader)
			return null;

		XphListNode nodeRemove = m_nodeHeader.nodePrev;
		// If there is only one node int the queue, return it and set the header
		// pointer to to null.
		if (m_nodeHeader == m_nodeHeader.nodeNext) {
			m_nodeHeader = null;
			return nodeRemove;
		}

		// Remove the tail node from the link-list.
		XphListNode nodeNewTail = nodeRemove.nodePrev;
		// nodeRemove.nodeNext is the head here.
		nodeNewTail.nodeNext = nodeRemove.nodeNext;
		nodeNewTail.nodeNext.nodePrev = nodeNewTail;

		// Remove the link of the removed node.
		nodeRemove.nodePrev = nodeRemove;
		nodeRemove.nodeNext = nodeRemove;

		return nodeRemove;
	}

	/**
	 * Remove the specifc node of the input linked-list.
	 * 
	 * @return The pointer of the removed node.
	 */
	public XphListNode RemoveNode(XphListNode nodeRemove) {
		if (null == m_nodeHeader || null == nodeRemove)
			return null;

		// If the node is the header node, then call the remove-header
		// funciton.
		if (nodeRemove == m_nodeHeader)
			return RemoveHeader();

		// Try to find the node in the linked-list, if didn't find, then return
		// null.
		if (nodeRemove != FindObject(nodeRemove.objCurrent))
			return null;

		nodeRemove.nodePrev.nodeNext = nodeRemove.nodeNext;
		nodeRemove.nodeNext.nodePrev = nodeRemove.nodePrev;

		nodeRemove.nodePrev = nodeRemove;
		nodeRemove.nodeNext = nodeRemove;

		return nodeRemove;
	}

	/**
	 * Remove the specific object from the input linked-list.
	 */
	public XphListNode RemoveObject(Object objRemove) {
		if (null == objRemove || null == m_nodeHeader)
			return null;

		XphListNode nodeRemove = FindObject(objRemove);
		if (null != nodeRemove)
			return RemoveNode(nodeRemove);

		return null;
	}

	// Find the first object of the XphList object.
	public Object FindFirstObject() {
		m_nodeCurrent = m_nodeHeader;

		if (null == m_nodeCurrent)
			return null;

		return m_nodeCurrent.objCurrent;
	}

	// Find the last object of the XphList object.
	public Object FindLastObject() {
		if (null == m_nodeHeader)
			return null;
		m_nodeCurrent = m_nodeHeader.nodePrev;

		return m_nodeCurrent.objCurrent;
	}

	// Find the next object of the XphList object.
	public Object FindNextObject() {
		// Forward stepping stops at the tail instead of wrapping to the head. Null also means no
		// cursor is set yet.
		if (null == m_nodeCurrent || m_nodeHeader == m_nodeCurrent.nodeNext)
			return null;

		m_nodeCurrent = m_nodeCurrent.nodeNext;

		return m_nodeCurrent.objCurrent;
	}

	// Find the prev object of the XphList object.
	public Object FindPrevObject() {
		// Backward stepping stops at the head.
		if (null == m_nodeCurrent || m_nodeHeader == m_nodeCurrent)
			return null;

		m_nodeCurrent = m_nodeCurrent.nodePrev;
		return m_nodeCurrent.objCurrent;
	}

	// Find the first node of the XphList object.
	XphListNode FindFirstNode() {
		// Resets the cursor even when the list is empty, leaving it null.
		m_nodeCurrent = m_nodeHeader;

		return m_nodeCurrent;
	}

	// Find the last node of the XphList object.
	XphListNode FindLastNode() {
		if (null == m_nodeHeader)
			return null;
		m_nodeCurrent = m_nodeHeader.nodePrev;

		return m_nodeCurrent;
	}

	// Find the next node of the XphList object.
	XphListNode FindNextNode() {
		if (null == m_nodeCurrent || m_nodeHeader == m_nodeCurrent.nodeNext)
			return null;

		m_nodeCurrent = m_nodeCurrent.nodeNext;

		return m_nodeCurrent;
	}

	// Find the prev node of the XphList object.
	XphListNode FindPrevNode() {
		if (null == m_nodeCurrent || m_nodeHeader == m_nodeCurrent)
			return null;

		m_nodeCurrent = m_nodeCurrent.nodePrev;
		return m_nodeCurrent;
	}

	/**
	 * Get the previous object of the specific object in the input linked-list.
	 */
	public Object GetPrevObject(Object objCurr) {
		if (null == objCurr)
			return null;

		XphListNode nodeCurr = FindObject(objCurr);
		if (null == nodeCurr)
			return null;

		if (m_nodeHeader == nodeCurr)
			return null;

		return nodeCurr.nodePrev.objCurrent;
	}

	/**
	 * Get the next object of the specific object in the input linked-list.
	 */
	public Object GetNextObject(Object objCurr) {
		if (null == objCurr)
			return null;

		XphListNode nodeCurr = FindObject(objCurr);
		if (null == nodeCurr)
			return null;

		if (m_nodeHeader == nodeCurr.nodeNext)
			return null;

		return nodeCurr.nodeNext.objCurrent;
	}

	/**
	 * Get the prev node of the specific node from the XphList object.
	 */
	XphListNode GetPrevNode(XphListNode nodeCurr) {
		// The head has no previous node and the tail no next node here, even though the links
		// wrap.
		if (null == nodeCurr || m_nodeHeader == nodeCurr)
			return null;

		return nodeCurr.nodePrev;
	}

	/**
	 * Get the next node of the specific node from the XphList object.
	 */
	XphListNode GetNextNode(XphListNode nodeCurr) {
		if (null == nodeCurr || m_nodeHeader == nodeCurr.nodeNext)
			return null;

		return nodeCurr.nodeNext;
	}

	/**
	 * Get the object's pointer which stored in the node from the XphList object.
	 */
	Object GetObject(XphListNode nodeObject) {
		if (null == nodeObject)
			return null;

		return nodeObject.objCurrent;
	}
}
