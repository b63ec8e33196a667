package net.obbelor.boedutea.control;

import android.content.Intent;

/**
 * 作业/资源 (JTZY) 发布: the send form of JTZYSendControl under the name its hosts use; results of the
 * pickers the form opens are handed to it.
 */
public class JTZYControl extends JTZYSendControl {

    /**
     * Forwards each picker result unchanged to the send form's handler.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        onChildrenResult(requestCode, resultCode, data);
    }
}
