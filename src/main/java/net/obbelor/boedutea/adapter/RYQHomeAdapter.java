/*
 * Shows one row per class with that class's album thumbnails, and turns a photo picked for a class
 * into a server record after uploading it to Qiniu. getView binds each row and opens
 * GloryWallActivity for the tapped class. For a head teacher, the add button stores the row in
 * index and opens the photo picker; the host must then pass the result to onChildrenResult. A
 * naming dialog fills photoItem, and the token request (flag 18) leads through postServer to
 * uploadToQNByTask. A successful upload then sends the upload key in a second request (flag 19).
 * index, mImgPath and photoItem carry state between these steps, so one selection can be in
 * progress at a time.
 */
package net.obbelor.boedutea.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.GloryWallActivity;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.RYQControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RYQAlbumItem;
import net.obbelor.boedutea.entity.RYQItem;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.NoScrollGridView;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

public class RYQHomeAdapter extends BaseAdapter {

    private FragmentActivity mContext;
    private RYQControl mControl;
    /**
     * Rows backing the list; filled only through appendList and resetList, which take the elements
     * out of the caller's list.
     */
    private List<RYQItem> mList = new ArrayList<>();
    private RYQHorizontalListViewAdapter hListViewAdapter;
    /**
     * Row whose add button started the current photo selection; read again when the naming dialog
     * is submitted, so a second tap before then redirects the upload to the newer row.
     */
    private int index;
    /**
     * The two flags tell apart the token request and the upload-record request, which share the
     * single callback built in postServer.
     */
    private int flag_qiniu_token = 18;
    private int flag_upload_img = 19;
    /**
     * Local path of the picked photo, written by the picker callback and read later by the dialog
     * and by the Qiniu upload.
     */
    private volatile String mImgPath;
    private CreateAlbumWindow mWindow;
    /**
     * Request body built when the dialog is submitted; its save path starts as the local file and
     * is replaced with the Qiniu key just before the second request.
     */
    private RequestRYQEntity photoItem;
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    public RYQHomeAdapter(FragmentActivity context, RYQControl control) {
        this.mContext = context;
        this.mControl = control;
    }

