/*
 * Static helpers over a map of TreePoint nodes keyed by ID: one derives a node's level from its
 * parent ID, and the other looks a node up by ID.
 */
package net.obbelor.boedutea.bean.deyu;

import android.util.Log;

import java.util.HashMap;

public class TreeUtils {

    /**
     * 查询节点的层级：父节点ID为"0"时为0，否则为1
     *
     * @param treePoint
     * @param mTreePoints
     */
    public static int getLevel(TreePoint treePoint, HashMap<String, TreePoint> mTreePoints) {
        // Only two levels are told apart, and the map is never read, so a node two steps below the
        // root still gets 1.
        if ("0".equals(treePoint.getPARENTID())) {
            return 0;
        }else {
            return 1;
        }
    }


    /**
     * 根据ID获取节点，不存在时返回null
     *
     * @param parent
     */
    public static TreePoint getTreePoint(String parent, HashMap<String, TreePoint> mTreePoints) {
        if (mTreePoints.containsKey(parent)) {
            return mTreePoints.get(parent);
        } else {
            // A missing ID is logged and null is returned, so callers must check for null.
            Log.e("xlc", "ID:" + parent);
            return null;
        }
    }


}
