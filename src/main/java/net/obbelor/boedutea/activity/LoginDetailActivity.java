/*
 * Runs a teacher registration screen where the user confirms a province, city and district on
 * three linked wheels, then a school, then types a name. The wheels are filled from the bundled
 * province_data.xml asset, which is parsed once at creation. The address dialog's confirm button
 * stores the province and city codes. The district wheel stores the district code, and the school
 * query sends those codes to the server. The teacher lookup that follows either forwards a single
 * match straight to SubTeacherInfoActivity or lists several matches for the user to pick. Each
 * request runs on OkHttp's background thread, and every view or toast change is posted back with
 * runOnUiThread.
 */
package net.obbelor.boedutea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.TeacherInfoListAdapter;
import net.obbelor.boedutea.bean.TeacherRegisterInfo;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.model.CityModel;
import net.obbelor.boedutea.model.DistrictModel;
import net.obbelor.boedutea.model.ProvinceModel;
import net.obbelor.boedutea.model.ResultSchoolList;
import net.obbelor.boedutea.model.SchoolData;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import net.obbelor.boedutea.view.MyLinearLayout;
import net.obbelor.boedutea.view.loading.LoadingView;
import net.obbelor.boedutea.view.wheel.ArrayWheelAdapter;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;
import net.obbelor.boedutea.view.wheel.WheelData;
import net.obbelor.boedutea.view.wheel.WheelView;
import net.obbelor.boedutea.view.wheel.XmlParserHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every row and button click lands in onClick. All four wheels share one onChanged, which tells
 * them apart by object reference.
 */
public class LoginDetailActivity extends FragmentActivity implements View.OnClickListener,OnWheelChangedListener {

	private CommonTitleHolder mCommonTitle;
	private MyLinearLayout myAdressLy,teaSchool;
	private EditText userName;
	private Button registerBtn;
	private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
	/**
	 * Holds the result of initProvinceDatas, and only its first entry is ever read.
	 */
	private List<WheelData> wheelDatas;
	/**
	 * 所有省
	 */
	private List<String> mProvinceDatas;
    
    private WheelView mViewSchool,mViewTeacher;
    private Dialog dialog;
    
    /**
     * 当前省的名称
     */
    private String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    private String mCurrentCityName;
    /**
     * 当前区的名称
     */
    private String mCurrentDistrictName ="";
    
    /**
     * 当前区的邮政编码
     */
    private String mCurrentZipCode ="";
    /**
     * The parsed province models, which the address confirm button searches by name to find the
     * province code.
     */
    private List<ProvinceModel> provinceList;
    /**
     * 市区Map
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * 区域Map
     */
    private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * 邮编Map
     */
    private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    
    /**
     * 市区对应code
     */
    private Map<String, String>  mCitisZipcodeDatasMap;
    
    
    /**
     * Holds the last parsed teacher lookup response.
     */
    private TeacherRegisterInfo teacherInfo;
    
    /* 省市行政code * */
    private String provicecode,citycode, submitZipCode;
    
    /**
     * School names in server order; a school wheel position indexes straight into this list.
     */
    private List<String> schoolList = new ArrayList<String>();
    /**
     * Maps school name to school code. It is not cleared between queries, so it keeps names from
     * earlier districts, and a repeated name keeps the last code put.
     */
    private Map<String, String> schoolCodeList = new HashMap<>();
    private String currentSchoolName, currentSchoolCode;
    /**
     * Set to true only when the school wheel moves while the dialog is open; the confirm button
     * reads it to decide between the wheel choice and the first school.
     */
    private boolean flag_school;
    
    private int server_flag = 17;
    private LoadingHolder mLoadingHolder;

	/**
	 * Creates the holder on first use, so hideLoading before any showLoading does nothing.
	 */
	protected final void showLoading(LoadingView.LoadingCB loadingCB, int loadingMode) {
		if (null == mLoadingHolder) {
			mLoadingHolder = new LoadingHolder();
		}

		mLoadingHolder.showLoading(loadingCB, loadingMode, this);
	}

