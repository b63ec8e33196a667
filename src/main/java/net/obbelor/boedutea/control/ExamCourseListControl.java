/*
 * Lists the subjects of one test and opens answer-sheet photos for the chosen one. onUserInit
 * reads the student id, test code and test name from the intent, titles the screen, and posts a
 * request for the test's subjects along with the student id. On success, the first reply entry's
 * subject list backs the ListView. A click builds photo URLs for this student and for each student
 * in the subject's good-student list, and passes both arrays to TestPhotoShowActivity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.TestPhotoShowActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RequestTestSubjectListItem;
import net.obbelor.boedutea.entity.ResultTestSubjectList;
import net.obbelor.boedutea.entity.TestSubjectItem;
import net.obbelor.boedutea.entity.TestSubjectListItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class ExamCourseListControl extends BaseControl{
	private ListView mListView;
	private List<TestSubjectItem> list;//科目列表
	private ArrayAdapter<TestSubjectItem> adapter;//适配器

	private String stuid;//学生编号
	private String testCode;//试卷编号
	private String testName;//试卷名称
	private CommonTitleHolder mCommonTitle;//标题栏

	private int flag_server_subject = 17;//标识


	@Override
	protected void onUserRecycle() {
		// Removing the click listener drops its references to the adapter and to the reply held by
		// the anonymous class.
		if (mListView != null){
			mListView.setOnItemClickListener(null);
			mListView=null;
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserInit(View rootView) {
		//接收上一个界面传过来的值，学生编号，试卷编号，试卷名称
		stuid=mBaseActivity.getIntent().getStringExtra("stuid");
		// Both extras are required, since toString is called on them directly.
		testCode=mBaseActivity.getIntent().getSerializableExtra("activity_params").toString();
		testName=mBaseActivity.getIntent().getSerializableExtra("activity_params1").toString();
		initTitle();//初始化标题栏
		getTestSubject();//请求服务器，获取试卷科目数据

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

    /*
    请求服务器，获取试卷科目数据，构建请求参数entity，异步请求postServer()
     */
	private void getTestSubject(){
        //构建请求参数
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTestSubjectList.class);
		entity.setBussinessCode("00010051");
		entity.setProtocolCode("0001");
		RequestTestSubjectListItem data = new RequestTestSubjectListItem();//发出参数对象
		data.setTestcode(testCode);
		// The flag value "answer" is sent with the test code as the request body.
		data.setFlag("answer");
		entity.setUserValue(data);
		entity.setFlag(flag_server_subject);
		postServer(stuid,entity);
	}

    /*
    使用stuid进行异步请求
     */
	private void postServer(String stuid,AsynEntity entity){
		// This overload of postServer receives stuid along with the entity.
		AsynServerManager.getInstance().postServer(stuid,entity, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				if (flag == flag_server_subject){
					ExamCourseListControl.this.showLoading(null,R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				if (flag == flag_server_subject){
					ResultTestSubjectList rTestSubjectList=(ResultTestSubjectList)result;//接收测试科目集合列表
					// Only the first reply entry is read, both for the subject list here and for
					// its answer page URL in the click handler.
					list=rTestSubjectList.getData().get(0).getTestSubjectList();//科目集合
					adapter=new ArrayAdapter<TestSubjectItem>(mBaseActivity, R.layout.cjdlist_course_item, R.id.cjd_testlist_name, list);//ArrayAdapter适配数据
					mListView=(ListView)mBaseActivity.findViewById(R.id.examcourselist_list);
					// An empty or missing list stops here, so no adapter or click listener is
					// attached.
					if (list==null||list.size()==0){
						return;
					}
					mListView.setAdapter(adapter);
					//ListView点击事件
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							TestSubjectItem item = adapter.getItem(position);
							int test_count = item.getImage_count();
							String paths[] = new String[test_count];
							// One URL per page; the format fills in the subject code, a 1-based
							// page number and the student id.
							for(int i=0;i<test_count;i++){
								paths[i]=String.format(rTestSubjectList.getData().get(0).getAnswerPageUrl()+mBaseActivity.getString(R.string.sheet_photo_url),item.getSubjectcode(),i+1,stuid);
							}
							//图片总数
							int test1_count = item.getImage_count() * item.getGoodStudentId().split(",").length;

							// The URL count is pages times good students: 2 pages with "a,b" gives
							// 4.
							String[] student = item.getGoodStudentId().split(",");//逗号分隔
							/*各学生的图片地址*/
							String paths1[] = new String[test1_count];
							// The pages of each good student are stored as a block at index
							// i*test_count+c. For that example the order is a page 1, a page 2, b
							// page 1, b page 2.
							for(int i=0;i<student.length;i++){
								for(int c=0;c<test_count;c++){
									paths1[i*test_count+c]=String.format(rTestSubjectList.getData().get(0).getAnswerPageUrl()+mBaseActivity.getString(R.string.sheet_photo_url),item.getSubjectcode(),c+1,student[i]);
								}
							}
							Intent intent = new Intent(mBaseActivity,TestPhotoShowActivity.class);
							// The photo screen receives this student's pages under activity_params
							// and the good students' pages under activity_params1.
							intent.putExtra("activity_params",paths);
							intent.putExtra("activity_params1",paths1);
							mBaseActivity.startActivity(intent);
						}
					});
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == flag_server_subject){
					hideLoading();
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}
		});
	}
	private void initTitle(){
		if (mCommonTitle==null){
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(testName);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight(View view) {

				}

				@Override
				public void clickLeft(View view) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	 }
	
	  
}
