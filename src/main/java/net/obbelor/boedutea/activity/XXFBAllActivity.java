/*
 * Lets a teacher compose a notice (title, urgency level, receiver group, receiver scope, text and
 * up to three photos), then send it or save it as a draft, and lets them browse notices already
 * sent or saved. A radio group switches between the form and a list, and the list tabs fetch from
 * the server with OkHttp into a TzggSendListAdapter. Scope choices either fill the receiver fields
 * directly or open selector screens, whose results come back through onActivityResult into
 * receiveType, receiveUuid and receiveContent. Photos from an album picker or the camera are kept
 * in allImagePathList and shown as tiles in a strip. On submit, the photos are compressed and
 * uploaded on a background thread, and the outcome is posted to imageHandle.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddressSelectAdapter;
import net.obbelor.boedutea.adapter.TzggSendListAdapter;
import net.obbelor.boedutea.bean.tzgg.QueryNoticesBean;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XXFBAllActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    /**
     * Title bar helper, created once by initTitle and kept here so later calls reuse it.
     */
    private CommonTitleHolder mCommonTitle;
    private RadioGroup tzggRadiogroup;
    private RadioButton tzggRadiobtnSend;
    private RadioButton tzggRadiobtnList;
    private RadioButton tzggRadiobtnSave;
    private LinearLayout tzggSend;
    private EditText tzggTitle;
    private TextView tzggJibie;
    private TextView tzggType;
    private EditText tzggCotent;
    private Button btnSend;
    private ListView tzggMylist;
    private TextView tzggPerson;
    private LinearLayout llScrollview;
    /**
     * The camera tile that opens the photo dialog. initData inflates a new one each time, and
     * showPicture takes it out and appends it again so it always stays last in the strip.
     */
    private View view;
    private ScrollView tzggScroll;
    private TitleAnLoading titleAnLoading;
    /**
     * Screen size cached by initData; showDialog sizes the photo sheet to a quarter of
     * screeHeight.
     */
    int screeHeight;
    int screeWidth;
    /**
     * Request code that onRequestPermissionsResult compares incoming results against.
     */
    private final int REQUESTCODE = -1;
    /**
     * Paths delivered by the album picker in its most recent result, read by showPicture.
     */
    private ArrayList<String> mSelectPath;
    private List<String> jibieList;
    private List<String> perList;
    private List<String> typeTeaList;
    private List<String> typeStuList;
    /**
     * Paths of every attached photo. pickImage uses its size to cap the total at three,
     * submitNoticeByApp uploads compressed copies, each tile's close button removes its own path,
     * and refresh empties it.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * Request codes for the album picker and the camera. showPicture treats any RESULT_OK result
     * that is not the album code as a camera result.
     */
    private int REQUESTCODE_BT_ALBUM=291;
    private int REQUESTCODE_BT_TAKE_PHOTPO=292;
    private Button btnSave;
    /**
     * Set when the camera is launched, then read by showPicture to display the captured file and
     * record its path.
     */
    private Uri imageUri;
    String  imagePath ;
    /**
     * Receiver scope sent as receiveType. Traced through the code: 1 whole school, 2 grade, 3
     * class, 4 individual teachers, 5 department, and 0 after refresh. receiveUuid and
     * receiveContent are always set together with it.
     */
    private int receiveType;
    private String receiveUuid;
    private String receiveContent;

    /**
     * Sets up the title bar and views. The soft keyboard stays hidden until the user taps a field.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxfb_all);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleAnLoading = new TitleAnLoading(this, "通知公告");
        initTitle();
        findViews();
    }

    /**
     * Runs each time the screen becomes visible again, for example after returning from a selector
     * or TeacherTzggActivity. It re-applies the panel visibility for whichever tab is checked, and
     * a list tab is re-queried so its content is current.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(tzggRadiobtnSend.isChecked()){
            tzggMylist.setVisibility(View.GONE);
            tzggScroll.setVisibility(View.VISIBLE);
        }else if(tzggRadiobtnList.isChecked()){
            tzggMylist.setVisibility(View.VISIBLE);
            tzggScroll.setVisibility(View.GONE);
            querySendedNoticeAndDrafs(1);
        }else if(tzggRadiobtnSave.isChecked()){
            tzggMylist.setVisibility(View.VISIBLE);
            tzggScroll.setVisibility(View.GONE);
            querySendedNoticeAndDrafs(0);
        }

    }

    /**
     * The null check keeps repeated calls from building a second title holder. The right button
     * opens TeacherTzggActivity and the left one closes this screen.
     */
    public void initTitle(){
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("通知公告");
            mCommonTitle.setRight("我的通知");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    Intent intent = new Intent(XXFBAllActivity.this,TeacherTzggActivity.class);
                    startActivity(intent);
                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Looks up every view and registers this activity as the click and tab listener. initData has
     * to run after llScrollview is found, because it adds the camera tile to it.
     */
    private void findViews() {

        tzggRadiogroup = (RadioGroup) findViewById(R.id.tzgg_radiogroup);
        tzggRadiogroup.setOnCheckedChangeListener(this);
        tzggRadiobtnSend = (RadioButton) findViewById(R.id.tzgg_radiobtn_send);
        tzggRadiobtnList = (RadioButton) findViewById(R.id.tzgg_radiobtn_list);
        tzggRadiobtnSave = (RadioButton) findViewById(R.id.tzgg_radiobtn_save);
        tzggSend = (LinearLayout) findViewById(R.id.tzgg_send);
        tzggTitle = (EditText) findViewById(R.id.tzgg_title);
        tzggTitle.setFilters(new InputFilter[]{emojiFilter});//禁止输入表情
        tzggJibie = (TextView) findViewById(R.id.tzgg_jibie);
        tzggPerson = (TextView) findViewById(R.id.tzgg_person);
        tzggType = (TextView) findViewById(R.id.tzgg_type);
        tzggCotent = (EditText) findViewById(R.id.tzgg_cotent);
        tzggCotent.setFilters(new InputFilter[]{emojiFilter});//EditText为你输入文字的控件
        llScrollview = (LinearLayout) findViewById(R.id.scrollview_linnear);
        btnSend = (Button) findViewById(R.id.btn_send);
        tzggScroll = (ScrollView) findViewById(R.id.tzgg_scroll);
        tzggMylist = (ListView) findViewById(R.id.tzgg_mylist);
        btnSave = (Button) findViewById(R.id.btn_save);
        initData();
        tzggJibie.setOnClickListener(this);
        tzggPerson.setOnClickListener(this);
        tzggType.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Urgency options for the level dialog. submitNoticeByApp matches these exact texts to
        // levels 1, 2 and 3.
        jibieList = new ArrayList<>();
        jibieList.add("普通");
        jibieList.add("重要");
        jibieList.add("紧急");

        // Receiver groups. submitNoticeByApp maps 教师 to 1, 学生 to 2 and anything else, including
        // 电子班牌, to 3.
        perList = new ArrayList<>();
        perList.add("教师");
        perList.add("学生");
        perList.add("电子班牌");

        // Teachers can be targeted by department or individually, so their scope list has five
        // entries, while other receivers get only the first three.
        typeTeaList = new ArrayList<>();
        typeTeaList.add("全校");
        typeTeaList.add("年级");
        typeTeaList.add("班级");
        typeTeaList.add("部门");
        typeTeaList.add("个人");

        typeStuList = new ArrayList<>();
        typeStuList.add("全校");
        typeStuList.add("年级");
        typeStuList.add("班级");
    }



    @Override
    public void onClick(View view) {
        // Level and receiver dialogs use flag 0, which only sets the text. The scope dialog uses
        // flag 1, which dispatches each choice to its selection path.
        switch (view.getId()){
            case R.id.tzgg_jibie:
                showDepartmentDialog(jibieList,tzggJibie,0,"级别");
                break;
            case R.id.tzgg_person:
                showDepartmentDialog(perList,tzggPerson,0,"发送对象");
                break;
            case R.id.tzgg_type:
                // The scope list depends on the receiver group, so a scope can only be picked once
                // a receiver has been chosen. Any receiver text other than 教师 gets the three-entry
                // list.
                if(TextUtils.isEmpty(tzggPerson.getText().toString())){
                    ToastUtils.show(this,"请先选择接收对象");
                }else if(TextUtils.equals(tzggPerson.getText().toString(),"教师")){
                    showDepartmentDialog(typeTeaList,tzggType,1,"接收类型");
                }else {
                    showDepartmentDialog(typeStuList,tzggType,1,"接收类型");
                }
                break;
            case R.id.btn_send:
                // Status 1 publishes and 0 saves a draft. The value becomes noticeStatus in the
                // request and decides which result messages imageHandle receives.
                isSendOrSave(1);
                break;
            case R.id.btn_save:
                isSendOrSave(0);
                break;
            default:
                break;
        }
    }

    /**
     * Checks title, level, receiver, scope and content in that order, and stops with a toast at
     * the first empty one. It then converts the content and starts the upload off the UI thread.
     */
    private void isSendOrSave(final int status){
        final String noticeTile = tzggTitle.getText().toString();
        if(TextUtils.isEmpty(noticeTile)){
            ToastUtils.show(this,"请输入通知标题");
            return;
        }
        final String noticeLevelContent = tzggJibie.getText().toString();
        if(TextUtils.isEmpty(noticeLevelContent)){
            ToastUtils.show(this,"请选择重要级别");
            return;
        }
        final String receiveObejct = tzggPerson.getText().toString();
        if(TextUtils.isEmpty(receiveObejct)){
            ToastUtils.show(this,"请选择接收对象");
            return;
        }
        if(TextUtils.isEmpty(tzggType.getText().toString())){
            ToastUtils.show(this,"请选择接收类型");
            return;
        }
        String content = tzggCotent.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.show(this,"请输入通知内容");
            return;
        }

        Log.d("通知内容:" , content);
        // Each line is wrapped in a paragraph tag. For example, "a\nb" becomes "<p>a</p><p>b</p>".
        // String.split drops trailing empty pieces, so "a\n" becomes just "<p>a</p>". Text without
        // a newline is sent unwrapped.
        if (content.contains("\n")) {
            String[] split = content.split("\n");
            // noticeMessage is a field, and the background thread below reads it. It is fully
            // built before Thread.start, which guarantees the thread sees the final value.
            noticeMessage = "";
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                noticeMessage = noticeMessage + "<p>" + s + "</p>";
            }
        } else {
            noticeMessage =content;
        }

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // submitNoticeByApp waits for the upload result before returning, so it runs on its own
        // thread. The loading indicator is hidden later by imageHandle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitNoticeByApp(noticeTile,noticeLevelContent,receiveObejct,noticeMessage,status);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selector screen returns its own request code as the result code, so the pairs
        // identify the scope. For example, grade gives 100/100, which sets receiveType 2. None of
        // these equal RESULT_OK, so they never reach showPicture.
        if (requestCode == 100 && resultCode == 100) {
            receiveType=2;
            setSelectedContent(data);
        } else if (requestCode == 101 && resultCode == 101) {
            receiveType=3;
            setSelectedContent(data);
        } else if (requestCode == 3 && resultCode == 3) {
            // Names and uuids are prepended with a trailing comma. For teachers A then B, name
            // goes from "A," to "B,A,". An empty or missing list leaves both values empty.
            List<YunSchoolTeaList.ResultBean> showTeaList = (List<YunSchoolTeaList.ResultBean>) data.getSerializableExtra("showTeaList");
            String name = "";
            String uuid = "";
            receiveType=4;
            if(showTeaList!=null&&showTeaList.size()>0){
                for(int i = 0;i<showTeaList.size();i++){
                    name = showTeaList.get(i).getName() +","+name;
                    uuid = showTeaList.get(i).getUuid()+","+uuid;
                }
            }
            receiveUuid=uuid;
            receiveContent=name;
            tzggType.setText(name);
        }else if(requestCode==103&&resultCode==103){
            receiveType=5;
            setSelectedContent(data);
        }

        // Album and camera results come back with RESULT_OK and are turned into photo tiles.
        if(resultCode == RESULT_OK){
            showPicture(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the selector's chosen label and uuid into the fields submitNoticeByApp sends, and
     * shows the label in the scope field.
     */
    private void setSelectedContent(Intent data){
        String title = data.getStringExtra("SelectedTypeValue");
        String uuid = data.getStringExtra("SelectedTypeUUID");
        receiveContent=title;
        receiveUuid=uuid;
        tzggType.setText(title);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.tzgg_radiobtn_send:
                tzggMylist.setVisibility(View.GONE);
                tzggScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.tzgg_radiobtn_list:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggScroll.setVisibility(View.GONE);
                querySendedNoticeAndDrafs(1);
                break;
            case R.id.tzgg_radiobtn_save:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggScroll.setVisibility(View.GONE);
                querySendedNoticeAndDrafs(0);
                break;
        }
    }

    private void querySendedNoticeAndDrafs(final int status){
        // An empty adapter is installed first, so the previous tab's rows disappear while the
        // request runs.
        TzggSendListAdapter adapter = new TzggSendListAdapter(this);
        List<QueryNoticesBean.DataBean> list = new ArrayList<>();
        adapter.setData(list,status);
        tzggMylist.setAdapter(adapter);
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // The teacher uuid from UserInfoCache selects whose notices are returned, and status picks
        // sent (1) or drafts (0).
        String url = yunSchoolUrl.getYunSchoolUrl() + "api/boas/querySendedNoticeAndDrafs?" +
                "uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() +
                "&status=" + status;
        Log.d("queryAll",url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread. That is why the view updates are
        // posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the network thread, since it is a blocking read. Only
                // the resulting string is passed to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try{
                            Log.d("queryAll_json",responseStr);
                            if(response.isSuccessful()){
                                QueryNoticesBean queryNoticesBean = new Gson().fromJson(responseStr, QueryNoticesBean.class);
                                // The adapter is only replaced when code is "0" and data is
                                // non-empty. Otherwise, including on parse errors caught below,
                                // the empty list installed earlier stays.
                                if(queryNoticesBean!=null&&queryNoticesBean.getCode().equals("0")){
                                    if(queryNoticesBean.getData()!=null&&queryNoticesBean.getData().size()>0){
                                        List<QueryNoticesBean.DataBean> data = queryNoticesBean.getData();
                                        TzggSendListAdapter adapter = new TzggSendListAdapter(XXFBAllActivity.this);
                                        adapter.setData(data,status);
                                        tzggMylist.setAdapter(adapter);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the background thread started by isSendOrSave. It maps the chosen texts to numeric
     * codes, builds a query URL, compresses the attached photos and uploads them. It reports the
     * outcome as message 0 to 3 on imageHandle.
     */
    private void submitNoticeByApp(final String noticeTile, final String noticeLevel, final String receiveObejct, final String content,final int status){
        String noticeLevelContent ="";
        String receiveObejctContent="";
        // A level text matching none of the three options leaves noticeLevelContent empty.
        if(noticeLevel.equals("普通")){
            noticeLevelContent = "1";
        }else if(noticeLevel.equals("重要")){
            noticeLevelContent = "2";
        }else if(noticeLevel.equals("紧急")){
            noticeLevelContent = "3";
        }
        if(receiveObejct.equals("教师")){
            receiveObejctContent = "1";
        }else if(receiveObejct.equals("学生")){
            receiveObejctContent = "2";
        }else {
            receiveObejctContent="3";
        }
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // Title and content go through Uri.encode, so spaces, newlines and the paragraph tags
        // survive in the query string. The scope values come from the fields filled by the dialogs
        // and onActivityResult.
        String url = yunSchoolUrl.getYunSchoolUrl() + "api/app/submitNoticeByApp?" +
                "noticeTile=" + Uri.encode(noticeTile) +
                "&noticeContent=" + Uri.encode(content) +
                "&noticeLevel=" + noticeLevelContent +
                "&receiveObejct=" + receiveObejctContent +
                "&receiveType=" + receiveType +
                "&receiveUuid=" + receiveUuid +
                "&receiveName=" + receiveContent +
                "&userUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() +
                "&userName=" + UserInfoCache.getInstance().getYunSchoolTeaName() +
                "&orgUuid=" + UserInfoCache.getInstance().getOrgUUID() +
                "&noticeStatus=" + status;

        List<File> fileList = new ArrayList<>();
        if(allImagePathList!=null){
            for(int i = 0;i<allImagePathList.size();i++){
                String path = allImagePathList.get(i);
                File file = new File(path);
                fileList.add(file);
            }
        }
        // Each photo is decoded, scaled by ImageHelper.compressImage with 600 by 600 limits, and
        // written to a new file. If one throws, the loop stops, but the files compressed before it
        // are still uploaded.
        List<File> comList = new ArrayList<>();
        try{
            for (int i = 0; i < fileList.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(i).getAbsolutePath());
                Bitmap bitmap1 = ImageHelper.compressImage(bitmap, 600f, 600f);
                String path = ImageHelper.saveBitmap(bitmap1);
                File file = new File(path);

                Log.d("通知公告——图片大小",ImageHelper.toFileSize(ImageHelper.getFileSize(file)));
                comList.add(file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("XXFBAll_url",url);

        // Success is judged only by whether the response text contains "成功". An empty or other
        // response counts as failure.
        String s = RequestHelperRepair.uploadImages(comList, url);
        Log.d("XXFBAll_result",s);
        // Messages 0 and 1 report publish success and failure, and 2 and 3 report draft save
        // success and failure.
        if(status==1){
            if (TextUtils.isEmpty(s)) {
                imageHandle.sendEmptyMessage(1);
            } else if (!TextUtils.isEmpty(s) && s.contains("成功")) {
                imageHandle.sendEmptyMessage(0);
            }else {
                imageHandle.sendEmptyMessage(1);
            }
        }else {
            if (TextUtils.isEmpty(s)) {
                imageHandle.sendEmptyMessage(3);
            } else if (!TextUtils.isEmpty(s) && s.contains("成功")) {
                imageHandle.sendEmptyMessage(2);
            }else {
                imageHandle.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so it
     * binds to the main looper. handleMessage therefore hides the loading view, shows toasts and
     * calls refresh on the UI thread.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                Toast.makeText(XXFBAllActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                // After a successful publish or save, the form is emptied so the next notice
                // starts from scratch.
                refresh();
            }
            if (msg.what == 1) {
                Toast.makeText(XXFBAllActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
            }
            if(msg.what == 2){
                Toast.makeText(XXFBAllActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                refresh();
            }
            if(msg.what == 3){
                Toast.makeText(XXFBAllActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * HTML-wrapped notice text, rebuilt on each submit by isSendOrSave.
     */
    String noticeMessage = "";

    /**
     * Clears every input, the photo list and the receiver fields. removeAllViews also drops the
     * camera tile, so initData is called to inflate a new one and attach its click listener.
     */
    private void refresh(){
        tzggCotent.setText("");
        tzggType.setText("");
        tzggPerson.setText("");
        tzggTitle.setText("");
        tzggJibie.setText("");
        llScrollview.removeAllViews();
        allImagePathList.clear();
        receiveType=0;
        receiveUuid="";
        receiveContent="";
        initData();
    }

    private void showDepartmentDialog(final List<String> selectedList, final TextView textView, final int flag, final String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show(), so it replaces the content AlertDialog builds
        // when first shown. The window is then anchored to the bottom at full width.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Outside taps are ignored, so the dialog only closes through the cancel button or a
        // selection.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView select_title= (TextView) window.findViewById(R.id.select_title);
        Button select_cancle  = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        select_title.setText("请选择"+title);
        AddressSelectAdapter adapter = new AddressSelectAdapter(this, selectedList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = selectedList.get(position);
                // Flag 0 writes the chosen text straight into the target view.
                if(flag==0){
                    textView.setText(s);
                    // Choosing 教师 or 学生 clears any scope picked earlier, because the scope options
                    // differ by receiver. 电子班牌 keeps the previous scope text.
                    if(s.equals("教师") || s.equals("学生")){
                            tzggType.setText("");
                    }
                }else {
                    // Whole school needs no selector. The organisation uuid from UserInfoCache
                    // becomes the receiver uuid, and receiveType becomes 1.
                    if(s.equals("全校")){
                        textView.setText(s);
                        receiveType=1;
                        receiveUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
                        receiveContent = s;
                    }else if(s.equals("年级")){
                        // Grade, class and department share XXFBSelectActivity, told which list to
                        // show by the "XXFB" extra. Their request codes 100, 101 and 103 are
                        // matched in onActivityResult.
                        Intent intent = new Intent(XXFBAllActivity.this,XXFBSelectActivity.class);
                        intent.putExtra("XXFB",s);
                        startActivityForResult(intent,100);
                    }else if(s.equals("班级")){
                        Intent intent = new Intent(XXFBAllActivity.this,XXFBSelectActivity.class);
                        intent.putExtra("XXFB",s);
                        startActivityForResult(intent,101);
                    }else if(s.equals("个人")){
                        Intent intent = new Intent(XXFBAllActivity.this, TeaNameListActivity.class);
                        startActivityForResult(intent, 3);
                    }else if(s.equals("部门")){
                        Intent intent = new Intent(XXFBAllActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB",s);
                        startActivityForResult(intent,103);
                    }
                }
                // Dismisses after any choice. For selector paths, the scope text is only filled
                // once the selector returns.
                alertDialog.dismiss();
            }
        });
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Input filter installed on the title and content fields. It rejects typed or pasted text
     * containing characters from the surrogate-pair ranges or the U+2600 to U+27FF block in the
     * pattern.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile
                ("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" drops the whole inserted chunk, so a paste with one matching character
            // is discarded entirely. Returning null accepts the input unchanged.
            if (emojiMatcher.find()) {
                Toast.makeText(XXFBAllActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }

    };

    /**
     * 初始化Images，并绑定图片点击监听
     */
    private void initData() {
        // Caches the screen size, then inflates the camera tile with a placeholder image and
        // appends it to the photo strip.
        screeWidth = ScreenUtils.getScreenWidth(XXFBAllActivity.this);
        screeHeight = ScreenUtils.getScreenHeight(XXFBAllActivity.this);
        view = LayoutInflater.from(XXFBAllActivity.this).inflate(R.layout.scroll_show_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // RelativeLayout.LayoutParams takes width then height, so tiles are dip2pxHeight (120dp)
        // wide and dip2pxWidth (90dp) tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2pxHeight(),dip2pxWidth());
        image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.caramer));
        view.setLayoutParams(layoutParams);
        // Attaches the tile's click handler, so it must follow the assignment of view above.
        showPermission();//动态权限检查
        llScrollview.addView(view);
    }

    /**
     * Converts 120dp to pixels with rounding. At density 2.0, 120 × 2.0 + 0.5 = 240.5, which
     * truncates to 240.
     */
    public int dip2pxHeight() {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (120 * scale + 0.5f);
    }
    public int dip2pxWidth() {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (90 * scale + 0.5f);
    }

    /**
     * Each tap on the camera tile checks the camera permission. If it is missing, camera and
     * storage access are requested with code 1; if granted, the photo source dialog opens.
     */
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有这个权限
                if (ContextCompat.checkSelfPermission(XXFBAllActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches make the same request whether or not a rationale would be
                    // shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(XXFBAllActivity.this, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(XXFBAllActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ActivityCompat.requestPermissions(XXFBAllActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    showDialog();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the code matches, both entries must be granted for the success toast. Otherwise
        // each permission is examined below.
        if (requestCode == REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // If the system would still show a rationale, only the tile's click listener
                    // is re-attached, so the next tap asks again. If not, the toast points the
                    // user to the app's system settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        if (grantResults.length>0&&grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        }else if(grantResults.length>0&&grantResults[1] != PackageManager.PERMISSION_GRANTED){
                            showPermission();
                        }
                    } else {
                        if (grantResults.length>0&&grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        }else if(grantResults.length>0&&grantResults[1] != PackageManager.PERMISSION_GRANTED){
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        }
    }

    /**
     * Bottom sheet offering album, camera or cancel. It is sized to the full width and a quarter
     * of the cached screen height, for example 480 px on a 1920 px tall screen.
     */
    private void showDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(XXFBAllActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the sheet from taking input focus, so the soft keyboard is not
        // raised behind it.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screeHeight / 4);
        attributes.width = layoutParams.width;
        attributes.height = layoutParams.height;
        window.setAttributes(attributes);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        dilogControlClick(alertDialog, window);
    }

    /**
     * 弹出框按钮的点击事件、
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        // Wires the three sheet buttons. Each one closes the dialog after starting its action.
        Button button1 = (Button) window.findViewById(R.id.btn_pick_photo);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXFBAllActivity.this.pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button button2 = (Button) window.findViewById(R.id.btn_take_photo);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture file is named by the current time in milliseconds at the external
                // storage root. Its path is kept in imagePath for showPicture.
                File outPutFile = new File(Environment.getExternalStorageDirectory().
                        getPath() + "/" + System.currentTimeMillis() + ".jpg");
                imagePath = outPutFile.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 是否大于7.0
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(XXFBAllActivity.this,
                            "net.obbelor.boedutea.fileprovider", outPutFile);//通过FileProvider创建一个content类型的Uri
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(outPutFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }


            }
        });
        Button button3 = (Button) window.findViewById(R.id.btn_cancel);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择照相片
     */
    private void pickImage() {
        // Opens ChoseAlbumActivity, telling it how many more photos may be chosen. Its result
        // comes back with REQUESTCODE_BT_ALBUM.
        Intent intent = new Intent(XXFBAllActivity.this, ChoseAlbumActivity.class);
        int i = 3;
        if (allImagePathList != null) {
            // The remaining allowance is three minus the photos already attached. With one
            // attached, the picker is told 2.
            i = 3 - allImagePathList.size();
        }
        intent.putExtra("select_image_count", i);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }


    /**
     * @param requestCode
     * @param resultCode
     * @param data        显示获取后的图片
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // Builds a tile for each new photo, adds its path to allImagePathList, and moves the
        // camera tile back to the end of the strip.
        if (resultCode == RESULT_OK) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2pxHeight(),dip2pxWidth());
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The camera tile is removed first so that the new photo tiles are added before
                // it.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    //启动imageview显示选中的图片
                    View view = LayoutInflater.from(XXFBAllActivity.this).inflate(R.layout.scroll_show_image, null);
                    ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    // The close button carries the photo's path, which is used to find and delete
                    // the matching entry.
                    imageClose.setTag(mSelectPath.get(i));
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = v.getTag().toString();
                            // Only the first equal path is removed. If the same photo was added
                            // twice, one copy stays in the list.
                            for (int i1 = 0; i1 < allImagePathList.size(); i1++) {
                                if (s.equals(allImagePathList.get(i1))) {
                                    allImagePathList.remove(i1);
                                    break;
                                }
                            }
                            llScrollview.removeView(view);
                        }
                    });
                    ImageView image = (ImageView) view.findViewById(R.id.image);

                    Picasso.get()
                            .load(new File(mSelectPath.get(i)))
                            .resize(dip2pxHeight(), dip2pxWidth())
                            .centerCrop()
                            .into(image);
                    view.setLayoutParams(layoutParams);
                    llScrollview.addView(view);
                }
                // Outside the loop, view again means the camera tile field, so this re-appends it
                // after the new photos.
                llScrollview.addView(view);
            } else {
                // Camera branch: the path recorded when the camera was launched is attached, and
                // the tile shows the image through imageUri.
                llScrollview.removeView(view);
                allImagePathList.add(imagePath);
                try {
                    final View view = LayoutInflater.from(XXFBAllActivity.this).inflate(R.layout.scroll_show_image, null);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    image.setImageURI(imageUri);
                    view.setLayoutParams(layoutParams);
                    llScrollview.addView(view);
                    // 拍完照显示相机
                    llScrollview.addView(this.view);
                    // 设置删除的点击监听
                    final ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    // The close button removes this tile and the first list entry equal to its
                    // tagged path.
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imagePath);
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = v.getTag().toString();
                            llScrollview.removeView(view);
                            for (int i1 = 0; i1 < allImagePathList.size(); i1++) {
                                if (s.equals(allImagePathList.get(i1))) {
                                    allImagePathList.remove(i1);
                                    break;
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
