/*
 * Builds a hidden, gray information window with three text labels and an OK button, and registers
 * itself as the listener for its own events. The constructor leaves it invisible, so nothing
 * appears until Show is called. A pointer click on either the OK button or the title bar's exit
 * button closes it through Close(false).
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphLabel;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

/**
 * 实现显示关于对话框
 * 
 */
public class AboutDialog extends XphWindow implements XphWndEventListener
{
	/**
	 * 图标提示:第一行
	 */
	protected XphLabel			m_lbHintsLine1;

	/**
	 * 图标提示:第二行
	 */
	protected XphLabel			m_lbHintsLine2;

	/**
	 * 图标提示:第三行
	 */
	protected XphLabel			m_lbHintsLine3;

	/**
	 * 确定按钮
	 */
	protected XphButton			m_btnOK;

	/**
	 * 构造函数<br>
	 */
	public AboutDialog()
	{
		super(null, "关于草稿本v1.95 ...", 5, 80, 235, 220);
		m_nBGColor = 0xc0c0c0;
		m_bVisible = false;

		m_lbHintsLine1 = new XphLabel(this,
				"Copyright(c) 李明 2005",
				0, 5, 196, 25);
		m_lbHintsLine2 = new XphLabel(this,
				"E-mail: author@mail.example",
				0, 30, 196, 50);
		m_lbHintsLine3 = new XphLabel(this,
				"QQ: 10000001", 0, 55, 196, 75);

		m_btnOK = new XphButton(this, "确定", 140, 90, 200, 110);
		// Without this registration the click handler below never runs, and neither button could
		// close the window.
		SetEventListener(this);
	}

	/**
	 * 实现事件处理函数
	 * 
	 * @param wndEvent
	 *            : 从此窗体产生的事件
	 * @param nEventId
	 *            : 事件的ID
	 * @param Ref1
	 *            : 构造事件需要的参数1
	 * @param Ref2
	 *            : 构造事件需要的参数2
	 * @param Ref3
	 *            : 构造事件需要的参数3
	 */
	public void XphWndEvent(XphWnd wndEvent, int nEventId, Object Ref1,
			Object Ref2, Object Ref3)
	{
		switch (nEventId)
		{
		// 点击事件
		case nET_POINTER_CLICK:
			// Only pointer clicks are handled, and only these two controls react; a click on a
			// label does nothing.
			if (wndEvent == GetTitleExitButton())
			{
				Close(false);
			} else if (wndEvent == m_btnOK)
			{
				Close(false);
			}
		}
	}

	/**
	 * 重载功能
	 * 
	 * @param bShowModal
	 *            : 模态方式显示
	 */
	public void Show(boolean bShowModal)
	{
		// The top layer is forced on every Show, so the dialog appears above other windows each
		// time it opens.
		SetWindowLayerState(nWLS_ALWAYS_TOP);
		super.Show(bShowModal);
	}
}
