/*
 * Builds a hidden color picker from a 16×16 grid of color buttons, a preview button and three R,
 * G, B scroll bars. Static helpers convert between 24-bit RGB and a 12-bit index that keeps 4 bits
 * per component. Entering a button (nET_ENTER) stores that button's background as the selection,
 * and any click on a button or on the exit button closes the dialog. Moving a bar repaints the
 * preview from the three bar positions. Show refocuses the button that matches the stored color
 * before it displays the dialog.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphLabel;
import PrisaTec.XphScrollBar;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

/**
 * 实现颜色选择面板
 * 
 */
public class ColorSelDialog extends XphWindow implements XphWndEventListener
{
	/**
	 * 颜色选择按钮
	 */
	protected XphButton			m_btnColors[]		= null;

	/**
	 * 当前选择颜色
	 */
	protected int				m_nSelectedColor;

	/**
	 * 红色分量选择
	 */
	protected XphScrollBar		m_sbrColorR;

	/**
	 * 绿色分量选择
	 */
	protected XphScrollBar		m_sbrColorG;

	/**
	 * 蓝色分量选择
	 */
	protected XphScrollBar		m_sbrColorB;

	/**
	 * 标签:"R"
	 */
	protected XphLabel			m_lbRed;

	/**
	 * 标签:"G"
	 */
	protected XphLabel			m_lbGreen;

	/**
	 * 标签:"B"
	 */
	protected XphLabel			m_lbBlue;

	/**
	 * 构造函数
	 * 
	 * @param wndParent
	 *            : 父窗体
	 */
	public ColorSelDialog(XphWindow wndParent)
	{
		super(wndParent, "选择颜色", 16, 75, 224, 258);
		m_nBGColor = 0xc0c0c0;
		m_nSelectedColor = 0xffffff;
		m_bVisible = false;

		// 创建颜色选择按扭
		m_btnColors = new XphButton[255 + 2];
		// Slots 0 to 255 hold the grid and slot 256 holds the preview, so every loop over the
		// buttons uses the bound 257.
		short nColorButtonIndex;
		for (short nLines = 0; nLines < 16; nLines++)
		{
			// Button n gets GetColor(n*15+15), which steps the 12-bit index by 15 across 15..3840.
			// For example, n=0 gives index 15, which is 0xff0000, and n=1 gives 30, which is
			// 0xe00010.
			for (short nCols = 0; nCols < 16; nCols++)
			{
				// 计算颜色按钮的索引
				nColorButtonIndex = (short) (nLines * 16 + nCols);
				// Cells sit on a 10-pixel pitch and extend 9 pixels right and down, so row 2,
				// column 3 spans 30,20 to 39,29.
				m_btnColors[nColorButtonIndex] = new XphButton(this, "",
						nCols * 10, nLines * 10, nCols * 10 + 9,
						nLines * 10 + 9);

				// 设置按钮的颜色
				m_btnColors[nColorButtonIndex]
						.SetButtonColor(GetColor((short) (nColorButtonIndex * 15 + 15)),
								true);

				// 设置组按扭方式
				m_btnColors[nColorButtonIndex].SetGrouped();
			}
		}

		// 创建当前颜色显示按钮
		m_btnColors[256] = new XphButton(this, "", 162, 0, 202, 40);
		m_btnColors[256].SetGrouped();

		// 创建红色分量选择控件
		m_lbRed = new XphLabel(this, "R", m_btnColors[256].GetLeft(),
				m_btnColors[256].GetBottom() + 2,
				m_btnColors[256].GetLeft() + 10,
				m_btnColors[256].GetBottom() + 16);
		// Each bar hangs under its label and stretches down to 2 pixels above the bottom of the
		// client area.
		m_sbrColorR = new XphScrollBar(this, false, m_lbRed.GetLeft(),
				m_lbRed.GetBottom() + 2, m_lbRed.GetRight(),
				GetClientHeight() - 2);
		m_sbrColorR.SetValueRange(0, 15);
		// The thumb starts at the maximum (15), and the preview uses max − current, so every
		// component starts at 0 and the first preview is black.
		m_sbrColorR.SetCurrentValue(m_sbrColorR.GetMaxValue() - 0);
		m_sbrColorR.SetPageValue(3);

		// 创建绿色分量选择控件
		m_lbGreen = new XphLabel(this, "G", m_lbRed.GetRight() + 5,
				m_btnColors[256].GetBottom() + 2,
				m_lbRed.GetRight() + 5 + 10,
				m_btnColors[256].GetBottom() + 16);
		m_sbrColorG = new XphScrollBar(this, false, m_lbGreen.GetLeft(),
				m_lbGreen.GetBottom() + 2, m_lbGreen.GetRight(),
				GetClientHeight() - 2);
		m_sbrColorG.SetValueRange(0, 15);
		m_sbrColorG.SetCurrentValue(m_sbrColorG.GetMaxValue() - 0);
		m_sbrColorG.SetPageValue(3);

		// 创建蓝色分量选择控件
		m_lbBlue = new XphLabel(this, "B", m_lbGreen.GetRight() + 5,
				m_btnColors[256].GetBottom() + 2,
				m_lbGreen.GetRight() + 5 + 10,
				m_btnColors[256].GetBottom() + 16);
		m_sbrColorB = new XphScrollBar(this, false, m_lbBlue.GetLeft(),
				m_lbBlue.GetBottom() + 2, m_lbBlue.GetRight(),
				GetClientHeight() - 2);
		m_sbrColorB.SetValueRange(0, 15);
		m_sbrColorB.SetCurrentValue(m_sbrColorB.GetMaxValue() - 0);
		m_sbrColorB.SetPageValue(3);

		// 设置当前颜色显示按钮的颜色
		m_btnColors[256]
				.SetButtonColor(
						(0xff0000 & ((m_sbrColorR.GetMaxValue() - m_sbrColorR
								.GetCurrentValue()) * 16) << 16)
								| (0xff00 & ((m_sbrColorG.GetMaxValue() - m_sbrColorG
										.GetCurrentValue()) * 16) << 8)
								| (0xff & ((m_sbrColorB.GetMaxValue() - m_sbrColorB
										.GetCurrentValue()) * 16)), true);

		// This replaces the color of the grid's last cell, which the step of 15 made 0x00ff00
		// (index 3840), with index 4095, which is white and matches the default selection.
		m_btnColors[255].SetButtonColor(GetColor((short) 4095), true);

		// 设置默认选择按钮
		SetFocusedControl(m_btnColors[255]);
		SetEventListener(this);
	}

