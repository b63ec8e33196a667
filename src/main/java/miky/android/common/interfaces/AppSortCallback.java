package miky.android.common.interfaces;

import android.content.Context;

import java.util.List;

import miky.android.common.entity.AppInfoItem;
import miky.android.common.entity.SortAppInfo;

/**
 * Stores and reads the ordering of apps. Every call takes a Context, leaving the choice of storage
 * to the implementation.
 */
public interface AppSortCallback
{
	/**
	 * @return List<SortAppInfo>
	 * @Title: queryAllSort
	 * @Description: 查询所有的排序
	 */
	List<SortAppInfo> queryAllSort(Context context);
	
	/**
	 * @return void
	 * @Title: deleteSortInfo
	 * @Description: 删除排序信息
	 * @param item
	 */
	void deleteSortInfo(Context context, AppInfoItem item);
	
	/**
	 * @return void
	 * @Title: insertSortInfo
	 * @Description: 单个插入排序信息
	 * @param item
	 */
	void insertSortInfo(Context context, AppInfoItem item);
	
	/**
	 * @return void
	 * @Title: insertSortList
	 * @Description: 插入多个排序信息
	 * @param list
	 */
	void insertSortList(Context context, List<AppInfoItem> list);
}
