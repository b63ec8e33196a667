/*
 * Reports device memory, lists background processes, and kills background processes by package.
 * getBackgroundProcess keeps processes ranked less important than a service and records for each
 * one its pid, uid, name, Dalvik private dirty memory in MB, and the AppInfoItems that
 * PkgInfoUtil.updatePkgInfo builds for its packages. clearAllMemory passes every one of those
 * packages to killBackgroundProcesses. Total memory comes from the first line of /proc/meminfo;
 * available memory comes from ActivityManager.MemoryInfo.
 */
package miky.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import miky.android.common.entity.AppInfoItem;
import miky.android.common.entity.ProcessInfo;

public class RunningInfoUtil
{
    private static RunningInfoUtil mRunningInfoUtil;

    public static RunningInfoUtil getInstance()
    {
        if (null == mRunningInfoUtil)
        {
            mRunningInfoUtil = new RunningInfoUtil();
        }
        return mRunningInfoUtil;
    }

    /**
     * 获得系统总内存（MB）
     * 
     * @param context
     * @return
     */
    public long getTotalMemory( Context context )
    {
        long totalMemory = 0;
        BufferedReader bufferedReader = null;
        try
        {
            bufferedReader = new BufferedReader( new FileReader( "/proc/meminfo" ) );
            String line = bufferedReader.readLine();
            String[] parts = line.split( "\\s+" );
            // The first line of /proc/meminfo has the form "MemTotal: <n> kB". Splitting on
            // whitespace puts n at index 1, and multiplying by 1024 gives bytes. Example: 3985000
            // kB becomes 4080640000 bytes, which the return turns into 3891 MB after truncation.
            // If reading or parsing fails, the total stays 0.
            totalMemory = Integer.valueOf( parts[ 1 ] ).intValue() * 1024L;
            bufferedReader.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                bufferedReader.close();
            }
            catch ( IOException e )
            {
                e.printStackTrace();
            }
        }

        return totalMemory / 1024 / 1024;
    }

    public long getAvailableMemory( Context context )
    {
        ActivityManager activityManager = ( ActivityManager ) context
                .getSystemService( Context.ACTIVITY_SERVICE );
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo( memoryInfo );
        // availMem is in bytes and is truncated to whole MB; for example, 1610612736 bytes gives
        // 1536.
        return memoryInfo.availMem / 1024 / 1024;
    }

    /**
     * 清理后台进程
     * 
     * @param context
     */
    public void clearAllMemory( Context context )
    {
        // Kills by package, not by pid, so a package listed under several processes is passed more
        // than once.
        List<ProcessInfo> processList = getBackgroundProcess( context );

        for ( ProcessInfo info : processList )
        {
            List<AppInfoItem> appList = info.getList();
            for ( AppInfoItem appInfo : appList )
            {
                killProgresss( context , appInfo );
            }
        }
    }

    public void clearSingleMemory( Context context , AppInfoItem appInfo )
    {
        killProgresss( context , appInfo );
    }

    /**
     * killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission. Any exception,
     * including a SecurityException, is printed, so one failure does not stop the loop in
     * clearAllMemory.
     */
    private void killProgresss( Context context , AppInfoItem appInfo )
    {
        ActivityManager activityManager = ( ActivityManager ) context
                .getSystemService( Context.ACTIVITY_SERVICE );
        try
        {
            activityManager.killBackgroundProcesses( appInfo.getPackageName() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * 获得后台进程及其对应的安装包
     * 
     * @param context
     * @return
     */
    public LinkedList<ProcessInfo> getBackgroundProcess( Context context )
    {
        ActivityManager activityManager = ( ActivityManager ) context
                .getSystemService( Context.ACTIVITY_SERVICE );
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> runningList = activityManager
                .getRunningAppProcesses();
        LinkedList<ProcessInfo> processList = new LinkedList<ProcessInfo>();
        if ( runningList != null )
        {
            for ( ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningList )
            {
                // Only processes ranked less important than a service are taken as background.
                if ( runningAppProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE )
                {
                    ProcessInfo processInfo = new ProcessInfo();
                    List<AppInfoItem> appList = new ArrayList<AppInfoItem>();
                    processInfo.setPid( runningAppProcessInfo.pid );
                    processInfo.setUid( runningAppProcessInfo.uid );
                    processInfo.setProcessName( runningAppProcessInfo.processName );

                    // A single pid yields a one-element array, hence index 0. dalvikPrivateDirty
                    // is in kB; dividing by 1024.0 and rounding half-up to 2 decimals gives MB, so
                    // 5300 kB becomes 5.18.
                    Debug.MemoryInfo[] memoryInfo =
                            activityManager
                                    .getProcessMemoryInfo( new int[] { runningAppProcessInfo.pid } );
                    BigDecimal bd = new BigDecimal( memoryInfo[ 0 ].dalvikPrivateDirty / 1024.0 );
                    processInfo.setMemSize( bd.setScale( 2 , RoundingMode.HALF_UP )
                            .doubleValue() );

                    // A process can hold several packages. Packages that updatePkgInfo rejects are
                    // skipped, so appList may be empty and the process is still added.
                    for ( String pkg : runningAppProcessInfo.pkgList )
                    {
                        AppInfoItem appinfo =
                                PkgInfoUtil.getInstance().updatePkgInfo( pkg , pm , context );

                        if ( appinfo != null )
                        {
                            appList.add( appinfo );
                        }
                    }
                    processInfo.setList( appList );
                    processList.add( processInfo );
                }
            }
        }
        return processList;
    }

}
