package DraviTo;

/**
 * 定义草绘图数据, 使用位流的压缩方式
 * 
 */
class DrawPageData
{
	/**
	 * 描述背景纹理: 白底空白
	 */
	static public int	nBGS_WHITE_BLANK	= 0;

	/**
	 * 描述背景纹理: 白底线条
	 */
	static public int	nBGS_WHITE_LINES	= 1;

	/**
	 * 描述背景纹理: 黑底空白
	 */
	static public int	nBGS_BLACK_BLANK	= 2;

	/**
	 * 描述背景纹理: 黑底线条
	 */
	static public int	nBGS_BLACK_LINES	= 3;

	/**
	 * 背景色彩
	 */
	public int			nBGStyle			= 0xffffff;

	/**
	 * 绘图数据记录状态
	 */
	public boolean		bRecorded			= false;

	/**
	 * 绘图的保存文件名称
	 */
	public String		szImageName			= "";

	/**
	 * 压缩数据
	 */
	ImageCompressor		icrImageData		= new ImageCompressor();

	/**
	 * 构造函数
	 */
	public DrawPageData()
	{
		// nBGStyle starts as the color 0xffffff, not one of the nBGS_ codes 0 to 3; icrImageData
		// is set by its field initializer, not here.
		nBGStyle = 0xffffff;
		bRecorded = false;
		szImageName = "";
	}
}
