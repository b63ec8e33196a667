/*
 * Opens a full-screen photo view whose work is done by a TestPhotoShowControl. addUserLayout
 * builds that control once from course parameters and a boolean taken from the launching intent.
 * It also passes a whiteboard bitmap and five marking bitmaps decoded from drawables, plus the
 * decode options. onUserInit then gives the control the inflated view, and recycle and
 * configuration-change calls are forwarded to it. Both setup methods also install StrictMode
 * policies and the full-screen window flag.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.TestPhotoShowControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

public class TestPhotoShowActivity extends BaseActivity {


    private TestPhotoShowControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View view) {

        // The thread policy logs disk reads, disk writes and network access on this thread. The VM
        // policy logs leaked SQLite and Closeable objects, then kills the process through
        // penaltyDeath.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().
                detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath()
                .build()
        );

        //全屏显示
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if ( mControl != null ) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {

        // Same policies and full-screen flag as onUserInit. Setting them again just replaces each
        // policy with an identical one, so the order of the two hooks does not change the result.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().
                detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath()
                .build()
        );

        //全屏显示
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        if ( mControl == null ) {
            // A missing extra yields a null CourseParams and false for isFromAC, and both reach
            // the control unchanged.
            CourseParams courseParams = (CourseParams)getIntent().getSerializableExtra("activity_params");
            boolean isFromAC = getIntent().getBooleanExtra("activity_params1",false);

            if ( mControl == null ) {
                Resources resources = getResources();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;


                Bitmap bitmapTmp;
                Bitmap whiteBoard;
                Bitmap teacherMarking;
                Bitmap studentMarking;
                Bitmap korMarking;
                Bitmap indMarking;
                Bitmap groupMarking;



                // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight
                // and allocates no pixels. The whiteboard is then decoded in full without these
                // options and scaled to those dimensions.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.test001,options);

                int imgHeight = options.outHeight;
                int imgWidth = options.outWidth;
                options.inJustDecodeBounds = false;
                bitmapTmp = BitmapFactory.decodeResource(getResources(),R.drawable.test001);
                whiteBoard = Bitmap.createScaledBitmap(bitmapTmp,imgWidth,imgHeight,true);

                // This marking_04 bounds pass fixes one size for all five markings, whatever the
                // other drawables measure. For example, 20×30 bounds give 60×90 bitmaps for
                // teacher, kor, ind, student and group alike.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(),R.drawable.marking_04,options);
                imgHeight = options.outHeight;
                imgWidth = options.outWidth;
                options.inJustDecodeBounds = false;

                // 标记图片均按 marking_04 尺寸的三倍缩放
                bitmapTmp = BitmapFactory.decodeResource(getResources(), R.drawable.marking_04);
                teacherMarking = Bitmap.createScaledBitmap(bitmapTmp, imgWidth * 3, imgHeight * 3, true);

                bitmapTmp = BitmapFactory.decodeResource(getResources(), R.drawable.marking_05);
                korMarking = Bitmap.createScaledBitmap(bitmapTmp, imgWidth * 3, imgHeight * 3, true);

                bitmapTmp = BitmapFactory.decodeResource(getResources(), R.drawable.marking_06);
                indMarking = Bitmap.createScaledBitmap(bitmapTmp, imgWidth * 3, imgHeight * 3, true);

                bitmapTmp = BitmapFactory.decodeResource(getResources(), R.drawable.marking_07);
                studentMarking = Bitmap.createScaledBitmap(bitmapTmp, imgWidth * 3, imgHeight * 3, true);


                bitmapTmp = BitmapFactory.decodeResource(getResources(), R.drawable.marking_08);
                groupMarking = Bitmap.createScaledBitmap(bitmapTmp, imgWidth * 3, imgHeight * 3, true);



                // The options handed over have inJustDecodeBounds false and still hold
                // marking_04's outWidth and outHeight before the ×3 scaling.
                mControl = new TestPhotoShowControl(whiteBoard, options, teacherMarking, korMarking,
                        indMarking, studentMarking, groupMarking,courseParams,isFromAC
                );
            }
        }
        // The layout is returned whether or not the control was just built, so a repeat call keeps
        // the existing control and bitmaps.
        return R.layout.activity_photodetails;
    }

    @Override
    protected void onRecycleUserView() {
        if ( mControl != null ) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        // Configuration changes that arrive before addUserLayout has built the control are
        // dropped.
        if ( mControl != null ) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
