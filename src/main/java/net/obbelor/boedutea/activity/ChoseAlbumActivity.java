/*
 * Lets the user pick up to a set number of JPEG or PNG images from the device's external media
 * store. onCreate reads the limit, binds the title buttons and grid and records the screen size. A
 * worker thread then queries MediaStore for image paths and signals handler, which sets MyAdapter
 * on the grid. The adapter toggles selection in both the PhotoList flags and chooseImageList and
 * opens PictureActivity on a cell tap. The done button returns the chosen paths with RESULT_OK
 * under EXTRA_RESULT.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.utils.ScreenUtils;

/**
 * 从相册中选择照片
 */

public class ChoseAlbumActivity extends Activity implements View.OnClickListener {
    private GridView gridView;
    /**
     * Holds the same paths as photoList in the same order; getView reads the file path from here
     * and the selection flag from photoList by one index, so both are filled and reversed
     * together.
     */
    private List<String> list;
    private List<PhotoList> photoList;
    private TextView tvDown;

    private ImageView ivBack;

    private HashMap<Integer ,Boolean> isSelected = new HashMap<>();
    //已选择图片
    private List<String> chooseImageList ;
    //最大可选图片
    int requireImageCount;

    //获得屏幕的像与高
    int wdith;
    int height;

    //成功标识
    private final int CHOICE_SUCCESS = 291;
    /**
     * Key under which the chosen paths are put on the result intent.
     */
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Key the caller uses to pass the maximum number of images.
     */
    public  static final String SELECT_IMAGE_COUNT = "select_image_count";


    Context context;
    int count;




    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_image);

        context = ChoseAlbumActivity.this;
        // Defaults to 3 when the caller passes no count.
        requireImageCount = getIntent().getIntExtra(SELECT_IMAGE_COUNT,3);

        new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        init();

        initData();
    }

    private void init(){

        ivBack = (ImageView)getView(R.id.subject_title_back);
        ivBack.setOnClickListener(this);

        tvDown = (TextView)getView(R.id.subject_title_tv_down);
        tvDown.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.my_listview);
        list = new ArrayList<>();
        photoList = new ArrayList<>();

        chooseImageList = new ArrayList<>();

    }

    private void initData(){

        /**
         * 获得屏幕尺寸，为了更好的让照片适合屏幕
         */
        wdith = ScreenUtils.getScreenWidth(context);
        height = ScreenUtils.getScreenHeight(context);



        listAlldir();
    }

    /**
     * 在子线程中运行去读取手机中照片，这个比较耗时，
     */
    public void listAlldir() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requireAlbum();
            }
        }).start();


    }
    /**
     * 获取图片地址
     */
    private void requireAlbum() {

        Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        // Only rows with MIME type image/jpeg or image/png are returned, ordered by DATE_MODIFIED
        // ascending; the reversal below puts the most recently modified first.
        Cursor cursor = cr.query(mUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
       //将游标对应的东西拷贝到list中
        while (cursor.moveToNext()) {
            //图片的地址
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            list.add(path);
            PhotoList photoList1 = new PhotoList();
            photoList1.setPath(path);
            photoList.add(photoList1);
        }
        //关闭游标
        cursor.close();

        //数据翻转一下。
        Collections.reverse(photoList);
        // Runs on the worker thread; the message below moves adapter creation to the thread that
        // owns handler.
        Collections.reverse(list);
        //设置图片适配器，并且让图片依次从最后的图片一直到第一张插入。
        handler.sendEmptyMessage(CHOICE_SUCCESS);
    }

    /**
     * Created during field initialization on the activity's thread, so handleMessage may touch the
     * grid; it ignores msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            gridView.setAdapter(new MyAdapter());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.subject_title_back:
                finish();
                break;

            case R.id.subject_title_tv_down:
                Intent intent = getIntent();
                // The launching intent is reused to carry the result back.
                intent.putIntegerArrayListExtra(EXTRA_RESULT, (ArrayList) chooseImageList);
                setResult(RESULT_OK ,intent);
                finish();
                break;

        }

    }

    //查找控件
    private <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * Adapter
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public PhotoList getItem( int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId( int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,  ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);


                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are recycled, so the check drawable is set from the item's flag on every bind
            // rather than kept from a previous row.
            if (photoList.get(position).isSelected) {
                holder.checkBox.setBackgroundResource(R.drawable.selector_radio_check);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.selector_radio);
            }

            // The tag carries this row's position into the click listener set just below.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int positionTag = (int) v.getTag();

                    // Example with a limit of 3: with three chosen, tapping an unselected item
                    // shows the limit toast; with two chosen (remain 1) it selects the item and
                    // shows 完成(3/3); tapping a selected item goes to the last branch and removes
                    // its path.
                    int remain = requireImageCount - chooseImageList.size();
                    if (chooseImageList.size() >= requireImageCount && !photoList.get(positionTag).isSelected){
                        Toast.makeText(context,"你选择的照片，已达到上限",Toast.LENGTH_SHORT).show();

                    } else if (remain > 0 && !photoList.get(positionTag).isSelected){
                        photoList.get(positionTag).setSelected(true);
                        chooseImageList.add(photoList.get(positionTag).getPath());

                        //更新剩余数量
                        tvDown.setText("完成("+chooseImageList.size()+"/" + requireImageCount+ ")");
                    } else {
                        // Removes the entry whose path equals the tapped item's path and clears
                        // that item's flag.
                        for (int i = 0 ;i < chooseImageList.size();i++){
                            String path = photoList.get(positionTag).getPath();
                            if (chooseImageList.get(i).equals(path)){
                                //删除
                                chooseImageList.remove(i);
                                photoList.get(positionTag).setSelected(false);

                            }
                        }
                        tvDown.setText("完成("+chooseImageList.size()+"/" + requireImageCount+ ")");
                    }
                    // Redraws the grid so the changed checkbox drawable and flag show.
                    notifyDataSetChanged();
                }
            });
            // Tapping the cell outside the checkbox opens a preview, passing the path under
            // "ImagePath".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到imageSwitcher
                    startActivity(new Intent(ChoseAlbumActivity.this, PictureActivity.class).putExtra("ImagePath", list.get(position)));
                }
            });
            // Thumbnails are center-cropped squares a quarter of the screen width, e.g. a 1080 px
            // wide screen gives 270x270.
            Picasso.get()
                    .load(new File(list.get(position)))
                    .resize(wdith / 4, wdith / 4)
                    .centerCrop()
                    .into(holder.imageView);
            return convertView;
        }

    }

    class ViewHolder {
        ImageView imageView;
        ImageView checkBox;
    }

    /**
     * One grid item: its file path and selection flag; the adapter reads isSelected directly and
     * sets it through setSelected.
     */
    class PhotoList {
        private String path;
        boolean isSelected;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
