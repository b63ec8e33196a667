/*
 * Shows a pull-to-refresh list of questionnaires, loads it from the server one page at a time, and
 * opens a detail screen when a row is tapped. onUserInit wires the title views and menu popup,
 * attaches the list and its adapter, then requests the first page with the "-1" id. Pull-down
 * repeats that first-page request, and pull-up sends the quesId of the last loaded row. Every
 * request passes through postServer(String), which stores the id in mCurId. The shared callback
 * reads mCurId back to decide whether to replace or append rows, and to show the error layout only
 * for an empty first page.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.QuestionnaireDetailsActivity;
import net.obbelor.boedutea.activity.WJDCTeacherActivity;
import net.obbelor.boedutea.adapter.WJDCManagerListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultWJDCManager;
import net.obbelor.boedutea.entity.WJDCItem2;
import net.obbelor.boedutea.entity.WJDCItem9;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * 调查问卷管理主页
 */
public class WJDCManagerControl extends BaseControl implements View.OnClickListener
{
    private ImageView titleBack;
    private TextView wjdc_select_txt;
    private PullToRefreshListView wjdc_list_list;
    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;
    private WJDCManagerListAdapter mAdapter;
    private DisplayMetrics dm;

    /**
     * Tag attached to every request from this screen; each callback method checks it and ignores
     * calls that carry any other flag.
     */
    private final int server_flag = 0x11;
    /**
     * Cursor of the most recent request, written in postServer(String) before posting and read by
     * onServerSuc and onEmpty when the reply arrives.
     */
    private String mCurId;
    /**
     * Sentinel cursor for the first page: requests sent with it replace the adapter's rows, and
     * any other value appends to them.
     */
    private final String DEFAULT = "-1";

