/*
 * Backs a grid of chosen photo paths, where an empty entry draws an add tile and any other entry
 * draws the image file with a close button that removes it. Tapping the last position checks
 * camera permission, then opens a bottom sheet that launches either the album activity with the
 * remaining quota of ten or the camera with a timestamped output file whose path is kept in
 * imagePath. The results come back through showPicture, which inserts the new paths ahead of a
 * trailing empty entry and refreshes the grid. The list passed in is shared with the caller and
 * changed in place.
 */
package net.obbelor.boedutea.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XCAlbumActivity;
import net.obbelor.boedutea.utils.ScreenUtils;

public class BJXCAddAdapter extends BaseAdapter {

    /**
     * Shared with the caller and edited in place by the close button and by showPicture; an empty
     * string in it draws the add drawable.
     */
    private List<String> imageSelectedList;
    private Activity mBaseActivity;
    /**
     * Output URI handed to the camera, replaced on each camera launch.
     */
    private Uri imageUri;
    /**
     * Request code sent with the camera and storage permission prompt.
     */
    private final int REQUESTCODE = 1;

    /**
     * Request codes attached to the album and camera launches; showPicture tells the two results
     * apart by them.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Absolute path planned for the camera shot, set before the camera starts and read by
     * showPicture when the result arrives.
     */
    String imagePath;

    /**
     * Screen size in pixels, read once in the constructor and used to size the tiles and the
     * dialog.
     */
    private int screeWidth;
    private int screeHeight;

    public BJXCAddAdapter(Activity mBaseActivity, List<String> imageSelectedList) {
        this.imageSelectedList = imageSelectedList;
        this.mBaseActivity = mBaseActivity;
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);
    }

    @Override
    public int getCount() {
        return imageSelectedList.size();
    }

    @Override
    public String getItem(int i) {
        return imageSelectedList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);

            holder = new ViewHolder();
            holder.imageClose = (ImageView) view.findViewById(R.id.image_close);
            holder.image = (ImageView) view.findViewById(R.id.image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty entry loads the add drawable and hides the close button; on a 1080 px wide
        // screen both kinds load as 520 by 520 px squares.
        if (!TextUtils.isEmpty(imageSelectedList.get(i))) {
            Picasso.get().load(new File(imageSelectedList.get(i))).resize(screeWidth / 2 - 20, screeWidth / 2 - 20).centerCrop().into(holder.image);
            holder.imageClose.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(R.drawable.picture_add).resize(screeWidth / 2 - 20, screeWidth / 2 - 20).centerCrop().into(holder.image);
            holder.imageClose.setVisibility(View.GONE);
        }
        // The position is stored on the close button so the listener can read it back. The cast
        // unboxes it to int, so remove uses the overload by index rather than by value.
        holder.imageClose.setTag(i);
        holder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int index = (int) v.getTag();
                imageSelectedList.remove(index);
                notifyDataSetChanged();

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last position reacts to a tap; taps on any other tile do nothing.
                if (i == imageSelectedList.size() - 1) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(mBaseActivity,
                            Manifest.permission.CAMERA);

                    // Without camera permission, both branches request camera and storage access
                    // with code 1, and the dialog is not opened on this tap.
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // 没有权限,向用户请求权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity,
                                Manifest.permission.CAMERA)) {
                            ActivityCompat.requestPermissions(mBaseActivity,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUESTCODE);
                        } else {
                            ActivityCompat.requestPermissions(mBaseActivity,
                                    new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUESTCODE);
                        }
                    } else {
                        //  有权限,显示对话框
                        showDialog();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Shows the choose-photo sheet at the bottom of the screen at full width, with its height set
     * to a quarter of the screen height (480 px on a 1920 px tall screen), then wires up its
     * buttons.
     */
    private void showDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_chose_photo);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        // The window is made not focusable, so it does not take input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = params.width;
        lp.height = params.height;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons are looked up in the window content set above, so this call must come after
        // setContentView.
        dilogControlClick(dialog, dialogWindow);

    }

    /**
     * Each button closes the dialog after acting, if the dialog is still showing.
     */
    private void dilogControlClick(final AlertDialog dialog, Window dialogWindow) {


        Button btn_pick_photo = (Button) dialogWindow.findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button btn_take_photo = (Button) dialogWindow.findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is refused once the list holds ten entries, counting an empty add
                // entry if one is present.
                if (imageSelectedList != null && imageSelectedList.size() == 10) {
                    Toast.makeText(mBaseActivity, "你选择的照片，已达到上限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file name is the current time in milliseconds under the external storage
                // root; its path is kept so showPicture can add it later.
                File outputImage = new File(Environment.getExternalStorageDirectory().getPath()
                        + "/" + System.currentTimeMillis() + ".jpg");
                imagePath = outputImage.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From API 24 the file is shared as a content URI through the FileProvider
                // authority, with read permission granted; earlier versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(
                            mBaseActivity,
                            "net.obbelor.boedutea.fileprovider", outputImage);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);//跳转到相机
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button btn_cancel = (Button) dialogWindow.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Opens the album activity with the number of photos still allowed under the cap of ten, for
     * example 6 when the list holds 4 entries; a null list allows all 10.
     */
    private void pickImage() {
        Intent picturePathIntent = new Intent(mBaseActivity, XCAlbumActivity.class);
        int selectCount;
        if (imageSelectedList != null) {
            selectCount = 10 - imageSelectedList.size();
        } else {
            selectCount = 10;
        }
        picturePathIntent.putExtra("select_image_count", selectCount);
        mBaseActivity.startActivityForResult(picturePathIntent, REQUESTCODE_BT_ALBUM);

    }


    /**
     * Holds the two image views of one recycled tile and is kept in the tile's tag.
     */
    class ViewHolder {
        private ImageView image;
        private ImageView imageClose;
    }

    /**
     * Takes the same three values as an activity result and acts only on the album and camera
     * request codes, then refreshes the grid.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {

        int weith = screeWidth / 3;
        int higt = screeWidth / 3;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(weith, higt);
        // New paths go before a trailing empty entry, so the add tile stays last.
        int at = imageSelectedList.size() > 0 && TextUtils.isEmpty(imageSelectedList.get(imageSelectedList.size() - 1))
                ? imageSelectedList.size() - 1 : imageSelectedList.size();

        // Example: for the list a, b, empty, at is 2, and an album result of c, d makes the list
        // a, b, c, d, empty.
        if (requestCode == REQUESTCODE_BT_ALBUM) {

            // Album results are used only when the result is OK and data carries the
            // "select_result" list. New paths are added after the existing photos.
            List<String> picAddList = (resultCode == Activity.RESULT_OK && data != null)
                    ? data.getStringArrayListExtra("select_result") : null;
            if (picAddList != null) {
                for (int i = 0; i < picAddList.size(); i++) {
                    imageSelectedList.add(at + i, picAddList.get(i));
                }
            }
        } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
            try {

                // Adds the planned camera path. The list does not check whether the file was
                // actually written.
                imageSelectedList.add(at, imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh runs for every request code, including when nothing was added.
        BJXCAddAdapter.this.notifyDataSetChanged();
    }
}
