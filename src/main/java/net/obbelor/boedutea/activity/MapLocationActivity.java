package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import miky.android.common.util.ToastUtils;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 选择位置 for a form's location field (ApprovalView, request code 102): the user enters the
 * place, and it goes back as CurrentLocation with the field's viewTag (as parentTag), isForm and
 * deleteCount, as OATeacherActivity hands back its picks.
 */
public class MapLocationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        new TitleAnLoading(this, "选择位置").initTitle();
        final EditText address = (EditText) findViewById(R.id.location_address);
        findViewById(R.id.location_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty: it is refused with a toast and
                // the screen stays open.
                String text = address.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(MapLocationActivity.this, "请输入位置");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("CurrentLocation", text);
                // The caller's viewTag comes back renamed parentTag so the form can match the
                // field; isForm and deleteCount are echoed unchanged, each 0 when the caller did
                // not send it.
                intent.putExtra("parentTag", getIntent().getIntExtra("viewTag", 0));
                intent.putExtra("isForm", getIntent().getIntExtra("isForm", 0));
                intent.putExtra("deleteCount", getIntent().getIntExtra("deleteCount", 0));
                // Leaving with back instead of this button gives the caller RESULT_CANCELED and no
                // data.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
