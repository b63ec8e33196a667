/*
 * Shows a list of already-scored answers passed in the launching intent, one entry at a time, and
 * lets the user pick and resubmit a score for each. onCreate reads the list and start index, then
 * initRemarkData fills the student line, question number, score choices and answer images for the
 * entry at remarkPosition. Horizontal swipes on the image list move remarkPosition, and a
 * successful submit stores the new score and advances it. Image downloads run as a chain of
 * asynchronous requests, and the identity of bitmapList is used to drop responses that belong to
 * an entry no longer shown. After the last entry is submitted, refresh clears the screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.StjcScoreChangeAdapter;
import net.obbelor.boedutea.adapter.StjcYueJuanImageAdapter;
import net.obbelor.boedutea.adapter.StjcYueJuanQuestionNumberAdapter;
import net.obbelor.boedutea.bean.STJCRemarkImageBean;
import net.obbelor.boedutea.bean.STJCYueJuanData;
import net.obbelor.boedutea.bean.STJCYueJuanReMarkBean;
import net.obbelor.boedutea.bean.STJCYueJuanSubmit;
import net.obbelor.boedutea.data.SwipeListener;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;
import net.obbelor.boedutea.view.ZoomListView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STJCYueJuanRemarkDetailActivity extends Activity implements
		View.OnClickListener {

	private ListView stjcYuejuanRemarkQuestionNum;
	private LinearLayout corpaperContentLeft;
	private ZoomListView stjcYuejuanQuestionListview;
	private LinearLayout corpaperContentRight;
	private ListView stjcYuejuanScoreListview;
	private TextView stjcYuejuanScore;
	private TextView stjcYuejuanQuitMarking;
	private Button stjcYuejuanSubmit;
	private Button stjcYuejuanNext;
	private TextView stjcYuejuanStu;
	private Button stjcYuejuanRemarkBack;
	private RelativeLayout allscreen;
	private TitleAnLoading titleAnLoading;
	private StjcYueJuanQuestionNumberAdapter questionNumberAdapter;
	private StjcScoreChangeAdapter scoreChangeAdapter;
	/**
	 * Entries received from the intent; a successful submit overwrites the score of the submitted
	 * entry in place.
	 */
	private List<STJCYueJuanReMarkBean.DataBeanX.DataBean> detailDataBeans;
	/**
	 * Index of the entry on screen; it reaches detailDataBeans.size() after the last entry is
	 * submitted, which the swipe handler and refresh rely on.
	 */
	private int remarkPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stjc_yue_juan_remark_detail);
		titleAnLoading = new TitleAnLoading(this, "");
		initView();
		// Unchecked cast: the "RemarkData" extra is expected to hold a serializable list of these
		// entries.
		detailDataBeans = (List<STJCYueJuanReMarkBean.DataBeanX.DataBean>) getIntent().getSerializableExtra("RemarkData");
		remarkPosition = getIntent().getIntExtra("index", 0);
		initRemarkData();
		stjcYuejuanQuestionListview
				.addActionListener(new SwipeListener() {
					@Override
					public void OnAction(ZoomListView.Action action) {
						// Swiping back also makes the submit button visible again, undoing the
						// hiding that refresh does after the last entry.
						if (action == ZoomListView.Action.LeftToRight) {
							stjcYuejuanSubmit.setVisibility(View.VISIBLE);
							if (remarkPosition == 0) {
								ToastUtils.show(STJCYueJuanRemarkDetailActivity.this,"已经是第一份试题");
							} else {
								remarkPosition -= 1;
								initRemarkData();
							}
						} else if (action == ZoomListView.Action.RightToLeft) {
							// With 3 entries: at position 1 the swipe moves to 2; at 2 it reports
							// the last entry; at 3, reached only after submitting the last one, it
							// reports that rechecking is finished.
							if (remarkPosition + 1 == detailDataBeans.size()) {
								ToastUtils.show(STJCYueJuanRemarkDetailActivity.this,"已经是最后一份试题");
							} else if(remarkPosition + 1>detailDataBeans.size()){
								ToastUtils.show(STJCYueJuanRemarkDetailActivity.this,"回评完成");
							}else{
								remarkPosition += 1;
								initRemarkData();
							}
						}
					}
				});
	}

	/**
	 * Rebuilds every panel for the entry at remarkPosition. A new bitmapList is created before
	 * images are requested, so late replies for the previous entry fail the identity check in
	 * getRemarkImage and are discarded.
	 */
	private void initRemarkData() {
		STJCYueJuanReMarkBean.DataBeanX.DataBean dataBean = detailDataBeans.get(remarkPosition);
		bitmapList = new ArrayList<>();
		List<STJCYueJuanData.DataBean.SubjectListBean> subjectListBeans = new ArrayList<>();
		List<String> scoreData = new ArrayList<>();
		List<STJCYueJuanReMarkBean.DataBeanX.DataBean.ImageDatasBean> imageDatasBeans = dataBean.getImageDatas();
		if (imageDatasBeans != null && !imageDatasBeans.isEmpty()) {
			getRemarkImage(imageDatasBeans, 0);
		}
		// The question number list gets a single, pre-selected item holding this entry's subject
		// number.
		STJCYueJuanData.DataBean.SubjectListBean subjectListBean = new STJCYueJuanData.DataBean.SubjectListBean();
		subjectListBean.setSelected(true);
		subjectListBean.setSubjectNumber(dataBean.getSubjectNumber());
		subjectListBeans.add(subjectListBean);
		// Score choices run from 0 to maxScore inclusive, so a max score of 5 gives the six
		// strings "0" to "5".
		for (int i = 0; i < dataBean.getMaxScore() + 1; i++) {
			scoreData.add(i + "");
		}
		stjcYuejuanStu.setText("姓名：" + dataBean.getStudentName() + "  考号：" + dataBean.getStudentNumber());
		// The int cast drops any fractional part, so a score of 3.5 is shown as 3.
		stjcYuejuanScore.setText((int)dataBean.getScore() + "");
		questionNumberAdapter = new StjcYueJuanQuestionNumberAdapter(STJCYueJuanRemarkDetailActivity.this, subjectListBeans);
		stjcYuejuanRemarkQuestionNum.setAdapter(questionNumberAdapter);
		questionNumberAdapter.notifyDataSetChanged();
		scoreChangeAdapter = new StjcScoreChangeAdapter(STJCYueJuanRemarkDetailActivity.this, scoreData, 0);
		stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);
		scoreChangeAdapter.notifyDataSetChanged();
	}

	/**
	 * Bitmaps cropped for the current entry; its object identity marks which entry an in-flight
	 * image reply belongs to.
	 */
	private List<Bitmap> bitmapList;

	private StjcYueJuanImageAdapter yueJuanImageAdapter;

	/**
	 * Fetches the image at index imageStatus, crops it and appends it to the list, then requests
	 * the next index from the UI thread. With 3 images the requests go 0, 1, 2 in order, and only
	 * after index 2 is the adapter set. A failed request or a non-"0000" code stops the chain
	 * without showing any image.
	 */
	private void getRemarkImage(final List<STJCYueJuanReMarkBean.DataBeanX.DataBean.ImageDatasBean> imageDatasBean, final int imageStatus) {
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		// Captures the list current at call time so the reply can tell whether the entry has
		// changed since.
		final List<Bitmap> targetList = bitmapList;
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody requestBody = new FormBody.Builder()
				.add("token", UserInfoCache.getInstance().getStjcToken())
				.add("imageName", imageDatasBean.get(imageStatus).getName())
				.build();
		Log.d("yuejuan_imagepath", imageDatasBean.get(imageStatus).getName());
		Request request = new Request.Builder()
				.url(UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/getBase64ByImageName")
				.post(requestBody)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(STJCYueJuanRemarkDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read on OkHttp's background thread; only the resulting string is
				// passed to the UI thread.
				final String responseStr = response.body().string();
				Log.d("yuejuan_json", responseStr);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						// bitmapList is replaced by initRemarkData when the entry changes, so a
						// mismatch means this reply is stale and is ignored.
						if (targetList != bitmapList) return;
						if (response.isSuccessful()) {
							STJCRemarkImageBean remarkImageBean = new Gson().fromJson(responseStr, STJCRemarkImageBean.class);
							if (remarkImageBean == null) return;
							if (!TextUtils.isEmpty(remarkImageBean.getCode()) && TextUtils.equals(remarkImageBean.getCode(), "0000")) {
								// The coordinate string is split into x, y, width and height; with
								// any other number of parts the crop is skipped but the chain
								// still continues.
								String[] coordinateArray = imageDatasBean.get(imageStatus).getCoordinate().split(",");
								if (coordinateArray != null) {
									if (coordinateArray.length == 4) {
										Bitmap bitmap = splitBitmap(remarkImageBean.getData(), Integer.parseInt(coordinateArray[0].trim()),
												Integer.parseInt(coordinateArray[1].trim()), Integer.parseInt(coordinateArray[2].trim()),
												Integer.parseInt(coordinateArray[3].trim()));
										targetList.add(bitmap);
									}
								}
								// True for the last image, e.g. imageStatus 2 of 3, when the whole
								// list is handed to the adapter.
								if (imageStatus + 1 == imageDatasBean.size()) {
									yueJuanImageAdapter = new StjcYueJuanImageAdapter(STJCYueJuanRemarkDetailActivity.this, targetList);
									stjcYuejuanQuestionListview.setAdapter(yueJuanImageAdapter);
									yueJuanImageAdapter.notifyDataSetChanged();
								} else {
									getRemarkImage(imageDatasBean, imageStatus + 1);
								}
							} else {
								ToastUtils.show(STJCYueJuanRemarkDetailActivity.this,remarkImageBean.getMessage().toString());
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Despite the name, path is Base64 image data: it is decoded, then the given rectangle is cut
	 * out. Returns null when the bytes do not decode to an image; Bitmap.createBitmap throws if
	 * the rectangle extends past the decoded image.
	 */
	public Bitmap splitBitmap(String path, int xStart, int yStart, int width,
							  int height) {
		Log.d("splitBitmap_5:", xStart + "-" + yStart + "-" + width + "-" + height);
		byte[] bytes = Base64.decode(path, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap != null) {
			return Bitmap.createBitmap(bitmap, xStart, yStart, width, height);
		} else {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back and quit share the same action and simply close the screen.
			case R.id.stjc_yuejuan_remark_back://回评返回
			case R.id.stjc_yuejuan_quit_marking://退出回评
				finish();
				break;
			case R.id.stjc_yuejuan_submit://提交
				// The score is sent as "subjectNumber-score", e.g. subject 12 with score text 4
				// gives "12-4".
				String data = detailDataBeans.get(remarkPosition).getSubjectNumber() + "-" + stjcYuejuanScore.getText().toString();
				submit(data);
				break;
		}
	}

	private void submit(String data) {
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		STJCYueJuanReMarkBean.DataBeanX.DataBean dataBean = detailDataBeans.get(remarkPosition);
		// Position and score are captured now, so the reply updates the entry actually submitted
		// even if the user swipes while the request is running.
		final int submitPosition = remarkPosition;
		final String submitScore = stjcYuejuanScore.getText().toString();
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody requestBody = new FormBody.Builder()
				.add("token", UserInfoCache.getInstance().getStjcToken())
				.add("data", data)
				.add("stjcId", dataBean.getStjcId())
				.add("studentUUID",dataBean.getStudentUUID())
				.add("oId", dataBean.getId())
				.build();
		Log.d("yuejuan_submit", data + "---" + dataBean.getStjcId() + "---" + dataBean.getStudentUUID() + "---" + dataBean.getId());
		Request request = new Request.Builder()
				.url(UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/subjectScoring")
				.post(requestBody)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(STJCYueJuanRemarkDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				Log.d("yuejuan_json", responseStr);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							STJCYueJuanSubmit submit = new Gson().fromJson(responseStr, STJCYueJuanSubmit.class);
							if (submit == null) return;
							if (!TextUtils.isEmpty(submit.getCode()) && TextUtils.equals(submit.getCode(), "0000")) {
								// The displayed score text is parsed back to a number and stored,
								// so swiping back to this entry shows the new score.
								detailDataBeans.get(submitPosition).setScore(Double.valueOf(submitScore));
								// If the user has moved to another entry since submitting, the
								// view is left where it is.
								if (remarkPosition != submitPosition) return;
								// Submitting the last entry pushes the position past the end (3 of
								// 3 becomes 3) and clears the screen instead of loading an entry.
								if (remarkPosition + 1 == detailDataBeans.size()) {
									remarkPosition +=1;
									refresh();
								} else {
									remarkPosition += 1;
									initRemarkData();
								}
							} else {
								ToastUtils.show(STJCYueJuanRemarkDetailActivity.this,submit.getMessage().toString());
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Empties every list and text field and hides the submit button. remarkPosition is left equal
	 * to the list size, so a forward swipe reports completion and a back swipe reloads the last
	 * entry.
	 */
	private void refresh(){
		stjcYuejuanSubmit.setVisibility(View.GONE);
		List<STJCYueJuanData.DataBean.SubjectListBean> list = new ArrayList<>();
		List<String> scoreData = new ArrayList<>();
		stjcYuejuanStu.setText("");
		stjcYuejuanScore.setText("");
		// This local list shadows the field, so the field bitmapList keeps its previous object.
		List<Bitmap> bitmapList = new ArrayList<>();
		yueJuanImageAdapter = new StjcYueJuanImageAdapter(STJCYueJuanRemarkDetailActivity.this, bitmapList);
		stjcYuejuanQuestionListview.setAdapter(yueJuanImageAdapter);
		yueJuanImageAdapter.notifyDataSetChanged();
		questionNumberAdapter = new StjcYueJuanQuestionNumberAdapter(STJCYueJuanRemarkDetailActivity.this, list);
		stjcYuejuanRemarkQuestionNum.setAdapter(questionNumberAdapter);
		questionNumberAdapter.notifyDataSetChanged();
		scoreChangeAdapter = new StjcScoreChangeAdapter(STJCYueJuanRemarkDetailActivity.this, scoreData, 0);
		stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);
		scoreChangeAdapter.notifyDataSetChanged();
		ToastUtils.show(STJCYueJuanRemarkDetailActivity.this,"回评完成");
	}

	private void initView() {
		allscreen = (RelativeLayout) findViewById(R.id.allscreen);
		corpaperContentLeft = (LinearLayout) findViewById(R.id.corpaper_content_left);
		stjcYuejuanQuestionListview = (ZoomListView) findViewById(R.id.stjc_yuejuan_question_listview);
		corpaperContentRight = (LinearLayout) findViewById(R.id.corpaper_content_right);
		stjcYuejuanScoreListview = (ListView) findViewById(R.id.stjc_yuejuan_score_listview);
		stjcYuejuanScore = (TextView) findViewById(R.id.stjc_yuejuan_score);
		stjcYuejuanQuitMarking = (TextView) findViewById(R.id.stjc_yuejuan_quit_marking);
		stjcYuejuanSubmit = (Button) findViewById(R.id.stjc_yuejuan_submit);
		stjcYuejuanNext = (Button) findViewById(R.id.stjc_yuejuan_next);
		stjcYuejuanStu = (TextView) findViewById(R.id.stjc_yuejuan_stu);
		stjcYuejuanRemarkBack = (Button) findViewById(R.id.stjc_yuejuan_remark_back);
		stjcYuejuanRemarkQuestionNum = (ListView) findViewById(R.id.stjc_yuejuan_remark_question_num);
		stjcYuejuanQuitMarking.setOnClickListener(this);
		stjcYuejuanRemarkBack.setOnClickListener(this);
		stjcYuejuanSubmit.setOnClickListener(this);
		// Long press lets the submit button be dragged around until the finger is lifted
		stjcYuejuanSubmit.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The drag handler is installed only after a long press, so ordinary taps still
				// reach the click listener.
				stjcYuejuanSubmit.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_MOVE:
								// Centres the button on the finger using raw screen coordinates;
								// with a 200-pixel-wide button and rawX 50, x becomes -50 and is
								// clamped to 0.
								int paddingX = (int) (event.getRawX() - stjcYuejuanSubmit.getWidth() / 2);
								int paddingY = (int) (event.getRawY() - stjcYuejuanSubmit.getHeight() / 2);
								if (paddingX < 0) {
									paddingX = 0;
								}
								if (paddingY < 0) {
									paddingY = 0;
								}
								// Keeps the button's right and bottom edges inside allscreen.
								if (paddingX + stjcYuejuanSubmit.getWidth() > allscreen.getWidth()) {
									paddingX = allscreen.getWidth() - stjcYuejuanSubmit.getWidth();
								}
								if (paddingY + stjcYuejuanSubmit.getHeight() > allscreen.getHeight()) {
									paddingY = allscreen.getHeight() - stjcYuejuanSubmit.getHeight();
								}
								stjcYuejuanSubmit.setX(paddingX);
								stjcYuejuanSubmit.setY(paddingY);
								break;
							case MotionEvent.ACTION_UP:
								// Lifting the finger removes the handler, so each drag needs a new
								// long press.
								stjcYuejuanSubmit.setOnTouchListener(null);
								break;
						}
						// Consuming every event keeps the view's own touch handling, and so its
						// click, from running during a drag.
						return true;
					}
				});
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		stjcYuejuanScoreListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Tapping a row copies that row's value from the adapter into the score field,
				// which submit sends.
				stjcYuejuanScore.setText(scoreChangeAdapter.getScore(position));
			}
		});
	}
}
