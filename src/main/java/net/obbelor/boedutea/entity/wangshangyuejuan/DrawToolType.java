package net.obbelor.boedutea.entity.wangshangyuejuan;

/**
 * 数据标签助手， 该类用于标签了图像批注中的绘制类型
 */
public enum DrawToolType {
	/**
	 * 指针
	 */
	Pointer,
	/**
	 * 文字
	 */
	Word,
	/**
	 * 矩形
	 */
	Rectangle,
	/**
	 * 正确
	 */
	right,
	/**
	 * 错误
	 */
	Wrong,
	/**
	 * 曲线
	 */
	Curve,
	/**
	 * 打钩
	 */
	Mark,
	/**
	 * 椭圆
	 */
	Ellipse,
	/**
	 * 线条
	 */
	Line,
	/**
	 * 标准得分
	 */
	Score,
	/**
	 * 快速给分
	 */
	QuickScore,
	/**
	 * Constants from here on have no description. Reordering or inserting constants shifts every
	 * later ordinal and changes name lookups.
	 */
	NumberOfDrawTools,
	bandui,
	MinorScore;
}
