/*
 * Hosts two fragments in one container and switches between them with tab views. An extra tab,
 * shown only to workers, opens another activity instead of switching.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.app.Activity;
import android.app.Fragment;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.AddNewRepairFragment;
import net.obbelor.boedutea.activity.fragment.MyRepairedFragment;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 报修 (opened from the home menu with IsWorker): a new repair request and the user's own requests,
 * as two tabs; a worker (IsWorker 1) also reaches the order list (BaoXiuMainActivity).
 */
public class RepairingActivity extends Activity implements View.OnClickListener {
    private Fragment addFragment;
    private Fragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairing);
        new TitleAnLoading(this, "报修").initTitle();
        // Both fragments go into the same container under the tags add and my, with my hidden.
        // After recreation the FragmentManager has already restored them, so they are looked up by
        // tag; creating new ones would stack duplicates.
        if (savedInstanceState == null) {
            addFragment = new AddNewRepairFragment();
            myFragment = new MyRepairedFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.repair_fragment, addFragment, "add")
                    .add(R.id.repair_fragment, myFragment, "my")
                    .hide(myFragment)
                    .commit();
        } else {
            addFragment = getFragmentManager().findFragmentByTag("add");
            myFragment = getFragmentManager().findFragmentByTag("my");
        }
        findViewById(R.id.repair_new_tab).setOnClickListener(this);
        findViewById(R.id.repair_my_tab).setOnClickListener(this);
        View workerTab = findViewById(R.id.repair_worker_tab);
        // Visible only when the IsWorker extra is 1. A missing extra counts as 0 and hides the
        // tab.
        workerTab.setVisibility(getIntent().getIntExtra("IsWorker", 0) == 1 ? View.VISIBLE : View.GONE);
        workerTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.repair_worker_tab) {
            startActivity(new Intent(this, BaoXiuMainActivity.class));
            return;
        }
        // Any tab other than the worker and my tabs, that is the new tab, shows the add fragment.
        boolean mine = v.getId() == R.id.repair_my_tab;
        getFragmentManager().beginTransaction()
                .hide(mine ? addFragment : myFragment)
                .show(mine ? myFragment : addFragment)
                .commit();
    }
}
