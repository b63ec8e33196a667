/*
 * Shows statistics for one questionnaire. It reads the QuesSendItem passed under
 * "activity_params", fills in the title, creator and creation time, then requests that
 * questionnaire's data by quesId. onUserInit runs initTitle, then initView, then postServer;
 * initView must come before postServer because postServer reads the item that initView sets. On
 * success, updateAdapter takes the head count and vote count from the first result element,
 * derives the vote rate, and resets the list adapter with the full list.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.WJDCDetailAdapter;
import net.obbelor.boedutea.adapter.WJDCDetailExpandListViewAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultWJDC1;
import net.obbelor.boedutea.entity.WJDCItem1;
import net.obbelor.boedutea.entity.WJDCItem9;
import net.obbelor.boedutea.entity.questionnaire.QuesSendItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class WJDCMngDetailControl extends BaseControl
{

    private CommonTitleHolder mCommonTitle;
    private TextView mTitle;
    private TextView mCreater;
    private TextView mCreatTime;
    /**
     * Tag for this screen's single request; every callback method ignores calls carrying another
     * flag.
     */
    private final int server_flag = 0x11;
    /**
     * Set from the launching intent in initView and read by postServer to get the quesId.
     */
    private QuesSendItem item;

    private ListView wjdcdetail_ls;
    private WJDCDetailAdapter mAdapter;
    private ExpandableListView single_expandlistview;
    private WJDCDetailExpandListViewAdapter expandleListViewAdapter;
    private TextView wjdcdetail_headcount;
    private TextView wjdcdetail_ticketcount;
    private TextView wjdcdetail_ticketrate;

    @Override
    protected void onUserConfigChanged(Configuration newConfig)
    {

    }

    @Override
    protected void onUserRecycle()
    {
        // The title holder is recycled through its own recycle call before the text view fields
        // are cleared.
        recycleTitle();
        recycleView();
    }

    private void recycleView()
    {
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
    }

    @Override
    protected void onUserInit(View view)
    {
        initTitle();
        initView();
        postServer();
    }

    private void initView()
    {
        // If the extra under this key is not a QuesSendItem, this cast throws ClassCastException.
        item = (QuesSendItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        single_expandlistview = (ExpandableListView) mRootView.findViewById(R.id.single_expandlistview);
        // A null group indicator removes the default expand arrow from each group row.
        single_expandlistview.setGroupIndicator(null);
        if (expandleListViewAdapter == null)
        {
            // The adapter is built around the list view it serves and is reused if it already
            // exists.
            expandleListViewAdapter = new WJDCDetailExpandListViewAdapter(mBaseActivity, single_expandlistview);
        }
        single_expandlistview.setAdapter(expandleListViewAdapter);

        //用户统计列表
        wjdcdetail_ls = (ListView) mRootView.findViewById(R.id.wjdcdetail_ls);
        if (mAdapter == null)
        {
            mAdapter = new WJDCDetailAdapter(mBaseActivity);
        }
        wjdcdetail_ls.setAdapter(mAdapter);

        mTitle = (TextView) mRootView.findViewById(R.id.wjdcdetail_title);
        mCreater = (TextView) mRootView.findViewById(R.id.wjdcdetail_creater);
        mCreatTime = (TextView) mRootView.findViewById(R.id.wjdcdetail_createtime);
        wjdcdetail_headcount = (TextView) mRootView.findViewById(R.id.wjdcdetail_headcount);
        wjdcdetail_ticketcount = (TextView) mRootView.findViewById(R.id.wjdcdetail_ticketcount);
        wjdcdetail_ticketrate = (TextView) mRootView.findViewById(R.id.wjdcdetail_ticketrate);

        mTitle.setText(item.getQuestitle());
        mCreater.setText(item.getCreater());
        // The creation time is shown after a localized prefix string.
        mCreatTime.setText(mBaseActivity.getString(R.string.wjdclist_timeprex1) + item.getCreatetime());
    }

    private void updateAdapter(List<WJDCItem1> list)
    {
        if (mAdapter != null)
        {
            // Both headline counts come from the first element of the list; the empty-string
            // concatenation turns each number into text.
            wjdcdetail_headcount.setText(""+list.get(0).getPeopleNum());
            wjdcdetail_ticketcount.setText(""+list.get(0).getVoteCountNum());
            // Rate is votes divided by head count, times 100, with two decimals; for example 7
            // votes from 20 people gives 0.35 × 100, shown as "35.00%". A zero head count would
            // divide by zero in double arithmetic, so "0.00%" is written directly instead.
            if(list.get(0).getPeopleNum() == 0){
                wjdcdetail_ticketrate.setText("0.00%");
            }else {
                wjdcdetail_ticketrate.setText(new DecimalFormat("0.00").format(((double)list.get(0).getVoteCountNum()/(double)list.get(0).getPeopleNum())*100)+"%");
            }

            mAdapter.resetList(list);
        }


    }

    /**
     * Builds the one request for this screen: the reply is parsed as ResultWJDC1, and the
     * questionnaire id is copied from the intent item into a WJDCItem9.
     */
    private void postServer()
    {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);

        asynEntity.setBackType(ResultWJDC1.class);
        asynEntity.setBussinessCode("00010095");
        asynEntity.setProtocolCode("0001");

        WJDCItem9 item9 = new WJDCItem9();
        item9.setQuesId(item.getQuesid());

        asynEntity.setUserValue(item9);
        asynEntity.setFlag(server_flag);

        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity)
    {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack()
        {
            @Override
            public void showLoading(int flag)
            {
                if (flag == server_flag)
                {
                    WJDCMngDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object response, int flag)
            {
                if (flag == server_flag)
                {
                    ResultWJDC1 rs = (ResultWJDC1) response;
                    //数据更新
                    updateAdapter(rs.getData());

                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag)
            {
                if (flag == server_flag)
                {
                    hiddenException();
                }

                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag)
            {
                // Empty replies only get the Default prompt; this screen adds no error layout.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag)
            {
                if (flag == server_flag)
                {
                    hideLoading();
                }
            }

            // Nothing to finish here, since this screen has no refresh indicator.
            @Override
            public void onServerComplete(int flag)
            {

            }
        });
    }

    private void recycleTitle()
    {
        if (mCommonTitle != null)
        {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle()
    {
        // Created once; recycleTitle nulls the field so a later init builds a new holder.
        if (mCommonTitle == null)
        {
            mCommonTitle = new CommonTitleHolder();

            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.wjdcdetail_title);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB()
            {
                // Casts the host to BaseActivity and closes it through scrollToFinishActivity.
                @Override
                public void clickLeft(View v)
                {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v)
                {
                }
            });

        }
    }

    @Override
    public void onEventMainThread(Object event)
    {
    }
}
