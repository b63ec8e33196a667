/*
 * Builds a report screen for one test, grade and course, and fills it from a single server
 * response. onUserInit reads the screen metrics, shows the in-page loading frame, binds the header
 * views and posts the details request. The shared callback uses each response's flag to pick a
 * path: the details path runs setters that inflate rows into containers of the root view. A second
 * request, posted when the user picks a score-range width, reloads only the score distribution
 * list. The constructor's param supplies every request code and the header text, and its course
 * name decides which sections stay visible.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.ScoreRangeStuDistributionAdapter;
import net.obbelor.boedutea.adapter.teachingmanager.AllClassAvgRankAdapter;
import net.obbelor.boedutea.adapter.teachingmanager.AllClassThreeRateAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.teachingmanager.ClassAvgRank;
import net.obbelor.boedutea.entity.teachingmanager.ClassDataEntity;
import net.obbelor.boedutea.entity.teachingmanager.ClassDownRank;
import net.obbelor.boedutea.entity.teachingmanager.ClassPartial;
import net.obbelor.boedutea.entity.teachingmanager.ClassThreeRate;
import net.obbelor.boedutea.entity.teachingmanager.ClassUpRank;
import net.obbelor.boedutea.entity.teachingmanager.ForwardStuClassEntity;
import net.obbelor.boedutea.entity.teachingmanager.ForwardStuClassRange;
import net.obbelor.boedutea.entity.teachingmanager.ForwardStuEntity;
import net.obbelor.boedutea.entity.teachingmanager.MpForwardClasses;
import net.obbelor.boedutea.entity.teachingmanager.MpForwardStuDist;
import net.obbelor.boedutea.entity.teachingmanager.RankChangeEntity;
import net.obbelor.boedutea.entity.teachingmanager.RequestTMData;
import net.obbelor.boedutea.entity.teachingmanager.ResultTMData;
import net.obbelor.boedutea.entity.teachingmanager.ScoreRangeStusEntity;
import net.obbelor.boedutea.entity.teachingmanager.TMCourseParam;
import net.obbelor.boedutea.entity.teachingmanager.TMData;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.MyListView;

/**
 * BaseControl supplies mRootView and mBaseActivity. The setters append views to their containers
 * without clearing them first.
 */
public class TeachingManagementControl extends BaseControl{
	/**
	 * Supplies the test, grade, course and subject codes for both requests, and the names shown in
	 * the header. Several setters test its course name to show or hide whole sections.
	 */
	private TMCourseParam param;

	private FrameLayout frameLayout;
	private TextView tvTestName;
	private TextView tvGradeName;
	private TextView tvClassName;
	private TextView tvCourseName;
	
	private TextView tvFullMark;
	private TextView tvTopScore;
	private TextView tvAvgScore;
	private TextView tvLowMark;
	private MyListView lvClazAvgMarking;
	private MyListView lvThreeRate;
	
	
	/**
	 * The two flags tag the details request and the score-range request, so the one callback can
	 * tell their responses apart. Only their equality is used, so the two values just need to
	 * differ.
	 */
	private int flag_details = 377;
	private int flag_score_range = 386;
	/**
	 * Filled in onUserInit before any request is posted. setRankChange's layout listener reads
	 * widthPixels from it to stretch the header row.
	 */
	private DisplayMetrics dm;
	
	/**
	 * Only stores the parameters. No view exists until onUserInit runs.
	 */
	public TeachingManagementControl(TMCourseParam param){
		super();
		this.param=param;
	}
	
