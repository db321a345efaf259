/*
 * Encodes an image as a bit stream of single-color runs and draws such a stream back onto an
 * image. The result is kept in one byte array, which can also be set or read directly. Compress
 * reduces each pixel to the 12-bit index from ColorSelDialog.GetColorIndex, walks the image in 8×8
 * blocks and records each run as a color and a length, writing each one only when it differs from
 * the previous run. UnCompress reads the same fields in the same order and maps indices back with
 * GetColor. It then draws each run as horizontal segments inside its block.
 */
package DraviTo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 只保存纹理数据, 用以压缩图像
 * 
 */
public class ImageCompressor
{
	/**
	 * 压缩图像的数据
	 */
	byte	m_abCompressedData[]	= null;

	/**
	 * 构造函数
	 */
	public ImageCompressor()
	{
		m_abCompressedData = null;
	}

	/**
	 * 设置压缩的数据
	 * 
	 * @param abCompressedData
	 *            : 压缩的数据
	 */
	public void SetCompressedData(byte abCompressedData[])
	{
		// The array reference is stored as given; a later Compress replaces it with a new array.
		m_abCompressedData = abCompressedData;
	}

	/**
	 * 获取压缩的数据
	 * 
	 * @return: 压缩的数据
	 */
	public byte[] GetCompressedData()
	{
		return m_abCompressedData;
	}

