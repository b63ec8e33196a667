/*
 * Holds three mutable values about an item being updated on screen (a package name string, an
 * AppInfoItem and an int position), each set and read through its own getter and setter with no
 * checks.
 */
package miky.android.common.entity;

/**
 * 界面相关的控制参数
 * 
 */
public class PageViewHolder
{
	private String mUpdatePkg;
	private AppInfoItem mUpdateItem;
	/**
	 * Starts at 0 until setUpdatePosition is called, so no value marks it as unset.
	 */
	private int mUpdatePosition;
	
	public String getUpdatePkg()
	{
		return mUpdatePkg;
	}
	
	public void setUpdatePkg(String mUpdatePkg)
	{
		this.mUpdatePkg = mUpdatePkg;
	}
	
	public AppInfoItem getUpdateItem()
	{
		return mUpdateItem;
	}
	
	public void setUpdateItem(AppInfoItem mUpdateItem)
	{
		this.mUpdateItem = mUpdateItem;
	}
	
	public int getUpdatePosition()
	{
		return mUpdatePosition;
	}
	
	public void setUpdatePosition(int mUpdatePosition)
	{
		this.mUpdatePosition = mUpdatePosition;
	}
}