	/**
	 * Shared by both requests, and each method branches on the flag. The details request uses the
	 * in-page loading frame, while the score-range request uses the control's own loading prompt.
	 */
	private AsynCallBack callBack = new AsynCallBack() {

		@Override
		public void onServerSuc(Object bean, int flag) {
			// The details path fills the header first, then each report section, and finally
			// scrolls to the top.
			if (flag == flag_details) {
				if (bean instanceof ResultTMData) {
					ResultTMData data = (ResultTMData) bean;
					// A response without a payload fills no section; every later line calls
					// getData() again.
					if(data.getData()==null){
						return;
					}
					setHeader(data.getData());
					// A section whose list is empty is skipped and keeps its layout as inflated.
					// setClassPartial, setRankChange, setClassRank and setClassDownRank get their
					// lists without a size check, and each handles null or empty input itself.
					if(data.getData().getAllClassAvgRank().size()>0){
						setClassAvgRank(data.getData().getAllClassAvgRank());
					}
					if(data.getData().getAllClassThreeRate().size()>0){
						setClassThreeRate(data.getData().getAllClassThreeRate());
					}
					setClassPartial(data.getData().getAllClassPartial());
					if(data.getData().getForwardStuClassDistribution().size()>0){
						setForwardStuClassDistribution(data.getData().getForwardStuClassDistribution());
					}
					if (data.getData().getForwardStu().size()>0) {
						setForwardStu(data.getData().getForwardStu());
					}
					if(data.getData().getScoreRangeStuDistribution().size()>0){
						setScoreRangeStuDistribution(data.getData().getScoreRangeStuDistribution());
					}
					
					setRankChange(data.getData().getRankChange());
					setClassRank(data.getData().getRankForwardChange());
					setClassDownRank(data.getData().getRankBackwardChange());
					// Appending many rows can leave the scroll view away from the top, so it is
					// returned to the header once all sections are built.
					if (mRootView != null) {
						ScrollView scrollView = (ScrollView) mRootView
								.findViewById(R.id.id_tm_scroll_view);
						scrollView.smoothScrollTo(0, 0);
					}
				}
			}else if (flag == flag_score_range) {
				// Only the distribution list is replaced, through the List overload of
				// changeScoreRange. A null payload or an empty list leaves the list that is
				// already shown.
				if (bean instanceof ResultTMData) {
					ResultTMData data = (ResultTMData) bean;
					if(data.getData()!=null && data.getData().getScoreRangeStuDistribution().size()>0){
						changeScoreRange(data.getData().getScoreRangeStuDistribution());
					}
				}
			}
		}

		@Override
		public void showLoading(int flag) {
			if (flag == flag_details) {
				frameLayout.setVisibility(View.VISIBLE);
			}else if (flag == flag_score_range) {
				TeachingManagementControl.this.showLoading(null,R.string.loadingtext_prompt);
			}
		}

		// Both flags get the default prompt for exceptions and for empty results. No section is
		// hidden here.
		@Override
		public AsynEntity.PromptType onException(int flag) {
			return AsynEntity.PromptType.Default;
		}

		@Override
		public AsynEntity.PromptType onEmpty(int flag) {
			return AsynEntity.PromptType.Default;
		}

		// Nothing to do here, because hiddenLoading already takes down the loading indicator for
		// each flag.
		@Override
		public void onServerComplete(int flag) {
		}

		@Override
		public void hiddenLoading(int flag) {
			if (flag == flag_details) {
				frameLayout.setVisibility(View.GONE);
			}else if (flag == flag_score_range) {
				TeachingManagementControl.this.hideLoading();
			}
		}
	};

	/**
	 * Holds the widths that the radio buttons offer, with entry i belonging to the i-th child of
	 * the group. currentRangeIndex is the button checked by default; both branches set it to 1, so
	 * total-style courses start at 20 and others at 10.
	 */
	private  int[] ranges;
	private  int currentRangeIndex;
	
	// pkfx 同年级各班总分排名 + 其他科目  课程部分达标班级
	protected void setClassPartial(List<ClassPartial> datas) {
		// A null list hides this section's title and content and stops.
		if(datas==null){
			mRootView.findViewById(R.id.id_tm_pkfx_title).setVisibility(View.GONE);
			mRootView.findViewById(R.id.id_tm_pkfx_content).setVisibility(View.GONE);
			return;
		}
		if(mRootView!=null){
			// The title and content are made visible only when the course name contains the
			// character "总". For any other course they keep their layout visibility, but the rows
			// below are still built.
			if(param.getCourseName().indexOf("总")>=0){
				mRootView.findViewById(R.id.id_tm_pkfx_title).setVisibility(View.VISIBLE);
				mRootView.findViewById(R.id.id_tm_pkfx_content).setVisibility(View.VISIBLE);
			}
			FrameLayout names = (FrameLayout)mRootView.findViewById(R.id.id_tm_classes_partial_names);
			LinearLayout marking = (LinearLayout)mRootView.findViewById(R.id.id_tm_classes_partial_marking);
			// The header row holds a fixed label cell, then one cell per class taken from the
			// first course's class list. Every later row assumes the same class order.
			LinearLayout name = (LinearLayout)LayoutInflater.from(mBaseActivity).inflate(R.layout.item_tm_classes_partial, names, false);
			TextView tvName = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
			tvName.setText("班级");
			tvName.setBackground(null);
			name.addView(tvName);
			if(datas != null && datas.size()>0){
				for (int i = 0; i < datas.get(0).getClassList().size(); i++) {
					tvName = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
					tvName.setText(datas.get(0).getClassList().get(i).getClassName());
					tvName.setBackground(null);
					name.addView(tvName);
				}
				names.addView(name);
				
				// Builds one row per course: the course name, then one rank per class. A class
				// with isPartial equal to 1 gets a yellow circle and red text, and any other class
				// gets no background.
				for (int i = 0; i < datas.size(); i++) {
					ClassPartial credit = datas.get(i);
					LinearLayout data = (LinearLayout)LayoutInflater.from(mBaseActivity).inflate(R.layout.item_tm_classes_partial, names, false);
					TextView tvCourse = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
					tvCourse.setText(credit.getCourseName());
					data.addView(tvCourse);				
					for (int j = 0; j < credit.getClassList().size(); j++) {
						TextView tvRank = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
						if(credit.getClassList().get(j).getIsPartial()==1){//未达标
							tvRank.setBackgroundResource(R.drawable.bg_tm_circular_yellow);
							tvRank.setMinEms(1);
							tvRank.setTextColor(Color.rgb(216, 59, 59));
						}else{
							tvRank.setBackground(null);
						}
						tvRank.setText(credit.getClassList().get(j).getClassRank()+"");
						data.addView(tvRank);
					}
					marking.addView(data);
				}
			}
		}
	}
	
