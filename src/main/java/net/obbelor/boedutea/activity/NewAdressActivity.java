/*
 * Lets the user create or edit a saved repair address made of a name, an 11-character phone
 * number, a third-level place picked in a bottom dialog, and an optional detail line. When the
 * screen is opened for editing, onCreate fills the form from Intent extras. Tapping the selector
 * opens the dialog, which loads places from the server one level at a time; each tap in a list
 * fetches the children of the tapped item. The level-three reply fills placeId, which saving later
 * uses to turn the chosen name into an id. Saving sends an update or an add GET request; any HTTP
 * response leads back to AdressManageActivity, while a network failure only shows a toast.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddressSelectAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.AddressLevelOne;
import net.obbelor.boedutea.repair.ModelForAdress;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RepairUrl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for the form's selector, save and finish views and for the dialog's
 * views, and onClick dispatches on the view id.
 */
public class NewAdressActivity extends Activity implements View.OnClickListener{
    private LinearLayout adress_linear;//选择按钮
    private Button sava_Btn;//保存按钮
    private EditText user_Edt;//住户
    private EditText phone_Edt;//电话
    private EditText location_Edt;//详细地址
    private TextView selectTV;//选择地址
    private TextView finishTV; //完成界面
    /**
     * A new dialog is created each time the selector opens; onClick's cancel case and the
     * level-three tap dismiss whichever instance is current.
     */
    private AlertDialog alertDialog;//选择地址的窗口

    private ListView listView1;
    private ListView listView2;
    private ListView listView3;

    private TextView select1;
    private TextView select2;
    private TextView select3;
    private TextView cancleTv;
    private TextView reportUser;//报修人

    /**
     * Tab indicators inside the dialog; the item-click handlers make exactly one of them visible
     * to mark which list level is showing.
     */
    TextView imageTv1;//第一条
    TextView imageTv2;//第二条
    TextView imageTv3;//第三条

    /**
     * Place-name lists, one per level. Each is rebuilt from its own request's reply and wrapped in
     * an AddressSelectAdapter, so a row position in a ListView is a position in the matching list.
     */
    private List<String> areaOne = new ArrayList<>();//一级地区
    private List<String> areaTwo = new ArrayList<>();//二级地区
    private List<String> areaThree = new ArrayList<>();//三级地区
    /**
     * Maps a level-three place name, with every space removed, to its server id. Only level-three
     * replies fill it, and every three-argument request clears it first. Saving relies on it to
     * resolve the selected text.
     */
    private Map<String,Integer> placeId = new HashMap<>();

    /**
     * Items of the most recent place reply, shared by all levels: each request replaces it at
     * once, and the click handlers index it by row position at the time of the tap.
     */
    List<AddressLevelOne> resultItem;//地址信息
    int dexs = 0;

