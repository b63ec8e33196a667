/*
 * Response wrapper that adds one CourseScoreReportData payload to the shared asynchronous result
 * base; data is null until setData is called.
 */
package net.obbelor.boedutea.entity.vipreport;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultCourseScoreReport extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private CourseScoreReportData data;

	public CourseScoreReportData getData() {
		return data;
	}

	public void setData(CourseScoreReportData data) {
		this.data = data;
	}
}