    @Override
    public void onEventMainThread(Object object)
    {
        if(object instanceof SimpleEvent)
        {
            SimpleEvent event = (SimpleEvent) object;
            if(event.getCode() == SimpleEvent.UserEventType.WJDCList)
            {
                int position = (int) event.getMsg();
                if(mAdapter != null)
                {
                    mAdapter.updateReadFlag(position,true);
                }
            }else if(event.getCode() == SimpleEvent.UserEventType.WJDCListQues)
            {
                int position = (int) event.getMsg();
                if(mAdapter != null)
                {
                    mAdapter.updateQuesFlag(position,true);
                }
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig)
    {

    }

    @Override
    protected void onUserRecycle()
    {
        recycleList();
        recycleView();
    }

    /**
     * The popup and its adapter are only dereferenced here; nothing dismisses the popup.
     */
    public void recycleView()
    {
        titleBack = null;
        wjdc_select_txt = null;
        if(menuMore_PopupWindow != null)
        {
            menuMore_PopupWindow = null;
        }
        if(lvadapter != null)
        {
            lvadapter = null;
        }
    }

    @Override
    protected void onUserInit(View view)
    {
        initContent();
        initList();
        initView();
    }

    public void initContent()
    {
        dm = new DisplayMetrics();
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        titleBack = (ImageView) mRootView.findViewById(R.id.wjdc_title_back);
        titleBack.setOnClickListener(this);
        wjdc_select_txt = (TextView) mRootView.findViewById(R.id.wjdc_select_txt);
        // The selector label starts with the text of the first menu entry, the same string that
        // setListWJDC puts at position 0.
        wjdc_select_txt.setText(mBaseActivity.getResources().getString(R.string.dcwj_menu_get));
        wjdc_select_txt.setOnClickListener(this);

        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListWJDC());
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
    }

    /**
     * Builds the two menu titles in a fixed order; the position check in onClick relies on this
     * order, so reordering these lines changes which entry opens the other screen.
     */
    public List<String> setListWJDC()
    {
        List<String> listTitle = new ArrayList<String>();
        listTitle.add(mBaseActivity.getResources().getString(R.string.dcwj_menu_get));
        listTitle.add(mBaseActivity.getResources().getString(R.string.dcwj_menu_send));

        return listTitle;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.wjdc_title_back:
                mBaseActivity.finish();
                break;
            case R.id.wjdc_select_txt:
                // A fresh item listener is set on each tap of the label, and the popup drops below
                // the label, shifted right by the label's own width.
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        menuMore_PopupWindow.dismiss();

                        //跳转到布置问卷页
                        if(position == 1)
                        {
                            Intent jumpTaskinfo = new Intent(mBaseActivity,WJDCTeacherActivity.class);
                            mBaseActivity.startActivity(jumpTaskinfo);
                            mBaseActivity.finish();
                        }
                    }
                });
                break;
        }
    }

    public void initView()
    {
        postServer(DEFAULT);
    }

    public void recycleList()
    {
        if (wjdc_list_list != null)
        {
            wjdc_list_list.getRefreshableView().setAdapter(null);
            wjdc_list_list.getRefreshableView().setOnItemClickListener(null);
            wjdc_list_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    public void initList()
    {
        // Setup runs only while the field is unset, so listeners and the adapter are attached once
        // per lookup of the view.
        if (wjdc_list_list == null)
        {
            wjdc_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.wjdc_list_list);
            wjdc_list_list.setVisibility(View.VISIBLE);
            // BOTH enables both gestures: pulling down reloads the first page and pulling up
            // requests the next one.
            wjdc_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            wjdc_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
            {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
                {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
                {
                    // Paging cursor: with no rows it falls back to DEFAULT and reloads the first
                    // page; otherwise it takes the last row's quesId, so if that id is 42 it sends
                    // "42" and the reply is appended because mCurId is no longer DEFAULT.
                    String curId = mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((WJDCItem9) mAdapter.getItem(mAdapter.getCount() - 1)).getQuesId());
                    postServer(curId);
                }
            });

            wjdc_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
            {
                @Override
                public void onLastItemVisible()
                {
                }
            });

            if (mAdapter == null)
            {
                mAdapter = new WJDCManagerListAdapter(mBaseActivity);
            }

            ListView listView = wjdc_list_list.getRefreshableView();
            listView.setAdapter(mAdapter);
            // Returning true consumes the long press, so the click listener below does not also
            // fire for that gesture.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    return true;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (mAdapter != null && mAdapter != null)
                    {
                        // List position 1 is treated as adapter index 0, so the list position runs
                        // one ahead of the adapter index.
                        final int index = position - 1;
                        WJDCItem9 item = (WJDCItem9) mAdapter.getItem(index);
                        Intent intent = new Intent(mBaseActivity,QuestionnaireDetailsActivity.class);
                        // The tapped WJDCItem9 goes to the detail activity as an extra under
                        // "activity_params", which the receiving screen reads back by that key.
                        intent.putExtra("activity_params",item);
                        mBaseActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Builds one page request whose reply is parsed as ResultWJDCManager, with the cursor wrapped
     * in a WJDCItem2 as its quesid; the cursor is saved in mCurId first so the callbacks can tell
     * a first page from a later one.
     */
    public void postServer(String curId)
    {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);

        asynEntity.setBackType(ResultWJDCManager.class);
        asynEntity.setBussinessCode("00010032");
        asynEntity.setProtocolCode("0001");

        WJDCItem2 item = new WJDCItem2();
        mCurId = curId;
        item.setQuesid(mCurId);
        asynEntity.setUserValue(item);
        asynEntity.setFlag(server_flag);

        postServer(asynEntity);
    }

    public void postServer(final AsynEntity asynEntity)
    {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack()
        {
            @Override
            public void showLoading(int flag)
            {
                if (flag == server_flag)
                {
                    WJDCManagerControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object response, int flag)
            {
                if (flag == server_flag)
                {
                    ResultWJDCManager rs = (ResultWJDCManager) response;
                    updateAdapter(rs, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag)
            {
                if (flag == server_flag)
                {
                    // Ends the pull indicator once the request completes, so the list can be
                    // pulled again.
                    wjdc_list_list.onRefreshComplete();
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
                if (flag == server_flag)
                {
                    // 首页数据为空时显示错误 Layout，分页加载时不显示
                    if (DEFAULT.equals(mCurId))
                    {
                        View parent = mRootView.findViewById(R.id.wjdc_list_pullroot);
                        if (!hasErrorLayout())
                        {
                            addErrorLayout(parent, new ErrorHolder.ExceptionCB()
                            {
                                @Override
                                public void onClickNet()
                                {
                                    // The network action only hides the error view; no new request
                                    // is posted from here.
                                    hiddenException();
                                }

                                @Override
                                public void onClickEmpty()
                                {

                                }
                            });
                        }
                        return AsynEntity.PromptType.User;
                    }
                }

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
        });
    }

    /**
     * Does nothing once recycleList has nulled the adapter. Otherwise a DEFAULT cursor replaces
     * the rows and any other cursor appends the page to them.
     */
    private void updateAdapter(ResultWJDCManager rs, String cur)
    {
        if (mAdapter != null)
        {
            WJDCManagerListAdapter adapter = mAdapter;
            if (DEFAULT.equals(cur))
            {
                adapter.resetList(rs.getData(),false);
            } else
            {
                adapter.appendList(rs.getData());
            }
        }
    }
}
