/*
 * Fetches and submits re-marking work for one question group and student over HTTP, overriding
 * YueJuanHelper's methods. getQuestion sends a GET whose URL carries the stored group code,
 * marking mode and student code. On HTTP 200 with error code "200" it parses the JSON body into
 * QuestionInfoListForWeb. submitQuestion posts a QuestionScoreItem as JSON and reads back an
 * integer, and both calls send the stored token.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import com.google.gson.Gson;

import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;

public class HuiPingHelper extends YueJuanHelper {

	private String httpToken;
	private String questionGroupCode;
	private String studentCode;
	int markingMode;

	public HuiPingHelper(String httpToken, String questionGroupCode,
			String studentCode, int markingMode) {
		super(questionGroupCode, httpToken);

		this.httpToken = httpToken;
		this.questionGroupCode = questionGroupCode;
		this.studentCode = studentCode;
		this.markingMode = markingMode;
	}

	@Override
	public String getHttpToken() {
		return httpToken;
	}

	public String getQuestionGroupCode() {
		return questionGroupCode;
	}

	@Override
	public getQuestionResult getQuestion(boolean isOpenBand) {

		UriTool uriTool = new UriTool();
		String url = uriTool.getUri()
				+ "Service/Mobile/MarkingService.svc/RemarkQuestion/"
				+ questionGroupCode+"/"+markingMode+"/"+studentCode;
		System.out.print("url:"+url);
		RequestResult result = RequestHelper.request(url, httpToken, "GET",
				null, false);

		// Computed before the success check, so the returned result carries the server's code even
		// when no body is parsed.
		final int errorCode = parseErrorCode(result);

		if (result != null && result.getStatusCode() == 200
				&& "200".equals(result.getErrorCode())) {

			String message = result.getResponseText();

			if (message != null) {
				Gson gson = new Gson();
				QuestionInfoListForWeb wrapper = gson.fromJson(message,
						QuestionInfoListForWeb.class);
				return new getQuestionResult(wrapper, errorCode);
			}
		}

		return new getQuestionResult(null, errorCode);
	}

	/**
	 * Turns the server's textual error code into an int and falls back to 0 when the result or
	 * code is null or not a number; for example "200" gives 200 and "abc" gives 0.
	 */
	private static int parseErrorCode(RequestResult result) {
		if (result == null || result.getErrorCode() == null) {
			return 0;
		}
		try {
			return Integer.parseInt(result.getErrorCode());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int submitQuestion(QuestionScoreItem item) {

		Gson gson = new Gson();
		String json = gson.toJson(item);

		UriTool uriTool = new UriTool();
		String url = uriTool.getUri()
				+ "Service/Mobile/MarkingService.svc/RemarkQuestion";


		RequestResult result = RequestHelper.request(url, httpToken, "POST",
				json, false);
		if (result != null && result.getStatusCode() == 200
				&& result.getErrorCode().equals("200")) {
			// On success the body is read as a decimal integer; every other outcome returns 0.
			return Integer.parseInt(result.getResponseText());
		}
		return 0;
	}

	@Override
	public boolean isShowExitRemark() {
		return true;
	}

}
