/*
 * Holds one color index and a byte array; the constructor resets them to 0 and null.
 */
package DraviTo;

/**
 * 记录色彩、以及属于此色彩绘制的点的坐标
 * 
 */
class ColorData
{
	/**
	 * 色彩索引, 用于遍历的时候压缩
	 */
	public short			n16ColorIndex	= 0;

	/**
	 * 记录属于此色彩绘制的点的坐标
	 */
	public byte				abColorData[]	= null;

	/**
	 * 构造函数<br>
	 */
	public ColorData()
	{
		n16ColorIndex = 0;
		abColorData = null;
	}
}
