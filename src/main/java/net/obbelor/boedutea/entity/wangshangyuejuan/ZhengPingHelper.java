/*
 * Marking helper for a question group and a marking mode. getQuestion fetches a question set and
 * pairs it with the server's error code. submitQuestion posts a QuestionScoreItem as JSON and
 * returns the server's numeric reply, or -1 on failure. Both requests use this class's own token
 * copy, which setHttpToken on the base class does not change.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import com.google.gson.Gson;

import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;

public class ZhengPingHelper extends YueJuanHelper {

	private String questionGroupCode;
	private String markingMode;
	private String httpToken;

	public ZhengPingHelper(String token, String questionGroupCode, String mode) {
		super(questionGroupCode, token);
		this.httpToken = token;
		this.questionGroupCode = questionGroupCode;
		this.markingMode = mode;
	}

	@Override
	public String getHttpToken() {
		return this.httpToken;
	}

	public String getQuestionGroupCode() {
		return this.questionGroupCode;
	}

	@Override
	public getQuestionResult getQuestion(boolean isNew) {
		int erroeCode = 0;
		UriTool uritool = new UriTool();
		String urlPa = "";
		// isNew chooses the NewQuestion path over the Question path. Both end in the group code
		// and the mode, for example NewQuestion/G1/2 for group G1 in mode 2.
		if (isNew) {
			urlPa = uritool.getUri() + "Service/Mobile/MarkingService.svc/"
					+ "NewQuestion/" + this.questionGroupCode + "/"
					+ this.markingMode;
		} else {
			urlPa = uritool.getUri() + "Service/Mobile/MarkingService.svc/"
					+ "Question/" + this.questionGroupCode + "/"
					+ this.markingMode;
		}

		RequestResult result = RequestHelper.request(urlPa, this.httpToken,
				"GET", null, false);
		if (result != null) {
			// The error code is captured whenever a response exists, even if the fetch then fails,
			// so the caller can see why the question is null.
			erroeCode = Integer.parseInt(result.getErrorCode());
		}
		if (result != null && result.getStatusCode() == 200
				&& result.getErrorCode().equals("200")) {
			String jostr = result.getResponseText();
			if (jostr != null) {
				// Gson maps the JSON body straight onto QuestionInfoListForWeb, so the response
				// keys must match that class's field names.
				QuestionInfoListForWeb qu = new Gson().fromJson(jostr,
						QuestionInfoListForWeb.class);
				return new YueJuanHelper.getQuestionResult(qu, erroeCode);
			}
		}
		return new YueJuanHelper.getQuestionResult(null, erroeCode);
	}

	@Override
	public int submitQuestion(QuestionScoreItem question) {
		int submitresult = -1;
		String data = new Gson().toJson(question);
		UriTool uritool = new UriTool();
		String uriPa = uritool.getUri() + "Service/Mobile/MarkingService.svc/"
				+ "Question";
		RequestResult result = RequestHelper.request(uriPa, this.httpToken,
				"POST", data, false);
		if (result != null && result.getStatusCode() == 200
				&& result.getErrorCode().equals("200")) {
			String jostr = result.getResponseText();
			// The reply body is parsed as an integer. submitresult stays -1 if the request fails
			// or the status or error code is not 200.
			submitresult = Integer.parseInt(jostr);
		}
		return submitresult;
	}

	@Override
	public boolean isShowRemark() {
		return true;
	}

}