	/**
	 * 压缩图像数据
	 * 
	 * @param imgSource
	 *            : 图像数据
	 */
	public boolean Compress(Image imgSource)
	{
		short an16RGBImage[] = null;
		int anRGBImage[] = null;

		if (null == imgSource)
		{
			// A null source returns false and leaves the stored data untouched.
			return false;
		}

		// 创建BitsList, 以便存储数据(压缩存储)
		TheBitsList BitsList = new TheBitsList();

		// 定义一些常用的常数 ...
		byte nMaxBlockBitsCount = 6; // 连续几个象素为一块, 用于压缩, 最大数则压缩最厉害,
		// 但相同的象素的块则减小
		byte nMaxColorBitsCount = 12; // 最多色彩分量的位数 4 + 4 + 4(每个分量占位)
		// Six count bits hold run lengths 1..64 as length−1, so one run can cover exactly one full
		// 8×8 block. Twelve color bits hold any index from 0 to 4095.
		byte nImgBlockSideLength = 8; // 图像块边的长度, 用于压缩

		// 获取图像的RGB数据
		int nMaxImgPixeCount = imgSource.getWidth() * imgSource.getHeight();
		anRGBImage = new int[nMaxImgPixeCount];
		imgSource.getRGB(anRGBImage, 0, imgSource.getWidth(), 0, 0, imgSource
				.getWidth(), imgSource.getHeight());

		// 取得各点的色彩
		an16RGBImage = new short[anRGBImage.length];
		for (int nImgOffset = 0; nImgOffset < an16RGBImage.length; nImgOffset++)
		{
			// Each pixel becomes its 12-bit index, so the codec keeps only 16 levels per
			// component.
			an16RGBImage[nImgOffset] = ColorSelDialog
					.GetColorIndex(anRGBImage[nImgOffset]);
		}
		anRGBImage = null;

		// 执行压缩 ...
		int nBitsOffset = 0;
		// The −1 starting values match no real index or count, so the first run always writes both
		// its color and its length.
		short nOldColorIndex = -1;
		byte nOldThisImgPixeCount = -1;
		// Block rows start only while Y < height − 16. For a height of 228, block rows start at
		// 0..208 and cover image rows 0..215. The width is walked in full 8-pixel steps.
		for (short nImgOffsetY = 0; nImgOffsetY < imgSource.getHeight() - 16; nImgOffsetY += nImgBlockSideLength)
		{
			for (short nImgOffsetX = 0; nImgOffsetX < imgSource.getWidth(); nImgOffsetX += nImgBlockSideLength)
			{
				// 记录此块象素的个数
				byte nThisImgPixeCount = 0;
				// 以第一个象素的坐标计算块内象素偏移
				int nImgPixeOffset = nImgOffsetY * imgSource.getWidth()
						+ nImgOffsetX;
				// 记录此块的色彩
				short nColorIndex = an16RGBImage[nImgPixeOffset];
				// 遍历此块所有象素点 ...
				int nChanged;
				for (short nImgBlockOffsetY = 0; nImgBlockOffsetY < nImgBlockSideLength; nImgBlockOffsetY++)
				{
					for (short nImgBlockOffsetX = 0; nImgBlockOffsetX < nImgBlockSideLength; nImgBlockOffsetX++)
					{
						nImgPixeOffset = (nImgOffsetY + nImgBlockOffsetY)
								* imgSource.getWidth() + nImgOffsetX
								+ nImgBlockOffsetX;

						if (an16RGBImage[nImgPixeOffset] == nColorIndex)
						/* 本点是属于此块 */
						{
							// 统计此块象素个数
							nThisImgPixeCount++;
						} else
						/* 不属于此块 */
						{
							// 保存当前块信息 ...
							// 此块色彩是否与原点色彩不同？ 分别表示0 和 1
							nChanged = (nOldColorIndex == nColorIndex) ? 0 : 1;
							// A run ends when the color changes. It is written as a 1-bit flag,
							// followed by the 12-bit index only if the color differs from the last
							// written one. Then comes a second flag, followed by length−1 in 6
							// bits only if the length differs from the last written one.
							BitsList.WriteBits(nChanged, nBitsOffset++, (byte) 1);
							// 色彩不同, 需要重新设定绘制色彩
							if (0 != nChanged)
							{
								// 保存色彩
								BitsList.WriteBits(nColorIndex, nBitsOffset,
										nMaxColorBitsCount);
								// 移动到新位
								nBitsOffset += nMaxColorBitsCount;
								nOldColorIndex = nColorIndex;
							}
							// 此块加入的象素个数是否与上次不相同? 分别表示0 和 1
							nChanged = (nOldThisImgPixeCount == nThisImgPixeCount) ? 0
									: 1;
							BitsList.WriteBits(nChanged, nBitsOffset++, (byte) 1);
							// 象素个数不同, 需要分别记录象素个数
							if (0 != nChanged)
							{
								BitsList.WriteBits(nThisImgPixeCount - 1,
										nBitsOffset, nMaxBlockBitsCount);
								// 移动到新位
								nBitsOffset += nMaxBlockBitsCount;
								nOldThisImgPixeCount = nThisImgPixeCount;
							}
							// 保存此象素 ...
							if (an16RGBImage[nImgPixeOffset] != nColorIndex)
							{
								// 记录新色彩
								nColorIndex = an16RGBImage[nImgPixeOffset];
							}
							// The differing pixel starts the next run with a count of 1.
							nThisImgPixeCount = 1;
						}
					}
				}
				// 保存此象素 ...
				// 此块色彩是否与原点色彩不同？ 分别表示0 和 1
				nChanged = (nOldColorIndex == nColorIndex) ? 0 : 1;
				// The open run is flushed at the end of every block, so runs never span blocks. A
				// uniform block is one 64-pixel run that costs 1+12+1+6 = 20 bits the first time
				// and 2 bits when it repeats the previous color and length.
				BitsList.WriteBits(nChanged, nBitsOffset++, (byte) 1);
				// 色彩不同, 需要重新设定绘制色彩
				if (0 != nChanged)
				{
					// 保存色彩
					BitsList.WriteBits(nColorIndex, nBitsOffset,
							nMaxColorBitsCount);
					// 移动到新位
					nBitsOffset += nMaxColorBitsCount;
					nOldColorIndex = nColorIndex;
				}
				// 此块加入的象素个数是否与上次不相同? 分别表示0 和 1
				nChanged = (nOldThisImgPixeCount == nThisImgPixeCount) ? 0 : 1;
				BitsList.WriteBits(nChanged, nBitsOffset++, (byte) 1);
				// 象素个数不同, 需要分别记录象素个数
				if (0 != nChanged)
				{
					BitsList.WriteBits(nThisImgPixeCount - 1, nBitsOffset,
							nMaxBlockBitsCount);
					// 移动到新位
					nBitsOffset += nMaxBlockBitsCount;
					nOldThisImgPixeCount = nThisImgPixeCount;
				}
			}
		}

		// 释放
		an16RGBImage = null;

		// 记录图像压缩数据的比特数
		int nBitsCount = BitsList.GetValidBitsCount();

		// 为存储创建空间
		m_abCompressedData = new byte[((nBitsCount + 7) / 8) + 4];

		// 记录图像数据大小
		m_abCompressedData[0] = (byte) (0xff & (nBitsCount >>> 24));
		m_abCompressedData[1] = (byte) (0xff & (nBitsCount >>> 16));
		m_abCompressedData[2] = (byte) (0xff & (nBitsCount >>> 8));
		m_abCompressedData[3] = (byte) (0xff & nBitsCount);

		// 复制图像压缩数据
		BitsList.CopyBitsStream(m_abCompressedData, 4, nBitsCount);

		// 压缩图像完成
		return true;
	}

