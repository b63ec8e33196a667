/*
 * Shows a cancelable dialog with up to three text options and reports the tapped one through a
 * callback. Callers set the option texts with a setStr overload before the dialog is first shown.
 * The base class builds the views once in onCreate and calls initUserView, which reads the stored
 * strings at that point. An option left null or empty is hidden, together with a divider line. A
 * tap on an option calls the matching callback method and then dismisses the dialog, and
 * recycleView drops the callback and the click listeners.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/**
 * 类描述：最多三个选项的选择弹出框
 */
public class SelectTitleWindow extends BaseUserDialog implements View.OnClickListener
{
    /**
     * Option views, looked up in initUserView and set back to null by recycleView.
     */
    private TextView mItem1, mItem2, mItem3;

    /**
     * mLine1 is hidden when option 2 is empty, and mLine2 when option 3 is empty.
     */
    private View mLine1, mLine2;

    private String mItem1Str, mItem2Str, mItem3Str;

    private ConfirmWindowCB mCB;

    /**
     * Window size in dp, handed to the base class through getWindowAttr.
     */
    private final int EDITWIDTH = 250;

    private final int EDITHEIGHT = 100;

    public SelectTitleWindow(final Context context, final ConfirmWindowCB cb)
    {
        super(context, R.style.CircleDialog);
        this.mCB = cb;
    }

    /**
     * 方法说明：赋值
     */
    public void setStr(final String str1, final String str2, final String str3)
    {
        this.mItem1Str = str1;
        this.mItem2Str = str2;
        this.mItem3Str = str3;
    }

    /**
     * 方法说明：以字符串资源赋值，资源id不大于0的项不变
     */
    public void setStr(final int item1Res, final int item2Res, final int item3Res)
    {

        // An id of 0 or less leaves that option alone, so setStr(R.string.x, 0, 0) replaces only
        // the first text. Options 2 and 3 keep any earlier values and stay hidden if they were
        // never set.
        if (item1Res > 0)
        {
            this.mItem1Str = getContext().getString(item1Res);
        }
        if (item2Res > 0)
        {
            this.mItem2Str = getContext().getString(item2Res);
        }
        if (item3Res > 0)
        {
            this.mItem3Str = getContext().getString(item3Res);
        }
    }

    @Override
    public void initUserView(final View view)
    {

        mItem1 = (TextView) view.findViewById(R.id.windowselecttitle_item1);
        mItem2 = (TextView) view.findViewById(R.id.windowselecttitle_item2);
        mItem3 = (TextView) view.findViewById(R.id.windowselecttitle_item3);

        mLine1 = view.findViewById(R.id.windowselecttitle_line1);
        mLine2 = view.findViewById(R.id.windowselecttitle_line2);

        // TextUtils.isEmpty treats null and "" alike, so an unset option is hidden.
        if (!TextUtils.isEmpty(mItem1Str))
        {
            mItem1.setVisibility(View.VISIBLE);
        }
        else
        {
            mItem1.setVisibility(View.GONE);
        }
        mItem1.setText(mItem1Str);

        if (!TextUtils.isEmpty(mItem2Str))
        {
            mItem2.setVisibility(View.VISIBLE);
        }
        else
        {
            mItem2.setVisibility(View.GONE);
            // Hiding option 2 also hides mLine1.
            mLine1.setVisibility(View.GONE);
        }
        mItem2.setText(mItem2Str);

        if (!TextUtils.isEmpty(mItem3Str))
        {
            mItem3.setVisibility(View.VISIBLE);
        }
        else
        {
            mItem3.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
        }
        mItem3.setText(mItem3Str);

        // Listeners are attached even to hidden options, which cannot be tapped while GONE.
        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
        mItem3.setOnClickListener(this);
    }

    @Override
    public void recycleView()
    {
        // Clearing the callback is why every branch in onClick checks mCB for null before calling
        // it.
        mCB = null;
        if (mItem1 != null)
        {
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }
        if (mItem2 != null)
        {
            mItem2.setOnClickListener(null);
            mItem2 = null;
        }
        if (mItem3 != null)
        {
            mItem3.setOnClickListener(null);
            mItem3 = null;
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
    public boolean canCancel()
    {
        return true;
    }

    @Override
    public int addUserLayout()
    {
        return R.layout.window_selecttitle;
    }

    @Override
    public void show()
    {
        // Sets the window height from EDITHEIGHT dp each time before the dialog is shown. For
        // example, 100 dp at a density of 2.0 gives 200 px.
        getWindow().getAttributes().height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                EDITHEIGHT,
                getContext().getResources().getDisplayMetrics());
        super.show();
    }

    /**
     * 选项点击回调
     */
    public static interface ConfirmWindowCB
    {
        /**
         * 点击第一项
         */
        public void onClickItem1();

        /**
         * 点击第二项
         */
        public void onClickItem2();

        /**
         * 点击第三项
         */
        public void onClickItem3();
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
    public void onClick(final View v)
    {
        // Matches the tapped view's id against the three option ids to choose which callback
        // method to run.
        switch (v.getId())
        {
            case R.id.windowselecttitle_item1:
                if (mCB != null)
                {
                    mCB.onClickItem1();
                }
                break;

            case R.id.windowselecttitle_item2:
                if (mCB != null)
                {
                    mCB.onClickItem2();
                }
                break;

            case R.id.windowselecttitle_item3:
                if (mCB != null)
                {
                    mCB.onClickItem3();
                }
                break;

            default:
                break;
        }

        // Runs after every branch, including the default one, so any tap closes the dialog after
        // the callback returns.
        this.dismiss();
    }

}