	/**
	 * 获取色彩值在颜色表中的索引
	 * 
	 * @param nRGB
	 *            : 色彩值
	 * @return: 索引
	 */
	public static short GetColorIndex(int nRGB)
	{
		// 提取RGB分量
		int nR = 0xff & (nRGB >> 16);
		int nG = 0xff & (nRGB >> 8);
		int nB = 0xff & nRGB;

		// 每个分量量化为16级
		nR /= 16;
		nG /= 16;
		nB /= 16;

		// Green goes in the high nibble, blue in the middle and red in the low nibble, the layout
		// GetColor decodes. For example, 0xff8000 gives R=15, G=8, B=0, so the result is
		// 8*256+0+15 = 2063.
		return (short) (nG * 16 * 16 + nB * 16 + nR);
	}

	/**
	 * 获取色彩值
	 * 
	 * @param nColorIndex
	 *            : 色彩索引
	 * @return: 色彩值
	 */
	public static int GetColor(short nColorIndex)
	{
		// Indices above 12 bits are clamped to 0xfff, which decodes to 0xffffff.
		if (0xfff < nColorIndex)
		{
			nColorIndex = 0xfff;
		}

		// RGB各取值0~F
		int nG = nColorIndex / (16 * 16);
		int nB = (nColorIndex - nG * 16 * 16) / 16;
		int nR = nColorIndex - nG * 16 * 16 - nB * 16;

		// Level 15 becomes 0xff so the top level reaches full intensity, while other levels keep
		// only their high nibble. For example, 2063 decodes to R=0xff, G=0x80, B=0, which is
		// 0xff8000. The round trip loses detail: 0x7f comes back as 0x70.
		if (0xf == nR)
		{
			nR = 0xff;
		} else
		{
			nR *= 16;
		}
		if (0xf == nG)
		{
			nG = 0xff;
		} else
		{
			nG *= 16;
		}
		if (0xf == nB)
		{
			nB = 0xff;
		} else
		{
			nB *= 16;
		}

		// 转换成色彩值
		return (nR << 16) | (nG << 8) | nB;
	}