    /**
     * Place id sent as placeId on save; it starts from the placeId extra and is overwritten by the
     * level-three tap and by the map lookup in requrestToSubmitAddress.
     */
    int currentId; //地址现在的ID
    private int currentDex=0;
    /**
     * Binds the form views and registers this activity as their click listener. Prefill happens
     * only when the name, phone and detailAddress extras are all present, and realAddress is
     * applied only when it is non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newadress);
        user_Edt = (EditText) findViewById(R.id.input_adress_user);
        phone_Edt = (EditText) findViewById(R.id.input_adress_phone);
        // The phone input type only changes the keyboard; the length rule is enforced in onClick.
        phone_Edt.setInputType(InputType.TYPE_CLASS_PHONE);
        location_Edt = (EditText) findViewById(R.id.input_adress_detailed);
        adress_linear= (LinearLayout) findViewById(R.id.select_adress);
        sava_Btn= (Button) findViewById(R.id.save_adress);
        selectTV= (TextView) findViewById(R.id.address_select);
        finishTV= (TextView) findViewById(R.id.repair_addressmanager_finish);

        adress_linear.setOnClickListener(this);
        sava_Btn.setOnClickListener(this);
        finishTV.setOnClickListener(this);
        //从地址管理界面获得数据
        String name=getIntent().getStringExtra("name");
        String phone=getIntent().getStringExtra("phone");
        String detailAdress = getIntent().getStringExtra("detailAddress");
        // Defaults to 0 when the extra is absent, so a new address has no place id until one is
        // picked in the dialog.
        currentId = getIntent().getIntExtra("placeId",0);//placeId
        String realAddress = getIntent().getStringExtra("realAddress");
        if(name!=null&&phone!=null&&detailAdress!=null){
            user_Edt.setText(name);
            phone_Edt.setText(phone);
            selectTV.setText(detailAdress);
            selectTV.setTextColor(Color.parseColor("#524f4f"));
            if(!TextUtils.isEmpty(realAddress)){
                location_Edt.setText(realAddress);
            }
        }

    }
    /**
     * The dialog's cancel view shares this listener with the form, so its id has its own case
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_adress:
                String name=user_Edt.getText().toString();
                String phone=phone_Edt.getText().toString();
                String clickAdress =selectTV.getText().toString();
                String locationDetail = location_Edt.getText().toString();
                // A selector still showing the prompt text means no place was chosen; any of these
                // three cases stops with a toast before the phone check runs.
                if ("".equals(name)||"".equals(phone)||"请点击选择".equals(clickAdress)){
                    Toast.makeText(this,"请完善地址信息",Toast.LENGTH_SHORT).show();
                }else if (phone.length()!=11) {
                    Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else{
                    requrestToSubmitAddress(name,phone,clickAdress,locationDetail);
                }
                break;
            case R.id.select_adress:
                showAdressDialog();
                break;
            case R.id.repair_addressmanager_finish:
                finish();
                break;
            // Reachable only after showAdressDialog has created alertDialog and attached this
            // listener to its cancel view.
            case R.id.adress_select_cancle:
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the place id and URL-encodes the free text. It then sends an update request when
     * the currentId extra is non-zero and an add request otherwise, and handles the reply on the
     * UI thread.
     */
    public void requrestToSubmitAddress(String name, String phone, String clickAdress, String locationDetail) {
        RepairUrl repairUrl = new RepairUrl();
        String uuid = UserInfoCache.getInstance().getUuID();
        // Id of the address record being edited; 0, meaning the extra is absent, selects the add
        // branch below.
        int currentId1 = getIntent().getIntExtra("currentId",0);
        // Spaces are removed before the lookup. The placeId keys are stored the same way, so a
        // name containing spaces still matches.
        clickAdress = clickAdress.replaceAll(" ","");//将所有定位到的空格去掉
        // Once the dialog has loaded a level-three list, the chosen text must match one of its
        // keys. For example, "A B C" becomes "ABC", and if there is no "ABC" key, currentId
        // becomes 0 and saving stops. With an empty map, such as when editing without reopening
        // the dialog, the id from the extras is kept.
        if(placeId!= null && placeId.size() > 0){//将集合内的id给定位置
            Integer selectedId = placeId.get(clickAdress);
            currentId = selectedId != null ? selectedId : 0;

            if (currentId == 0){
                Toast.makeText(this,"保存失败",Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Name and detail text are URL-encoded as UTF-8 because they go straight into the query
        // string, while the phone is appended as typed. If encoding throws, the raw strings are
        // used.
        try {
            name = URLEncoder.encode(name,"UTF-8");//因为地址里面有汉字所以需要转码
            if (!TextUtils.isEmpty("local_adress")){
                locationDetail = URLEncoder.encode(locationDetail,"UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if(currentId1 != 0){//更新已经存在的地址

            // Same query as the add request, plus id, which identifies the record being updated.
            String addressUrl = repairUrl.getUrl() + "bems/mobile/commonPlace/update?systemCode=bems&sysUserUuid="+uuid+"&id="+currentId1+"&placeId="+currentId+"&requiredName="+name+"&requiredTelephone="+phone+"&detailAddress="+locationDetail;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .get()
                    .url(addressUrl)
                    .build();
            // enqueue runs the call off the main thread, so each callback posts to the UI thread
            // before it shows toasts or starts activities.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    NewAdressActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewAdressActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on the callback thread, because reading it is blocking
                    // I/O and the body can be consumed only once; only the resulting string
                    // crosses to the UI thread.
                    final String responseStr = response.body().string();
                    NewAdressActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx status takes the else branch. A 2xx body that Gson turns
                            // into null shows a failure toast but still leaves the screen.
                            if (response.isSuccessful()){
                                Gson gson = new Gson();
                                PostSucceedModel postSucceedModel = gson.fromJson(responseStr, PostSucceedModel.class);
                                if (postSucceedModel !=null){
                                    // Shows the message text carried in the server's reply before
                                    // navigating back.
                                    Toast.makeText(NewAdressActivity.this,postSucceedModel.getMessage(),Toast.LENGTH_SHORT).show();
                                    // On success this starts AdressManageActivity once here and
                                    // then finishes this screen.
                                    Intent intent = new Intent(NewAdressActivity.this,AdressManageActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Toast.makeText(NewAdressActivity.this,"添加常用地点失败",Toast.LENGTH_SHORT).show();
                                    finishActivity();
                                }
                            }else{
                                Toast.makeText(NewAdressActivity.this,"更新常用地点失败",Toast.LENGTH_SHORT).show();
                                finishActivity();
                            }
                        }
                    });
                }
            });

        }else{//新增的地址
            // Differs from the update URL only in the add path and the absence of an id parameter.
            String addressUrl = repairUrl.getUrl() + "bems/mobile/commonPlace/add?systemCode=bems&sysUserUuid="+uuid+"&placeId="+currentId+"&requiredName="+name+"&requiredTelephone="+phone+"&detailAddress="+locationDetail;
            System.out.println("新增地址URL:"+addressUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .get()
                    .url(addressUrl)
                    .build();
            // Handles the reply as the update branch does, except that success also goes through
            // finishActivity.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    NewAdressActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewAdressActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseStr = response.body().string();
                    NewAdressActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()){
                                Gson gson = new Gson();
                                PostSucceedModel postSucceedModel = gson.fromJson(responseStr, PostSucceedModel.class);
                                if (postSucceedModel !=null){
                                    Toast.makeText(NewAdressActivity.this,postSucceedModel.getMessage(),Toast.LENGTH_SHORT).show();
                                    finishActivity();
                                }else{
                                    Toast.makeText(NewAdressActivity.this,"添加常用地点失败",Toast.LENGTH_SHORT).show();
                                    finishActivity();
                                }
                            }else{
                                Toast.makeText(NewAdressActivity.this,"更新常用地点失败",Toast.LENGTH_SHORT).show();
                                finishActivity();
                            }
                        }
                    });
                }
            });
        }

    }

