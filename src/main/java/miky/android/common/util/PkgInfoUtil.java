/*
 * Builds and maintains lists of AppInfoItem entries for installed packages that have a launch
 * intent, leaving out the calling app's own package, and keeps those lists ordered by a sort mode
 * read from preferences. getAllAppList builds the full list. addPkgInfo, removePkgInfo and the
 * holder-based updatePkgInfo patch an existing list for the one package named in a PageViewHolder,
 * and each returns a new holder with the index and item it touched. A registered AppSortCallback
 * is shared state: it is told about inserts and deletes, and it supplies the per-package install
 * and use values that two of the sort modes need. queryPacakgeSize reads code, data and cache
 * sizes asynchronously and reports them as formatted strings through a callback.
 */
package miky.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;
import android.text.format.Formatter;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import miky.android.common.entity.AppInfoItem;
import miky.android.common.entity.PageViewHolder;
import miky.android.common.entity.SortAppInfo;
import miky.android.common.interfaces.AppSortCallback;

public class PkgInfoUtil
{
    /**
     * Single shared instance, created on the first getInstance call, so a callback registered
     * through one caller applies to every caller.
     */
    private static PkgInfoUtil mPkgInfoUtil;

    private static final String TAG = PkgInfoUtil.class.getSimpleName();

    /**
     * Optional. When null, add and remove send no notifications, and updateAppList attaches no
     * SortAppInfo, so sort modes 9 and 10 compare every pair as equal.
     */
    private AppSortCallback mAppSortCallback = null;
    /**
     * Monitor used only by threadWait.
     */
    private Object mLockObject = new Object();

    private PkgInfoUtil()
    {
    }

    public static PkgInfoUtil getInstance()
    {
        if (null == mPkgInfoUtil)
        {
            mPkgInfoUtil = new PkgInfoUtil();
        }
        return mPkgInfoUtil;
    }

    /**
     * Replaces any earlier callback; passing null turns the notifications off.
     */
    public void registAppSortCB(AppSortCallback cb)
    {
        mAppSortCallback = cb;
    }

    /**
     * Appends to list, in the order PackageManager returns them, each installed package that has a
     * launch intent and is not the activity's own package.
     */
    private void getAllAPPList(LinkedList<PackageInfo> list, PackageManager pm, Activity activity)
    {
        List<PackageInfo> appinfos = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        for (PackageInfo ifinfo : appinfos)
        {
            if (pm.getLaunchIntentForPackage(ifinfo.packageName) == null
                    || filterPKG(ifinfo.packageName, activity))
            {
                continue;
            }
            else
            {
                list.add(ifinfo);
            }
        }
    }

    /**
     * Finds the first entry whose package name matches the holder's. If one is found, it rebuilds
     * that item from PackageManager and replaces it at the same index without re-sorting. The
     * returned holder has position -1 and a null item when the package is not in the list.
     */
    public PageViewHolder updatePkgInfo(PageViewHolder oldholder, PackageManager pm,
            Activity activity, LinkedList<AppInfoItem> list)
    {
        PageViewHolder newHolder = new PageViewHolder();
        // -1 tells callers that the package was not found.
        newHolder.setUpdatePosition(-1);
        newHolder.setUpdatePkg(oldholder.getUpdatePkg());
        newHolder.setUpdateItem(null);

        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            if (list.get(i).getPackageName().equals(newHolder.getUpdatePkg()))
            {
                newHolder.setUpdatePosition(i);
                break;
            }
        }

