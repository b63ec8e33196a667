/*
 * Checks whether external storage is mounted and picks a root path to match; both paths end with
 * "/".
 */
package miky.android.common.util;

import android.os.Environment;

public class SdcardEnvironmentUtil
{
    // 判断sd卡是否存在
    public static boolean hasSDCard()
    {
        return android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
    }

    // 获取根目录路径
    public static String getRootFilePath()
    {
        if (hasSDCard())
        {
            return android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/";// 获取根目录
        }
        else
        {
            // When storage is not mounted, this returns the data directory followed by "/data/".
            return android.os.Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }
}
