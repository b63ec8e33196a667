/*
 * Draws a line chart of score rates for one result item: one line each for the student, class and
 * grade rates, with the point index as the x value. onUserInit builds the chart data from the
 * item's line data, then configures and fills the chart. Tapping a point shows a toast that pairs
 * the result-list entry at that point's index with the chart description and the tapped rate.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.GZFX_ResultDetailItem;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.entity.analysis.LineDataEntity;

public class GZFXDetailChartControl extends BaseControl {

	/**
	 * Set by the constructor and read during init and by the tap handler, so it must be non-null
	 * before onUserInit.
	 */
	private GZFX_ResultDetailItem mResultDetailItem;
	private LineChart mLineChart;

	private LineData mLineData;
	/**
	 * Labels each point with two decimals and a percent sign, without scaling; for example, 85.5
	 * becomes "85.50%".
	 */
	private IValueFormatter valueFormatter;

	public GZFXDetailChartControl(GZFX_ResultDetailItem resultDetailItem) {
		this.mResultDetailItem = resultDetailItem;

		valueFormatter = new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				return String.format("%.2f%%", value);
			}
		};
	}

	@Override
	protected void onUserInit(View rootView) {
		mLineChart = (LineChart) mRootView.findViewById(R.id.gzfxdetail_linechart);

		mLineData = getLineData();

		showChart();
	}

	/**
	 * Builds three data sets with one entry per line-data item at x = index. The line-name array
	 * supplies the labels by position (0 student, 1 class, 2 grade), so it needs at least three
	 * entries. An empty line-data list yields three empty sets.
	 */
	private LineData getLineData() {
		List<LineDataEntity> lineDatas = mResultDetailItem.getLineData();
		String[] lineNames = mBaseActivity.getResources().getStringArray(R.array.GenZongFenXi_LineName);

		List<ILineDataSet> lineDataSets = new ArrayList<>();

		List<String> testNames = new ArrayList<>();
		ArrayList<Entry> valuesStu = new ArrayList<>();
		ArrayList<Entry> valuesClass = new ArrayList<>();
		ArrayList<Entry> valuesGrade = new ArrayList<>();

		for (int i = 0; i < lineDatas.size(); i++) {
			LineDataEntity lineDataEntity = lineDatas.get(i);

			testNames.add(lineDataEntity.getTestType());
			// Each Entry gets the index i as its first argument and the score rate as its second,
			// so both orders must stay in step with getResultList and the tap handler.
			valuesStu.add(new Entry(i, lineDataEntity.getStuScoreRate().floatValue()));
			valuesClass.add(new Entry(i, lineDataEntity.getClassScoreRate().floatValue()));
			valuesGrade.add(new Entry(i, lineDataEntity.getGradeScoreRte().floatValue()));
		}

		LineDataSet dataStu = new LineDataSet(valuesStu, lineNames[0]);
		dataStu.setColor(Color.RED);
		dataStu.setCircleColor(Color.RED);
		dataStu.setCircleColorHole(Color.RED);

		LineDataSet dataClass = new LineDataSet(valuesClass, lineNames[1]);
		dataClass.setColor(Color.BLUE);
		dataClass.setCircleColor(Color.BLUE);
		dataClass.setCircleColorHole(Color.BLUE);

		LineDataSet dataGrade = new LineDataSet(valuesGrade, lineNames[2]);
		dataGrade.setColor(Color.GREEN);
		dataGrade.setCircleColor(Color.GREEN);
		dataGrade.setCircleColorHole(Color.GREEN);

		lineDataSets.add(dataStu);
		lineDataSets.add(dataClass);
		lineDataSets.add(dataGrade);

		// create a data object with the dataSets
		LineData data = new LineData(lineDataSets);
		data.setValueTextSize(10f);
		data.setValueFormatter(valueFormatter);
		return data;
	}

	private void showChart() {
		mLineChart.setDrawBorders(false);
		Description description = new Description();
		description.setText(mResultDetailItem.getChartDescription());
		mLineChart.setDescription(description);
		mLineChart.setLeft(10);

		mLineChart.setNoDataText(mBaseActivity.getResources().getString(R.string.mysj));

		mLineChart.setDrawGridBackground(false);
		mLineChart.setGridBackgroundColor(0x70FFFFFF);
		mLineChart.setTouchEnabled(true);
		mLineChart.setDragEnabled(true);
		mLineChart.setScaleEnabled(true);
		mLineChart.setPinchZoom(false);

		XAxis xAxis = mLineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);

		YAxis leftAxis = mLineChart.getAxisLeft();
		// Capping the axis at 100 fits rates on a percent scale. The right axis is disabled, so
		// this axis alone labels values, in the same two-decimal percent form.
		leftAxis.setAxisMaximum(100);
		leftAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return String.format("%.2f%%", value);
			}
		});

		YAxis rightAxis = mLineChart.getAxisRight();
		rightAxis.setEnabled(false);

		mLineChart.setData(mLineData);

		Legend l = mLineChart.getLegend();

		l.setForm(Legend.LegendForm.CIRCLE);
		l.setFormSize(6f);
        l.setTextColor(Color.BLACK);

		mLineChart.animateY(600);

		mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// The entry's x is the index it was built with, so the result list needs at least
				// as many items as the line data. Example: tapping the third point with y 72.3
				// shows the third result's text, a line break, then the description and "72.30%".
				String value = mResultDetailItem.getResultList().get((int) e.getX()).getText();
				ToastUtils.show(mBaseActivity, String.format("%s：\n%s：%.2f%%", value, mResultDetailItem.getChartDescription(), e.getY()));
			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	/**
	 * The chart needs no event, recycle or configuration handling.
	 */
	@Override
	public void onEventMainThread(Object event) {
	}

	@Override
	protected void onUserRecycle() {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}
}
