package net.obbelor.boedutea.control;

import android.content.Intent;

/**
 * 答案 (KSDA) 发布: the send form of KSDASendControl under the name its hosts use; results of the
 * pickers the form opens are handed to it.
 */
public class KSDAControl extends KSDASendControl {

    /**
     * Forwards each picker result unchanged to the send form's handler.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        onChildrenResult(requestCode, resultCode, data);
    }
}
