/*
 * Drives a screen where a teacher picks an exam paper to mark through chained dropdowns: exam
 * type, then exam, subject and question group. Each list is filled from a server request keyed by
 * the previous choice, and the login button opens YueJuanActivity for the chosen group. For school
 * exams (type index 0), the tests load directly using the token passed in the intent. For joint
 * exams (index 1), two asynchronous OkHttp requests list the joint exams and then their
 * grade/course/address entries; choosing an entry stores its address and then either logs in to
 * the marking service or reloads the tests. The fields httpToken, httpValue, httpValue1 and
 * httpValue3 carry the token and selected codes between steps, and any marking response with error
 * code 4032 sends the user back to MainManagerActivity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.YueJuanActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.bean.marking.LinkCourseInfo;
import net.obbelor.boedutea.bean.marking.LinkInfo;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.SpinerPopWindow;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorPaperMainControl extends BaseControl{
	//-1作为请求的结果的默认值
	private String httpToken="-1";
	private String httpErrorCode="-1";
	private String httpValue="-1";
	private String httpValue1 = "-1";
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private List<String> list1;
	private List<String> list2;
	private Button btn_login;
	private Button btn_cancle;
	private ImageView quit_image;
	private RequestResult yuejuanResult;
	private String result = "";
	private ArrayList<Map<String, Object>> list = new ArrayList();
	private ArrayList<Fragment> fragmentItems = new ArrayList<>();
	private ArrayAdapter<String> arr_adapter;
	private ArrayAdapter<String> arr_adapter1;
	private ArrayAdapter<String> arr_adapter2;
	private List<String> data_list;
	private TextView tv1,tv2;
	private SpinerPopWindow<String> mSpinerPopWindow;
	private TextView tvValue;
	private JSONObject object;
	/**
	 * Question group code picked in spinner3; the login button sends it to MarkingStatus and to
	 * YueJuanActivity, so it stays "-1" until a group has been chosen.
	 */
	private String httpValue3 ="-1";
	private String[] msg_spinner2;
	private String[] msg_spinner3;
    private Spinner testSpinnerType;
    private Spinner testSpinnerLink;
    private Spinner testSpinnerIp;
    private LinearLayout linkLy;
    private LinearLayout ipLy;

    List<Map<String, Object>> mList;
    /**
     * Joint exams from the last list response; the link spinner's listener indexes it by position,
     * so it must stay in step with link_name.
     */
    List<LinkInfo.DataBean> LinkInfodata;
    String[] link_name;
    /**
     * Entries for the chosen joint exam; the IP spinner's listener indexes it by position,
     * matching the labels built from it.
     */
    List<LinkCourseInfo.DataBean> linkCourseInfo;

    @Override
    protected void onUserInit(View view) {
        // Binds the views, keeps a non-empty intent token, and wires the exam type spinner whose
        // selection starts all later loading; the spinner reports its first item once shown, so
        // loading begins without a tap.
        hideLoading();
        String mobiletoken = mBaseActivity.getIntent().getStringExtra("mobiletoken");
        if (!TextUtils.isEmpty(mobiletoken))
            httpToken=mobiletoken;
        spinner1 = (Spinner) mRootView.findViewById(R.id.test_spinner1);
        spinner2 = (Spinner) mRootView.findViewById(R.id.test_spinner2);
        spinner3 = (Spinner) mRootView.findViewById(R.id.test_spinner3);
        quit_image=(ImageView) mRootView.findViewById(R.id.quit_mark);

        testSpinnerType=(Spinner) mRootView.findViewById(R.id.test_spinner_type);
        testSpinnerLink=(Spinner) mRootView.findViewById(R.id.test_spinner_link);
        testSpinnerIp=(Spinner) mRootView.findViewById(R.id.test_spinner_ip);
        linkLy=(LinearLayout) mRootView.findViewById(R.id.link_ly);
        ipLy=(LinearLayout) mRootView.findViewById(R.id.ip_ly);

		//考试类型
        String[] spinner_type = new String[]{"校考", "联考"};
        ArrayAdapter spinertype = new ArrayAdapter<>(mBaseActivity,R.layout.custom_spiner_text_item,spinner_type);
        spinertype.setDropDownViewResource(R.layout.spinner_style);
        testSpinnerType.setAdapter(spinertype);
        testSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // One empty adapter is shared by every dependent spinner so entries left over from
                // the other exam type can't be submitted; each spinner stays empty until its own
                // request refills it.
                String[] def = {};
                ArrayAdapter adapter = new ArrayAdapter<>(mBaseActivity,R.layout.custom_spiner_text_item,def);
                adapter.setDropDownViewResource(R.layout.spinner_style);
                spinner1.setAdapter(adapter);
                spinner2.setAdapter(adapter);
                spinner3.setAdapter(adapter);
                testSpinnerLink.setAdapter(adapter);
                testSpinnerIp.setAdapter(adapter);
                if (i==0){
                    // School exams need no joint-exam rows; the tests request below runs at once
                    // with whatever httpToken holds.
                    linkLy.setVisibility(View.GONE);
                    ipLy.setVisibility(View.GONE);
                    try {
                        sendHttpClientForSpinner1();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (i==1){
                    // Joint exams show the extra rows; tests are loaded only after an entry is
                    // chosen in the IP spinner.
                    linkLy.setVisibility(View.VISIBLE);
                    ipLy.setVisibility(View.VISIBLE);
                    getLinkTestInfo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

		/*
		 * 退出
		 */
        quit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.finish();
            }
        });
        // Wires the confirm and cancel buttons after the spinners are set up.
        initTitle();
    }

	/**
	 * 登录手机阅卷
	 */
	private void intentToYueJuan() {
		// Logs in to the marking service with the teacher number as user name; the password is the
		// teacher number plus school code plus a fixed suffix, MD5-hashed and upper-cased.
		String token = UserInfoCache.getInstance().getTEACHERNO();
		String pd = UserInfoCache.getInstance().getTEACHERNO()
				+ UserInfoCache.getInstance().getSCHOOLCODE() + "m^=s]5ek~h";
		pd = MD5Utils.MD5(pd).toUpperCase();
		// The user name and password are appended as path segments of the Login URL.
		String powerServiceUri = new UriTool().getUri();
		powerServiceUri += "service/mobile/MarkingService.svc/Login/" + token
				+ "/" + pd;
		// Stored in RequestHelper's static fields, so later requests made through RequestHelper
		// can see these credentials.
		RequestHelper.UserName = token;
		RequestHelper.Password = pd;
		System.out.print("阅卷登录URL" + powerServiceUri);
		yuejuanResult = RequestHelper.request(powerServiceUri, null, "GET",
				null,false);

		// The login result is left in yuejuanResult and handled by case 1 of handler, which stores
		// the token and loads the tests.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 初始化按钮
	 */
	private void initTitle() {
		// Cancel closes the screen; confirm checks the selections, asks the server for the group's
		// marking status, and opens the marking activity when the answer is OK.
		btn_login = (Button) mRootView.findViewById(R.id.tyuejuan);
		btn_cancle = (Button) mRootView.findViewById(R.id.cancle);
		//取消按钮
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			/**
			 * 阅卷界面点取消，关闭当前界面
			 */
			@Override
			public void onClick(View v) {
				mBaseActivity.finish();
			}
		});

		/*
		 * 点击事件
		 */
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Each check stops only when a selected item exists but its text is empty; a
                // spinner with no items returns null and passes through.
                if (testSpinnerType.getSelectedItem() != null && TextUtils.isEmpty(testSpinnerType.getSelectedItem().toString())){
                    Toast.makeText(mBaseActivity,"请选择考试类型",Toast.LENGTH_SHORT).show();
                    return;
                }
				if (spinner1.getSelectedItem() != null && TextUtils.isEmpty(spinner1.getSelectedItem().toString())) {
					Toast.makeText(mBaseActivity, "请选择考试", Toast.LENGTH_SHORT).show();
					return;
				}
				if (spinner2.getSelectedItem() != null && TextUtils.isEmpty(spinner2.getSelectedItem().toString())) {
					Toast.makeText(mBaseActivity, "请选择科目", Toast.LENGTH_SHORT).show();
					return;
				}
				if (spinner3.getSelectedItem() != null && TextUtils.isEmpty(spinner3.getSelectedItem().toString())) {
					Toast.makeText(mBaseActivity, "请选择题组", Toast.LENGTH_SHORT).show();
					return;
				}

				showLoading(null, R.string.loadingtext_prompt);
				String powerServiceUri1 = new UriTool().getUri() ;
				// Asks for the marking status of the chosen question group, sending httpToken with
				// the request.
				powerServiceUri1 += "Service/Mobile/MarkingService.svc/MarkingStatus/" + httpValue3;
				RequestResult result = RequestHelper.request(powerServiceUri1, httpToken, "GET",
						null,false);
				//判断null在前
				if (result == null){
					hideLoading();
					ToastUtils.show(mBaseActivity, "暂无阅卷内容");
					return;
				}

				if ("4032".equals(result.getErrorCode())) {
					// 账号登录问题
					Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
					mBaseActivity.startActivity(intent);
					mBaseActivity.finish();
					Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
							Toast.LENGTH_SHORT).show();
				} else {
					if (result != null
							&& result.getStatusCode() == 200
							&& result.getErrorCode().equals("200")) {
						String ms = result.getResponseText();
						Gson g = new Gson();
						// The body is a JSON string literal, so Gson unwraps it into a plain
						// String; a body of "OK" in quotes gives OK and opens marking, and any
						// other text is shown as the toast.
						String msg = g.fromJson(ms,
								new TypeToken<String>() {
								}.getType());
						if("OK".equals(msg)) {
							hideLoading();
							Intent intent = new Intent(mBaseActivity, YueJuanActivity.class);
							// The marking activity gets the group code and the current token;
							// student code and marking mode are passed empty.
							intent.putExtra("questionGroupCode", httpValue3);
							intent.putExtra("token", httpToken);
							intent.putExtra("studentCode", "");
							intent.putExtra("markingMode", "");
							mBaseActivity.startActivity(intent);
							((BaseActivity)mBaseActivity).scrollToFinishActivity();
						} else {
							hideLoading();
							Toast.makeText(mBaseActivity, msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						hideLoading();
						// Reached when the status code or error code is not 200.
						Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	// 获取联考
	private void getLinkTestInfo(){
		// Lists joint exams with the cached user token; the OkHttp callback runs off the main
		// thread, so every view change is posted through runOnUiThread.
		String url=mBaseActivity.getString(BoJiaoYuUrl.getBoJiaoYuUrl())+"?appKbn=1&protocolCode=0001&bussinessCode=00010202&token="
				+ UserInfoCache.getInstance().getToken();
		System.out.println("获取联考："+url);
		Request request = new Request.Builder().get().url(url).build();
        OkHttpClient client=new OkHttpClient();
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        hideLoading();
						Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the callback thread before posting, and kept in a final
				// local so the runnable can use it.
				final String res=response.body().string();
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
                        hideLoading();
						Log.d("获取联考：",res);
						if (response.isSuccessful()){
							Gson gson=new Gson();
							LinkInfo info=gson.fromJson(res,LinkInfo.class);
							// Only result code S00001 fills the link spinner; any other code shows
							// the server's description.
							if (info.getResultCode().equals("S00001")){
								LinkInfodata=info.getData();
								// A missing or empty list leaves the link spinner with the empty
								// adapter set when the exam type was chosen.
								if (LinkInfodata!=null && LinkInfodata.size()>0) {
									link_name = new String[LinkInfodata.size()];
									for (int i = 0; i < LinkInfodata.size(); i++) {
										// link_name[i] labels LinkInfodata[i], so a spinner
										// position maps straight back to its exam.
										link_name[i] = LinkInfodata.get(i).getTestName();
									}
									ArrayAdapter arrayAdapter = new ArrayAdapter<>(mBaseActivity, R.layout.custom_spiner_text_item, link_name);
									arrayAdapter.setDropDownViewResource(R.layout.spinner_style);
									testSpinnerLink.setAdapter(arrayAdapter);
									testSpinnerLink.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
										    // Choosing a joint exam loads its courses by the
										    // exam's id.
										    getLinkCourseInfo(LinkInfodata.get(i).getId());
										}

										@Override
										public void onNothingSelected(AdapterView<?> parent) {

										}
									});
								}
							}else {
								Toast.makeText(mBaseActivity, info.getDescription(), Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	//获取联考科目信息
    private void getLinkCourseInfo(int testId){
        // The data parameter is a JSON array with one object: testId 12 gives [{"id":12}], which
        // URL-encodes to %5B%7B%22id%22%3A12%7D%5D; if encoding throws, the raw text is sent.
        String data="[{\"id\":"+testId+"}]";
        try {
            data= URLEncoder.encode(data,"UTF-8");
        }catch (Exception e){}
        String url=mBaseActivity.getString(BoJiaoYuUrl.getBoJiaoYuUrl())
                +"?appKbn=1&protocolCode=0001&bussinessCode=00010203&token="
                + UserInfoCache.getInstance().getToken()+"&data="+data;
        System.out.println("获取联考科目："+url);
        Request request=new Request.Builder().get().url(url).build();
        OkHttpClient client=new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res=response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("获取联考科目："+res);
                        hideLoading();
                        if (response.isSuccessful()){
                            Gson gson=new Gson();
                            LinkCourseInfo info=gson.fromJson(res,LinkCourseInfo.class);
                            // Same result-code rule as the joint-exam list: S00001 fills the IP
                            // spinner, and any other code shows the description.
                            if (info.getResultCode().equals("S00001")){
                                linkCourseInfo=info.getData();
                                if (linkCourseInfo!=null && linkCourseInfo.size()>0) {
                                    String[] linkCourseName = new String[linkCourseInfo.size()];
                                    for (int i = 0; i < linkCourseInfo.size(); i++) {
                                        // Each label joins grade, course and address, so grade G1,
                                        // course Math and address host give "G1,Math,IP:host".
                                        linkCourseName[i] =linkCourseInfo.get(i).getGradeName()+","+
                                                linkCourseInfo.get(i).getCourseName()+",IP:"+linkCourseInfo.get(i).getNetAddress();
                                    }
                                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(mBaseActivity, R.layout.custom_spiner_text_item, linkCourseName);
                                    arrayAdapter.setDropDownViewResource(R.layout.spinner_style);
                                    testSpinnerIp.setAdapter(arrayAdapter);
                                    testSpinnerIp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                                            // The chosen entry's network address is saved as the
                                            // marking URL before the login or tests request below
                                            // is made.
                                            UserInfoCache.getInstance().setYueJuanUrl(linkCourseInfo.get(i).getNetAddress());
                                            // Without a token yet ("-1"), log in first and let
                                            // handler load the tests; otherwise reload the tests
                                            // with the existing token.
                                            if (TextUtils.equals(httpToken,"-1")){
                                                intentToYueJuan();
                                            }else
                                                try {
                                                    sendHttpClientForSpinner1();
                                                } catch (MalformedURLException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            }else {
                                Toast.makeText(mBaseActivity, info.getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

	// 自定义第一个下拉框
	public void sendHttpClientForSpinner1() throws MalformedURLException,
			IOException {
		// Loads the exam list from Tests; the body is a JSON array of objects whose key is the
		// display name and whose value is the code, so [{"key":"Midterm","value":"E1"}] shows
		// Midterm and stores E1 when it is picked.
		String powerServiceUri = new UriTool().getUri() ;
		powerServiceUri += "Service/Mobile/MarkingService.svc/Tests";
		System.out.print("MarkingService:" + powerServiceUri);
		RequestResult result = RequestHelper.request(powerServiceUri,
				httpToken, "GET", null,false);
		// A missing result or empty error code ends quietly and leaves spinner1 as it was.
		if (result == null)
			return;
		if (TextUtils.isEmpty(result.getErrorCode()))
			return;
		if ("4032".equals(result.getErrorCode())) {
			// 账号登录问题
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
			mBaseActivity.finish();
			Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
					Toast.LENGTH_SHORT).show();
		} else {

			if (result != null
					&& result.getStatusCode() == 200
					&& result.getErrorCode().equals("200")) {
				String key = result.getResponseText();
				if (key == null)
					return;
				try {
					System.out.println(key);
					JSONArray jsonArray = new JSONArray(key);
					String[] test_items = new String[jsonArray.length()];
					// Codes sit at the same index as their names and are captured by the listener,
					// which maps a spinner position to a code.
					final String[] exameCodes = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						// 获取jsonObject的属性名，可以在循环中使用循环来取得jsonArray中所有
						String exameNameTmp = jsonObject.getString("key");
						String exameCodeTmp = jsonObject.getString("value");
						test_items[i] = exameNameTmp;
						exameCodes[i] = exameCodeTmp;
					}
					arr_adapter = new ArrayAdapter<String>(mBaseActivity,
							R.layout.custom_spiner_text_item, test_items);
					// 设置样式
					arr_adapter.setDropDownViewResource(R.layout.spinner_style);

					// 加载适配器
					spinner1.setAdapter(arr_adapter);
					spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(
								AdapterView<?> parent, View view,
								int position, long id) {
							// Picking an exam first empties the subject and group spinners, so
							// entries from the previous exam can't stay selected while the new
							// subjects load.
							arr_adapter2 = new ArrayAdapter<String>(
									mBaseActivity,
									R.layout.custom_spiner_text_item);
							arr_adapter2.setDropDownViewResource(R.layout.spinner_style);
							spinner3.setAdapter(arr_adapter2);

							arr_adapter1 = new ArrayAdapter<String>(
									mBaseActivity,
									R.layout.custom_spiner_text_item);
							arr_adapter1.setDropDownViewResource(R.layout.spinner_style);
							spinner2.setAdapter(arr_adapter1);

							String test_str = (String) spinner1
									.getItemAtPosition(position);
							// The code is kept in httpValue and sent to the subjects request.
							httpValue = exameCodes[position];
							sendHttpClientForSpinner2(httpValue);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				} catch (JSONException e) {
					// A malformed array or a missing key/value aborts parsing, and spinner1 keeps
					// its earlier adapter.
					e.printStackTrace();
				}

			}
		}
	}

	// 自定义第二个下拉框

	public void sendHttpClientForSpinner2(String httpValue) {
		// Loads subjects for the exam code from Courses/{code}, using the same key/value array
		// format and 4032 handling as the exam list.
		String powerServiceUri = new UriTool().getUri() ;
		powerServiceUri += "service/mobile/MarkingService.svc/Courses/"
				+ httpValue;
		RequestResult result = RequestHelper.request(powerServiceUri,
				httpToken, "GET", null,false);
		if (result == null)
			return;
		if ("4032".equals(result.getErrorCode())) {
			// 账号登录问题
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
			mBaseActivity.finish();
			Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result != null
					&& result.getStatusCode() == 200
					&& result.getErrorCode().equals("200")) {
				String key = result.getResponseText();
				if (key == null)
					return;
				try {
					System.out.println(key);
					JSONArray jsonArray = new JSONArray(key);
					String[] test_items = new String[jsonArray.length()];
					final String[] exameCodes = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						// 获取jsonObject的属性名，可以在循环中使用循环来取得jsonArray中所有

						String exameNameTmp = jsonObject.getString("key");
						String exameCodeTmp = jsonObject.getString("value");
						test_items[i] = exameNameTmp;
						exameCodes[i] = exameCodeTmp;
						// The adapter wraps the same test_items array, so the one set after the
						// last pass shows every subject.
						arr_adapter1 = new ArrayAdapter<String>(mBaseActivity,
								R.layout.custom_spiner_text_item, test_items);
						// 设置样式
						arr_adapter1.setDropDownViewResource(R.layout.spinner_style);
						// 加载适配器
						spinner2.setAdapter(arr_adapter1);
					}
					spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(
								AdapterView<?> parent, View view,
								int position, long id) {
							// Picking a subject empties the group spinner, stores the subject code
							// in httpValue1, then loads its question groups.
							arr_adapter2 = new ArrayAdapter<String>(
									mBaseActivity,
									R.layout.custom_spiner_text_item);
							arr_adapter2.setDropDownViewResource(R.layout.spinner_style);
							spinner3.setAdapter(arr_adapter2);

							String test_str = (String) spinner2
									.getItemAtPosition(position);
							httpValue1 = exameCodes[position];
							sendHttpClientForSpinner3(httpValue1);
							System.out.println(test_str);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// 自定义第三个下拉框

	public void sendHttpClientForSpinner3(String httpValue1) {
		// Loads question groups for the subject code from QuestionGroups/{code}, in the same
		// format as the other two lists.
		String powerServiceUri = new UriTool().getUri() ;
		powerServiceUri += "service/mobile/MarkingService.svc/QuestionGroups/" + httpValue1;
		RequestResult result = RequestHelper.request(powerServiceUri,
				httpToken, "GET", null,false);
		if (result == null)
			return;
		if ("4032".equals(result.getErrorCode())) {
			// 账号登录问题
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
			mBaseActivity.finish();
			Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result != null
					&& result.getStatusCode() == 200
					&& result.getErrorCode().equals("200")) {
				String key = result.getResponseText();
				if (key == null)
					return;
				try {
					System.out.println(key);
					JSONArray jsonArray = new JSONArray(key);
					String[] test_items = new String[jsonArray.length()];
					final String[] exameCodes = new String[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						// 获取jsonObject的属性名，可以在循环中使用循环来取得jsonArray中所有

						String exameNameTmp = jsonObject.getString("key");
						String exameCodeTmp = jsonObject.getString("value");
						test_items[i] = exameNameTmp;
						exameCodes[i] = exameCodeTmp;
						arr_adapter2 = new ArrayAdapter<String>(mBaseActivity,
								R.layout.custom_spiner_text_item, test_items);
						// 设置样式
						arr_adapter2.setDropDownViewResource(R.layout.spinner_style);
						// 加载适配器
						spinner3.setAdapter(arr_adapter2);
					}
					spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(
								AdapterView<?> parent, View view,
								int position, long id) {
							String test_str = (String) spinner3
									.getItemAtPosition(position);
							// Choosing a group only records its code; the confirm button reads
							// httpValue3 when pressed.
							httpValue3 = exameCodes[position];
							System.out.println(test_str);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// 主线程Handler
	public Handler handler = new Handler() {
		// Case 1 reads the login result left by intentToYueJuan: null means no connection, 404
		// means the service is missing, 4032 means signed in elsewhere, 200 with a body other than
		// "false" means success, and error code "0" means the service is off. Other results show
		// nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (yuejuanResult == null) {
						Toast.makeText(mBaseActivity, "连接手机阅卷服务器失败",
								Toast.LENGTH_SHORT).show();
					} else {
						if(yuejuanResult.getStatusCode()==404){
							Toast.makeText(mBaseActivity, "手机阅卷服务不存在",
									Toast.LENGTH_SHORT).show();
						} else if (yuejuanResult.getErrorCode() != null&&
								("4032").equals(yuejuanResult.getErrorCode())){
							//账号登录问题
							Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
							// Unlike the other 4032 paths, this one opens the main manager screen
							// without finishing this one.
							mBaseActivity.startActivity(intent);
							Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
									Toast.LENGTH_SHORT).show();
						} else if (yuejuanResult.getErrorCode() != null
								&& yuejuanResult.getStatusCode() == 200
								&& yuejuanResult.getErrorCode().equals("200")) {
							//登录成功后进入后续查询
							if (!yuejuanResult.getResponseText().equals("false")) {
								// The chained assignment puts the first mobiletoken header value
								// into both httpToken and the static RequestHelper.Token.
								httpToken =RequestHelper.Token
										= yuejuanResult.getResponseHeader().get("mobiletoken").get(0);
								try {
									// With the new token the exam list is loaded; any exception
									// here is dropped, and spinner1 stays empty.
									sendHttpClientForSpinner1();
								} catch (Exception e) {
								}
							} else {
								Toast.makeText(mBaseActivity,
										"登录手机阅卷失败", Toast.LENGTH_SHORT)
										.show();
							}

						} else if (yuejuanResult.getErrorCode() != null
								&& yuejuanResult.getErrorCode().equals("0")) {
							Toast.makeText(mBaseActivity, "手机阅卷服务未开启",
									Toast.LENGTH_SHORT).show();
						}

					}

			}
			super.handleMessage(msg);
		}

	};

	/**
	 * No bus events, recycling or configuration changes need handling here, so these overrides are
	 * empty.
	 */
	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}
}
