/*
 * Shows a one-item dialog for deleting a chat. The caller builds it with a callback and records
 * the chosen row through clickChat; a click on the item hands that row to onDelChat before the
 * dialog closes. The layout comes from addUserLayout, initUserView wires the item, and recycleView
 * drops the callback and the listener.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/**
 * 会话列表的删除窗口
 * 
 */
public class ChatListWindow extends BaseUserDialog implements View.OnClickListener
{
    /** 窗口的宽 */
    private final int EDITWIDTH = 250;

    /** 窗口的高 */
    private final int EDITHEIGHT = 50;

    public interface ChatListWindowCB
    {
        /**
         * 删除回调
         * @param position 会话位置
         */
        void onDelChat(int position);

    }

    /** 回调接口 */
    private ChatListWindowCB mCB;

    /**
     * Stays 0 until clickChat is called, so a click without it reports position 0.
     */
    private int mPosition = 0;

    /** 删除标签 */
    private TextView mItem1;

    public ChatListWindow(Context context, ChatListWindowCB cb)
    {
        super(context, R.style.CircleDialog);

        mCB = cb;
    }

    public void clickChat(int position)
    {
        mPosition = position;
    }

    @Override
    public void initUserView(View view)
    {
        mItem1 = ((TextView) view.findViewById(R.id.windowtimer_item1));
        mItem1.setOnClickListener(this);
    }

    /**
     * After this runs mCB is null, so any later click only dismisses the dialog.
     */
    @Override
    public void recycleView()
    {
        mCB = null;
        if (mItem1 != null)
        {
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }
    }

    @Override
    public WindowLayout getWindowAttr()
    {
        WindowLayout layout = new WindowLayout();
        layout.mHeight = EDITHEIGHT;
        layout.mWidth = EDITWIDTH;
        return layout;
    }

    @Override
    public void show()
    {
        super.show();
    }

    @Override
    public boolean canCancel()
    {
        return true;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.windowtimer_item1:
                if (mCB != null)
                {
                    mCB.onDelChat(mPosition);
                }
                break;
            default:
                break;
        }
        // Runs for every clicked id, after the callback, so the dialog closes whether or not a
        // callback is set.
        dismiss();
    }

	@Override
	public int addUserLayout() {
		return R.layout.window_timer;
	}
}
