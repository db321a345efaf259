/*
 * Copies a page image into a static off-screen buffer on the creating thread, and later compresses
 * that buffer into the given ImageCompressor when the thread runs. Every instance shares the
 * buffer, which is reallocated only when the page size changes, so a later construction overwrites
 * the pixels an earlier thread will read.
 */
package DraviTo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 启动独立线程压缩图像数据
 * 
 */
class ImageCompressThread extends Thread
{
	/**
	 * 用于获取图像中象素的缓冲
	 */
	private static Image		m_imgBuffer		= null;

	/**
	 * 压缩页数据的类
	 */
	private ImageCompressor		m_icrCompressPage	= null;

	/**
	 * 当前页的图像数据
	 */
	private Image				m_imgCurrPage		= null;

	/**
	 * 构造函数
	 * 
	 * @param icrCompressPage
	 *            : 压缩页数据的类
	 * @param imgCurrPage
	 *            : 当前页的图像数据
	 */
	ImageCompressThread(ImageCompressor icrCompressPage, Image imgCurrPage)
	{
		// A null page skips the copy and leaves the buffer holding whatever it held last.
		if (null != imgCurrPage)
		{
			// 创建缓冲
			boolean bCreateNewBuffer = true;
			Graphics graphBuffer = null;
			if (null != m_imgBuffer
					&& imgCurrPage.getWidth() == m_imgBuffer.getWidth()
					&& imgCurrPage.getHeight() == m_imgBuffer.getHeight())
			{
				bCreateNewBuffer = false;
			}
			if (bCreateNewBuffer)
			{
				m_imgBuffer = Image.createImage(imgCurrPage.getWidth(),
						imgCurrPage.getHeight());
			}
			// 设置缓冲数据
			graphBuffer = m_imgBuffer.getGraphics();
			graphBuffer.drawImage(imgCurrPage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
		}
		m_icrCompressPage = icrCompressPage;
	}

	/**
	 * 运行独立线程压缩图像
	 */
	public void run()
	{
		// Compress reads the shared snapshot, not the page itself, so drawing on the page after
		// construction is not included.
		if (null != m_icrCompressPage)
		{
			m_icrCompressPage.Compress(m_imgBuffer);
		}
	}
}
