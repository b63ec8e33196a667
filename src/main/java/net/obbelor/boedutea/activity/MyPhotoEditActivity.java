/*
 * Shows the photos passed in under the "PHOTO" extra in a grid and hands the adapter's current
 * list back to the caller. onCreate reads and filters the incoming list, then gives it to
 * MyPhotoEditAdapter. The edit button returns that list with result code 123. The title bar's back
 * button closes the screen without setting any result.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyPhotoEditAdapter;
import net.obbelor.boedutea.bean.PhotoInfoBean;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 我的照片编辑界面
 */
public class MyPhotoEditActivity extends Activity implements View.OnClickListener {
    private MyPhotoEditAdapter adapter;
    private CommonTitleHolder mCommonTitle;
    private GridView photoEditGirdview;
    private TextView editBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_edit);

        initTitle();

        photoEditGirdview = (GridView) findViewById(R.id.photo_edit_girdview);
        editBtn = (TextView) findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(this);

        getIntent().getSerializableExtra("PHOTO");

        // The caller must put an ArrayList<PhotoInfoBean> under "PHOTO". Entries whose photo path
        // is exactly the string "path" are removed here, so they never reach the grid.
        ArrayList<PhotoInfoBean> intentImageViews = (ArrayList<PhotoInfoBean>) getIntent().getSerializableExtra("PHOTO");
        for (int i=0;i<intentImageViews.size();i++){
            if(TextUtils.equals(intentImageViews.get(i).getPhotoPath(),"path")){
                intentImageViews.remove(i);
            }
        }

       adapter = new MyPhotoEditAdapter(this,intentImageViews);

        photoEditGirdview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_btn://编辑
                // The list is read back from the adapter, not the intent, so it reflects whatever
                // the grid holds at the moment of the tap.
                ArrayList<PhotoInfoBean> resultPhotoList = adapter.getData();
                Intent intent = new Intent(this,MyPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("RESULT_PHOTO",resultPhotoList);
                // The list is nested twice: under "RESULT_PHOTO" inside a Bundle, which sits under
                // "PHOTO_LIST". The receiver must unwrap both keys and check for result code 123.
                intent.putExtra("PHOTO_LIST",bundle);

                setResult(123,intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the title bar only once. Its left button finishes without calling setResult, so the
     * caller receives the default canceled result.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("我的照片");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    finish();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }

    }
}