	/**
	 * 获取对话框当前选择的颜色
	 * 
	 * @return: 对话框当前选择的颜色
	 */
	public int GetSelectedColor()
	{
		// This is 0xffffff until an nET_ENTER on a button stores that button's background.
		return m_nSelectedColor;
	}

	/**
	 * 设置对话框当前选择的颜色
	 */
	public void SetSelectedColor(int nSelectedColor)
	{
		// 查找颜色按钮
		for (int nButtonIndex = 0; 257 > nButtonIndex; nButtonIndex++)
		{
			// The match must be exact. If no button carries the color, focus stays where it was
			// and the stored color is not changed.
			if (m_btnColors[nButtonIndex].GetBGColor() == nSelectedColor)
			{
				// 设置按扭为输入焦点——达到标识选择了此颜色的目的
				SetFocusedControl(m_btnColors[nButtonIndex]);
				break;
			}
		}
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
		int nButtonIndex;
		switch (nEventId)
		{
		// 点击事件
		case nET_POINTER_CLICK:
			if (wndEvent == GetTitleExitButton())
			{
				Close(false);
			} else
			{
				// Any click on a grid or preview button closes the dialog; the color itself is
				// stored by nET_ENTER.
				for (nButtonIndex = 0; 257 > nButtonIndex; nButtonIndex++)
				{
					if (wndEvent == m_btnColors[nButtonIndex])
					{
						Close(false);
						break;
					}
				}
			}
			break;

		// 选择一种颜色
		case nET_ENTER:
			// Entering the preview button stores the color built from the sliders; entering a grid
			// button stores that cell's color.
			for (nButtonIndex = 0; 257 > nButtonIndex; nButtonIndex++)
			{
				if (wndEvent == m_btnColors[nButtonIndex])
				{
					// 获取此按钮的颜色, 保存
					m_nSelectedColor = m_btnColors[nButtonIndex].GetBGColor();
					break;
				}
			}
			break;
		// 滚动条移动
		case nET_VALUE_CHANGING:
		case nET_VALUE_CHANGED:
			// Both the in-progress and the final slider events repaint the preview, so it follows
			// a drag. An R bar at 5 gives (15−5)*16 = 160 = 0xa0, and the highest level is 0xf0.
			// Slider colors therefore never equal grid colors that use 0xff, and SetSelectedColor
			// can find them only on the preview.
			if (wndEvent == m_sbrColorR || wndEvent == m_sbrColorG
					|| wndEvent == m_sbrColorB)
			{
				// 设置当前颜色显示按钮的颜色
				m_btnColors[256]
						.SetButtonColor(
								(0xff0000 & ((m_sbrColorR.GetMaxValue() - m_sbrColorR
										.GetCurrentValue()) * 16) << 16)
										| (0xff00 & ((m_sbrColorG
												.GetMaxValue() - m_sbrColorG
												.GetCurrentValue()) * 16) << 8)
										| (0xff & ((m_sbrColorB.GetMaxValue() - m_sbrColorB
												.GetCurrentValue()) * 16)),
								true);
			}
			break;
		}
	}

	/**
	 * 重载功能：设置当前选择的颜色为输入焦点
	 * 
	 * @param bShowModal
	 *            : 模态方式显示
	 */
	public void Show(boolean bShowModal)
	{
		// 设置当前选择颜色
		SetSelectedColor(m_nSelectedColor);

		// SetSelectedColor runs first, so focus marks the stored color each time the dialog
		// reopens.
		SetWindowLayerState(nWLS_ALWAYS_TOP);
		super.Show(bShowModal);
	}
}