	// 班级成绩进退步情况
	protected void setRankChange(List<RankChangeEntity> datas) {
		// Builds a grid with a header row (class, head teacher, one column per course). Below it
		// comes one row per class, with an up, down or flat icon in each course cell.
		if(mRootView!=null){
			LinearLayout linerLayout = (LinearLayout)mRootView.findViewById(R.id.id_tm_rankChange);
			TextView nullTip = (TextView)mRootView.findViewById(R.id.id_tm_rankChangeNull);
			LinearLayout  pullnoTips = (LinearLayout)mRootView.findViewById(R.id.id_tm_rankChange_hint);
			// The grid exists only for course names containing "总". For any other course the
			// title, the horizontal scroller, the empty tip and the hint are hidden, and the
			// method returns.
			if(param.getCourseName().indexOf("总")<0){
				mRootView.findViewById(R.id.id_tm_rankChangeTitle).setVisibility(View.GONE);
				mRootView.findViewById(R.id.id_tm_hsv).setVisibility(View.GONE);
				mRootView.findViewById(R.id.id_tm_rankChangeNull).setVisibility(View.GONE);
				mRootView.findViewById(R.id.id_tm_rankChange_hint).setVisibility(View.GONE);
				return;
			}
			// id_tm_rankChangeNull is the same view as nullTip, so it is hidden in the line above
			// and shown again here. The net result is that only the empty tip shows.
			if(datas == null || datas.size() == 0){
				mRootView.findViewById(R.id.id_tm_rankChangeTitle).setVisibility(View.GONE);
				mRootView.findViewById(R.id.id_tm_hsv).setVisibility(View.GONE);
				mRootView.findViewById(R.id.id_tm_rankChangeNull).setVisibility(View.GONE);
				mRootView.findViewById(R.id.id_tm_rankChange_hint).setVisibility(View.GONE);
				nullTip.setVisibility(View.VISIBLE);
				pullnoTips.setVisibility(View.GONE);
			}else{
				nullTip.setVisibility(View.GONE);
				LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
				
				// 取科目最多的班级作为表头
				List<ClassDataEntity> courseName = datas.get(0).getClassData();
				for (int i = 0; i < datas.size(); i++) {
					if(courseName.size()<datas.get(i).getClassData().size()){
						courseName = datas.get(i).getClassData();
					}
				}
				
				final LinearLayout row0 = (LinearLayout) inflater.inflate(R.layout.row_tda_subtitle,null);
				//班级
				TextView firstTitle = (TextView)row0.findViewById(R.id.row_tda_serial);
				firstTitle.setText("班级");
	
				//班主任
				TextView secondTitle = (TextView)row0.findViewById(R.id.row_tda_name);
				secondTitle.setText("班主任");
				// Header column i fills the slot courseIds[i], so at most twenty courses can be
				// shown. isMax gains one entry per column: true when the course name is longer
				// than two characters, false when it is empty or shorter.
				for (int i = 0; i < courseName.size(); i++) {
					ClassDataEntity cde = courseName.get(i);
					RelativeLayout r = (RelativeLayout)row0.findViewById(courseIds[i]);
					r.setVisibility(View.VISIBLE);
				    TextView tvTitleName = (TextView) r.findViewById(R.id.row_tda_tv_course);
				    tvTitleName.setText(cde.getCourseName());
						if (TextUtils.isEmpty(cde.getCourseName()) || cde.getCourseName().length()<=2) {
							isMax.add(false);
						} else {
							isMax.add(true);
						}
					ImageView ivIcon = (ImageView) r.findViewById(R.id.row_tda_iv_course);
					ivIcon.setVisibility(View.GONE);
					}

				// After layout, a header row narrower than the screen is given the full screen
				// width. Only the header row gets this listener.
				row0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (row0.getMeasuredWidth() < dm.widthPixels) {

								LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
								row0.setLayoutParams(mp);
							}
						}
					});
				row0.setBackgroundColor(mRootView.getResources().getColor(R.color.common_lightgray));
				linerLayout.addView(row0);
				for (int i = 0; i < datas.size(); i++) {
					RankChangeEntity parent = datas.get(i);
					final LinearLayout row = (LinearLayout) inflater.inflate(R.layout.row_tda_subtitle, null);
					TextView serial = (TextView) row.findViewById(R.id.row_tda_serial);
					serial.setText(parent.getClassName() + "");
					TextView tvName = (TextView) row.findViewById(R.id.row_tda_name);
					if (!TextUtils.isEmpty(parent.getHeadTeacher())) {
						tvName.setText(parent.getHeadTeacher());
					} else {
						tvName.setText("*");
					}
					// Every header slot is made visible in each body row, so a class lacking a
					// course still has an empty cell that keeps the columns aligned.
					for (int j = 0; j < courseName.size(); j++) {
						RelativeLayout r1 = (RelativeLayout) row.findViewById(courseIds[j]);
						r1.setVisibility(View.VISIBLE);
					}
					for (int j = 0; j < parent.getClassData().size(); j++) {
						ClassDataEntity cde = parent.getClassData().get(j);
						// Cells are matched by ClassDataEntity equality against the header list,
						// so a course absent from the header gets no cell in this row.
						int index = courseName.indexOf(cde);
						if(index==-1){
							// The rest of the row and later rows are still built.
							continue;
						}
						RelativeLayout r = (RelativeLayout) row.findViewById(courseIds[index]);
						final ImageView ivIcon = (ImageView) r.findViewById(R.id.row_tda_iv_course);
						// A positive rankGap shows the up icon, a negative one the down icon, and
						// zero the flat icon.
						if (cde.getRankGap() > 0) {
							ivIcon.setImageResource(R.drawable.icon_tda_up);
						} else if (cde.getRankGap() < 0) {
							ivIcon.setImageResource(R.drawable.icon_tda_down);
						} else {
							ivIcon.setImageResource(R.drawable.icon_tda_original);
						}
						// The resize is posted so it runs after the icon is laid out and getWidth
						// returns its measured size. Icons flagged as long-named columns are then
						// set to three times that width.
						final boolean currentIsMax = isMax.get(j);
						ivIcon.post(new Runnable() {

							@Override
							public void run() {
								int width = ivIcon.getWidth() * 3;
								if (currentIsMax) {
									RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
									rp.width = width;
									ivIcon.setLayoutParams(rp);
								}
							}
						});
					}
					// Rows alternate background colours: odd i gets the list-row colour and even i
					// the page background colour.
					if (i % 2 != 0) {
						row.setBackgroundColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
					} else {
						row.setBackgroundColor(mRootView.getResources().getColor(R.color.common_bgcolor));
					}

				linerLayout.addView(row);
				}
			
			}
		}
	}
	
	/**
	 * Lists the classes that moved up. Each row shows its position, the class name, the head
	 * teacher, the rank change as text, and a bar scaled from that change.
	 */
	private void setClassRank(List<ClassUpRank> datas) {
		if (mRootView != null) {
			TextView jinbu = (TextView) mRootView.findViewById(R.id.jinbu_stu);
			LinearLayout up_linearLayout = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu);
			LinearLayout id_at_obj_up_stu_picture = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_picture);
			TextView up_noTip = (TextView) mRootView.findViewById(R.id.id_up_rankChangeNull);
			// For course names containing "总", all four views are hidden but the method does not
			// return. Rows are still added to the hidden container below.
			if(param.getCourseName().indexOf("总")>=0){
				jinbu.setVisibility(View.GONE);
				up_linearLayout.setVisibility(View.GONE);
				id_at_obj_up_stu_picture.setVisibility(View.GONE);
				up_noTip.setVisibility(View.GONE);
			}
			// A null list hides the title, both containers and the empty tip, then returns.
			if( datas == null ){
				jinbu.setVisibility(View.GONE);
				up_linearLayout.setVisibility(View.GONE);
				id_at_obj_up_stu_picture.setVisibility(View.GONE);
				up_noTip.setVisibility(View.GONE);
				return;
			}
			else if (datas == null || datas.size() == 0) {
				// An empty list hides only the list and picture containers and leaves up_noTip as
				// laid out, so the empty tip can show.
				up_linearLayout.setVisibility(View.GONE);
				id_at_obj_up_stu_picture.setVisibility(View.GONE);
			} else {
				up_noTip.setVisibility(View.GONE);
				// 填值
				for (int i = 0; i < datas.size(); i++) {
					ClassUpRank rank = datas.get(i);
					LinearLayout content = (LinearLayout) LayoutInflater
							.from(mBaseActivity).inflate(R.layout.item_at_up_stu,
									up_linearLayout, false);
					// 排名名次
					TextView scores = (TextView) content
							.findViewById(R.id.id_at_up_sort);

					// k is the 1-based position. Positions 1 to 3 get medal backgrounds and no
					// text, and from 4 on the number is shown as text.
					int k = i + 1;
					if (k == 1) {
						scores.setBackgroundResource(R.drawable.ic_at_gold);
					} else if (k == 2) {
						scores.setBackgroundResource(R.drawable.ic_at_silver);
					} else if (k == 3) {
						scores.setBackgroundResource(R.drawable.ic_at_copper);
					} else {
						scores.setText(String.valueOf(k));
					}
					// 班级名称
					TextView name = (TextView) content
							.findViewById(R.id.id_at_up_class_name);
					name.setText(rank.getClassName());
					// 班主任
					TextView className = (TextView) content
							.findViewById(R.id.id_at_up_class_teacher);
					if(!TextUtils.isEmpty(rank.getHeadTeacher())){
						className.setText(rank.getHeadTeacher());
					}
					else{
						className.setText("*");
					}

					// 增加分数进度
					ImageView improve = (ImageView) content
							.findViewById(R.id.id_at_up_progress);
					LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) improve
							.getLayoutParams();
					final float mProgress = 450;
					para.width = (int) mProgress;
					improve.setLayoutParams(para);

					// 进度条长度按名次变化计算
					if (rank.getRankGap() == 0) {
						para.width = 1;
						improve.setLayoutParams(para);
					} else {
						para.width = rank.getRankGap() * 1600 / 100;
						improve.setLayoutParams(para);
					}
					// 增加分数
					String increaseScore = String.valueOf(rank.getRankGap());
					TextView fromscore = (TextView) content
							.findViewById(R.id.id_at_up_scores);
					fromscore.setText(increaseScore);

					up_linearLayout.addView(content);

				}
			}
		}
	}
	
	/**
	 * Mirrors setClassRank for classes that moved down. It uses the same visibility rules,
	 * position medals and bar formula, but its own views and item layout.
	 */
	private void setClassDownRank(List<ClassDownRank> datas) {
		if (mRootView != null) {
			LinearLayout down_linearlayout = (LinearLayout) mRootView
					.findViewById(R.id.id_at_obj_up_stus);
			TextView jinbu = (TextView) mRootView.findViewById(R.id.jinbu_stus);
			LinearLayout obj_up_stu_pictures = (LinearLayout) mRootView
					.findViewById(R.id.id_at_obj_up_stu_pictures);
			TextView down_noTip = (TextView) mRootView.findViewById(R.id.id_down_rankChangeNull);
			if(param.getCourseName().indexOf("总")>=0){
				jinbu.setVisibility(View.GONE);
				down_linearlayout.setVisibility(View.GONE);
				obj_up_stu_pictures.setVisibility(View.GONE);
				down_noTip.setVisibility(View.GONE);
			}
			if( datas == null ){
				jinbu.setVisibility(View.GONE);
				down_linearlayout.setVisibility(View.GONE);
				obj_up_stu_pictures.setVisibility(View.GONE);
				down_noTip.setVisibility(View.GONE);
				return;
			}
			else if (datas == null || datas.size() == 0) {
				down_linearlayout.setVisibility(View.GONE);
				obj_up_stu_pictures.setVisibility(View.GONE);
			} else {
				down_noTip.setVisibility(View.GONE);
				// 填值
				for (int i = 0; i < datas.size(); i++) {
					ClassDownRank rank1 = datas.get(i);
					LinearLayout content = (LinearLayout) LayoutInflater
							.from(mBaseActivity).inflate(R.layout.item_at_down_stu,
									down_linearlayout, false);
					// 排名名次
					
					TextView scores = (TextView) content
							.findViewById(R.id.id_at_up_sorts);

					// Positions are 1-based: the first three rows get medal backgrounds and later
					// rows show their number as text.
					int k = i + 1;
					if (k == 1) {
						scores.setBackgroundResource(R.drawable.ic_at_gold);
					} else if (k == 2) {
						scores.setBackgroundResource(R.drawable.ic_at_silver);
					} else if (k == 3) {
						scores.setBackgroundResource(R.drawable.ic_at_copper);
					} else {
						scores.setText(String.valueOf(k));
					}

					// 班级名称
					TextView name = (TextView) content
							.findViewById(R.id.id_at_up_class_names);
					name.setText(rank1.getClassName());
					// 班主任
					TextView className = (TextView) content
							.findViewById(R.id.id_at_up_class_teachers);
					if(!(TextUtils.isEmpty(rank1.getHeadTeacher()))){
						className.setText(rank1.getHeadTeacher());
					}else{
						className.setText("*");
					}
					// 降步分数
					String fromscores = String.valueOf(rank1.getRankGap());
					TextView scoress1 = (TextView) content
							.findViewById(R.id.id_at_ups_scores);
					scoress1.setText(fromscores);
					// 退步进度
					ImageView improves = (ImageView) content
							.findViewById(R.id.id_at_sup_progress);
					LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) improves
							.getLayoutParams();
					final float mProgress1 = 350;
					para1.width = (int) mProgress1;
					improves.setLayoutParams(para1);

					// 进度条长度按名次变化计算
					if (rank1.getRankGap() == 0) {
						para1.width = 1;
						improves.setLayoutParams(para1);
					} else {
						// Same formula as for rising classes. For example, a gap of 3 gives 3 *
						// 1600 / 100 = 48 pixels.
						para1.width = rank1.getRankGap() * 1600 / 100;
						improves.setLayoutParams(para1);
					}

					down_linearlayout.addView(content);
				}
			}
		}
	}

	// 科目三率
	protected void setClassThreeRate(List<ClassThreeRate> datas) {
		// This is an exact equality test, unlike the contains and indexOf tests elsewhere. Only a
		// course named exactly "总分" relabels the teacher column heading.
		if(param.getCourseName().equals("总分")){
			TextView tvResults = (TextView)mRootView.findViewById(R.id.id_tm_three_teacher);
			tvResults.setText("班主任");
		}
		if (mRootView != null) {
			lvThreeRate = (MyListView)mRootView.findViewById(R.id.id_tm_three_rate);
			// The adapter draws every row from datas. The list is then made non-focusable.
			AllClassThreeRateAdapter adapter = new AllClassThreeRateAdapter(mBaseActivity,datas);
			lvThreeRate.setAdapter(adapter);
			// 取消ListView的焦点
			lvThreeRate.setFocusable(false);
		}
	}

	// 同年级各班平均分排名
	protected void setClassAvgRank(List<ClassAvgRank> datas) {
		// Same exact-name relabelling as in setClassThreeRate, applied to the average-score
		// table's heading.
		if(param.getCourseName().equals("总分")){
			TextView tvResults = (TextView)mRootView.findViewById(R.id.id_tm_avg_teacher);
			tvResults.setText("班主任");
		}
		if (mRootView != null) {
			lvClazAvgMarking =  (MyListView) mRootView.findViewById(R.id.id_tm_classes_avg_ranking);
			AllClassAvgRankAdapter adapter = new AllClassAvgRankAdapter(mBaseActivity,datas);
			lvClazAvgMarking.setAdapter(adapter);
			// 取消ListView的焦点
			lvClazAvgMarking.setFocusable(false);
		}
	}

	// 年级单科学生成绩分布
	protected void setScoreRangeStuDistribution(List<ScoreRangeStusEntity> data) {
		if (mRootView != null) {
			RadioGroup rg = (RadioGroup) mRootView.findViewById(R.id.id_tm_srsd_range_parent);
			// Courses whose name contains either marker get five widths and a visible fifth
			// button. All others get four widths, with the fifth button hidden.
			if(param.getCourseName().contains("总分")||param.getCourseName().contains("总体")){
				rg.getChildAt(4).setVisibility(View.VISIBLE);
				ranges = new int[]{10,20,30,40,50};
				currentRangeIndex=1;
			}else{
				rg.getChildAt(4).setVisibility(View.GONE);
				ranges = new int[]{5,10,15,20};
				currentRangeIndex=1;
			}
			// Labels each button for which ranges has an entry with its width plus a unit suffix.
			// With four widths, the hidden fifth button keeps its layout text.
			for (int i = 0; i < ranges.length; i++) {
				RadioButton rb = (RadioButton)rg.getChildAt(i);
				rb.setText(ranges[i]+"分");
			}
			((RadioButton)rg.getChildAt(currentRangeIndex)).setChecked(true);
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Each button id maps to its entry in ranges, and an unknown id falls back to
					// the default width. The chosen width is then posted as a new score-range
					// request.
					int curRange = ranges[currentRangeIndex];
					switch (checkedId) {
						case R.id.id_tm_srsd_range0:
							curRange = ranges[0];
							break;
						case R.id.id_tm_srsd_range1:
							curRange = ranges[1];
							break;
						case R.id.id_tm_srsd_range2:
							curRange = ranges[2];
							break;
						case R.id.id_tm_srsd_range3:
							curRange = ranges[3];
							break;
						case R.id.id_tm_srsd_range4:
							curRange = ranges[4];
							break;
					}
					changeScoreRange(curRange);
				}
			});
			
			MyListView lv = (MyListView)mRootView.findViewById(R.id.id_tm_score_range_stu_distribution);
			// An empty list returns after the radio group is wired, so the user can still pick
			// another width.
			if(data.size()==0){
				return;
			}
			ScoreRangeStuDistributionAdapter  adapter = new ScoreRangeStuDistributionAdapter(data,mBaseActivity);
			lv.setAdapter(adapter);
			// MyListView is given a fixed height: the first row is measured unconstrained and its
			// height is multiplied by the row count. For example, a 48 px row with 6 entries gives
			// 288 px, which assumes every row has the same height; Util.dip2px gives the 4 dp side
			// margins.
			int totalHeight = 0;
			View befView = adapter.getView(0, null, lv);
			befView.measure(0, 0);
			totalHeight = befView.getMeasuredHeight()*data.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,totalHeight);
			params.setMargins(Util.dip2px(mBaseActivity, 4), 0, Util.dip2px(mBaseActivity, 4), 0);
			lv.setLayoutParams(params);
		}
	}

	/**
	 * Repeats the list and sizing steps of setScoreRangeStuDistribution for a reloaded
	 * distribution. The radio group and its labels are left untouched.
	 */
	protected void changeScoreRange(List<ScoreRangeStusEntity> data) {
		if(mRootView!=null){
			MyListView lv = (MyListView)mRootView.findViewById(R.id.id_tm_score_range_stu_distribution);
			if(data.size()==0){
				return;
			}
			ScoreRangeStuDistributionAdapter  adapter = new ScoreRangeStuDistributionAdapter(data,mBaseActivity);
			lv.setAdapter(adapter);
			int totalHeight = 0;
			View befView = adapter.getView(0, null, lv);
			befView.measure(0, 0);
			totalHeight = befView.getMeasuredHeight()*data.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,totalHeight);
			params.setMargins(Util.dip2px(mBaseActivity, 4), 0, Util.dip2px(mBaseActivity, 4), 0);
			lv.setLayoutParams(params);
		}
	}

	/** 分数段 */
	protected void changeScoreRange(int score) {
		AsynEntity as = new AsynEntity();
		as.setCurAct(mBaseActivity);
		as.setLoadType(AsynEntity.LoadingType.User);
		as.setBackType(ResultTMData.class);
		as.setBussinessCode("00010182");
		as.setProtocolCode("0001");

		RequestTMData params = new RequestTMData();
		params.setTestCode(param.getTestCode());
		params.setGradeCode(param.getGradeCode());
		params.setCourseCode(param.getCourseCode());
		params.setSubjectType(param.getSubjectType());
		params.setRange(String.valueOf(score));

		as.setUserValue(params);
		as.setFlag(flag_score_range);

		// The request runs asynchronously, and the result reaches the screen only through
		// callBack.
		AsynServerManager.getInstance().postServer(as, callBack);
		Log.d("00010182:", as.toString());
	}

	// 年级前N名学生
	protected void setForwardStu(List<ForwardStuEntity> data) {
		if (mRootView != null) {
			LinearLayout lineAdd = (LinearLayout) mRootView.findViewById(R.id.id_tm_gradeFirstN);
			for (int i = 0; i < data.size(); i++) {
				View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_tm_topten,null);
				ForwardStuEntity entity= data.get(i);
				TextView tvName = (TextView) view.findViewById(R.id.id_tm_firstTenName);
				tvName.setText(entity.getStuName());
				TextView tvScore = (TextView) view.findViewById(R.id.id_tm_firstTenScore);
				tvScore.setText(entity.getScore()+"分");
				TextView tvRank = (TextView) view.findViewById(R.id.id_tm_firstTenRank);
				tvRank.setText(entity.getRankLabel());
				TextView tvClass = (TextView) view.findViewById(R.id.id_tm_firstTenClass);
				tvClass.setText(entity.getClassName());
				lineAdd.addView(view);
			}
		}
	}

	// 年级前N名学生的班级分布
	protected void setForwardStuClassDistribution(List<ForwardStuClassEntity> data) {
		
		// Turns the per-class range counts into one row per range. The range labels come from the
		// first class's range list, and each row holds one count per class, in data order.
		if (mRootView != null) {
			List<MpForwardStuDist> mp = new ArrayList<MpForwardStuDist>();

			if (data.size() != 0) {
				for (int i = 0; i < data.get(0).getRangeList().size(); i++) {
					ForwardStuClassRange range = data.get(0).getRangeList()
							.get(i);
					MpForwardStuDist dist = new MpForwardStuDist();
					dist.setLabel(range.getLabel());
					// The initial capacity is set to the class count, because each range row
					// receives exactly one entry per class.
					dist.setClassList(new ArrayList<MpForwardClasses>(data
							.size()));
					mp.add(dist);
				}

				for (int i = 0; i < data.size(); i++) {
					ForwardStuClassEntity entity = data.get(i);
					for (int j = 0; j < mp.size(); j++) {
						MpForwardClasses classes = new MpForwardClasses();

						classes.setClassName(entity.getClassName());
						// A range the class lacks counts 0, so each row keeps one cell per class.
						if (j < entity.getRangeList().size()) {
							classes.setNum(entity.getRangeList().get(j).getNum());
						}

						// add(...) keeps class order only while every class lists its ranges in
						// the same order as the first class; ranges beyond the first class's
						// count are skipped.
						mp.get(j).getClassList().add(classes);
					}
				}
				
				FrameLayout names = (FrameLayout)mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_names);
				LinearLayout marking = (LinearLayout)mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_details);
				LinearLayout name = (LinearLayout)LayoutInflater.from(mBaseActivity).inflate(R.layout.item_tm_classes_partial, names, false);
				TextView tvName = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
				tvName.setText("班级");
				tvName.setBackground(null);
				name.addView(tvName);
				// The header takes the class names from the first range row. Every row was filled
				// in the same class order, so the names line up with the count columns.
				for (int i = 0; i < mp.get(0).getClassList().size(); i++) {
					tvName = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
					tvName.setText(mp.get(0).getClassList().get(i).getClassName());
					tvName.setBackground(null);
					name.addView(tvName);
				}
				names.addView(name);
				// Builds one row per range: the label first, then each class's count converted to
				// text.
				for (int i = 0; i < mp.size(); i++) {
					MpForwardStuDist dist = mp.get(i);
					LinearLayout data0 = (LinearLayout)LayoutInflater.from(mBaseActivity).inflate(R.layout.item_tm_classes_partial, names, false);
					TextView tvCourse = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
					tvCourse.setText(dist.getLabel());
					data0.addView(tvCourse);				
					for (int j = 0; j < dist.getClassList().size(); j++) {
						TextView tvRank = (TextView)LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_tm_classes_avg_score_ranking, name, false);
						tvRank.setBackground(null);
						tvRank.setText(dist.getClassList().get(j).getNum()+"");
						data0.addView(tvRank);
					}
					marking.addView(data0);
				}
			}
		}
	}

	/**
	 * Holds the twenty column slots of row_tda_subtitle, indexed by header column position in
	 * setRankChange.
	 */
	private int[] courseIds = { R.id.row_tda_course0,
			R.id.row_tda_course1, R.id.row_tda_course2, R.id.row_tda_course3,
			R.id.row_tda_course4, R.id.row_tda_course5, R.id.row_tda_course6,
			R.id.row_tda_course7, R.id.row_tda_course8, R.id.row_tda_course9,
			R.id.row_tda_course10, R.id.row_tda_course11,
			R.id.row_tda_course12, R.id.row_tda_course13,
			R.id.row_tda_course14, R.id.row_tda_course15,
			R.id.row_tda_course16, R.id.row_tda_course17,
			R.id.row_tda_course18, R.id.row_tda_course19 };
	/**
	 * Holds one flag per rank-change header column, appended in setRankChange. True means the
	 * course name is longer than two characters, which widens the up/down icon.
	 */
	List<Boolean> isMax = new ArrayList<Boolean>();

	// 头部信息初始化
	private void initHeader() {
		// Must run before setHeader, which writes to these fields. onUserInit calls it before
		// posting the details request.
		tvTestName = (TextView) mRootView.findViewById(R.id.id_tm_test_name);
		tvGradeName = (TextView) mRootView.findViewById(R.id.id_tm_gradeName);
		tvClassName = (TextView) mRootView.findViewById(R.id.id_tm_className);
		tvCourseName = (TextView) mRootView
				.findViewById(R.id.id_tm_course_name);
		tvFullMark = (TextView) mRootView.findViewById(R.id.id_tm_full_mark);
		tvTopScore = (TextView) mRootView.findViewById(R.id.id_tm_top_score);
		tvAvgScore = (TextView) mRootView.findViewById(R.id.id_tm_average_score);
		tvLowMark = (TextView) mRootView.findViewById(R.id.id_tm_lowest_mark);
	}

	// 头部信息设置
	protected void setHeader(TMData data) {
		// The class field always shows a fixed label. Each score line passes its number as a
		// string, so Util.setCharAndColorByIndex can colour that part: red for full, top and
		// average, green for lowest.
		if (mRootView != null) {// 头部信息
			tvTestName.setText(param.getTestName());
			tvGradeName.setText(param.getGradeName());
			tvClassName.setText("全体");
			tvCourseName.setText(param.getCourseName());
			Util.setCharAndColorByIndex(tvFullMark, "满分  " + data.getFullScore(),
					String.valueOf(data.getFullScore()),
					Color.rgb(216, 59, 59));
			Util.setCharAndColorByIndex(tvTopScore,
					"最高分  " + data.getMaxScore(), "" + data.getMaxScore(),
					Color.rgb(216, 59, 59));
			Util.setCharAndColorByIndex(tvAvgScore,
					"平均分  " + data.getAvgScore(), "" + data.getAvgScore(),
					Color.rgb(216, 59, 59));
			Util.setCharAndColorByIndex(tvLowMark,
					"最低分  " + data.getMinScore(), "" + data.getMinScore(),
					Color.rgb(112, 166, 69));
		}
	}

	@Override
	protected void onUserRecycle() {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserInit(View mRootView) {
		// Metrics are read first because setRankChange's layout listener reads dm. The loading
		// frame is shown before the request, and the header fields are bound before any response
		// can arrive.
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		frameLayout = (FrameLayout) mRootView.findViewById(R.id.id_tm_loading);
		frameLayout.setVisibility(View.VISIBLE);
		initHeader();
		getDetailsDatas();
	}
	/**
	 * Posts the details request with the codes from param and no range. Its response, tagged
	 * flag_details, fills every section.
	 */
	private void getDetailsDatas() {
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultTMData.class);
		mAsynEntity.setBussinessCode("00010179");
		mAsynEntity.setProtocolCode("0001");
		RequestTMData params = new RequestTMData();
		params.setTestCode(param.getTestCode());
		params.setGradeCode(param.getGradeCode());
		params.setCourseCode(param.getCourseCode());
		params.setSubjectType(param.getSubjectType());
		mAsynEntity.setUserValue(params);
		mAsynEntity.setFlag(flag_details);
		AsynServerManager.getInstance().postServer(mAsynEntity, callBack);
		System.out.print("10179:" + mAsynEntity);

	}

	/**
	 * Events from the event bus are received here and ignored.
	 */
	@Override
	public void onEventMainThread(Object event) {
		
	}

}
