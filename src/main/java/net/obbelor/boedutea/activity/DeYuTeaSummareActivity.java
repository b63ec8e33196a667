/*
 * Shows a saved daily summary read-only: the date, the positive text and the negative text all
 * come from intent extras, and the confirm button only closes the screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

public class DeYuTeaSummareActivity extends Activity {
    private TextView goodTxt;
    private TextView bdaTxt;
    private Button btnConfirm;
    private TextView dateTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_tea_summare);
        TitleAnLoading titleAnLoading = new TitleAnLoading(this, "今日小结");
        titleAnLoading.initTitle();
        goodTxt = findViewById(R.id.good_txt);
        bdaTxt = findViewById(R.id.bda_txt);
        btnConfirm = findViewById(R.id.btn_confirm);
        dateTxt = findViewById(R.id.date_txt);
        String active = getIntent().getStringExtra("active");
        String passive = getIntent().getStringExtra("passive");
        String currentDate = getIntent().getStringExtra("currentDate");
        // The date is shown exactly as passed in, with no weekday formatting.
        dateTxt.setText(currentDate);
        // An empty or missing text leaves the view with its text from the layout.
        if (!TextUtils.isEmpty(active)) {
            goodTxt.setText(active);
        }
        if (!TextUtils.isEmpty(passive)) {
            bdaTxt.setText(passive);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
