/*
 * Fills a send form from the WJDCItem passed in the launching intent under "activity_params" and
 * sets up its click handling. onUserInit only calls initContent, which returns before looking up
 * any view when the item is missing, so in that case no listener is set. Otherwise the
 * target-name, title and content fields take the item's values, and tapping the add-target image
 * opens FSDXActivity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.WJDCItem;

public class WJDCControl extends BaseControl implements View.OnClickListener {
    private ImageView wjdc_add_object;
    private EditText wjdc_send_input_object_txt;
    private EditText wjdc_send_title_txt;
    private EditText wjdc_send_content_txt;
    private TextView wjdc_send_finish_date_txt;
    private RadioGroup wjdc_send_radiogroup;
    private RadioButton wjdc_send_gongkai_radio;
    private RadioButton wjdc_send_nogongkai_radio;
    private Button wjdc_send_ok_btn;
    private Button wjdc_send_canel_btn;


    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration paramsConfiguration) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserInit(View rootView) {


        initContent();


    }

    public void initContent() {
        // A missing extra gives null, which stops setup before any view is touched.
        WJDCItem wjdcItem = (WJDCItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");

        if (wjdcItem == null) {
            return;
        }
        wjdc_add_object = (ImageView) mRootView.findViewById(R.id.wjdc_add_object);

        wjdc_add_object.setOnClickListener(this);

        wjdc_send_input_object_txt = (EditText) mRootView.findViewById(R.id.wjdc_send_input_object_txt);
        wjdc_send_title_txt = (EditText) mRootView.findViewById(R.id.wjdc_send_title_txt);
        wjdc_send_content_txt = (EditText) mRootView.findViewById(R.id.wjdc_send_content_txt);
        wjdc_send_finish_date_txt = (TextView) mRootView.findViewById(R.id.wjdc_send_finish_date_txt);
        wjdc_send_radiogroup = (RadioGroup) mRootView.findViewById(R.id.wjdc_send_radiogroup);
        wjdc_send_gongkai_radio = (RadioButton) mRootView.findViewById(R.id.wjdc_send_gongkai_radio);
        wjdc_send_nogongkai_radio = (RadioButton) mRootView.findViewById(R.id.wjdc_send_nogongkai_radio);
        wjdc_send_ok_btn = (Button) mRootView.findViewById(R.id.wjdc_send_ok_btn);
        // The ok and cancel buttons share this class's onClick with the add-target image.
        wjdc_send_ok_btn.setOnClickListener(this);
        wjdc_send_canel_btn = (Button) mRootView.findViewById(R.id.wjdc_send_canel_btn);
        wjdc_send_canel_btn.setOnClickListener(this);


        // The target name, title and content come straight from the item; the date and radio views
        // are looked up but left unchanged.
        wjdc_send_input_object_txt.setText(wjdcItem.getSendObjectName());

        wjdc_send_title_txt.setText(wjdcItem.getQuestitle());
        wjdc_send_content_txt.setText(wjdcItem.getQuescomment());
    }

    @Override
    public void onClick(View v) {

        int Id = v.getId();

        // Dispatches by view id; only the add-target image has a case, and it starts FSDXActivity
        // with no extras.
        switch (Id) {
            case R.id.wjdc_add_object:
                //选择发送对象
                Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
                mBaseActivity.startActivity(intent);
                break;

        }

    }
}
