/*
 * Builds a score table for one test. The constructor copies the class, course, grade and test
 * codes from ExDiagnose into the request; onUserInit fills the header labels and sends it, and the
 * callback draws the rows. The reply holds one entry per student. The entry with the longest
 * course list sets the column header, and each student row then shows a trend icon per course.
 * Columns are slots in the inflated row layout, picked by position through courseIds, and isMax
 * carries per-column name-length flags from the header pass to the student rows.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.teachdiagnose.DiagnoseAllDeatilData;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;
import net.obbelor.boedutea.entity.teachdiagnose.RequestDiagnose;
import net.obbelor.boedutea.entity.teachdiagnose.ResultDiagnoseAllDeatil;
import net.obbelor.boedutea.entity.teachdiagnose.ScoreRankCourse;

public class DiagnoseAllControl extends BaseControl{
	private LayoutInflater inflater;
	private LinearLayout contentView;
	private DisplayMetrics dm;
	private TextView tvTestName,tvGradeName,tvClassName;
	/**
	 * Tag for the detail request; onServerSuc draws nothing for any other flag.
	 */
	private int server_flag = 371; // 请求数据
	
	private RequestDiagnose requestDiagnose;
	private ExDiagnose exDiagnose;
	/**
	 * Column slots in the row layout, by position: course index i uses courseIds[i], so a row can
	 * show at most these 20 courses.
	 */
	private int [] courseIds ={R.id.row_tda_course0,R.id.row_tda_course1,R.id.row_tda_course2,
			R.id.row_tda_course3,R.id.row_tda_course4,R.id.row_tda_course5,
			R.id.row_tda_course6,R.id.row_tda_course7,R.id.row_tda_course8,
			R.id.row_tda_course9,R.id.row_tda_course10,R.id.row_tda_course11,
			R.id.row_tda_course12,R.id.row_tda_course13,R.id.row_tda_course14,
			R.id.row_tda_course15,R.id.row_tda_course16,R.id.row_tda_course17,
			R.id.row_tda_course18,R.id.row_tda_course19};
	/**
	 * One entry per header column, true when that course name is longer than two characters. It is
	 * filled while building the header and read by column index in the student rows.
	 */
	List<Boolean> isMax = new ArrayList<Boolean>();

	public DiagnoseAllControl( ExDiagnose exDiagnose ) {
		this.exDiagnose = exDiagnose;
		requestDiagnose = new RequestDiagnose();
		requestDiagnose.setClassCode(exDiagnose.getClassCode());
		requestDiagnose.setCourseCode(exDiagnose.getCourseCode());
		requestDiagnose.setGradeCode(exDiagnose.getGradeCode());
		requestDiagnose.setTestCode(exDiagnose.getTestCode());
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

	@Override
	protected void onUserInit(View rootView) {
		// The screen metrics are needed later to stretch the header row to the full screen width.
		dm = new DisplayMetrics();  
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		inflater = LayoutInflater.from(mBaseActivity);
		contentView = (LinearLayout)mRootView.findViewById(R.id.tda_all_data);
		
		tvTestName = (TextView)mRootView.findViewById(R.id.id_td_testName);
		tvTestName.setText(exDiagnose.getTestName());
		tvGradeName = (TextView)mRootView.findViewById(R.id.id_td_gradeName);
		tvGradeName.setText(exDiagnose.getGradeName());
		tvClassName = (TextView)mRootView.findViewById(R.id.id_td_className);
		tvClassName.setText(exDiagnose.getClassName());
		/** 获取诊断详细数据 */
		getDiagnoseDetail();
	}
	
	/** 获取诊断详细数据 */
	private void getDiagnoseDetail(){
		AsynEntity tentity = new AsynEntity();
		tentity.setCurAct(mBaseActivity);
		tentity.setLoadType(AsynEntity.LoadingType.User);
		tentity.setBackType(ResultDiagnoseAllDeatil.class);
		tentity.setBussinessCode("00010173");
		tentity.setProtocolCode("0001");
		tentity.setUserValue(requestDiagnose);
		tentity.setFlag(server_flag);
		AsynServerManager.getInstance().postServer(tentity, callBack);
		
		Log.d("00010173:", tentity.toString());
	}
	
	private AsynCallBack callBack = new AsynCallBack() {
		
		@Override
		public void showLoading(int flag) {
			
		}
		
		@Override
		public void onServerSuc(Object userTrans, int flag) {
			if( flag == server_flag ){
				if( userTrans instanceof ResultDiagnoseAllDeatil ){
					ResultDiagnoseAllDeatil result = (ResultDiagnoseAllDeatil)userTrans;
					List<DiagnoseAllDeatilData> datas = result.getData();
					if (datas.size()==0) {
						return;
					}
					DiagnoseAllDeatilData t = datas.get(0);
						// Picks the entry whose course list is longest, skipping entries that have
						// none; for lists of sizes 3, none and 5, the third entry wins. If the
						// first entry has no list, the method returns and nothing is drawn.
						for ( int i=0 ; i<datas.size(); i++ ) {
							if (t.getMobileScoreRankCourse()==null) {
								return;
							}
							if (datas.get(i).getMobileScoreRankCourse() == null) {
								continue;
							}
							if (t.getMobileScoreRankCourse().size() < datas
									.get(i).getMobileScoreRankCourse().size()) {
								t = datas.get(i);
							}
						}
					// The header reuses the student row layout; its cells show course names and
					// hide the arrow icons.
					LinearLayout row0 = (LinearLayout)inflater.inflate(R.layout.row_tda_subtitle, null);
					for ( int i=0; i<t.getMobileScoreRankCourse().size(); i++ ) {
						ScoreRankCourse temp = t.getMobileScoreRankCourse().get(i);
						int itemId = Integer.valueOf(temp.getCourseCode());
						RelativeLayout rowItem = (RelativeLayout)row0.findViewById(
								courseIds[i]);
						rowItem.setVisibility(View.VISIBLE);
						TextView tvCourse = (TextView)rowItem.findViewById(R.id.row_tda_tv_course);
						tvCourse.setText(temp.getCourseName());
						// A 4-character name gives true; a 2-character or empty name gives false.
						if (TextUtils.isEmpty(temp.getCourseName())) {
							isMax.add(false);
						}else {
						if (temp.getCourseName().length()>2) {
							isMax.add(true);
						}else {
							isMax.add(false);
						}
						}
						ImageView ivCourse = (ImageView)rowItem.findViewById(R.id.row_tda_iv_course);
						ivCourse.setVisibility(View.GONE);
					}
					// After layout, a header narrower than the screen gets a width of
					// dm.widthPixels, so 600 px on a 1080 px screen becomes 1080 px; a wider
					// header keeps its size.
					row0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (row0.getMeasuredWidth()<dm.widthPixels) {
								  LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(dm.widthPixels,
								            LinearLayout.LayoutParams.WRAP_CONTENT);
								  row0.setLayoutParams(linearParams);
							}
						}
					});
					
					row0.setBackgroundColor(mRootView.getResources().getColor(R.color.common_lightgray));
					contentView.addView(row0);
					for ( int i=0 ; i< datas.size() ; i++ ) {
						DiagnoseAllDeatilData data = datas.get(i);
						// Each student gets a new row. The serial number is 1-based, so the first
						// entry shows "1".
						LinearLayout row = (LinearLayout)inflater.inflate(R.layout.row_tda_subtitle, null);
						TextView tvSerial = (TextView)row.findViewById(R.id.row_tda_serial);
						tvSerial.setText(i+1+"");
						
						TextView tvName = (TextView)row.findViewById(R.id.row_tda_name);
						tvName.setText(data.getStuName());
						RelativeLayout rowItem = null;
						// All header columns are made visible first, so students with fewer
						// courses still line up with the header.
						for (int w = 0 ; w< t.getMobileScoreRankCourse().size(); w++) {
							ScoreRankCourse temp = t.getMobileScoreRankCourse().get(w);
							int itemId = Integer.valueOf(temp.getCourseCode());
							rowItem = (RelativeLayout)row.findViewById(
									courseIds[w]);
							rowItem.setVisibility(View.VISIBLE);
						}
						
						// The icon follows the sign of getGradeRelativeRatio: above zero gives up,
						// below zero gives down, and zero gives original. Column j here matches
						// header column j only by position.
						for (int j=0 ; data.getMobileScoreRankCourse() != null && j < data.getMobileScoreRankCourse().size() ; j++ ) {
							ScoreRankCourse temp = data.getMobileScoreRankCourse().get(j);
							int itemId = Integer.valueOf(temp.getCourseCode());
							rowItem = (RelativeLayout)row.findViewById(
									courseIds[j]);
							final ImageView ivCourse = (ImageView)rowItem.findViewById(R.id.row_tda_iv_course);
							if (temp.getGradeRelativeRatio()>0) {
								ivCourse.setImageResource(R.drawable.icon_tda_up);
							}else if(temp.getGradeRelativeRatio()<0){
								ivCourse.setImageResource(R.drawable.icon_tda_down);
							}else{
								ivCourse.setImageResource(R.drawable.icon_tda_original);
							}
							// Copied into a final local so the posted Runnable can read the flag
							// for this column.
							final  boolean currentIsMax = isMax.get(j);
							// Posting delays the resize until the icon has been laid out, so
							// getWidth returns its real width; in a long-named column a 20 px icon
							// becomes 60 px.
							ivCourse.post(new Runnable() {
								@Override
					  		    public void run() {
									int ivWidth =ivCourse.getWidth()*3;//箭头的宽度，由于布局结构需要，课程名较长时设置为原宽度的3倍
					                if (currentIsMax) {
											RelativeLayout.LayoutParams layoutParam1 = (android.widget.RelativeLayout.LayoutParams) ivCourse
													.getLayoutParams();
											layoutParam1.width = ivWidth;
											ivCourse.setLayoutParams(layoutParam1);
									}
								}
							});
						}
						// Rows alternate colours: even indexes (the first and third students) use
						// common_bgcolor, and odd indexes use xtdfxd_list_row.
						if (i%2!=0) {
							row.setBackgroundColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
						}else {
							row.setBackgroundColor(mRootView.getResources().getColor(R.color.common_bgcolor));
						}
						contentView.addView(row);
				}
			}				
		}
		}
		
		@Override
		public void onServerComplete(int flag) {
			
		}
		
		// Failures and empty replies only return the default prompt type; no loading indicator is
		// shown or hidden for this request.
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
			
		}
	};
	
}
