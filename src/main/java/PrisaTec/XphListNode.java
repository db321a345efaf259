package PrisaTec;

/**
 * This class represents a node of the XphList object that holds the component
 * data.
 */
class XphListNode {
	public Object objCurrent;

	/**
	 * Null until linked into an XphList; a removed node links to itself.
	 */
	public XphListNode nodeNext;

	public XphListNode nodePrev;

	XphListNode() {
		objCurrent = null;

		nodeNext = null;
		nodePrev = null;
	}

	XphListNode(Object objCurrent) {
		this.objCurrent = objCurrent;

		nodeNext = null;
		nodePrev = null;
	}
}