    public List<RYQItem> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the RYQItem; read row data through getList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ryq_photoalbum_list, null);
            holder.ryq_calss_name = (TextView) convertView.findViewById(R.id.item_ryq_class_name_txt);
            holder.ryq_add = (ImageView) convertView.findViewById(R.id.ryq_add);
            holder.ryq_more = (LinearLayout) convertView.findViewById(R.id.item_ryq_class_more);
            holder.hListView = (NoScrollGridView) convertView.findViewById(R.id.horizon_listview);
            holder.item_ryq_class_more_txt = (TextView) convertView.findViewById(R.id.item_ryq_class_more_txt);
            holder.ryq_tishi = (TextView) convertView.findViewById(R.id.ryq_tishi);

            holder.ryq_add.setTag(position);
            holder.ryq_more.setTag(position);
            holder.ryq_calss_name.setTag(position);
            holder.item_ryq_class_more_txt.setTag(position);

            // The add button is hidden when a row view is first inflated, and nothing in getView
            // makes it visible again.
            holder.ryq_add.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if ((mList.size() == 0) && mList.size() <= 0) {
            holder.hListView.setVisibility(View.GONE);
        } else {
            // Class label is grade name followed directly by class name with no separator.
            RYQItem item = mList.get(position);
            holder.ryq_calss_name.setText(item.getGradeName() + item.getClassName());

            List<RYQAlbumItem> value = item.getValue();
            if (value != null && value.size() > 0) {

                //有数据 设置显示列表
                holder.hListView.setVisibility(View.VISIBLE);
                holder.ryq_tishi.setVisibility(View.GONE);
                // A fresh thumbnail adapter is built on every bind, so a recycled row never shows
                // the previous class's albums.
                hListViewAdapter = new RYQHorizontalListViewAdapter(mContext, value);
                holder.hListView.setAdapter(hListViewAdapter);
                holder.hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int itemPosition, long id) {
                        Intent intent = new Intent(mContext, GloryWallActivity.class);
                        // Uses the outer row's position, not itemPosition, so tapping any
                        // thumbnail opens the whole class wall for that row.
                        intent.putExtra("classcode", mList.get(position).getClassCode());
                        intent.putExtra("isheadteacher", mList.get(position).getIsHeadTeacher());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.hListView.setVisibility(View.GONE);
                holder.ryq_tishi.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set on every bind rather than only at inflation, so a recycled view always
        // opens the class at its current position.
        holder.ryq_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GloryWallActivity.class);
                intent.putExtra("classcode", mList.get(position).getClassCode());
                intent.putExtra("isheadteacher", mList.get(position).getIsHeadTeacher());
                mContext.startActivity(intent);
            }
        });
        holder.ryq_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only rows whose head-teacher flag is exactly 1 may add photos; any other value
                // shows a toast and starts nothing.
                if(1==(mList.get(position).getIsHeadTeacher())){

                    index = position;
                    // The picker result comes back through the host activity, which must forward
                    // it to onChildrenResult for the upload flow to continue.
                    GallerySelectUtils.getInstance().showSelectPhoto(mContext);
                    return;

                }else ToastUtils.show(mContext,mContext.getResources().getString(R.string.fbbbzr));
            }


        });
        holder.ryq_calss_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GloryWallActivity.class);
                intent.putExtra("classcode", mList.get(position).getClassCode());
                intent.putExtra("isheadteacher", mList.get(position).getIsHeadTeacher());
                mContext.startActivity(intent);
            }
        });
        holder.item_ryq_class_more_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GloryWallActivity.class);
                intent.putExtra("classcode", mList.get(position).getClassCode());
                intent.putExtra("isheadteacher", mList.get(position).getIsHeadTeacher());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 追加列表
     *
     * @param list
     */
    public void appendList(List<RYQItem> list) {

        if (list != null && list.size() > 0) {

            for (RYQItem home : list) {
                mList.add(home);
            }
            // The caller's list is emptied after copying; callers must not reuse it. A null or
            // empty list adds nothing but still refreshes the view.
            list.clear();

        }
        notifyDataSetChanged();
    }

    /**
     * 列表重置
     *
     * @param list
     */
    public void resetList(List<RYQItem> list) {

        // A null or empty list leaves the current rows in place instead of clearing them; only
        // non-empty input replaces them.
        if (list != null && list.size() > 0) {
            mList.clear();

            for (RYQItem item : list)
                mList.add(item);

            list.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * 只显示列表当中不存在的内容
     *
     * @param reference
     * @param datas
     * @param <T>
     * @return
     */
    @SuppressWarnings("rawtypes")
    private <T> List<T> addNewData(List<T> reference, List<T> datas) {

        // Drops from datas any element already in reference and inserts the rest at the same index
        // in reference. Example: reference [A], datas [A, B]: A is found, so datas becomes [B] and
        // i steps back to 0; B is then inserted at 0, giving [B, A].
        for (int i = 0; i < datas.size(); i++) {
            if (reference.contains(datas.get(i))) {
                datas.remove(i);
                i--;
            } else {
                reference.add(i, datas.get(i));
            }
        }

        return reference;
    }

    class ViewHolder {
        TextView ryq_calss_name, item_ryq_class_more_txt;
        ImageView ryq_add;
        LinearLayout ryq_more;
        TextView ryq_tishi;
        NoScrollGridView hListView;
    }

    /**
     * Wraps the forwarded activity result so the gallery helper can turn it into a file path;
     * nothing happens unless the host calls this.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent data) {

        ActivityResult entity = new ActivityResult();
        entity.setIntent(data);
        entity.setRequestCode(requestCode);
        entity.setResultCode(resultCode);

        onControlResult(entity);
    }

    private void onControlResult(ActivityResult entity) {

        GallerySelectUtils.getInstance().onActivityResult(null, entity.getRequestCode(), entity.getResultCode(), entity.getIntent(), mContext, new GallerySelectUtils.PhotoCB() {

            @Override
            public void showPath(final String path) {
                // Stored in the field because the dialog's submit and the later upload both run
                // after this callback has returned.
                mImgPath = path;
                mWindow = new CreateAlbumWindow(mContext, new CreateAlbumWindow.CreateAlbumWindowCB() {
                    @Override
                    public void onClickRight(Dialog dialog, String... str) {
                        // str[0] is the entered photo name; an empty name keeps the dialog open
                        // and shows a prompt instead of starting the upload.
                        if (!"".equals(str[0])) {
                            photoItem = new RequestRYQEntity();
                            photoItem.setFileName(str[0]);
                            photoItem.setSavePath(mImgPath);
                            File file = new File(mImgPath);
                            // Size is sent as a decimal string of bytes; File.length() gives 0
                            // when the path does not exist.
                            photoItem.setFileSize(file.length() + "");
                            // index holds the row whose add button started this photo selection.
                            photoItem.setClasscode(mList.get(index).getClassCode());
                            // The token request runs asynchronously, so the dialog closes right
                            // away while the token fetch and upload continue in the background.
                            getServerQNToken();
                            dialog.dismiss();

                        } else {
                            ToastUtils.show(mContext, mContext.getResources().getString(R.string.qsrryqtpmc));
                        }
                    }

                    @Override
                    public void onClickLeft(Dialog dialog, String... str) {
                        dialog.dismiss();
                    }
                });
                mWindow.setWindowHeight(350);
                mWindow.setThumb(path);
                mWindow.setStr(R.string.window_cancel,
                        R.string.window_submit, R.string.photo_input_name, R.string.photo_input_desc, R.string.photo_upload);
                mWindow.show();
            }
        });
    }

    /**
     * 获取七牛Token
     */
    private void getServerQNToken() {

        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mContext);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultQiNiuToken.class);
        entity.setBussinessCode("00010013");
        entity.setProtocolCode("0001");
        // The token request sends no body; the response type ResultQiNiuToken is what onServerSuc
        // casts the result to.
        entity.setUserValue(null);
        entity.setFlag(flag_qiniu_token);

        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // The loading indicator is shown and hidden only for the upload-record request;
                // the token request depends on the loading type set on its entity.
                if (flag == flag_upload_img) {
                    mControl.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {

                if (flag == flag_qiniu_token) {
                    ResultQiNiuToken entity = (ResultQiNiuToken) result;
                    // Only the first token in the returned data is used; the upload continues with
                    // it.
                    QiNiuToken token = entity.getData().get(0);
                    uploadToQNByTask(token);
                } else if (flag == flag_upload_img) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ryqsccg));
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == flag_upload_img) {
                    mControl.hideLoading();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_upload_img) {
                    mControl.hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }


    protected void uploadToQNByTask(final QiNiuToken token) {

        // File suffix defaults to the first supported type; the first entry that the path ends
        // with replaces it.
        String type = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String str : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(str)) {
                type = str;
                break;
            }
        }
        // Key is account + current millis + suffix; for account "t01" at 123 millis with a path
        // ending ".png" (if ".png" is listed), the key is "t01123.png".
        String key = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + type;
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, key, String.valueOf(token.getPhotoToken()), new QiNiuManager.QiNiuCB() {

            @Override
            public void progress(String key, double percent) {

            }

            @Override
            public boolean isCancelled() {
                // Upload cancellation polls this flag, which is false by default.
                return mIsCancelQINiu.get();
            }

            @Override
            public boolean isProgress() {
                return false;
            }

            @Override
            public boolean isUpCompletion() {
                return true;
            }

            @Override
            public void complete(String key, final ResponseInfo info, JSONObject response) {
                // Success goes straight on to the second request with the uploaded key; a failure
                // only shows the Qiniu error text, posted to the UI thread, and no record is sent.
                if (info.isOK()) {
                    uploadImgKey(token, key);
                } else {
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.show(mContext, info.error);
                        }
                    });
                }
            }
        });
    }


    protected void uploadImgKey(QiNiuToken token, String key) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mContext);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010108");
        entity.setProtocolCode("0001");
        // Overwrites the local path stored earlier so the server record points at the uploaded key
        // rather than the device file.
        photoItem.setSavePath(key);
        entity.setUserValue(photoItem);
        entity.setFlag(flag_upload_img);

        postServer(entity);
    }

    /**
     * 判断当前个用户是不是对应的班主任
     *
     * @param position
     * @return
     */
    public boolean isHeadTeacher(int position) {

        // Parses the cached class JSON and returns true only when an entry with a non-empty class
        // code matches this row's class and names the cached teacher number as head teacher; an
        // empty list gives false. getView's add button checks the row's own flag instead.
        List<ClassItem> list = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
        for (int i = 0; i < list.size(); i++) {
            ClassItem item = list.get(i);
            if (!TextUtils.isEmpty(item.getClasscode())) {
                if (mList.get(position).getClassCode().equals(item.getClasscode())) {
                    if (!TextUtils.isEmpty(UserInfoCache.getInstance().getTEACHERNO())) {
                        if (!TextUtils.isEmpty(item.getHeadteacher())) {
                            if (UserInfoCache.getInstance().getTEACHERNO().equals(item.getHeadteacher())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
