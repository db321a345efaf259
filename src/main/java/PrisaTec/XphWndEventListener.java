/*
 * Single callback through which windows report events to a listener.
 */
package PrisaTec;

public interface XphWndEventListener
{
	public	void	XphWndEvent( XphWnd wndEvent, int nEventId, Object Ref1, Object Ref2, Object Ref3 );
}
