/*
 * Shows the classes of one grade for an exam and opens a per-class rank screen when a class row is
 * tapped. The launching intent supplies the exam code, grade code and a flag; onUserInit reads
 * them first, then builds the list and sends one server request, because postServer reads the
 * grade code and flag that initContent sets. The server result reaches the adapter through
 * updateAdapter. The per-click flag for the rank screen is derived from the cached user role and,
 * for teachers, from whether the teacher heads any cached class.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.RankShowActivity;
import net.obbelor.boedutea.adapter.GradeClassAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.entity.singlerank.GradeClassItem;
import net.obbelor.boedutea.entity.singlerank.RequestGradeClass;
import net.obbelor.boedutea.entity.singlerank.ResultGradeClass;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class GradeClassControl extends BaseControl implements View.OnClickListener {
    private ImageView grade_class_title_back ;
    private PullToRefreshListView grade_class_list ;
    private GradeClassAdapter mAdapter ;
    /**
     * Passed to updateAdapter as the id of the current load; only the exact value "-1" makes a
     * result replace the list, and any other value, null included, appends to it.
     */
    private String mCurId ; //当前加载的条目记录

    private String gradeCode ; //年级编号
    private String testCode ; //考试编号
    /**
     * Read from the launching intent and sent unchanged in the request; it is separate from the
     * flag computed on each row click for the rank screen.
     */
    private String flag ;

    //load server data's params
    private final int server_flag = 0x11;
    private final String DEFAULT = "-1" ;

    /**
     * Filled from the cached class JSON only when a teacher taps a row, just before
     * isHeaderTeacher reads it; until then it stays null and isHeaderTeacher returns false.
     */
    private List<ClassItem> items ;
    @Override
    protected void onUserInit(View v) {
        initContent();
        initView();
    }

    public void initContent(){

        // These extras stay null if the launching intent did not set them, and they are then sent
        // as null in the request.
        testCode = mBaseActivity.getIntent().getStringExtra("testcode");
        gradeCode = mBaseActivity.getIntent().getStringExtra("gradecode");
        flag = mBaseActivity.getIntent().getStringExtra("flag");

        grade_class_title_back = (ImageView) mRootView
                .findViewById(R.id.grade_class_title_back);
        grade_class_title_back.setOnClickListener(this);
    }

    public void initView(){
        initList();
        postServer();
    }

    public void initList(){
        // The null check makes list setup run once, so later calls neither rebind listeners nor
        // replace the adapter.
        if (grade_class_list == null){
            grade_class_list = (PullToRefreshListView) mRootView
                    .findViewById(R.id.grade_class_list);
            grade_class_list
                    .setVisibility(View.VISIBLE);
            //设置刷新模式
            grade_class_list.setMode(PullToRefreshBase.Mode.DISABLED);

            //设置刷新监听
            grade_class_list
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {//下拉刷新

                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {//上拉加载

                        }
                    });

            //滑到底部时的监听
            grade_class_list
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                        @Override
                        public void onLastItemVisible() {//滑到底部


                        }
                    });

            if (mAdapter == null){
                mAdapter = new GradeClassAdapter(mBaseActivity);
            }
            ListView listView = grade_class_list.getRefreshableView();
            listView.setAdapter(mAdapter);

            // 设置长按事件
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, int position, long id) {

                    // Returning true marks the long press as consumed, so a long press does not
                    // also count as a normal click.
                    return true;
                }
            });

            //设置短按事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(mBaseActivity, RankShowActivity.class);
                    intent.putExtra("testcode", testCode);
                    // The adapter index is one less than the list position, so position 1 reads
                    // adapter item 0.
                    intent.putExtra("classcode", ((GradeClassItem) mAdapter.getItem(position - 1)).getClassCode());

                    // Manager and Master get "-1"; a teacher gets "-1" when heading any cached
                    // class, otherwise "1"; every other role gets "0".
                    String tempFlag = "-1";
                    if (RoleType.Manager.value() == UserInfoCache
                            .getInstance().getRole()
                            || RoleType.Master.value() == UserInfoCache
                            .getInstance().getRole()) {
                        tempFlag = "-1";
                    } else if (RoleType.Teacher.value() == UserInfoCache
                            .getInstance().getRole()) {
                        // Parsed on each teacher click, so isHeaderTeacher always checks the class
                        // list currently in the cache.
                        items = Gson_Util
                                .jsonToListObject(UserInfoCache.getInstance()
                                        .getCLASSVALUE());
                        if (isHeaderTeacher(UserInfoCache.getInstance()
                                .getTEACHERNO())) {

                            tempFlag = "-1";
                        } else {

                            tempFlag = "1";
                        }

                    } else {

                        tempFlag = "0";

                    }
                    intent.putExtra("flag", tempFlag);
                    mBaseActivity.startActivity(intent);

                }
            });
        }
    }

    /**
     * Builds the class-list request from the grade code, the intent flag and the cached teacher
     * number, and tags it with server_flag.
     */
    public void postServer(){
        AsynEntity entity  = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultGradeClass.class);
        entity.setBussinessCode("00010143");
        entity.setProtocolCode("0001");

        RequestGradeClass rgc = new RequestGradeClass();
        rgc.setFlag(flag);
        rgc.setGradeCode(gradeCode);
        rgc.setTeacherNo(UserInfoCache.getInstance().getTEACHERNO());
        entity.setUserValue(rgc);
        entity.setFlag(server_flag);

        postServer(entity);
    }

    public void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag)
                {
                    GradeClassControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag)
                {
                    ResultGradeClass ret = (ResultGradeClass) result;
                    // The result goes to updateAdapter together with mCurId, which decides between
                    // replacing and appending.
                    updateAdapter(ret, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag)
                {
                    GradeClassControl.this.hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Errors ask for the Default prompt type, while an empty result asks for the User
                // prompt type.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.User;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag)
                {
                    GradeClassControl.this.hideLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.grade_class_title_back:
                mBaseActivity.finish();
                break;
        }
    }

    /**
     * Does nothing while the adapter is missing; an id equal to "-1" resets the list to the
     * server's class list, and any other id appends it to the rows already shown.
     */
    private void updateAdapter(ResultGradeClass result, String id){
        if (mAdapter != null){
            if (DEFAULT.equals(id)){
                mAdapter.resetList(result.getData().getMobileClassList());
            }else{
                mAdapter.appendList(result.getData().getMobileClassList());
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object event) {

    }
    /**
     * Returns true only when items is non-empty, the id is non-empty, and some class's head
     * teacher equals the id exactly; for example, an id "T01" matches a class whose head teacher
     * is "T01" but not one with "t01".
     */
    public boolean isHeaderTeacher(String teacherId) {
        if ((items != null) && (items.size() > 0)) {

            if ((teacherId != null) && !"".equals(teacherId)) {
                for (int i = 0; i < items.size(); i++) {
                    ClassItem item = items.get(i);
                    if ((item.getHeadteacher() != null)
                            && !"".equals(item.getHeadteacher())) {
                        if (item.getHeadteacher().equals(teacherId)) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

}