	protected final void hideLoading() {
		if (null != mLoadingHolder) {
			mLoadingHolder.hideLoading();
		}
	}
	
	/** The 业务接口地址 (BoJiaoYuUrl) read from the address set in the app. */
	@Override
	public Resources getResources() {
		// Context.getString reads through getResources(), so each
		// getString(BoJiaoYuUrl.getBoJiaoYuUrl()) below is resolved against these wrapped
		// resources.
		return BoJiaoYuUrl.withAddress(this, super.getResources());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_detail);
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this screen; starting LoginActivity afterwards
		// sends back to the login screen whatever lies beneath.
		super.onBackPressed();
		Intent intent = new Intent(LoginDetailActivity.this,LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void initView() {
		// The title is built only once, but the callback below is replaced on every call.
		if (null == mCommonTitle) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.initTitle(this);
			mCommonTitle.getLeft().setVisibility(View.VISIBLE);
			mCommonTitle.setTitle("教师注册");
			mCommonTitle.setEventCB(null);
		}
		
		mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
			@Override
			public void clickLeft(View view) {
				// The left title button behaves like back and returns to LoginActivity.
				Intent intent = new Intent(LoginDetailActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
			@Override
			public void clickRight(View view){
			}
		});
		// The register check and updateCities compare this row's data with "请点击选择" to tell whether
		// an address has been confirmed.
		myAdressLy = (MyLinearLayout) findViewById(R.id.tea_address);
		myAdressLy.setContent("省市区");
		myAdressLy.hideView1();
		myAdressLy.setOnClickListener(this);
		teaSchool = (MyLinearLayout) findViewById(R.id.tea_school);
		teaSchool.setContent("学校");
		teaSchool.hideView1();
		teaSchool.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.user_name);
		registerBtn = (Button) findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(this);
	}
	
	private void initData() {
        wheelDatas = new ArrayList<WheelData>();
        // initProvinceDatas returns an empty list when parsing throws, so every get(0) below
        // depends on the asset parsing.
        wheelDatas = initProvinceDatas();
        mProvinceDatas  = wheelDatas.get(0).getmProvinceData();
        mCitisDatasMap = wheelDatas.get(0).getmCitisDatas();
        mDistrictDatasMap = wheelDatas.get(0).getmDistrictDatas();
        mZipcodeDatasMap = wheelDatas.get(0).getmZipcodeDatasMap();
        
        // The current names start at the first province, its first city and that city's first
        // district.
        mCurrentProviceName = wheelDatas.get(0).getmCurrentProviceName();
        mCurrentCityName = wheelDatas.get(0).getmCurrentCityName();
        mCurrentDistrictName = wheelDatas.get(0).getmCurrentDistrictName();
        mCurrentZipCode = wheelDatas.get(0).getmCurrentZipCode();
        provinceList =wheelDatas.get(0).getProvinceList();
        mCitisZipcodeDatasMap = wheelDatas.get(0).getmCitisZipcodeDatasMap();
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tea_address:
				showProviceDialog();
				// The school row resets as soon as the address dialog opens, even if it is then
				// cancelled, because the school list depends on the district.
				teaSchool.setData("请点击选择");
				break;
			case R.id.tea_school:
				getSchoolList();
				break;
			case R.id.register_btn:
					String addresss = myAdressLy.getData();
					String schools = teaSchool.getData();
			        String userName_edit = userName.getText().toString();
			        // Only the first missing item is reported. For example, with no address and no
			        // name, only "请选择省市区" is shown.
			        if(addresss.equals("请点击选择") || schools.equals("请点击选择") || TextUtils.isEmpty(userName_edit)){
			        	if(addresss.equals("请点击选择")){
			        		Toast.makeText(LoginDetailActivity.this,"请选择省市区",Toast.LENGTH_SHORT).show();
			        	}else if(schools.equals("请点击选择")){
			        		Toast.makeText(LoginDetailActivity.this,"请选择学校",Toast.LENGTH_SHORT).show();
			        	}else if(TextUtils.isEmpty(userName_edit)){
			        		Toast.makeText(LoginDetailActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
			        	}
			        }else{
			        	submitRusult();
					}
				break;
			default:
				break;
		}
	}
	
	//选择学校
	public void showSchoolDialog(){
		// The dialog sits at the bottom of the screen, at full width and with content height.
		final Dialog school_dialog = new Dialog(LoginDetailActivity.this, R.style.Theme_Light_Dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View school_popView = inflater.inflate(R.layout.dialog_school, null);
		Window window = school_dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogStyle); // 添加动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp =window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		school_dialog.setContentView(school_popView);
    	mViewSchool = (WheelView) school_popView.findViewById(R.id.id_school);
    	Button btnConfirm = (Button) school_popView.findViewById(R.id.btn_confirm_school);
    	Button btnCancle = (Button) school_popView.findViewById(R.id.cancleBtn_school);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				school_dialog.dismiss();
				// With no name chosen yet, confirm falls back to the first school.
				if("".equals(currentSchoolName) || currentSchoolName == null){
					currentSchoolName = schoolList.get(0);
				}
				// If the wheel was not moved since this dialog opened, the first school is used
				// even when a name is left from an earlier dialog.
				if(!flag_school){
					currentSchoolName = schoolList.get(0);
				}
				teaSchool.setData(currentSchoolName);
				// The code is looked up by name, so two schools with the same name resolve to
				// whichever code was stored last.
				currentSchoolCode = schoolCodeList.get(currentSchoolName);
			}
		});
        btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				school_dialog.dismiss();
			}
		});
        mViewSchool.addChangingListener(this);
        setSchoolData();
        // The flag is cleared after the adapter is set, so only a wheel change the user makes in
        // this dialog counts.
        flag_school = false;
        school_dialog.show();
	}

	//教师选择框
	public void showTeacherDialog(final List<TeacherRegisterInfo.DataBean> data){
		final Dialog school_dialog = new Dialog(LoginDetailActivity.this, R.style.Theme_Light_Dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View school_popView = inflater.inflate(R.layout.dialog_teacher, null);
		Window window = school_dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogStyle); // 添加动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp =window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The height is a fixed 1000 pixels, so the list scrolls inside it.
		lp.height = 1000;
		window.setAttributes(lp);
		school_dialog.setContentView(school_popView);
		
		TextView cancle = (TextView) window.findViewById(R.id.tea_cancle);
		ListView lv_teacher = (ListView) window.findViewById(R.id.teacher_listview);
		lv_teacher.setAdapter(new TeacherInfoListAdapter(this, data));
		lv_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				school_dialog.dismiss();
				// The chosen row's teacher number and phone are passed on exactly as for a single
				// match.
				submitNext(data.get(position).getTeacherno(),data.get(position).getTelephone());
			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				school_dialog.dismiss();
			}
		});
		school_dialog.show();
	}

    public void setSchoolData() {
    	// With an empty list the wheel gets no adapter, but getSchoolList only opens the dialog
    	// when schools came back.
    	if (schoolList.size() > 0) {
			mViewSchool.setViewAdapter(new ArrayWheelAdapter<String>(this, schoolList));
			mViewSchool.setVisibleItems(7);
		}
    }

    /**
     * 设置默认选中
     */
    private void setUpData() {
    	// Reads the province index from the freshly inflated wheel before its adapter is set.
    	int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas.get(pCurrent);
      
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // updateCities already ends with updateAreas, so the next call recomputes the same
        // district and zip code.
        updateCities();
        updateAreas();
    }

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
            int pCurrent = mViewProvince.getCurrentItem();
            mCurrentProviceName = mProvinceDatas.get(pCurrent);
            updateCities();
        }
		
        if (wheel == mViewCity) {
            updateAreas();
        }
        
        if (wheel == mViewDistrict) {
            // newValue indexes the current city's district array, and the zip code key joins city
            // and district with a comma. For example, city "A" and district "B" give the key
            // "A,B".
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentCityName + "," + mCurrentDistrictName);
            submitZipCode = mCurrentZipCode;
        }
        
        if(wheel == mViewSchool){
        	int sChoose = mViewSchool.getCurrentItem();
        	// The school name comes from the wheel position, which matches the index in
        	// schoolList.
        	currentSchoolName = schoolList.get(sChoose);
        	flag_school = true;
        }
	}
	
	/**
     * 根据当前的省, 更新市WheelView的信息
     */
    private void updateCities() {
    	String address = myAdressLy.getData();
    	// While no address is confirmed, the province is taken from the wheel; otherwise the name
    	// last set by onChanged or setUpData is kept.
    	if(address.equals("请点击选择")){
    		int pCurrent = mViewProvince.getCurrentItem();
    		mCurrentProviceName = mProvinceDatas.get(pCurrent);
    	}
    	String[] citiesName = mCitisDatasMap.get(mCurrentProviceName);
    	if (citiesName == null) {
    		// An unknown province gets a single blank entry, so the city wheel still shows one
    		// row.
    		citiesName = new String[] { "" };
    	}
    	mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, stringToList(citiesName)));
        // Changing the province always moves the city back to its first entry.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }
    
    List<String> stringToList(String[] strs){
    	List<String> list = new ArrayList<String>();
    	for(int i=0;i<strs.length;i++){
    		list.add(strs[i]);
    	}
    	return list;
    }
    
    /**
     * 根据当前的市, 更新区WheelView的信息
     */
    private String updateAreas() {
    	int pCurrent = mViewCity.getCurrentItem();
    	// The city name is taken from the current province's city array at the wheel index.
    	mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
    	String[] areasName = mDistrictDatasMap.get(mCurrentCityName);
    	
    	if (areasName == null) {
    		// A city with no districts gets one blank entry. The zip code lookup for "city," can
    		// then come back null.
    		areasName = new String[] { "" };
    	}
    	mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this,stringToList(areasName)));
    	mViewDistrict.setCurrentItem(0);
    	mCurrentDistrictName = areasName[mViewDistrict.getCurrentItem()];
    	mCurrentZipCode = mZipcodeDatasMap.get(mCurrentCityName + "," + mCurrentDistrictName);
    	submitZipCode = mCurrentZipCode;
    	return citycode;
    }
    
    
    private void getSchoolList(){
		// Fields not yet set are concatenated as the text "null". The codes are only filled after
		// the address dialog is confirmed and its wheels have been read.
		String data = "[{\"cityCode\":\""+citycode+"\",\"districtCode\":\""+submitZipCode+"\",\"provinceCode\":\""+provicecode+"\"}]";
		try {
			// The whole JSON array is encoded as one query value. If encoding throws, the raw JSON
			// is sent.
			data= URLEncoder.encode(data, "UTF-8");
		} catch (Exception e) {
		}    
		String url = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) +"?appKbn=1"
				+ "&protocolCode=0001&bussinessCode="
				+ "00010189"
				+ "&data="+data+"";
		
		System.out.println("获取学校："+url);
		
		// A new client is built for every request.
		OkHttpClient client = new OkHttpClient();
		Request.Builder builder = new Request.Builder();
		final Request request = builder.get().url(url).build();
		final Call call = client.newCall(request);
		// OkHttp calls these methods on a background thread, so every toast and dialog is posted
		// with runOnUiThread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				hideLoading();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LoginDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				hideLoading();
				// The body is read once, off the main thread, before being handed to the UI
				// runnable.
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(response.isSuccessful()){
							Gson gson = new Gson();
							ResultSchoolList result = gson.fromJson(responseStr, ResultSchoolList.class);
							// Only this result code counts as success; any other code shows the
							// server's description.
							if (result.getResultCode().equals("S00001")) {
								
								List<SchoolData> data = result.getData();
								
								// Only the name list is cleared; the name-to-code map keeps
								// growing across queries.
								schoolList.clear();
								for (int i = 0; i < data.size(); i++) {
									SchoolData schoolData = data.get(i);
									String schoolName = schoolData.getSchoolName();
									String schoolCode = schoolData.getSchoolCode();
									schoolList.add(schoolName);
									schoolCodeList.put(schoolName, schoolCode);
								}
								
								if(schoolList.size() > 0){
									showSchoolDialog();
								}else{
									Toast.makeText(LoginDetailActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
								}
							}else{
								String desc = result.getDescription();
								Toast.makeText(LoginDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(LoginDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				}
				});
			}
		});
	}
    
    
    private void submitRusult(){
    	
		String name = userName.getText().toString();
		// 转义引号和反斜杠，避免输入内容破坏JSON结构
		name = name.replace("\\", "\\\\").replace("\"", "\\\"");
		// currentSchoolCode is set by the school dialog's confirm button.
		String data = "[{\"schoolCode\":\""+currentSchoolCode+"\",\"teacherName\":\""+name+"\"}]";
		
		try {
			data= URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}    
		String url = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) +"?appKbn=1"
				+ "&protocolCode=0001&bussinessCode="
				+ "00010199"
				+ "&data="+data+"";
		System.out.println("查教师："+url);
		OkHttpClient client = new OkHttpClient();
		Request.Builder builder = new Request.Builder();
		final Request request = builder.get().url(url).build();
		final Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				hideLoading();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LoginDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				hideLoading();
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("Teacher_info: ", responseStr);
						if(response.isSuccessful()){
							try {
								Gson gson = new Gson();
								teacherInfo = gson.fromJson(responseStr, TeacherRegisterInfo.class);
								// A null data list shows the server description, or "该教师不存在" when
								// the description is empty. An empty list shows the description,
								// one match goes straight on, and several open the picker.
								if(teacherInfo.getData() != null){
									if(teacherInfo.getData().size() == 0){
										Toast.makeText(LoginDetailActivity.this, teacherInfo.getDescription(), Toast.LENGTH_SHORT).show();
									}else if(teacherInfo.getData().size() == 1){
										submitNext(teacherInfo.getData().get(0).getTeacherno(),teacherInfo.getData().get(0).getTelephone());
									}else{
										showTeacherDialog(teacherInfo.getData());
									}
								}else{
									if(TextUtils.isEmpty(teacherInfo.getDescription())){
										Toast.makeText(LoginDetailActivity.this, "该教师不存在", Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(LoginDetailActivity.this, teacherInfo.getDescription(), Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							Toast.makeText(LoginDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
						} 
					}
				});
			}
		});
    }
    
    /**
     * Passes phone and teacher number under the keys "TelePhone" and "TeaNumber", then finishes so
     * back from the next screen skips this one.
     */
    private void submitNext(String teacherno,String telephone){
		Intent intent = new Intent(LoginDetailActivity.this,SubTeacherInfoActivity.class);
		intent.putExtra("TelePhone", telephone);
		intent.putExtra("TeaNumber", teacherno);
		startActivity(intent);
		finish();
	}
    
	/**
	 * A Gson-shaped bean for a response holding a result code, a description and a list of teacher
	 * number, name and mobile phone entries.
	 */
	public class TeacherInfo {
		private String resultCode;
		private String description;
		private List<DataBean> data;
		public String getResultCode() {
			return resultCode;
		}
		public void setResultCode(String resultCode) {
			this.resultCode = resultCode;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public List<DataBean> getData() {
			return data;
		}
		public void setData(List<DataBean> data) {
			this.data = data;
		}
		public class DataBean {
			private String teacherno;
			private String teachername;
			private String mobilephone;
			public String getTeacherno() {
				return teacherno;
			}
			public void setTeacherno(String teacherno) {
				this.teacherno = teacherno;
			}
			public String getTeachername() {
				return teachername;
			}
			public void setTeachername(String teachername) {
				this.teachername = teachername;
			}
			public String getMobilephone() {
				return mobilephone;
			}
			public void setMobilephone(String mobilephone) {
				this.mobilephone = mobilephone;
			}
		}
	}
    
	
	/**
	 * Sends the teacher number to the registration endpoint. A non-null data object carries the
	 * registration token, which is cached before SubTeacherInfoActivity opens with the phone
	 * alone.
	 */
	private void submitTeaNo(String teanum,final String telePhone){
		String data = "[{\"teacherNo\":\""+teanum+"\"}]";
		
		try {
			data= URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}    
		String url = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) +"?appKbn=1"
				+ "&protocolCode=0001&bussinessCode="
				+ "00010200"
				+ "&data="+data+"";
		System.out.println("注册："+url);
		OkHttpClient client = new OkHttpClient();
		Request.Builder builder = new Request.Builder();
		final Request request = builder.get().url(url).build();
		final Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				hideLoading();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LoginDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				hideLoading();
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("Teacher_json: ", responseStr);
						if(response.isSuccessful()){
							TokenInfo gson = new Gson().fromJson(responseStr, TokenInfo.class);
							if(gson.getData() != null){
								// The token is stored before the next screen starts.
								UserInfoCache.getInstance().setToken(gson.getData().getRegistToken());
								Intent intent = new Intent(LoginDetailActivity.this,SubTeacherInfoActivity.class);
								intent.putExtra("TelePhone", telePhone);
								startActivity(intent);
								LoginDetailActivity.this.finish();
							}else{
								// The outer class can read the inner class's private field
								// directly.
								Toast.makeText(LoginDetailActivity.this, gson.description, Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(LoginDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
						} 
					}
				});
			}
		});
	}
	
	/**
	 * A Gson-shaped bean for a response holding a result code, a description and a data object
	 * with a single registToken string.
	 */
	class TokenInfo{
		private String resultCode;
		private String description;
		private DataBean data;
		
		public String getResultCode() {
			return resultCode;
		}
		public void setResultCode(String resultCode) {
			this.resultCode = resultCode;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public DataBean getData() {
			return data;
		}
		public void setData(DataBean data) {
			this.data = data;
		}
		
		public class DataBean{
			private String registToken;

			public String getRegistToken() {
				return registToken;
			}

			public void setRegistToken(String registToken) {
				this.registToken = registToken;
			}
			
		}
	}
	
	/**
     * 解析省市区的XML数据
     */
	private List<WheelData> initProvinceDatas() {
        // A single WheelData is filled and returned in a one-element list; any failure returns the
        // list empty.
        List<WheelData> wheels = new ArrayList<WheelData>();
		WheelData wheelData = new WheelData();
        List<ProvinceModel> provinceList = null;
        
        // * 所有省 * //
        List<String> mProvinceDatas = new ArrayList<String>();
        // * 最后解析到的市、区列表 * //
        List<CityModel> lastCityList = null;
        List<DistrictModel> lastDistrictList = null;
        
        Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
        Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
        
        Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
        Map<String, String> mCitisZipcodeDatasMap = new HashMap<String, String>();
		
        String mCurrentProviceName = "";
        String mCurrentCityName = "";
        String mCurrentDistrictName ="";
        String mCurrentZipCode ="";
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            // The SAX handler collects the province, city and district models while the stream is
            // parsed.
            parser.parse(input, handler);
            // * 获取解析出来的数据 * //
            provinceList = handler.getDataList();
            input.close();
            // * 初始化默认选中的省、市、区 *//
            if (provinceList!= null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList!= null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }
            
            // Builds four lookup maps: province name to city names, city name to district names,
            // "city,district" to district zip code, and city name to city code.
            for(int i=0; i<provinceList.size();i++){
            	mProvinceDatas.add(provinceList.get(i).getName());
            	lastCityList = provinceList.get(i).getCityList();
            	
            	String [] cityNames = new String[lastCityList.size()];
            	for(int j=0;j<lastCityList.size();j++){
            		cityNames[j] = lastCityList.get(j).getName();
            		// City codes are keyed by city name alone, so same-named cities in different
            		// provinces share one entry, and the later one wins.
            		mCitisZipcodeDatasMap.put(lastCityList.get(j).getName(),lastCityList.get(j).getZipcode());
            		lastDistrictList = lastCityList.get(j).getDistrictList();
            		String[] distrinctNameArray = new String[lastDistrictList.size()];
            		DistrictModel[] distrinctArray = new DistrictModel[lastDistrictList.size()];
            		for(int k=0; k<lastDistrictList.size();k++){
            			DistrictModel districtModel = new DistrictModel(lastDistrictList.get(k).getName(), lastDistrictList.get(k).getZipcode());
            			// District codes are keyed by city name and district name, so identical
            			// district names in different cities keep separate entries.
            			mZipcodeDatasMap.put(cityNames[j] + "," + lastDistrictList.get(k).getName(), lastDistrictList.get(k).getZipcode());
            			distrinctArray[k] = districtModel;
            			distrinctNameArray[k] = districtModel.getName();
            		}
            		// District lists are also keyed by city name alone, with the same overwrite
            		// rule.
            		mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
            	}
            	mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
            
            wheelData.setmCitisZipcodeDatasMap(mCitisZipcodeDatasMap);
            // After the loops these hold the last province's city list and its last city's
            // district list.
            wheelData.setCityList(lastCityList);
            wheelData.setDistrictList(lastDistrictList);
            wheelData.setProvinceList(provinceList);
            wheelData.setmProvinceData(mProvinceDatas);
            wheelData.setmCitisDatas(mCitisDatasMap);
            wheelData.setmDistrictDatas(mDistrictDatasMap);
            wheelData.setmZipcodeDatasMap(mZipcodeDatasMap);
            wheelData.setmCurrentProviceName(mCurrentProviceName);
            wheelData.setmCurrentCityName(mCurrentCityName);
            wheelData.setmCurrentDistrictName(mCurrentDistrictName);
            wheelData.setmCurrentZipCode(mCurrentZipCode);
            wheels.add(wheelData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
		return wheels;
    }
    
    public void showProviceDialog(){
		// Each call builds a new dialog and rebinds the wheel fields, so onChanged always compares
		// against the newest wheels.
		dialog = new Dialog(LoginDetailActivity.this, R.style.Theme_Light_Dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View popView = inflater.inflate(R.layout.dialog_provice, null);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogStyle); // 添加动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp =window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The height is fixed at 600 pixels.
		lp.height = 600;
		window.setAttributes(lp);
		dialog.setContentView(popView);
		Button btnCancle = (Button) popView.findViewById(R.id.cancleBtn);
		Button btnConfirm = (Button) popView.findViewById(R.id.btn_confirm);
		 /* 省  */
		mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
		/* 市 */
		mViewCity = (WheelView) popView.findViewById(R.id.id_city);
		/* 区 */
		mViewDistrict = (WheelView) popView.findViewById(R.id.id_district);
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row shows the province, city and district names joined by commas.
				String adressString = mCurrentProviceName + "," + mCurrentCityName + "," + mCurrentDistrictName;
				myAdressLy.setData(adressString);
				// Takes the first province with a matching name and a non-empty code. With no
				// match, provicecode keeps its earlier value.
				for(int i=0; i<provinceList.size();i++){
					ProvinceModel pm = provinceList.get(i);
					String pname = pm.getName();
					if(mCurrentProviceName.equals(pname)){
						String pzip = pm.getZipcode();
						if(!"".equals(pzip) && pzip != null){
							provicecode = pzip;
							break;
						}
					}
				}
				
				// The city code comes from the name map, so it is null for a blank city.
				citycode = mCitisZipcodeDatasMap.get(mCurrentCityName);
				dialog.dismiss();
			}
		});
		
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// All three wheels report to onChanged before setUpData fills them.
		mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        // setUpData fills the province wheel, then cascades cities and districts from the current
        // province.
        setUpData();
        dialog.show();
	}
}
