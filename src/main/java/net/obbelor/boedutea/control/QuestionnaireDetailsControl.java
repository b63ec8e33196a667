/*
 * Shows one questionnaire, lets the user answer it and submits the answers. On init it reads a
 * WJDCItem9 from the activity intent under "activity_params", works out whether it is answered,
 * overdue and has open results, binds the header and title bar, and then asks the server for the
 * questions. The fetch and the submit both go through postServer, and the one callback tells them
 * apart by the flag set on the AsynEntity. A fetched result fills the vote statistics, is turned
 * by reflection into topics with options, and is shown through a QuestionnaireOptionAdapter that
 * is editable only while the questionnaire is unanswered and not overdue. Submitting reads the
 * adapter's choices, needs at least one choice per topic, sends them as a SubWJDC and, on success,
 * posts a list-refresh event and closes the screen.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.QuestionnaireDetailsActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.QuestionnaireOptionAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.SubWJDC;
import net.obbelor.boedutea.entity.WJDCItem3;
import net.obbelor.boedutea.entity.WJDCItem9;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.questionnaire.QuesTopicItem;
import net.obbelor.boedutea.entity.questionnaire.QuestionnaireOption;
import net.obbelor.boedutea.entity.questionnaire.QuestionnaireTopic;
import net.obbelor.boedutea.entity.questionnaire.ResultGetQues;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.DateUtils;

public class QuestionnaireDetailsControl extends BaseControl{

    private TextView mTitle;
    private TextView mCreater;
    private TextView mCreatTime;
    private TextView mStatus;
    private ListView mContent;
    private CommonTitleHolder mCommonTitle;
    /**
     * Statistics views for head count, vote count and vote rate, filled by updateAdapter once the
     * fetch succeeds.
     */
    private TextView wjdcdetail_headcount,wjdcdetail_ticketcount,wjdcdetail_ticketrate;
    /**
     * Only isOpenResult has an explicit initializer, but all three flags are set again in
     * onUserInit before anything reads them.
     */
    private boolean isAnswered,isOverdue,isOpenResult = false;
    private WJDCItem9 item;
    /**
     * Vote total from the latest fetch, passed to the adapter so it can relate each option's count
     * to it.
     */
    private int voteCountNum = 0;
    /**
     * The two flag values tag the fetch and submit requests, so the shared callback in postServer
     * can tell which one finished.
     */
    private int server_flag = 0x11;
    private int sub_flag = 0x22;

    /**
     * Stays null until a fetch succeeds, and clickRight refuses to submit while it is null.
     */
    private QuestionnaireOptionAdapter adapter = null;

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    /**
     * Drops the header and statistics text views only; mStatus, mContent and the adapter keep
     * their references.
     */
    private void recycleView() {
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        wjdcdetail_headcount = null;
        wjdcdetail_ticketcount = null;
        wjdcdetail_ticketrate = null;
    }

    @Override
    protected void onUserInit(View savedInstanceState) {
        // The extra is cast straight to WJDCItem9. If it is missing, item is null and the next
        // line throws a NullPointerException.
        item = (WJDCItem9) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        // Any nonzero quesFlag counts as already answered.
        isAnswered = item.getQuesFlag() != 0;
        // Overdue only when compareDate of the current date against the end time returns exactly
        // 1.
        isOverdue = DateUtils.compareDate(DateUtils.getCurrentDate(),item.getEndTime()) == 1;
        // Only a value of 1 turns result display on. Any other value turns it off.
        if (item.getOpenQuesResult() == 1){
            isOpenResult = true;
        }else{
            isOpenResult = false;
        }
        // Order matters: both init methods read item and the flags set above. The request comes
        // last because its callback writes into views that initContent looks up.
        initTitle();
        initContent();
        getQuestionnaire();
    }

    /**
     * Builds the fetch request: business code 00010033, reply parsed as ResultGetQues, the whole
     * item sent as the user value, tagged with server_flag.
     */
    private void getQuestionnaire() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultGetQues.class);
        asynEntity.setBussinessCode("00010033");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(item);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int Flag) {
                // Both known flags show the same loading prompt. A request with any other flag
                // shows none.
                if (Flag == server_flag) {
                    QuestionnaireDetailsControl.this.showLoading(null,R.string.loadingtext_prompt);
                }else if (Flag == sub_flag){
                    QuestionnaireDetailsControl.this.showLoading(null,R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object backEntity, int Flag) {
                if (Flag == server_flag) {
                    // If the reply is not a ResultGetQues, the views are left as they are, but the
                    // two events below are still posted.
                    if (backEntity instanceof ResultGetQues){
                        ResultGetQues result = (ResultGetQues) backEntity;
                        voteCountNum = result.getData().getVoteCountNum();
                        updateAdapter(result);
                        List<QuestionnaireTopic> topicList = refromData(result.getData().getMobileQuestionCountDeList());
                        // The last adapter argument is true only when the questionnaire is neither
                        // answered nor overdue, so answered or expired ones open read-only.
                        if (!isAnswered && !isOverdue){
                            adapter = new QuestionnaireOptionAdapter(topicList,mBaseActivity,voteCountNum,isOpenResult,true);
                        }else{
                            adapter = new QuestionnaireOptionAdapter(topicList,mBaseActivity,voteCountNum,isOpenResult,false);
                        }
                        mContent.setAdapter(adapter);
                    }
                    //更新未读消息
                    SimpleEvent ev = new SimpleEvent();
                    ev.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
                    EventBus.getDefault().post(ev);
                    //更新列表
                    SimpleEvent ev3 = new SimpleEvent();
                    ev3.setCode(SimpleEvent.UserEventType.WJDCList);
                    // The list event carries the questionnaire id as its message.
                    ev3.setMsg(item.getQuesId());
                    EventBus.getDefault().post(ev3);
                }else if (Flag == sub_flag){
                    //更新列表
                    SimpleEvent ev3 = new SimpleEvent();
                    // A successful submit sends a different list event type, WJDCListQues, and
                    // then closes the screen.
                    ev3.setCode(SimpleEvent.UserEventType.WJDCListQues);
                    ev3.setMsg(item.getQuesId());
                    EventBus.getDefault().post(ev3);
                    ((QuestionnaireDetailsActivity)mBaseActivity).scrollToFinishActivity();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int Flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int Flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int Flag) {
                if (Flag == server_flag) {
                    QuestionnaireDetailsControl.this.hideLoading();
                }else if (Flag == sub_flag){
                    QuestionnaireDetailsControl.this.hideLoading();
                }
            }

            @Override
            public void onServerComplete(int Flag) {

            }
        });
    }

    private void updateAdapter(ResultGetQues result) {
        // Concatenating with an empty string makes setText receive a String instead of an int,
        // which it would read as a resource id.
        wjdcdetail_headcount.setText(""+result.getData().getPeopleNum());
        wjdcdetail_ticketcount.setText(""+result.getData().getVoteCountNum());
        // A head count of zero shows a fixed 0.00% so the division below never divides by zero.
        if (result.getData().getPeopleNum() == 0){
            wjdcdetail_ticketrate.setText("0.00%");
        }else{
            // The cast to double stops integer division from cutting the result down. For example,
            // 1 vote from 3 people gives 0.3333 × 100, which formats as "33.33%", and 6 from 8
            // gives "75.00%".
            wjdcdetail_ticketrate.setText((new DecimalFormat("0.00").format(result.getData().getVoteCountNum()/(double)result.getData().getPeopleNum()*100))+"%");
        }
    }

    /**
     * Copies each server question into a QuestionnaireTopic. A null list throws at size().
     */
    protected List<QuestionnaireTopic> refromData(List<QuesTopicItem> targetList){
        List<QuestionnaireTopic> topicList = new ArrayList<>();
        for(int i=0;i<targetList.size();i++){
            QuesTopicItem quesTopicItem = targetList.get(i);
            QuestionnaireTopic topic = new QuestionnaireTopic();
            topic.setContent(quesTopicItem.getQuestionContent());
            topic.setCreater(quesTopicItem.getCreater());
            topic.setCreateTime(quesTopicItem.getCreateTime());
            topic.setId(quesTopicItem.getQuestionId());
            topic.setModifier(quesTopicItem.getModifier());
            topic.setModifyTime(quesTopicItem.getModifyTime());
            topic.setMultiModeMax(quesTopicItem.getMultiModeMax());
            topic.setSelectMode(quesTopicItem.getSelectMode());
            topic.setSerialNumber(quesTopicItem.getSerialNumber());
            List<QuestionnaireOption> options = new ArrayList<>();
            // option1..option15, op1..op15 and optionCount1..optionCount15 are read by reflection
            for (int j=1;j<=15;j++){
                QuestionnaireOption option = new QuestionnaireOption();
                try {
                    Field opField = quesTopicItem.getClass().getDeclaredField("option"+j);
                    opField.setAccessible(true);
                    String op = (String) opField.get(quesTopicItem);
                    if (!TextUtils.isEmpty(op)){
                        option.setTitle(op);
                        Field f1 = quesTopicItem.getClass().getDeclaredField("op"+j);
                        f1.setAccessible(true);
                        // An op value of exactly 1 marks the option the user chose before. Any
                        // other value leaves it unselected.
                        if (f1.getInt(quesTopicItem) == 1){
                            option.setSelected(true);
                        }else{
                            option.setSelected(false);
                        }
                        Field f2 = quesTopicItem.getClass().getDeclaredField("optionCount"+j);
                        f2.setAccessible(true);
                        option.setSelectedCount(f2.getInt(quesTopicItem));
                    }else{
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                options.add(option);
            }
            topic.setOptions(options);
            topicList.add(topic);
        }
        return topicList;
    }

    private void initContent() {
        // The view ids must exist in mRootView's layout, or the setText calls below throw on null.
        mTitle = mRootView.findViewById(R.id.quesdetails_title);
        mCreater = mRootView.findViewById(R.id.quesdetails_creater);
        mCreatTime = mRootView.findViewById(R.id.quesdetails_createtime);
        mStatus = mRootView.findViewById(R.id.quesdetails_status);
        mContent = mRootView.findViewById(R.id.quesdetails_list);
        wjdcdetail_headcount = mRootView.findViewById(R.id.wjdcdetail_headcount);
        wjdcdetail_ticketcount = mRootView.findViewById(R.id.wjdcdetail_ticketcount);
        wjdcdetail_ticketrate = mRootView.findViewById(R.id.wjdcdetail_ticketrate);
        mTitle.setText(item.getQuesTitle());
        mStatus.setTextColor(mBaseActivity.getResources().getColor(R.color.commontitle_bg));
        // Answered takes priority over overdue. For example, an answered questionnaire that has
        // also expired still shows the answered label.
        if (isAnswered){
            mStatus.setText(mBaseActivity.getString(R.string.yd));
        }else if(isOverdue){
            mStatus.setText(mBaseActivity.getString(R.string.ygs));
        }else{
            mStatus.setText(mBaseActivity.getString(R.string.wd));
        }
        mCreater.setText(item.getCreater());
        mCreatTime.setText(mBaseActivity.getString(R.string.wjdclist_timeprex1)+item.getCreateTime());
    }

    private void initTitle() {
        // The null check means the title bar and its click handler are set up only once per
        // control.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.wjdcdetail_title);
            // The submit button appears only for an unanswered item with sendState 0. The overdue
            // check after it can still hide it, so overdue always wins.
            if (!isAnswered && item.getSendState() == 0){
                mCommonTitle.getRight().setText(R.string.wjdcdetail_sub);
                mCommonTitle.getRight().setVisibility(View.VISIBLE);
            }
            if (isOverdue){
                mCommonTitle.getRight().setVisibility(View.GONE);
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    if (adapter == null){
                        ToastUtils.show(mBaseActivity,"问卷还没获取到！");
                        return;
                    }
                    List<QuestionnaireTopic> qlist = adapter.getSubmitQuestionnaire();
                    // checkSubmitable returns -1 when every topic has a choice. Otherwise it
                    // returns the zero-based index of the first topic without one, shown
                    // one-based: index 2 gives "第3题".
                    int index = checkSubmitable(qlist);
                    if (index == -1){
                        subQuestionnaire(qlist);
                    }else{
                        ToastUtils.show(mBaseActivity,"不可以提交,第"+(index+1)+"题未选");
                    }
                }

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * For each topic, option j is written to the WJDCItem3 field named option(j+1) as "1" when
     * selected. Unselected options leave that field untouched.
     */
    protected void subQuestionnaire(List<QuestionnaireTopic> qlist) {
        SubWJDC subWJDC = new SubWJDC();
        List<WJDCItem3> result = new ArrayList<>();
        for (int i=0;i<qlist.size();i++){
            WJDCItem3 item3 = new WJDCItem3();
            QuestionnaireTopic qt = qlist.get(i);
            item3.setQuestionid(String.valueOf(qt.getId()));
            for (int j=0;j<qt.getOptions().size();j++){
                QuestionnaireOption option = qt.getOptions().get(j);
                try {
                    Field filed = item3.getClass().getDeclaredField("option"+(j+1));
                    filed.setAccessible(true);
                    if (option.isSelected()){
                        filed.set(item3,"1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result.add(item3);
        }
        subWJDC.setQuestionNaireResultList(result);
        postSubServer(subWJDC);
    }

    /**
     * Builds the submit request: business code 00010074, a plain BaseAsynResult reply, tagged with
     * sub_flag so a successful reply closes the screen.
     */
    private void postSubServer(SubWJDC subWJDC) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010074");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(subWJDC);
        asynEntity.setFlag(sub_flag);
        postServer(asynEntity);
    }

    /**
     * Counts the selected options topic by topic and stops at the first topic with none. A topic
     * with an empty option list counts as unanswered, and an empty topic list returns -1.
     */
    protected int checkSubmitable(List<QuestionnaireTopic> qlist) {
        for (int i=0;i<qlist.size();i++){
            List<QuestionnaireOption> options = qlist.get(i).getOptions();
            int n = 0 ;
            for (int j=0;j<options.size();j++){
                if (options.get(j).isSelected()){
                    n++;
                }
            }
            if (n == 0){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onEventMainThread(Object ev) {

    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }
}
