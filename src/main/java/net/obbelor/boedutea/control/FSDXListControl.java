/*
 * Drives a selectable, letter-indexed list of teacher records with a strip of avatars for the
 * current picks. Setup reads a preselected list and a mode string from the launching intent, wires
 * the views, then requests the full list from the server. The success callback runs initView,
 * which uses the preselected list if there is one and the server list otherwise, tags and sorts
 * the items, and binds a new adapter. EventBus events then show the selector bar, add or remove
 * avatars and apply select-all, and each of these reposts the avatar count. The confirm button
 * posts the adapter's list under an event code picked by the mode string, then finishes the
 * activity.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.FSDXIconAdapter;
import net.obbelor.boedutea.adapter.FSDXListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RequestFSDXListItem;
import net.obbelor.boedutea.entity.ResultFSDXList;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.groupmanager.GroupManagerIconItem;
import net.obbelor.boedutea.utils.CharacterParser;
import net.obbelor.boedutea.utils.PinyinComparatorUtil;
import net.obbelor.boedutea.view.ClearEditText;
import net.obbelor.boedutea.view.HorizontalListView;
import net.obbelor.boedutea.view.SideBar;

public class FSDXListControl extends BaseControl implements AdapterView.OnItemClickListener,View.OnClickListener {

    private TextView dialog;
    private SideBar sideBar;
    private ListView sortListView;
    /**
     * Backing list for the search filter. After initView it holds the same item objects that
     * filledData tagged and sorted, and an empty query shows this list itself.
     */
    private List<RequestFSDXListItem> sourceDateList;

    private CharacterParser characterParser;
    private ClearEditText mClearEditText;
    private PinyinComparatorUtil pinyinComparator;
    private DisplayMetrics dm;
    private HorizontalListView iconListView;
    private FSDXIconAdapter iconAdapter;
    private FSDXListAdapter mAdapter;

    private CheckBox cbAll;


    @Override
    protected void onUserInit(View view) {
        dm = new DisplayMetrics();
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        initContent();
        // Must follow initContent, because the success callback reaches initView, which uses the
        // views and fields that initContent sets up.
        postServer();
    }

    @Override
    public void onEventMainThread(Object object) {
        // Events that are not SimpleEvent are ignored, and each branch casts the message to the
        // type its code implies.
        if(object instanceof SimpleEvent){
            SimpleEvent event = (SimpleEvent)object;
            //显示或隐藏选择栏
            if(event.getCode().equals(SimpleEvent.UserEventType.CanSelectSpeakMember)){
                if((Boolean)(event.getMsg()))
                    showSelectorTitle(true);
                else
                    showSelectorTitle(false);
            }
            //添加头像
            else if(event.getCode().equals(SimpleEvent.UserEventType.AddSpeakMember))
                isAddIconListView(true, (GroupManagerIconItem)event.getMsg());
            //删除头像
            else if(event.getCode().equals(SimpleEvent.UserEventType.DelSpeakMember))
                isAddIconListView(false, (GroupManagerIconItem) event.getMsg());
            //点击全选按钮
            else if(event.getCode().equals(SimpleEvent.UserEventType.SpeakAll))
                isCheckAll((Boolean)(event.getMsg()));
            //全选界面确认按钮显示人数
            else if(event.getCode()==SimpleEvent.UserEventType.CheckMemberNum){
                // With a message of 0 the button shows the plain label; with 3 it shows the label
                // followed by "(3)".
                if((Integer)event.getMsg()==0){
                    btn2Send.setText(mBaseActivity.getResources().getString(R.string.ok));
                } else {
                    btn2Send.setText(mBaseActivity.getResources().getString(R.string.ok)+"("+event.getMsg()+")");
                }
            }
            else if(event.getCode()==SimpleEvent.UserEventType.CheckBoxIsSelect){
                checkboxSelect((Boolean)event.getMsg());
            }
        }
    }

    /**
     * Select-all keeps the avatar strip in step with the list. On true it adds the adapter's
     * unchecked icons, on false it removes the checked ones. Both lists are read before
     * mAdapter.isCheckAll changes the selection.
     */
    private void isCheckAll(boolean flag){
        if(flag)
            iconAdapter.addIcons(mAdapter.getUnCheckIcon());
        else
            iconAdapter.delIcons(mAdapter.getHasCheckIcon());

        if(iconAdapter.getCount()==0)
            iconListView.setVisibility(View.GONE);
        else
            iconListView.setVisibility(View.VISIBLE);

        checkboxSelect(flag);

        mAdapter.isCheckAll(flag);

        // The posted count is the strip's icon count after the change.
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SpeakMemberChanged);
        event.setMsg(iconAdapter.getCount());
        EventBus.getDefault().post(event);
    }

    /**
     * Adds or removes one avatar. The contains checks (which rely on GroupManagerIconItem
     * equality) stop duplicates and skip removing an item that is absent, and removal drops the
     * first equal entry. The strip is hidden when empty, and the new size is posted as
     * SpeakMemberChanged.
     */
    private void isAddIconListView(boolean isAdd,GroupManagerIconItem item){
        List<GroupManagerIconItem> list = iconAdapter.getIcons();
        if(isAdd){
            if(!list.contains(item))
                iconAdapter.addIcon(item);
        }else{
            if(list.contains(item))
                iconAdapter.delIcon(list.indexOf(item));
        }
        if(list.size()==0)
            iconListView.setVisibility(View.GONE);
        else
            iconListView.setVisibility(View.VISIBLE);

        // Scrolls the strip to its end so the newest avatar is in view.
        iconListView.setSelection(iconAdapter.getCount());
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SpeakMemberChanged);
        event.setMsg(list.size());
        EventBus.getDefault().post(event);
    }

    private void showSelectorTitle(boolean isShow){
        if(isShow)
            llSelector.setVisibility(View.VISIBLE);
        else
            llSelector.setVisibility(View.GONE);

    }

    private static final String KEY_TEACHERLIST = "Teacher_List";

    private LinearLayout llSelector;
    private Button btn2Send,btnBackSelector;

    /**
     * Builds the list once server data arrives. A non-empty preselected list from the intent wins
     * over the server data. Its selected items are counted into isSelect and copied into the
     * avatar strip. The chosen list is then tagged with sort letters, sorted and bound to a new
     * adapter.
     */
    public void initView(ResultFSDXList data){

        sourceDateList.clear();
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no item starts with the touched letter, so the list does not scroll.
                if(position != -1){
                    sortListView.setSelection(position);
                }

            }
        });

        //数据解析
        if(mList!=null&&mList.size()>0){
            sourceDateList = mList;

            for(RequestFSDXListItem teacher: sourceDateList){
                if(teacher.isSelect()){ //判断被选中
                    isSelect++;
                }
            }

            //全选时设置按钮状态
            if(isSelect==sourceDateList.size()){
                checkboxSelect(true);
                btn2Send.setText(mBaseActivity.getResources().getString(R.string.ok)+"("+sourceDateList.size()+")");
            }

        }else {
            // Without a preselected list, the result's data object must be non-null.
            sourceDateList = data.getData().getMobileTeacherUserList();
        }

        //赋值到HRListView中
        if(mList!=null&&mList.size()>0){
            for(int i=0;i<mList.size();i++){
                RequestFSDXListItem teacher = mList.get(i);
                if(teacher.isSelect()){ //判断被选中
                    GroupManagerIconItem item = new GroupManagerIconItem();
                    item.setAvatar(teacher.getPortrait());
                    item.setUsername(teacher.getChatId());
                    // Each call also posts a SpeakMemberChanged event, so listeners get one count
                    // per preselected item.
                    isAddIconListView(true, item);
                }
            }
        }

        // Sort letters are assigned before sorting and before the adapter is built.
        sourceDateList = filledData(sourceDateList);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
            }
        });

        sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
                // Returning true consumes long presses, so nothing else reacts to them.
                return true;
            }
        });

        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        // A new adapter is made on each call. Until the first success mAdapter is null, which is
        // why the confirm and select-all handlers check it.
        mAdapter = new FSDXListAdapter(mBaseActivity,sourceDateList);
        sortListView.setAdapter(mAdapter);
        mAdapter.setCheckNum(isSelect);

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private String remark;
    /**
     * Preselected items passed by the launcher under "value"; null when none were passed.
     */
    private List<RequestFSDXListItem> mList;

    @Override
    public void onClick(View v) {
        // Only the back icon is handled: it hides and empties the avatar strip before finishing.
        switch (v.getId()){
            case R.id.fsdx_title_back:
                iconListView.setVisibility(View.GONE);
                iconAdapter.cleanAll();
                mBaseActivity.finish();
                break;
        }
    }
       /**
        * Number of preselected items marked selected, filled in initView and handed to the
        * adapter.
        */
       int isSelect = 0;
    public void initContent(){
        // Unchecked cast: the "value" extra must be a List of RequestFSDXListItem or absent.
        mList = (List<RequestFSDXListItem>) mBaseActivity.getIntent().getSerializableExtra("value");
        // Mode string that chooses the event code posted by the confirm button.
        remark = mBaseActivity.getIntent().getStringExtra("key");

        mBack = (ImageView)mRootView.findViewById(R.id.fsdx_title_back);
        mBack.setOnClickListener(this);

        sideBar = (SideBar) mRootView.findViewById(R.id.fsdx_teacher_sidrbar);
        dialog = (TextView) mRootView.findViewById(R.id.fsdx_teacher_txt);
        sideBar.setTextView(dialog);
        mClearEditText = (ClearEditText) mRootView.findViewById(R.id.fsdx_teacher_edit);

        sortListView = (ListView) mRootView.findViewById(R.id.fsdx_teacher_lvcountry);
        iconListView = (HorizontalListView) mRootView.findViewById(R.id.fsdx_teacher_hlist);
        iconAdapter = new FSDXIconAdapter(null,mBaseActivity);
        iconListView.setAdapter(iconAdapter);
        // The strip stays hidden until the first avatar is added.
        iconListView.setVisibility(View.GONE);



        sourceDateList = new ArrayList<RequestFSDXListItem>();
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorUtil();

        llSelector = (LinearLayout)mRootView.findViewById(R.id.fsdx_teacher_select);

        btn2Send = (Button)mRootView.findViewById(R.id.fsdx_teacher_2send);
        btn2Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapter == null)
                    return;
                // The adapter's list is wrapped in a map under the key "value" for the receiver.
                List<RequestFSDXListItem> list = mAdapter.getList();
                Map<String,List<RequestFSDXListItem>> map = new HashMap<>();
                map.put("value",list);
                SimpleEvent event = new SimpleEvent();
                // When the remark is neither "notice" nor "group", no code is set on the event
                // before it is posted.
                if ("notice".equals(remark)){
                    event.setCode(SimpleEvent.UserEventType.SendNoticeObjectAddList);
                }else if ("group".equals(remark)){
                    event.setCode(SimpleEvent.UserEventType.GroupMemberAddList);
                }
                event.setMsg(map);
                EventBus.getDefault().post(event);
                iconListView.setVisibility(View.GONE);
                iconAdapter.cleanAll();
                mBaseActivity.finish();
            }
        });

        btnBackSelector = (Button)mRootView.findViewById(R.id.fsdx_teacher_backselect);
        btnBackSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without posting anything, unlike the confirm button.
                mBaseActivity.finish();
            }
        });

        cbAll = (CheckBox)mRootView.findViewById(R.id.fsdx_teacher_checkall);
        // Forwards the box's checked state to the adapter. checkboxSelect changes only this box's
        // drawable, so it does not trigger this listener.
        cbAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(mAdapter == null)
                    return;
                if(b)
                    mAdapter.itemAllSelect(b);
                else
                    mAdapter.itemAllSelect(b);
            }
        });
    }

    /**
     * 为数据填充排序首字母
     */
    public List<RequestFSDXListItem> filledData(List<RequestFSDXListItem> list) {
        // Returns a new list holding the same item objects, each given a sort letter in place. A
        // null or empty real name falls back to "#". Otherwise the first character of the name's
        // pinyin is upper-cased: pinyin "zhang" gives "Z", and any first character outside A-Z
        // gives "#".
        List<RequestFSDXListItem> mSortList = new ArrayList<RequestFSDXListItem>();

        for (int i = 0; i < list.size(); i++) {
            RequestFSDXListItem sortModel = list.get(i);
            //汉字转换成拼音
            String pinyin = "#";
            if(sortModel.getRealName() != null && !"".equals(sortModel.getRealName()))
                pinyin = characterParser.getSelling(sortModel.getRealName());
            if("演示老师".equals(sortModel.getRealName()))
                Log.i(TAG,"演示老师自己");
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setSortLetters(sortString.toUpperCase());
            }else{
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 据输入框中的值来过滤数据并更新ListView
     */
    public void filterData(String filterStr){
        // An empty query shows the whole source list, so the sort below then reorders
        // sourceDateList itself. A non-empty query builds a fresh list, and the match is
        // case-sensitive, e.g. "zh" matches only names whose pinyin begins with lowercase "zh".
        List<RequestFSDXListItem> filterDateList = new ArrayList<RequestFSDXListItem>();

        if(TextUtils.isEmpty(filterStr)){
            filterDateList = sourceDateList;
        }else{
            filterDateList.clear();
            for(RequestFSDXListItem sortModel : sourceDateList){
                String name = sortModel.getRealName();
                // Matches a substring of the real name, or a pinyin prefix of it. A null name
                // never matches.
                if(name != null && (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()))){
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        mAdapter.updateListView(filterDateList);
    }

    /**
     * Requests the teacher list with fixed business and protocol codes and no user value. The flag
     * lets every callback below ignore responses that belong to other requests.
     */
    public void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultFSDXList.class);
        entity.setBussinessCode("00010127");
        entity.setProtocolCode("0001");
        entity.setFlag(server_flag);
        entity.setUserValue(null);
        postServer(entity);
    }

    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag)
                    FSDXListControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag)
                    updateAdapter((ResultFSDXList) result, mCurId);
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // On failure only the exception view is hidden, and the manager is left to show
                // its default prompt.
                if (flag == server_flag)
                    hiddenException();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag)
                    hideLoading();
            }
        });
    }

    private ImageView mBack;

    /**
     * Tag attached to this control's request and matched in each callback.
     */
    private final int server_flag = 0X11;

    private final String DEFAULT = "-1";

    private String mCurId;


    /**
     * curId is ignored; the result goes straight to initView.
     */
    private void updateAdapter(ResultFSDXList data,String curId) {
        initView(data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Swaps the select-all box's icon between the selected and unselected drawables without
     * changing its checked state. Bounds are set first because setCompoundDrawables draws with the
     * bounds a drawable already has.
     */
    public void checkboxSelect(boolean flag){
        Drawable drawableLeft;
        if(flag)
            drawableLeft = mBaseActivity.getResources().getDrawable(R.drawable.iconfont_xuanzhong2);
        else
            drawableLeft = mBaseActivity.getResources().getDrawable(R.drawable.iconfont_weixuanzhong);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
//绘制在右边：
        cbAll.setCompoundDrawables(null, null, drawableLeft, null);
//设置图标和文字的间距：
        cbAll.setCompoundDrawablePadding(5);
    }
}