	/**
	 * 解压缩图象数据
	 * 
	 * @param imgDest
	 *            : 解压缩后的数据存放图象
	 * @return: 是否完成
	 */
	public boolean UnCompress(Image imgDest)
	{
		// 装载数据
		int anBitsData[] =
		{ 0 };
		Graphics graphDest = null;
		// Decoding needs data beyond the 4-byte header and a target image; otherwise it returns
		// false without drawing. The target width must equal the encoded width, because pixel
		// positions are derived from it.
		if (null != m_abCompressedData && 4 < m_abCompressedData.length
				&& null != imgDest)
		/* 这3个参数有效 */
		{
			// 创建BitsList, 以便从中取出压缩存储的数据
			TheBitsList BitsList = new TheBitsList();

			// 获取用于绘制图像数据的类
			graphDest = imgDest.getGraphics();

			// 定义一些常用的常数 ...
			byte nMaxBlockBitsCount = 6; // 连续几个象素为一块, 用于压缩, 最大数则压缩最厉害,
			// 但相同的象素的块则减小
			byte nMaxColorBitsCount = 12; // 最多色彩分量的位数 4 + 4 + 4(每个分量占位)
			byte nImgBlockSideLength = 8; // 图像块边的长度, 用于压缩

			// Decoded pixels are capped at 320×228 = 72960; a run that would pass this cap ends
			// decoding.
			int nMaxImgPixeCount = 320 * 228;
			int nImgPixeStart = 0; // 当前点的偏移

			// 装载数据信息并装入到BitsList
			int nBitsCount = 0xff000000 & (m_abCompressedData[0] << 24);
			// The shifts sign-extend each byte, so each one is masked back to its own 8 bits
			// before it is merged.
			nBitsCount |= 0xff0000 & (m_abCompressedData[1] << 16);
			nBitsCount |= 0xff00 & (m_abCompressedData[2] << 8);
			nBitsCount |= 0xff & m_abCompressedData[3];
			BitsList.SetBitsStream(m_abCompressedData, 4, nBitsCount);

			// 定义解压缩过程用到的状态变量 ...
			int nBitsOffset = 0;
			// Like the encoder's previous color and count, these values carry over from run to run
			// and change only when a flag bit is 1.
			short nColorIndex = -1;
			byte nPixesCount = -1;
			int nCurrentColor = 0xffffff;

			// 解压缩数据
			while (nBitsOffset < nBitsCount)
			{
				// 读取色彩信息
				BitsList.ReadBits(anBitsData, nBitsOffset, (byte) 1);
				nBitsOffset++;
				// A color-change flag of 1 is followed by 12 index bits, which are read back from
				// anBitsData[0].
				if (0x1 == (0x1 & anBitsData[0]))
				{
					// 获取色彩索引
					BitsList.ReadBits(anBitsData, nBitsOffset, nMaxColorBitsCount);
					// 色彩
					nColorIndex = (short) anBitsData[0];
					// 定位到读取点
					nBitsOffset += nMaxColorBitsCount;
					// 转换到色彩(整数)
					nCurrentColor = ColorSelDialog.GetColor(nColorIndex);
				}

				// 读取象素信息
				BitsList.ReadBits(anBitsData, nBitsOffset, (byte) 1);
				nBitsOffset++;
				if (0x1 == (0x1 & anBitsData[0]))
				{
					// 获取象素数
					BitsList.ReadBits(anBitsData, nBitsOffset, nMaxBlockBitsCount);
					// 定位到读取点
					nBitsOffset += nMaxBlockBitsCount;
					// 获取象素个数
					nPixesCount = (byte) (anBitsData[0] + 1);
				}

				// 图片读取完毕
				if ((nImgPixeStart + nPixesCount) > nMaxImgPixeCount)
				{
					break;
				}

				// 设置图形设备的色彩
				graphDest.setColor(nCurrentColor);

				// 计算出开始绘制点 ...
				short nImgBlockX = (short) ((nImgPixeStart
						% (imgDest.getWidth() * nImgBlockSideLength)
						/ (nImgBlockSideLength * nImgBlockSideLength)) * nImgBlockSideLength);
				// Pixel numbers follow the encoder's order: bands of width×8 pixels, then 64-pixel
				// blocks from left to right, then rows within a block. With width 320 and start
				// 2700, Y is 2700/2560*8 = 8. The 140 pixels left in the band give block X 16, row
				// 1 and column 4, which is pixel (20, 9).
				short nImgBlockY = (short) (nImgPixeStart
						/ (imgDest.getWidth() * nImgBlockSideLength) * nImgBlockSideLength);
				byte nImgBlockOffsetX = (byte) (nImgPixeStart
						% (imgDest.getWidth() * nImgBlockSideLength)
						% (nImgBlockSideLength * nImgBlockSideLength) % nImgBlockSideLength);
				byte nImgBlockOffsetY = (byte) (nImgPixeStart
						% (imgDest.getWidth() * nImgBlockSideLength)
						% (nImgBlockSideLength * nImgBlockSideLength) / nImgBlockSideLength);

				// 绘制[nPixesCount]个点 ...
				byte nCurrPixesRemaining = nPixesCount;
				// The run is finished row by row inside its block. The first row starts at the
				// in-block column and later rows start at column 0; each row takes min(8 − column,
				// remaining) pixels.
				for (; nImgBlockOffsetY < nImgBlockSideLength; nImgBlockOffsetY++)
				{
					// 计算当前行要绘制多少有效个数的点 ...
					byte nCurrDrawingLineLength = (byte) (nImgBlockSideLength - nImgBlockOffsetX);
					if (nCurrDrawingLineLength > nCurrPixesRemaining)
					{
						nCurrDrawingLineLength = nCurrPixesRemaining;
					}
					// 绘制线条 ...
					graphDest.drawLine(nImgBlockX + nImgBlockOffsetX, nImgBlockY
							+ nImgBlockOffsetY, nImgBlockX + nImgBlockOffsetX
							+ nCurrDrawingLineLength, nImgBlockY
							+ nImgBlockOffsetY);
					// 减少剩余点数
					nCurrPixesRemaining -= nCurrDrawingLineLength;
					// 为下一次设定绘制起始点
					nImgBlockOffsetX = 0;
				}
				// 记录整个图片到现在为止读取的点数
				nImgPixeStart += nPixesCount;
			}

			// This returns true whenever the inputs were valid, whether the loop stopped at the
			// bit count or at the pixel cap.
			return true;
		}
		return false;
	}
}
