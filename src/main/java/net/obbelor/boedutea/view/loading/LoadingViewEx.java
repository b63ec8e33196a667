package net.obbelor.boedutea.view.loading;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;

/**
 * A loading view drawn from the caller's own layout; its prompt goes into the layout's
 * R.id.common_loadingtext when the layout has one.
 */
public class LoadingViewEx extends LoadingView {

    private final int layoutId;
    private int msgId;
    private TextView mText;

    public LoadingViewEx(Activity activity, int layoutId) {
        super(activity);
        this.layoutId = layoutId;
    }

    @Override
    public void show(int msgId) {
        // Kept so that initUserView can still set the prompt if the layout's views are made after
        // this call.
        this.msgId = msgId;
        if (mText != null) {
            mText.setText(msgId);
        }
        show();
    }

    @Override
    public int addUserLayout() {
        return layoutId;
    }

    @Override
    public void initUserView(View user) {
        mText = (TextView) user.findViewById(R.id.common_loadingtext);
        // msgId 0 means no prompt has been given yet, so the layout's own text is left as it is.
        if (mText != null && msgId != 0) {
            mText.setText(msgId);
        }
    }

    @Override
    public void recycleView() {
        super.recycleView();
        // Later show calls then only store msgId, until initUserView runs again.
        mText = null;
    }
}
