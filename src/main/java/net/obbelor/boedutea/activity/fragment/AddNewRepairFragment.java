/*
 * Builds and submits a repair-report form. onCreateView binds the views and starts two
 * asynchronous OkHttp GETs, one for repair types and one for saved addresses. Their callbacks
 * switch to the UI thread to fill repair_type, typeMap, the contact and address views, and
 * commonPlaceId. The user picks a type in a grid dialog (which sets submitId), an emergency level
 * from two rows, and photos from the album or camera; photo paths are kept in allImagePathList. On
 * submit, a background thread compresses and uploads the photos with the form as query parameters,
 * then posts the outcome to imageHandle, which shows a toast and resets the form on success.
 */
package net.obbelor.boedutea.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AdressManageActivity;
import net.obbelor.boedutea.activity.ChoseAlbumActivity;
import net.obbelor.boedutea.adapter.ClassAlbumAdapter;
import net.obbelor.boedutea.adapter.GridViewAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.repair.AddressModel;
import net.obbelor.boedutea.repair.NomalAddressModel;
import net.obbelor.boedutea.repair.RepairType;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.repair.ResultRepairType;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.loading.LoadingView;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新增报修记录Fragment实现
 **/
public class AddNewRepairFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Maps each type name from the type-list response to its id; showNormalDialog looks up the
     * tapped name here to get submitId. A repeated name keeps the id of its last occurrence, and
     * entries from earlier loads are not cleared.
     */
    private Map<String, String> typeMap = new HashMap<>();
    /**
     * Has the same value as Activity.RESULT_OK, so camera and album results that succeeded match
     * this check in onActivityResult.
     */
    private static final int RESULT_OK = -1;
    /**
     * The camera "add" tile at the end of the thumbnail strip. It is kept as a field so
     * onActivityResult can remove it before adding thumbnails and append it again afterwards,
     * which keeps it last; initData replaces it with a new tile.
     */
    private View view;
    boolean isAllowed = false;
    /**
     * Request codes that onActivityResult uses to tell an album result from a camera result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    int screeHeight, screeWidth;
    /**
     * Paths returned by the most recent album result; used only while that result is being turned
     * into thumbnails.
     */
    private ArrayList<String> mSelectPath;
    private int needSelectNum;
    boolean isRemoved = false;
    /**
     * Paths of the photos currently shown as thumbnails. pickImage uses its size to limit album
     * picks to 3 in total, each close button removes its own path, and requestToSubmit uploads
     * every entry.
     */
    private List<String> allImagePathList = new ArrayList();
    private CreateAlbumWindow mWindow;
    private ClassAlbumAdapter mAdapter;
    /**
     * Output Uri of the most recent camera capture, read back in onActivityResult to show the new
     * thumbnail.
     */
    private Uri imageUri;
    /**
     * Id of the chosen repair type from typeMap; it stays null until a type is tapped, and a
     * submit is refused while it is null.
     */
    String submitId;
    /**
     * Type names in response order; null until the type request succeeds, and onClick opens the
     * type dialog only when it is non-empty.
     */
    private List<String> repair_type;
    public AddressModel addressModel;
    private RadioGroup radioGroup;
    private RadioButton radioBtn1, radioBtn2;
    /**
     * Either "01" or "02". Only the two level rows and the form reset set it, and it is sent
     * unchanged as the emergencyLevel parameter.
     */
    private String emergencyLevel;
    private EditText inputText;
    private ImageView selectPhoto;
    private TextView typeTv, imagetv1, imagetv2, nameTv, photoNum, adressTv, rightTv,
            realAdress;
    private LinearLayout selectLinear, linear1, linear2, linear3, llScrollview;
    private RepairUrl url;
    private Button submitBtn;
    private String orgUUID;
    private LoadingHolder mLoadingHolder;
    /**
     * Id of the chosen or default address, converted to a string; a submit is refused while it is
     * still null.
     */
    private String commonPlaceId;
    private String idCard;
    /**
     * Request code for the address screen.
     */
    private final int REQUESTCODE = 1;
    private ProgressBar progressBar;

    /**
     * URL-encoded name and description, computed on the UI thread at submit time and passed to the
     * worker thread.
     */
    private String subName;
    private String subFaultDescription;

    /**
     * Creates the holder on first use, so hideLoading before any showLoading does nothing.
     */
    protected final void showLoading(LoadingView.LoadingCB suspend, int msgID) {
        if (mLoadingHolder == null)
            mLoadingHolder = new LoadingHolder();

        mLoadingHolder.showLoading(suspend, msgID, getActivity());
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null)
            mLoadingHolder.hideLoading();
    }

    /**
     * Binds every view before the two requests start, because their callbacks write to nameTv,
     * adressTv and the type fields. url must also be created before requestForRepairType, which
     * reads the field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.activity_addrepair, null);
        selectLinear = (LinearLayout) mContentView.findViewById(R.id.click_select);
        radioGroup = (RadioGroup) mContentView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        radioBtn1 = (RadioButton) mContentView.findViewById(R.id.btn_commonly);
        radioBtn2 = (RadioButton) mContentView.findViewById(R.id.btn_importent);
        inputText = (EditText) mContentView.findViewById(R.id.inputMessage);
        // The cursor is hidden until the field is tapped, so the field does not look active when
        // the form opens.
        inputText.setCursorVisible(false);
        inputText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                inputText.setCursorVisible(true);
            }
        });
        selectPhoto = (ImageView) mContentView.findViewById(R.id.addPic);
        // The standalone add-photo image is hidden; photos are added through the camera tile that
        // initData creates.
        selectPhoto.setVisibility(View.GONE);
        nameTv = (TextView) mContentView.findViewById(R.id.inputName);
        photoNum = (TextView) mContentView.findViewById(R.id.inputPhone);
        adressTv = (TextView) mContentView.findViewById(R.id.inputAdress);
        rightTv = (TextView) mContentView.findViewById(R.id.adress);
        realAdress = (TextView) mContentView.findViewById(R.id.toClick);
        submitBtn = (Button) mContentView.findViewById(R.id.submit_Repair);
        imagetv1 = (TextView) mContentView.findViewById(R.id.image1);
        imagetv2 = (TextView) mContentView.findViewById(R.id.image2);
        linear1 = (LinearLayout) mContentView.findViewById(R.id.linear_image1);
        linear2 = (LinearLayout) mContentView.findViewById(R.id.linear_image2);
        linear3 = (LinearLayout) mContentView.findViewById(R.id.linear_address);
        typeTv = (TextView) mContentView.findViewById(R.id.type_selected);
        llScrollview = (LinearLayout) mContentView.findViewById(R.id.scrollview_linnear);
        progressBar = (ProgressBar) mContentView.findViewById(R.id.progress_repair);
        url = new RepairUrl();
        imagetv1.setBackgroundResource(R.drawable.selected);
        imagetv2.setBackgroundResource(R.drawable.select);
        // Defaults to "01" and marks the first row, matching the state the reset in refreshUIData
        // restores.
        emergencyLevel = "01";
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        selectLinear.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        realAdress.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Adds the camera tile to the strip and attaches its permission-checking click handler.
        initData();//加入图标和监听事件
        requestForRepairType();//请求报修类型;
        requestForAddress();

        return mContentView;
    }

    /**
     * Fills the contact and address views from the model returned by the address screen. The name,
     * phone and address show the placeholder only when the value is exactly the empty string.
     * commonPlaceId is set in both branches. The branches differ only in the marker: rightTv ends
     * visible for the default address and hidden otherwise.
     */
    public void refreshAddress(AddressModel model) {
        if (model.getIsDefault() == 1) {
            if (!"".equals(model.getRequiredName())) {
                nameTv.setText(model.getRequiredName());
            } else {
                nameTv.setText("暂无");
            }
            if (!"".equals(model.getRequiredTelephone())) {
                photoNum.setText(model.getRequiredTelephone());
            } else {
                photoNum.setText("暂无");
            }
            if (!"".equals(model.getPlaceNameComplete())) {
                if (!TextUtils.isEmpty(model.getDetailAddress())) {
                    // The place name and detail are shown on two lines, e.g. place "Building A"
                    // with detail "Room 101" gives "Building A\nRoom 101"; with an empty detail
                    // only the place name is shown.
                    String wholeAdress = model.getPlaceNameComplete() + "\n" + model.getDetailAddress();
                    adressTv.setText(wholeAdress);
                } else {
                    adressTv.setText(model.getPlaceNameComplete());
                }
            } else {
                adressTv.setText("暂无");
            }
            rightTv.setVisibility(View.VISIBLE);
            commonPlaceId = model.getId() + "";
        } else {
            if (!"".equals(model.getRequiredName())) {
                nameTv.setText(model.getRequiredName());
            } else {
                nameTv.setText("暂无");
            }
            if (!"".equals(model.getRequiredTelephone())) {
                photoNum.setText(model.getRequiredTelephone());
            } else {
                photoNum.setText("暂无");
            }
            if (!"".equals(model.getPlaceNameComplete())) {
                if (!TextUtils.isEmpty(model.getDetailAddress())) {
                    String wholeAdress = model.getPlaceNameComplete() + "\n" + model.getDetailAddress();
                    adressTv.setText(wholeAdress);
                } else {
                    adressTv.setText(model.getPlaceNameComplete());
                }
            } else {
                adressTv.setText("暂无");
            }
            rightTv.setVisibility(View.VISIBLE);
            commonPlaceId = model.getId() + "";
            rightTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the form to its starting state after a successful submit. submitId and commonPlaceId
     * are not cleared, so the last type and address ids stay set even though typeTv shows the
     * prompt again.
     */
    public void refreshUIData() {
        inputText.setText("");
        typeTv.setText("请点击选择");
        typeTv.setTextColor(Color.parseColor("#a9adaf"));
        imagetv1.setBackgroundResource(R.drawable.selected);
        imagetv2.setBackgroundResource(R.drawable.select);
        emergencyLevel = "01";
        // Thumbnails and their paths are cleared together so the strip and allImagePathList stay
        // in step; initData then adds a fresh camera tile as the only child.
        llScrollview.removeAllViews();
        allImagePathList.clear();
        //处理图片部分
        initData();
    }


    //获取默认报修地址信息
    public void requestForAddress() {
        RepairUrl url = new RepairUrl();
        String sysUserUuid = UserInfoCache.getInstance().getUuID();
        String pathUrl = url.getUrl() + "bems/mobile/commonPlace/list?systemCode=bems" + "&sysUserUuid=" + sysUserUuid;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(pathUrl)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity returns null once the fragment is detached; the callback then drops
                // the result instead of touching views.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoading();
                        Toast.makeText(activity, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's callback thread, before switching to the UI thread,
                // so the blocking read stays off the main thread.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) return;
                //界面显示
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            AddressModel addressModel;
                            NomalAddressModel nomalAddressModel = new Gson().fromJson(responseStr, NomalAddressModel.class);
                            // A missing or empty result list leaves the fields unchanged.
                            if (nomalAddressModel == null || nomalAddressModel.getResult() == null || nomalAddressModel.getResult().size() <= 0)
                                return;
                            List<AddressModel> addressModelList = nomalAddressModel.getResult();
                            if (addressModelList.size() > 0) {
                                for (int i = 0; i < addressModelList.size(); i++) {
                                    addressModel = addressModelList.get(i);
                                    if (addressModel.getIsDefault() == 1) {
                                        if (!"".equals(addressModel.getRequiredName())) {
                                            nameTv.setText(addressModel.getRequiredName());
                                        } else {
                                            nameTv.setText("暂无");
                                        }
                                        if (!"".equals(addressModel.getRequiredTelephone())) {
                                            photoNum.setText(addressModel.getRequiredTelephone());
                                        } else {
                                            photoNum.setText("暂无");
                                        }
                                        if (!"".equals(addressModel.getPlaceNameComplete())) {
                                            if (!TextUtils.isEmpty(addressModel.getDetailAddress())) {
                                                String wholeAdress = addressModel.getPlaceNameComplete() + "\n" + addressModel.getDetailAddress();
                                                adressTv.setText(wholeAdress);
                                            } else {
                                                adressTv.setText(addressModel.getPlaceNameComplete());
                                            }
                                        } else {
                                            adressTv.setText("暂无");
                                        }
                                        rightTv.setVisibility(View.VISIBLE);
                                        commonPlaceId = addressModel.getId() + "";
                                        break;
                                    } else {
                                        rightTv.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    //请求报修类型
    public void requestForRepairType() {
        // Loads the repair types for the user's organisation. Each success builds a new
        // repair_type list and adds name-to-id entries to typeMap, which the type dialog and
        // showNormalDialog then use.
        orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String path_url = url.getUrl() + "bems/mobile/type/list?systemCode=bems" + "&matchedOrgUuid=" + orgUUID;
        System.out.println("path:" + path_url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(path_url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoading();
                        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String s = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) return;
                //界面显示
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ResultRepairType model;
                        hideLoading();
                        if (response.isSuccessful()) {
                            RepairType types = new Gson().fromJson(s, RepairType.class);
                            if (types == null || types.getResult() == null || types.getResult().size() <= 0)
                                return;
                            List<ResultRepairType> list = types.getResult();
                            // A new list is assigned on each success, so a repeated load does not
                            // duplicate the names shown in the dialog.
                            repair_type = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    model = list.get(i);
                                    repair_type.add(model.getTypeName());
                                    typeMap.put(model.getTypeName(), model.getId());
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    //单击事件注册
    public void onClick(View view) {
        // Dispatches clicks for the type selector, the two emergency-level rows, the address row
        // and the submit button.
        switch (view.getId()) {
            case R.id.click_select:
                if (repair_type != null && repair_type.size() > 0) {
                    showNormalDialog(repair_type);
                } else {
                    Toast.makeText(getActivity(), "报修类型暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_image1:
                imagetv1.setBackgroundResource(R.drawable.selected);
                imagetv2.setBackgroundResource(R.drawable.select);
                // The level value comes only from these rows, not from the radio group, whose
                // handler changes only the drawables.
                emergencyLevel = "01";
                break;
            case R.id.linear_image2:
                imagetv1.setBackgroundResource(R.drawable.select);
                imagetv2.setBackgroundResource(R.drawable.selected);
                emergencyLevel = "02";
                break;
            case R.id.linear_address:
                Intent intent = new Intent(getActivity(), AdressManageActivity.class);
                // The result arrives in onActivityResult as result code 3 with an address bundle,
                // or as RESULT_CANCELED, which reloads the default address.
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.submit_Repair:
                String hintNamestr = nameTv.getText().toString();
                String faultDescription = inputText.getText().toString();

                try {
                    // Both values are encoded here because requestToSubmit puts them into the
                    // query string as they are; for example, a space becomes "+".
                    subName = URLEncoder.encode(hintNamestr, "UTF-8");
                    subFaultDescription = URLEncoder.encode(faultDescription, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // A submit needs a non-empty description, a chosen type (submitId) and an address
                // (commonPlaceId); any of these missing shows the prompt toast instead.
                if (hintNamestr != null && !"".equals(faultDescription)
                        && submitId != null && commonPlaceId != null) {
                    showLoading(null, R.string.loadingtext_prompt);
                    // The upload blocks while it compresses and sends files, so it runs on a
                    // separate thread and reports back only through imageHandle.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            requestToSubmit(subName, subFaultDescription, submitId, commonPlaceId);
                        }
                    }).start();
                } else {
                    Toast.makeText(getActivity(), "请完善报修信息", Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
                break;
        }
    }

    /**
     * Creates the camera tile as a square one third of the screen width, e.g. 360x360 px on a 1080
     * px wide screen, and appends it to the end of the strip. It also records the screen size,
     * which later thumbnails and the photo dialog reuse.
     */
    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(getActivity());
        screeHeight = ScreenUtils.getScreenHeight(getActivity());
        view = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.caramer);
        image.setImageBitmap(defaultBitmap);
        view.setLayoutParams(layoutParams);
        showPermission();
        llScrollview.addView(view);
    }

    //点击添加图片时申请相机权限，已授权则弹出选择对话框
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    showDialog();
                }
            }
        });
    }

    private void showDialog() {
        // The dialog is shown before its window is customised, so the content installed by show()
        // is replaced by the custom layout.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
        mAlertDialog.show();

        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获得window窗口的属性
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置窗口宽度为充满全屏
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        //点击窗口外消失
        mAlertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus; it holds only
        // buttons.
        mAlertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // 窗口高度设为屏幕高度的四分之一
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        attributes.width = lp.width;
        attributes.height = lp.height;
        window.setAttributes(attributes);
        mAlertDialog.setCanceledOnTouchOutside(true);

        //处理点击事件
        mAlertDialog.show();
        dilogControlClick(mAlertDialog, window);
    }

    /**
     * Wires the three chooser buttons. Each one dismisses the dialog after starting its action,
     * and the isShowing check avoids dismissing a dialog that is already gone.
     */
    private void dilogControlClick(final AlertDialog mAlertDialog, final Window window) {
        Button btnPickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pickImage();
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();
            }
        });
        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                takePhoto();
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();
            }
        });
    }


    private void takePhoto() {
        // The file is named by the current time in milliseconds, which keeps successive captures
        // from overwriting each other. imagePath is stored so onActivityResult can record this
        // path.
        File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        imagePath = outputImage.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getActivity(), "net.obbelor.boedutea.fileprovider", outputImage);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
    }

    /**
     * Passes the number of photos still allowed out of 3, e.g. 1 photo already added gives 2, and
     * 3 photos give 0.
     */
    private void pickImage() {
        Intent intent = new Intent(getActivity(), ChoseAlbumActivity.class);
        int imageCount;
        if (allImagePathList != null) {
            imageCount = 3 - allImagePathList.size();
        } else {
            imageCount = 3;
        }
        intent.putExtra("select_image_count", imageCount);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Routes results by request and result code: album and camera photos on RESULT_OK, an address
     * bundle on the custom code 3, and a cancelled address screen, which refetches the default
     * address.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.log_D("AddNewRepairFragment", "onActivityResult: " + resultCode);

        if (resultCode == RESULT_OK) {
            // Thumbnails use the same one-third-width square as the camera tile, so the strip
            // stays uniform.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The camera tile is removed first so the new thumbnails are inserted before it;
                // it is added back after the loop.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    final View viewImage = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);
                    final ImageView close = (ImageView) viewImage.findViewById(R.id.image_close);
                    close.setVisibility(View.VISIBLE);
                    close.bringToFront();
                    // The close button's tag holds its own path, so the handler can find the
                    // matching entry in allImagePathList without keeping an index, which would
                    // shift after removals.
                    close.setTag(mSelectPath.get(i));
                    close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String tagStr = view.getTag().toString();
                            // Only the first matching path is removed, so if the same path was
                            // added twice, each close button removes one copy.
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tagStr.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                            llScrollview.removeView(viewImage);
                        }
                    });
                    ImageView image = (ImageView) viewImage.findViewById(R.id.image);
                    // Picasso decodes the file off the main thread, then scales it to the tile
                    // size and centre-crops it, so large photos do not stall the UI.
                    Picasso.get().load(new File(mSelectPath.get(i)))
                            .resize(screeWidth / 3, screeWidth / 3)
                            .centerCrop()
                            .into(image);
                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);
                    allImagePathList.add(mSelectPath.get(i));
                }
                llScrollview.addView(view);
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
                // Same tile handling as the album branch, for the single photo written to
                // imageUri.
                llScrollview.removeView(view);
                try {
                    final View viewImage = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);
                    ImageView imageView1 = (ImageView) viewImage.findViewById(R.id.image);
                    imageView1.setImageURI(imageUri);
                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);
                    allImagePathList.add(imagePath);

                    ImageView close = (ImageView) viewImage.findViewById(R.id.image_close);
                    close.setVisibility(View.VISIBLE);
                    close.bringToFront();
                    close.setTag(imagePath);
                    close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String tagStr = view.getTag().toString();
                            llScrollview.removeView(viewImage);
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tagStr.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 3) {
            if (requestCode == REQUESTCODE) {
                Bundle bundle = data.getBundleExtra("addressModel");
                if (bundle != null) {
                    AddressModel addressModel = (AddressModel) bundle.getSerializable("RESULT");
                    refreshAddress(addressModel);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUESTCODE) {
            requestForAddress();
        }
    }

    /**
     * Path of the file given to the camera in takePhoto; it is added to allImagePathList once the
     * capture returns RESULT_OK.
     */
    private String imagePath = "";

    /**
     * Resolves a Uri to a file path. A Uri with no scheme or with the file scheme gives its path
     * directly; a content Uri is looked up through MediaStore's DATA column. If that yields
     * nothing, the method uses the last path segment and checks the public Pictures directory
     * first. It otherwise returns the path in the app's own Pictures directory whether or not that
     * file exists. A null Uri returns null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(data) && uri != null) {
            String path = uri.toString();
            // The substring keeps the leading slash, e.g. ".../abc.jpg" gives "/abc.jpg"; new
            // File(parent, child) still places it under the parent directory.
            String file_name = path.substring(path.lastIndexOf("/"));
            File path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(path2, file_name);
            if (file.exists()) {
                data = file.getAbsolutePath();
            } else {
                File file_path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File myFile = new File(file_path, file_name);
                data = myFile.getAbsolutePath();
            }
        }
        return data;
    }


    /**
     * Created without a Looper argument, so it binds to the thread that creates the fragment,
     * normally the main thread. This lets the worker thread's messages update views. what 0 means
     * success and resets the form; any other value shows the failure toast.
     */
    public Handler imageHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            if (msg.what == 0) {
                Toast.makeText(getActivity(), "新增报修记录成功", Toast.LENGTH_SHORT).show();
                refreshUIData();
            } else {
                Toast.makeText(getActivity(), "新增报修记录失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Runs on the worker thread started in onClick. The name and description arrive already
     * URL-encoded; the org and user uuids, typeId and commonPlaceId are inserted as they are. Each
     * photo is decoded, scaled with ImageHelper to fit 600x600, and saved as a new file, and the
     * saved copies are uploaded.
     */
    public void requestToSubmit(String sysUserName, String faultDescription, String typeId, String commonPlaceId) {
        List<File> files = new ArrayList<File>();
        if (allImagePathList != null) {
            for (int j = 0; j < allImagePathList.size(); j++) {
                String path = allImagePathList.get(j);
                File file = new File(path);
                files.add(file);
            }
        }

        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String sysUserUuid = UserInfoCache.getInstance().getUuID();
        String path_url = url.getUrl() + "bems/mobile/report/add?systemCode=bems" + "&matchedOrgUuid=" + orgUUID + "&sysUserUuid=" + sysUserUuid + "&sysUserName=" + sysUserName + "&typeId=" + typeId + "&emergencyLevel=" + emergencyLevel +
                "&faultDescription=" + faultDescription + "&commonPlaceId=" + commonPlaceId;
        System.out.println("提交保修URL:" + path_url);
        List<File> filesImage = new ArrayList();
        //逐张压缩待上传的图片
        try {
            for (int i = 0; i < files.size(); i++) {
                String savePath = files.get(i).getAbsolutePath();
                Bitmap bmp = BitmapFactory.decodeFile(savePath);
                //压缩图片
                bmp = ImageHelper.compressImage(bmp, 600f, 600f);
                savePath = ImageHelper.saveBitmap(bmp);

                File file = new File(savePath);
                Log.d("报修——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(new File(savePath))));
                Log.d("报修——图片名称", savePath);
                filesImage.add(file);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A blocking call, which is why this method must not run on the main thread.
        String result = RequestHelperRepair.uploadFile(filesImage, path_url);
        Log.d("test", result);

        // Success means the response text contains "SUCCESS" anywhere; any other text posts the
        // failure message.
        if (result.contains("SUCCESS")) {
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }


    /**
     * 选择类型dialog
     *
     * @param lists
     */
    public void showNormalDialog(List<String> lists) {
        final List<String> repair_type = lists;

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_repairtype);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置窗口宽度为充满全屏
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        //点击窗口外消失
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView close = (TextView) window.findViewById(R.id.dialog_close);
        GridView gridView = (GridView) window.findViewById(R.id.repairtype_addView);
        // A transparent selector removes the default highlight on grid items.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GridViewAdapter adapter1 = new GridViewAdapter(getActivity(), repair_type);
        gridView.setAdapter(adapter1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                String str = repair_type.get(i);
                typeTv.setText("");
                typeTv.setText(str);
                typeTv.setTextColor(Color.parseColor("#524F4F"));
                // If the name has no entry in typeMap, submitId becomes null and a later submit is
                // refused.
                submitId = typeMap.get(str);
                alertDialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.btn_commonly:
                radioBtn1.setButtonDrawable(null);
                radioBtn2.setButtonDrawable(null);
                radioBtn1.setButtonDrawable(R.drawable.selected);
                radioBtn2.setButtonDrawable(R.drawable.select);
                break;
            case R.id.btn_importent:
                radioBtn1.setButtonDrawable(null);
                radioBtn2.setButtonDrawable(null);
                radioBtn2.setButtonDrawable(R.drawable.selected);
                radioBtn1.setButtonDrawable(R.drawable.select);
                break;
        }
    }
}
