/*
 * Binds a shared title-bar layout's views, found by fixed resource ids, into fields so a screen
 * can set the title text, colours, background and right-hand label, and sends left and right
 * clicks to one EventCB. One of the init methods must run before setEventCB, because setClickEvent
 * only attaches listeners to views already found; calling setEventCB first attaches nothing.
 * recycle clears the callback, detaches the listeners and nulls the view fields, after which the
 * setters that check for null do nothing.
 */
package net.obbelor.boedutea.function.title;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedutea.R;

/**
 * 公共标题栏
 * 界面有标题栏，请定义 include ,不要重复定义样式，设置属性即可
 * <p>
 * 1.
 * private CommonTitleHolder mTitleHolder;
 * <p>
 * private class EventInTitle implements CommonTitleHolder.EventCB {
 * <p>
 * public void clickLeft(View mLeft) {
 * <p>
 * }
 * <p>
 * public void clickRight(View mRight) {
 * <p>
 * }
 * }
 * <p>
 * 2.
 * 在支持commontittle初始化里面
 * mTitleHolder = new CommonTitleHolder();
 * mTitleHolder.init(getWindow().getDecorView());
 * mTitleHolder.setEventCB(new EventInTitle());
 * <p>
 * 3.
 * 在支持commontittle的回收里面
 * mTitleHolder.recycle();
 */
public class CommonTitleHolder {

    /**
     * Root of the title bar, returned by getRootView and the target of both background setters.
     */
    private RelativeLayout mTitleBg;
    private TextView mTitle;
    private View mLeft;
    private TextView mRight;
    /**
     * Listeners read this at click time, so once recycle clears it a click does nothing.
     */
    private EventCB mEventCB;
    /**
     * Set only by init and initTitle; nothing else in the class reads it.
     */
    private LinearLayout rightLy;

    public void setEventCB(EventCB eventCB) {
        // A null argument is ignored, so the earlier callback and listeners stay in place; recycle
        // is what clears them.
        if (eventCB != null) {
            mEventCB = eventCB;
            setClickEvent();
        }
    }

    /**
     * Detaches the listeners before dropping the references, so the views no longer hold anonymous
     * listeners that point back to this holder.
     */
    private void setUnClickEvent() {
        mEventCB = null;
        if (mLeft != null) {
            mLeft.setOnClickListener(null);
            mLeft = null;
        }
        if (mRight != null) {
            mRight.setOnClickListener(null);
            mRight = null;
        }
    }

    /**
     * Each call replaces the views' existing listeners, so calling setEventCB twice still leaves
     * one listener per view; a view not found by init is skipped.
     */
    private void setClickEvent() {
        if (mLeft != null) {
            mLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mEventCB != null) {
                        mEventCB.clickLeft(v);
                    }
                }
            });
        }
        if (mRight != null) {
            mRight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mEventCB != null) {
                        mEventCB.clickRight(v);
                    }
                }
            });
        }
    }


    public interface EventCB {
        public void clickLeft(View mLeft);

        public void clickRight(View mRight);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public View getLeft() {
        return mLeft;
    }

    public TextView getRight() {
        return mRight;
    }

    public View getRootView() {
        return mTitleBg;
    }

    /**
     * Makes the title visible as well as setting its text, so a title hidden by the layout
     * appears; before init or after recycle the call does nothing.
     */
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }

    public void setTitleTextViewColor(int color) {
        if (mTitle != null) {
            mTitle.setTextColor(color);
        }
    }

    public void setTitleBackgroundResource(int resId) {
        if (mTitleBg != null) {
            mTitleBg.setBackgroundResource(resId);
        }
    }

    public void setTitleBackgroundColor(int color) {
        if (mTitleBg != null) {
            mTitleBg.setBackgroundColor(color);
        }
    }

    /**
     * Looks up the string through ContextUtil's application resources rather than an activity's.
     */
    public void setTitle(int textId) {
        setTitle(ContextUtil.getInstance().getApplicationResource().getString(textId));
    }

    /**
     * Each lookup returns null when the id is absent under rootView, for example
     * getWindow().getDecorView(); a view of another type makes the cast throw ClassCastException.
     */
    public void init(View rootView) {
        this.mTitleBg = (RelativeLayout) rootView.findViewById(R.id.common_titlebg);
        this.mTitle = (TextView) rootView.findViewById(R.id.common_title);
        this.mLeft = rootView.findViewById(R.id.common_leftaction);
        this.mRight = (TextView) rootView.findViewById(R.id.common_rightaction);
        this.rightLy = (LinearLayout) rootView.findViewById(R.id.right_ly);
    }

    public void initTitle(Activity rootView) {
        this.mTitleBg = (RelativeLayout) rootView.findViewById(R.id.common_titlebg);
        this.mTitle = (TextView) rootView.findViewById(R.id.common_title);
        this.mLeft = rootView.findViewById(R.id.common_leftaction);
        this.mRight = (TextView) rootView.findViewById(R.id.common_rightaction);
        this.rightLy = (LinearLayout) rootView.findViewById(R.id.right_ly);
    }

    /**
     * Unlike initTitle, this does not look up rightLy, and it sets the title text without changing
     * its visibility.
     */
    public void initAndSetTitle(Activity rootView, String title) {
        this.mTitleBg = (RelativeLayout) rootView.findViewById(R.id.common_titlebg);
        this.mTitle = (TextView) rootView.findViewById(R.id.common_title);
        this.mLeft = rootView.findViewById(R.id.common_leftaction);
        this.mRight = (TextView) rootView.findViewById(R.id.common_rightaction);
        mTitle.setText(title);
    }

    /**
     * Runs the same lookups as initTitle except rightLy.
     */
    public void initByContext(Activity act) {
        this.mTitleBg = (RelativeLayout) act.findViewById(R.id.common_titlebg);
        this.mTitle = (TextView) act.findViewById(R.id.common_title);
        this.mLeft = act.findViewById(R.id.common_leftaction);
        this.mRight = (TextView) act.findViewById(R.id.common_rightaction);
    }

    /**
     * Sets the text only and leaves the visibility as the layout has it.
     */
    public void setStringTitle(String titlStr) {
        mTitle.setText(titlStr);
    }

    public void setRight(String titlStr) {
        if (mRight != null) {
            mRight.setText(titlStr);
            mRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the fixed drawable as the right label's background and keeps any text it already has.
     */
    public void setRightImage() {
        if (mRight != null) {
            mRight.setBackgroundResource(R.drawable.search_huiping);
            mRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImage(String right) {
        if (mRight != null) {
            mRight.setVisibility(View.VISIBLE);
            mRight.setText(right);
        }
    }

    /**
     * Returns an empty string when the right view was not found or after recycle.
     */
    public String getRightText() {
        String cont = "";
        if (mRight != null) {
            cont = mRight.getText().toString();
        }
        return cont;
    }

    /**
     * setUnClickEvent also nulls mLeft and mRight, while rightLy is kept; calling an init method
     * again binds the views anew.
     */
    public void recycle() {
        this.setUnClickEvent();
        this.mTitle = null;
        this.mTitleBg = null;
    }

}