/**
 * 完成界面
 */
    public void finishActivity() {
        // Every reply branch that receives an HTTP response ends here or does the same two steps,
        // so the user lands on the address manager.
        Intent intent = new Intent(NewAdressActivity.this,AdressManageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 显示选择地址的窗口
     */
    public void showAdressDialog(){
        // A fresh dialog is built on each opening, so the list views, indicators and listeners
        // below are bound again to the new window every time.
        alertDialog = new AlertDialog.Builder(this).create();
        // show() comes first so the dialog's window exists; setContentView then replaces its
        // content, and the findViewById calls below search that replaced layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_adress);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity with full width and wrapped height makes the dialog a panel along the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        cancleTv = (TextView) window.findViewById(R.id.adress_select_cancle);
        select1 = (TextView) window.findViewById(R.id.select_one);
        select2 = (TextView) window.findViewById(R.id.select_two);
        select3 = (TextView) window.findViewById(R.id.select_three);

        imageTv1 = (TextView) window.findViewById(R.id.select1);
        imageTv2 = (TextView) window.findViewById(R.id.select2);
        imageTv3 = (TextView) window.findViewById(R.id.select3);

        // The cancel view reuses the activity's onClick, whose adress_select_cancle case dismisses
        // this dialog.
        cancleTv.setOnClickListener(this);

        select1.setOnClickListener(this);
        select2.setOnClickListener(this);
        select3.setOnClickListener(this);

        listView1 = (ListView) window.findViewById(R.id.list_one);
        listView2 = (ListView) window.findViewById(R.id.list_two);
        listView3 = (ListView) window.findViewById(R.id.list_three);
        // Only level one is requested here; levels two and three are fetched by the item-click
        // handlers that each reply installs.
        requestForRepairArea("01");//首次加载请求1级地址
    }



    /**
     * 获取服务器的区域数据
     * level 地址的级别
     * parentId 上级地址的ID
     * */
    public void requestForRepairArea(String level, final int parentId, final int flag){
        // Loads the children of parentId for level "02" (flag 2) or "03" (flag 3). The shared
        // lists and placeId are emptied and resultItem is replaced before the request is sent, so
        // they stay empty while the request is in flight.
        areaTwo.clear();
        areaThree.clear();
        placeId.clear();
        resultItem = new ArrayList<>();
        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        // parentId is the server id of the item tapped one level up.
        String url = new RepairUrl().getUrl()+"bems/mobile/place/list?systemCode=bems&matchedOrgUuid="+orgUUID+"&level="+level+"&parentId="+parentId;
        System.out.print(url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewAdressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewAdressActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                NewAdressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx reply is dropped without any message.
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            ModelForAdress modelForAdress = gson.fromJson(responseStr, ModelForAdress.class);
                            // An empty result list or a null parse shows "暂无数据" and leaves the
                            // lists as they were cleared above.
                            if (modelForAdress != null && modelForAdress.getResult() != null && modelForAdress.getResult().size() > 0){
                                resultItem = modelForAdress.getResult();
                                dexs = resultItem.size();
                                if (resultItem.size() >0){
                                    for (int x = 0; x < resultItem.size(); x++) {
                                        AddressLevelOne item = resultItem.get(x);
                                        // Items are sorted by their own level field, not by the
                                        // requested level, so a reply with mixed levels fills both
                                        // lists.
                                        if ("02".equals(item.getLevel())){
                                            areaTwo.add(item.getCompletePlaceName());//将二级数据存入集合中
                                        }else if ("03".equals(item.getLevel())){
                                            areaThree.add(item.getCompletePlaceName());//将三级地址存入集合中
                                            // Each level-three item's id is stored under its
                                            // space-free name; a later item with the same
                                            // space-free name overwrites the earlier entry.
                                            placeId.put(item.getCompletePlaceName().replaceAll(" ",""),item.getId());

                                        }
                                    }
                                    // A warning appears when no level-two items came back, but the
                                    // empty adapter is still bound.
                                    if (flag == 2){
                                        if (areaTwo == null||areaTwo.size()==0){
                                            Toast.makeText(NewAdressActivity.this,"该一级地址没有对应的二级地址",Toast.LENGTH_SHORT).show();
                                        }
                                        AddressSelectAdapter addressSelectAdapter1 = new AddressSelectAdapter(NewAdressActivity.this,areaTwo);
                                        listView2.setAdapter(addressSelectAdapter1);
                                        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                imageTv1.setVisibility(View.INVISIBLE);
                                                imageTv2.setVisibility(View.INVISIBLE);
                                                imageTv3.setVisibility(View.VISIBLE);


                                                listView3.setVisibility(View.VISIBLE);
                                                listView1.setVisibility(View.GONE);
                                                listView2.setVisibility(View.GONE);
                                                // position indexes resultItem directly, so the
                                                // tapped row matches its item only when the reply
                                                // held level-two items alone, in reply order. For
                                                // example, tapping row 1 sends the id of
                                                // resultItem[1] as parentId for level three.
                                                int mId = resultItem.get(position).getId();
                                                requestForRepairArea("03",mId,3);
                                            }
                                        });
                                    }

                                    if (flag == 3){
                                        if (areaThree == null||areaThree.size()==0){
                                            Toast.makeText(NewAdressActivity.this,"该二级地址没有对应的三级地址",Toast.LENGTH_SHORT).show();
                                        }

                                        AddressSelectAdapter addressSelectAdapter1 = new AddressSelectAdapter(NewAdressActivity.this,areaThree);
                                        listView3.setAdapter(addressSelectAdapter1);
                                        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                if(selectTV!=null) {
                                                    selectTV.setText("");
                                                }
                                                selectTV.setText(areaThree.get(position));
                                                alertDialog.dismiss();
                                            }
                                        });

                                        // This handler, set last, is the one the ListView keeps.
                                        // Besides writing the chosen name into the selector, it
                                        // empties all three name lists and stores the tapped
                                        // item's id. Saving replaces that id with the placeId
                                        // lookup whenever the map is non-empty.
                                        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                if(selectTV!=null) {
                                                    selectTV.setText("");
                                                }
                                                selectTV.setText(areaThree.get(position));
                                                alertDialog.dismiss();
                                                areaThree.clear();
                                                areaOne.clear();
                                                areaTwo.clear();
                                                // Uses the same row-to-item mapping as level two,
                                                // which matches only when the reply contained
                                                // level-three items alone.
                                                currentId = resultItem.get(position).getId();
                                            }
                                        });
                                    }
                                }
                            }else{
                                Toast.makeText(NewAdressActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取服务器的区域数据
     * level 地址的级别
     * */
    public void requestForRepairArea(String level){
        // Loads the top-level places. Only areaOne is cleared here, and parentId is sent with no
        // value after it.
        areaOne.clear();
        resultItem = new ArrayList<>();
        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String  area1String = "";
        String url = new RepairUrl().getUrl()+"bems/mobile/place/list?systemCode=bems&matchedOrgUuid="+orgUUID+"&level="+level+"&parentId="+area1String;
        System.out.println("地址："+url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewAdressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewAdressActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                NewAdressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            ModelForAdress modelForAdress = gson.fromJson(responseStr, ModelForAdress.class);
                            if (modelForAdress != null && modelForAdress.getResult() != null && modelForAdress.getResult().size() > 0){
                                resultItem = modelForAdress.getResult();
                                currentDex = resultItem.size();
                                if (resultItem.size() >0){
                                    for (int x = 0; x < resultItem.size(); x++) {
                                        AddressLevelOne item = resultItem.get(x);
                                        // Only items whose level equals the requested one are
                                        // listed, yet the tap handler indexes the unfiltered
                                        // resultItem by row. Rows and items therefore agree only
                                        // when every returned item has that level.
                                        if (level.equals(item.getLevel())){
                                            areaOne.add(item.getCompletePlaceName());//将数据存入集合中
                                        }
                                    }
                                    AddressSelectAdapter addressSelectAdapter = new AddressSelectAdapter(NewAdressActivity.this,areaOne);
                                    listView1.setAdapter(addressSelectAdapter);
                                    listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // Switches the dialog to the level-two tab: its
                                            // indicator and list become visible, and the others
                                            // are hidden.
                                            imageTv1.setVisibility(View.INVISIBLE);
                                            imageTv3.setVisibility(View.INVISIBLE);
                                            imageTv2.setVisibility(View.VISIBLE);

                                            listView2.setVisibility(View.VISIBLE);
                                            listView1.setVisibility(View.GONE);
                                            listView3.setVisibility(View.GONE);

                                            int mId = resultItem.get(position).getId();
                                            // The request runs asynchronously. The adapter bound
                                            // just after it wraps areaTwo, which that call has
                                            // just cleared, so the list stays empty until the
                                            // reply binds a fresh adapter over the filled list.
                                            requestForRepairArea("02",mId,2);//获取二级地址
                                            AddressSelectAdapter addressSelectAdapter1 = new AddressSelectAdapter(NewAdressActivity.this,areaTwo);
                                            listView2.setAdapter(addressSelectAdapter1);
                                        }
                                    });
                                }
                            }else{
                                Toast.makeText(NewAdressActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
