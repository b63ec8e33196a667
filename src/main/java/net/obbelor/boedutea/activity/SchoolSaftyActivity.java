/*
 * Shows safety-management pictures in a horizontal list and switches between two fixed sets, a
 * common set of 16 drawables and a contingency set of 21, with two buttons. A single adapter is
 * created in initView with the common set and a size taken from the screen, and onClick swaps its
 * data and toggles which of the two background TextViews is visible. Nothing is loaded from the
 * network or saved, so the common set is always the one shown when the screen opens.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.SchoolSafetyAdapter;
import net.obbelor.boedutea.view.HorizontalListView;
import net.obbelor.boedutea.view.TitleAnLoading;

public class SchoolSaftyActivity extends Activity implements View.OnClickListener{

	private SchoolSafetyAdapter adapter;

	private HorizontalListView listviewSafe;
	private TextView bgSafeCommon;
	private TextView bgSafeContingency;
	private Button btnSafeCommon;
	private Button btnSafeContingency;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_safty);
		new TitleAnLoading(this, "安全管理").initTitle();
		initView();
	}

	/**
	 * Raw pixel width minus a fixed 40 pixels, not dp, e.g. a 1080-pixel-wide screen gives 1040.
	 */
	public int getScreenWidth() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.widthPixels - 40;
	}

	/**
	 * Raw pixel height minus a fixed 90 pixels, e.g. 1920 gives 1830.
	 */
	public int getScreenHeight() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.heightPixels - 90;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_safe_common:
				// INVISIBLE rather than GONE keeps each background's layout space, so the layout
				// does not shift when switching.
				bgSafeCommon.setVisibility(View.VISIBLE);
				bgSafeContingency.setVisibility(View.INVISIBLE);
				// A fresh list is built on each click and notifyDataSetChanged makes the list
				// redraw with it.
				adapter.setData(getCommonData());
				adapter.notifyDataSetChanged();
				break;
			case R.id.btn_safe_contingency:
				bgSafeCommon.setVisibility(View.INVISIBLE);
				bgSafeContingency.setVisibility(View.VISIBLE);
				adapter.setData(getContingencyData());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	private void initView() {
		btnSafeCommon = (Button) findViewById(R.id.btn_safe_common);
		btnSafeContingency = (Button) findViewById(R.id.btn_safe_contingency);
		bgSafeCommon = (TextView) findViewById(R.id.bg_safe_common);
		bgSafeContingency = (TextView) findViewById(R.id.bg_safe_contingency);
		listviewSafe= (HorizontalListView) findViewById(R.id.listview_safe);

		btnSafeCommon.setOnClickListener(this);
		btnSafeContingency.setOnClickListener(this);
		adapter = new SchoolSafetyAdapter(this);

		// Data and size are set before setAdapter so the first layout already shows the common
		// set; height is passed first, matching setHightAndWidth's parameter order.
		adapter.setData(getCommonData());
		adapter.setHightAndWidth(getScreenHeight(), getScreenWidth());
		listviewSafe.setAdapter(adapter);
	}

	/**
	 * List order is display order, common1 through common16.
	 */
	public List<Integer> getCommonData(){
		List<Integer> list = new ArrayList<>();
		list.add(R.drawable.safe_common1);
		list.add(R.drawable.safe_common2);
		list.add(R.drawable.safe_common3);
		list.add(R.drawable.safe_common4);
		list.add(R.drawable.safe_common5);
		list.add(R.drawable.safe_common6);
		list.add(R.drawable.safe_common7);
		list.add(R.drawable.safe_common8);
		list.add(R.drawable.safe_common9);
		list.add(R.drawable.safe_common10);
		list.add(R.drawable.safe_common11);
		list.add(R.drawable.safe_common12);
		list.add(R.drawable.safe_common13);
		list.add(R.drawable.safe_common14);
		list.add(R.drawable.safe_common15);
		list.add(R.drawable.safe_common16);

		return list;
	}

	/**
	 * Same pattern as getCommonData, with 21 contingency drawables in display order.
	 */
	public List<Integer> getContingencyData(){
		List<Integer> list = new ArrayList<>();
		list.add(R.drawable.safe_contingency1);
		list.add(R.drawable.safe_contingency2);
		list.add(R.drawable.safe_contingency3);
		list.add(R.drawable.safe_contingency4);
		list.add(R.drawable.safe_contingency5);
		list.add(R.drawable.safe_contingency6);
		list.add(R.drawable.safe_contingency7);
		list.add(R.drawable.safe_contingency8);
		list.add(R.drawable.safe_contingency9);
		list.add(R.drawable.safe_contingency10);
		list.add(R.drawable.safe_contingency11);
		list.add(R.drawable.safe_contingency12);
		list.add(R.drawable.safe_contingency13);
		list.add(R.drawable.safe_contingency14);
		list.add(R.drawable.safe_contingency15);
		list.add(R.drawable.safe_contingency16);
		list.add(R.drawable.safe_contingency17);
		list.add(R.drawable.safe_contingency18);
		list.add(R.drawable.safe_contingency19);
		list.add(R.drawable.safe_contingency20);
		list.add(R.drawable.safe_contingency21);

		return list;
	}
}