        if (newHolder.getUpdatePosition() >= 0)
        {
            // The item can be null if the package is gone or no longer launchable; the list entry
            // is then left as it is.
            newHolder.setUpdateItem(updatePkgInfo(newHolder.getUpdatePkg(), pm, activity));
            if (newHolder.getUpdateItem() != null)
            {
                list.set(newHolder.getUpdatePosition(), newHolder.getUpdateItem());
            }
        }
        return newHolder;
    }

    /**
     * Removes the first entry with the holder's package name. The returned holder carries the
     * removed item and its former index, or -1 and null when there was no match.
     */
    public PageViewHolder removePkgInfo(PageViewHolder oldholder, PackageManager pm,
            Activity activity, LinkedList<AppInfoItem> list)
    {
        PageViewHolder newHolder = new PageViewHolder();
        newHolder.setUpdatePosition(-1);
        newHolder.setUpdatePkg(oldholder.getUpdatePkg());
        newHolder.setUpdateItem(null);

        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            if (list.get(i).getPackageName().equals(newHolder.getUpdatePkg()))
            {
                newHolder.setUpdatePosition(i);
                newHolder.setUpdateItem(list.get(i));
                break;
            }
        }

        if (newHolder.getUpdatePosition() >= 0)
        {
            // Because the argument is an int, remove(int) is chosen and the entry is removed by
            // index, not by equality.
            list.remove(newHolder.getUpdatePosition());
        }

        // The callback is called even when nothing matched, so deleteSortInfo can receive a null
        // item.
        if (null != mAppSortCallback)
        {
            mAppSortCallback.deleteSortInfo(activity, newHolder.getUpdateItem());
        }

        return newHolder;
    }

    /**
     * Adds the package only if no entry has that name yet and it is launchable. It then re-sorts
     * the whole list and records where the new item ended up. Example: in name mode, [A, C] plus B
     * gives [A, C, B], which sorting turns into [A, B, C], so the position is 1.
     */
    public PageViewHolder addPkgInfo(PageViewHolder oldholder, PackageManager pm,
            Activity activity, LinkedList<AppInfoItem> list)
    {
        PageViewHolder newHolder = new PageViewHolder();
        newHolder.setUpdatePosition(-1);
        newHolder.setUpdatePkg(oldholder.getUpdatePkg());
        newHolder.setUpdateItem(null);

        int size = list.size();
        boolean isSame = false;
        for (int i = 0; i < size; i++)
        {
            if (list.get(i).getPackageName().equals(newHolder.getUpdatePkg()))
            {
                isSame = true;
                break;
            }
        }
        // Duplicate guard: when the package is already listed, the item stays null, nothing is
        // added and the position stays -1.
        if (!isSame)
        {
            newHolder.setUpdateItem(updatePkgInfo(newHolder.getUpdatePkg(), pm, activity));
        }
        if (newHolder.getUpdateItem() != null)
        {
            list.add(newHolder.getUpdateItem());
            // add appends at the end, so the list must be re-sorted, and the new index has to be
            // searched afterwards because sorting moves the item.
            selectSortMethod(activity, list);

            for (int i = 0, j = list.size(); i < j; i++)
            {
                if (list.get(i).getPackageName().equals(newHolder.getUpdatePkg()))
                {
                    newHolder.setUpdatePosition(i);
                    break;
                }
            }
        }

        if (null != mAppSortCallback)
        {
            // Also called when the item is null, which happens for a duplicate or a non-launchable
            // package.
            mAppSortCallback.insertSortInfo(activity, newHolder.getUpdateItem());
        }

        return newHolder;
    }

    /**
     * Reads the mode from the preference "Sort_AppKey", with 11 as the default. Mode 11 sorts by
     * label, 9 by install value descending, and 10 by use count descending. Any other value leaves
     * the order unchanged. Modes 9 and 10 first attach SortAppInfo through updateAppList and strip
     * it again after sorting, so items never keep it once the list is sorted.
     */
    private void selectSortMethod(Activity activity, LinkedList<AppInfoItem> list)
    {
        boolean isBD = true;
        switch (PreferencesUtils.getInt(activity, "Sort_AppKey", 11))
        {
            case 11:
            {
                Collections.sort(list, getAppNameComparator());
                break;
            }
            case 9:
            {
                isBD = false;
                updateAppList(list);
                Collections.sort(list, getAppInstallComparator());
                break;
            }
            case 10:
            {
                isBD = false;
                updateAppList(list);
                Collections.sort(list, getAppFrequencyComparator());
                break;
            }
            default:
                break;
        }

        // isBD stays true for mode 11 and for unknown modes, so only the modes that attached
        // SortAppInfo clear it.
        if (!isBD)
        {
            AppInfoItem item;
            for (int i = 0, j = list.size(); i < j; i++)
            {
                item = list.get(i);
                item.setSortAppInfo(null);
                list.set(i, item);
            }
        }
    }

    /**
     * Gives each item the first SortAppInfo from queryAllSort whose pkg equals the item's package
     * name. Items without a match keep their current SortAppInfo, which is null after an earlier
     * selectSortMethod pass. The query uses the application context from ContextUtil, not an
     * activity.
     */
    private void updateAppList(LinkedList<AppInfoItem> list)
    {
        List<SortAppInfo> sortlist;
        AppInfoItem item;
        SortAppInfo sortitem;
        int size;
        int size2;

        if (null != mAppSortCallback)
        {
            sortlist = mAppSortCallback.queryAllSort(ContextUtil.getInstance()
                    .getApplicationContext());
            size = list.size();
            size2 = sortlist.size();
            for (int i = 0; i < size; i++)
            {
                for (int j = 0; j < size2; j++)
                {
                    item = list.get(i);
                    sortitem = sortlist.get(j);
                    if (sortitem.getPkg().equals(item.getPackageName()))
                    {
                        item.setSortAppInfo(sortitem);
                        list.set(i, item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Orders items by getInstall with larger values first; for example, 200 against 100 returns
     * -1, so the 200 item comes first. When either item has no SortAppInfo, the result is 0 and
     * the pair counts as equal.
     */
    private Comparator<AppInfoItem> getAppInstallComparator()
    {
        return new Comparator<AppInfoItem>()
        {
            public final int compare(AppInfoItem a, AppInfoItem b)
            {
                int value = 0;
                if (a.getSortAppInfo() != null && b.getSortAppInfo() != null)
                {
                    long c = a.getSortAppInfo().getInstall();
                    long d = b.getSortAppInfo().getInstall();
                    if (c > d)
                    {
                        value = -1;
                    }
                    else if (c < d)
                    {
                        value = 1;
                    }
                    else
                    {
                        value = 0;
                    }
                }
                return value;
            }
        };
    }

    /**
     * Same rule as the install comparator but applied to the int getUse count: higher counts sort
     * first, and a missing SortAppInfo on either side gives 0.
     */
    private Comparator<AppInfoItem> getAppFrequencyComparator()
    {
        return new Comparator<AppInfoItem>()
        {
            public final int compare(AppInfoItem a, AppInfoItem b)
            {
                int value = 0;
                if (a.getSortAppInfo() != null && b.getSortAppInfo() != null)
                {
                    int c = a.getSortAppInfo().getUse();
                    int d = b.getSortAppInfo().getUse();
                    if (c > d)
                    {
                        value = -1;
                    }
                    else if (c < d)
                    {
                        value = 1;
                    }
                    else
                    {
                        value = 0;
                    }
                }
                return value;
            }
        };
    }

    /**
     * Compares the pinyin of each label, from HanziToPinyinUtil, using a default-locale Collator
     * that is created once per comparator. When the pinyin collates equal, it falls back to
     * String.compareTo on the raw labels, so two labels with the same pinyin but different
     * characters still get a fixed order. Pinyin is recomputed on every comparison.
     */
    private Comparator<AppInfoItem> getAppNameComparator()
    {
        final Collator cloator = Collator.getInstance();
        return new Comparator<AppInfoItem>()
        {
            public final int compare(AppInfoItem a, AppInfoItem b)
            {
                String c = HanziToPinyinUtil.getPinYinByGoogleSource(a.getAppLabel());
                String d = HanziToPinyinUtil.getPinYinByGoogleSource(b.getAppLabel());
                int value = cloator.compare(c, d);
                if (value == 0)
                {
                    value = a.getAppLabel().compareTo(b.getAppLabel());
                }
                return value;
            }
        };
    }

    /**
     * Returns null when the package is unknown (NameNotFoundException is swallowed), has no launch
     * intent, or is the caller's own package; otherwise it returns a freshly built item.
     * RunningInfoUtil also uses this method to map process packages to items.
     */
    public AppInfoItem updatePkgInfo(String parkageName, PackageManager pm, Context activity)
    {
        PackageInfo info = null;
        try
        {
            info = pm.getPackageInfo(parkageName, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        if (info == null || pm.getLaunchIntentForPackage(info.packageName) == null
                || filterPKG(info.packageName, activity))
        {
            return null;
        }
        else
        {
            return getPacakgeInfo(pm, info);
        }
    }

    /**
     * Maps a PackageInfo to an item. Label and icon are loaded through PackageManager, "Unknown
     * version" stands in when versionName is null, and the install location comes from
     * FLAG_EXTERNAL_STORAGE. The public three-argument getPacakgeInfo has the same body but
     * appends to a list, so any change must be made in both.
     */
    private AppInfoItem getPacakgeInfo(PackageManager pm, PackageInfo info)
    {
        AppInfoItem itemInfo = new AppInfoItem();
        itemInfo.setAppLabel(info.applicationInfo.loadLabel(pm).toString());
        itemInfo.setIcon(info.applicationInfo.loadIcon(pm));
        String versionName = info.versionName;
        if (versionName == null)
        {
            versionName = "Unknown version";
        }
        itemInfo.setVersionName(versionName);
        itemInfo.setPackageName(info.packageName);

        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
        {
            itemInfo.setInstallLocation("External storage device");
        }
        else
        {
            itemInfo.setInstallLocation("Internal storage");
        }

        // Only FLAG_SYSTEM decides the result: sys is true when that flag is set and false in
        // every other case.
        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
        {
            itemInfo.setSys(true);
        }
        else if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                || (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
        {
            itemInfo.setSys(false);
        }
        else
        {
            itemInfo.setSys(false);
        }
        return itemInfo;
    }

    /**
     * Synchronized on the instance, so concurrent full builds run one at a time. The steps are:
     * collect launchable packages, convert each one, hand the list to insertSortList, then sort.
     */
    public synchronized LinkedList<AppInfoItem> getAllAppList(PackageManager pm, Activity activity)
    {
        LinkedList<PackageInfo> datalist = new LinkedList<PackageInfo>();
        getAllAPPList(datalist, pm, activity);

        LinkedList<AppInfoItem> list = new LinkedList<AppInfoItem>();
        for (PackageInfo packageManagerName : datalist)
        {
            getPacakgeInfo(pm, packageManagerName, list);
        }

        if (null != mAppSortCallback)
        {
            // Runs before selectSortMethod, so the callback receives the list in PackageManager
            // order, before any SortAppInfo is attached or cleared.
            mAppSortCallback.insertSortList(activity, list);
        }

        selectSortMethod(activity, list);

        return list;
    }

    /**
     * True only when packageName equals the context's own package name; this is what hides the
     * calling app from every list.
     */
    private boolean filterPKG(String packageName, Context activity)
    {
        boolean rtn = false;
        if (activity.getPackageName().equals(packageName))
        {
            rtn = true;
        }
        return rtn;
    }

    /**
     * 反射得到大小
     * 
     * @param pm
     * @param context
     * @param item
     * @param callback
     */
    public void queryPacakgeSize(PackageManager pm, final Context context,
            final AppInfoItem item, final BackSizeInfoCallBack callback)
    {
        if (item != null)
        {
            Method method;
            try
            {
                // getDeclaredMethod only finds methods declared on PackageManager's runtime class
                // itself. The sizes arrive later through the observer, so callback.getInfo runs
                // asynchronously. Any reflection or invoke failure is logged, and in that case the
                // callback is never called.
                method = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
                method.invoke(pm, item.getPackageName(), new PackageSizeObserver(
                        new PackageSizeCallBack()
                        {
                            public void addAppInfo(long cacheSize, long codeSize, long totalSize)
                            {
                                // Mutates the item passed in, and that same object is what
                                // callback.getInfo receives.
                                item.setAllSize(formateFileSize(totalSize, context));
                                item.setAppSize(formateFileSize(codeSize, context));
                                item.setCacheSize(formateFileSize(cacheSize, context));
                                callback.getInfo(item);
                            }
                        }));
            }
            catch (Exception ex)
            {
                LogUtil.log_E(TAG, ex.toString());
            }
        }
    }

    /**
     * Same mapping as the private getPacakgeInfo, but it appends the result to appList instead of
     * returning it; getAllAppList uses this form.
     */
    public void getPacakgeInfo(PackageManager pm, PackageInfo info, LinkedList<AppInfoItem> appList)
    {
        AppInfoItem itemInfo = new AppInfoItem();
        itemInfo.setAppLabel(info.applicationInfo.loadLabel(pm).toString());
        itemInfo.setIcon(info.applicationInfo.loadIcon(pm));
        String versionName = info.versionName;
        if (versionName == null)
        {
            versionName = "Unknown version";
        }
        itemInfo.setVersionName(versionName);
        itemInfo.setPackageName(info.packageName);

        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
        {
            itemInfo.setInstallLocation("External storage device");
        }
        else
        {
            itemInfo.setInstallLocation("Internal storage");
        }

        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
        {
            itemInfo.setSys(true);
        }
        else if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                || (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
        {
            itemInfo.setSys(false);
        }
        else
        {
            itemInfo.setSys(false);
        }
        appList.add(itemInfo);
    }

    private String formateFileSize(long size, Context context)
    {
        // Formatter.formatFileSize turns a byte count into a localized short string with a unit.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 等待至包全部解析完毕
     * 
     * @param srcSize
     * @param desList
     */
    public void threadWait(int srcSize, LinkedList<AppInfoItem> desList)
    {
        // Blocks until desList.size() equals srcSize exactly, checking again after each 100 ms
        // timed wait. Nothing in this class calls notify on the lock, so each pass ends by
        // timeout. An interruption is printed and the loop continues. If the size never equals
        // srcSize, the call does not return.
        synchronized (mLockObject)
        {
            boolean isWait = desList.size() != srcSize;
            while (isWait)
            {
                try
                {
                    LogUtil.log_E(PkgInfoUtil.class.getSimpleName(), "wait");
                    mLockObject.wait(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                if (desList.size() != srcSize)
                {
                    isWait = true;
                }
                else
                {
                    isWait = false;
                }
            }
            LogUtil.log_E(PkgInfoUtil.class.getSimpleName(), "notify");
        }

    }

    /**
     * Connects PackageSizeObserver to the anonymous handler in queryPacakgeSize.
     */
    private interface PackageSizeCallBack
    {
        public void addAppInfo(long cacheSize, long codeSize, long totalSize);
    }

    /**
     * 获取应用数据的观察者
     */
    private class PackageSizeObserver extends IPackageStatsObserver.Stub
    {
        private PackageSizeCallBack mPackageSizeCallBack = null;

        public PackageSizeObserver(PackageSizeCallBack packageSizeCallBack)
        {
            if (packageSizeCallBack != null)
                mPackageSizeCallBack = packageSizeCallBack;
        }

        /**
         * Adds cache, code and data into the total; for example, 2 MB cache + 10 MB code + 5 MB
         * data gives 17 MB. The handler receives the values in the order cache, code, total. The
         * succeeded flag is not consulted.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats,
        boolean succeeded) throws RemoteException
        {
            long cacheSize = pStats.cacheSize;
            long codeSize = pStats.codeSize;
            long dataSize = pStats.dataSize;
            long size = cacheSize + codeSize + dataSize;
            if (mPackageSizeCallBack != null)
            {
                mPackageSizeCallBack.addAppInfo(cacheSize, codeSize, size);
            }
        }
    }

    /**
     * Receives the same AppInfoItem given to queryPacakgeSize, with its three size strings filled
     * in.
     */
    public interface BackSizeInfoCallBack
    {
        public void getInfo(AppInfoItem item);
    }
}
