/*
 * Looks up chat contacts by username and shows their name and avatar in views. Lookups read the
 * database manager's contact map and fall back to a new item holding only the username, so callers
 * get a non-null item. saveUserInfo adds an unknown user to the stored contact list. loadUserImg
 * keeps the last loaded bitmap in one of two fields, host or customer, and the recycle methods
 * later release those bitmaps.
 */
package net.obbelor.boedutea.function.easemob.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.function.easemob.HXSDKManager;
import net.obbelor.boedutea.function.easemob.db.HXDBManager;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * 获取联系人信息
 * Getting user info from id
 */
public class UserUtils {

    /**
     * Never returns null: an unknown username yields a fresh JXGTParentItem built from that name,
     * which is not put into the map.
     */
    public static JXGTParentItem getUserInfo(String username){
        JXGTParentItem user = HXDBManager.getInstance().getContactList().get(username);
        if(user == null){
            user = new JXGTParentItem(username);
        }

        return user;
    }

    /***
     * 联系人不存在时，以默认值保存联系人信息
     */
    public void saveUserInfo(String username,String portrait) {
        // Existence is checked against the SDK manager's in-memory list, while the list to save is
        // copied from the database manager's map.
        JXGTParentItem user = HXSDKManager.getInstance().getContactList().get(username);

        //联系人不存在，则更新
        if (user == null) {
            List<JXGTParentItem> list = new ArrayList<JXGTParentItem>();

            for (Map.Entry<String, JXGTParentItem> entry : HXDBManager.getInstance().getContactList().entrySet()) {
                list.add(entry.getValue());
            }

            JXGTParentItem info = new JXGTParentItem(username);

            //设置默认值
            info.setPortrait(portrait);
            // The username doubles as the real name, so setUserNick shows the username for this
            // contact.
            info.setRealName(username);
            list.add(info);

            //清除内存中的联系人
            HXSDKManager.getInstance().setContactList(null);
            //保存到数据库
            HXDBManager.getInstance().saveContactList(list);
        }

    }

    /**
     * 设置用户昵称
     */
    public static void setUserNick(String username, TextView textView) {
        JXGTParentItem user = getUserInfo(username);
        if (user != null) {
            textView.setText(user.getRealName());
        } else {
            textView.setText(username);
        }
    }

    /**
     * 设置用户头像
     */
    public void setUserAvatar(Context context, String username, ImageView imageView) {
        JXGTParentItem user = getUserInfo(username);

        // Passes isHost as false, so a loaded avatar is kept in mCustomerBitmap and freed by
        // recycleCustomerBitmap.
        loadUserImg(user.getPortrait(), imageView, false);

    }


    public void setChatAvatar(Context context, String portrait, ImageView imageView) {
        // Picasso shows the gallery placeholder while loading and the default avatar if the load
        // fails.
        Picasso.get().load(portrait).placeholder(R.drawable.signin_local_gallry).error(R.drawable.default_avatar).into(imageView);
    }

    private Bitmap mHostBitmap;
    private Bitmap mCustomerBitmap;

    public void recycleCurBitMap(){
        recycleHostBitmap();
        recycleCustomerBitmap();
    }

    public void recycleHostBitmap(){
        // Skips a null field and a bitmap already recycled, so calling it twice is harmless; the
        // field still refers to the recycled bitmap afterwards.
        if(mHostBitmap != null && !mHostBitmap.isRecycled()){
            mHostBitmap.recycle();
        }
    }

    public void recycleCustomerBitmap(){
        if(mCustomerBitmap != null && !mCustomerBitmap.isRecycled()){
            mCustomerBitmap.recycle();
        }
    }

    /**
     * 用户头像
     */
    public void loadUserImg(String url, final ImageView imageView, final boolean isHost) {
        // An empty url loads nothing and leaves the ImageView and the stored bitmaps as they were.
        if(!StringUtils.isEmpty(url) ){
            // The same shadow drawable is passed for all three drawable arguments.
            DisplayImageOptions options = UniversalImageLoader.getInstance().displayOption(
                    R.drawable.mini_avatar_shadow, R.drawable.mini_avatar_shadow, R.drawable.mini_avatar_shadow,
                    0);
            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, imageView, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Only completed loads are stored, and each replaces the field's
                            // previous reference.
                            if (isHost) {
                                mHostBitmap = loadedImage;
                            } else {
                                mCustomerBitmap = loadedImage;
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }
    }
}
