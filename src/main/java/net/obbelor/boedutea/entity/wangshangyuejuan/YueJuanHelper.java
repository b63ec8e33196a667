/*
 * Base helper for an online marking session, holding a question code and an HTTP token. The
 * constructor asks the server for the marker's role ID, so building one issues a GET request. In
 * this class getQuestion, submitQuestion and both remark checks return fixed values (null, 0,
 * false); ZhengPingHelper overrides them.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;

public class YueJuanHelper {
	private String httpToken;
	private String questionCode;
	private int markerRole;
	private String data;
	private String studentCode;

	public YueJuanHelper(String questionCode, String token) {
		this.questionCode = questionCode;
		this.httpToken = token;
		// The request made here needs the question code and the token, so the two assignments
		// above must come before this call.
		this.markerRole = getMakerRoleIDInternal();
	}

	public String getHttpToken() {
		return httpToken;
	}

	public void setHttpToken(String httpToken) {
		this.httpToken = httpToken;
	}

	public int getMakerRoleID() {
		return markerRole;
	}

	public YueJuanHelper.getQuestionResult getQuestion(boolean isNew) {
		return null;
	}

	public int submitQuestion(QuestionScoreItem question) {
		return 0;
	}

	/**
	 * 判断是否显示备注内容
	 */
	public boolean isShowRemark() {
		return false;
	}

	/**
	 * 判断题组是否显示退出备注内容
	 */
	public boolean isShowExitRemark() {
		return false;
	}

	/**
	 * Appends questionCode to the UserQuestionModel path and sends a GET request with the token.
	 * If the HTTP status is 200 and the error code is "200", it parses the MarkerRoleID value of
	 * the JSON object as an int. A null result, null text, or a JSON null or primitive response
	 * gives 0 instead.
	 */
	public int getMakerRoleIDInternal() {
		UriTool uritool = new UriTool();

		String url = uritool.getUri()
				+ "service/mobile/MarkingService.svc/UserQuestionModel/"
				+ questionCode;

		RequestResult result = RequestHelper.request(url, this.httpToken,
				"GET", null, false);
		if (result != null && result.getStatusCode() == 200
				&& result.getErrorCode().equals("200")) {
			String jostr = result.getResponseText();
			if (jostr != null) {
				JsonParser jp = new JsonParser();
				JsonElement je = jp.parse(jostr);
				if (je.isJsonObject()) {
					String str = ((JsonObject) je).get("MarkerRoleID")
							.getAsString();
					if (str != null) {
						return Integer.parseInt(str);
					}
				} else if (je.isJsonNull()) {

				} else if (je.isJsonPrimitive()) {

				}
			}
		}
		return 0;
	}

	public class getQuestionResult {
		private QuestionInfoListForWeb question;
		private int result;

		public getQuestionResult(QuestionInfoListForWeb question, int result) {
			this.question = question;
			this.result = result;
		}

		public int getResult() {
			return result;
		}

		public QuestionInfoListForWeb getQuestion() {
			return question;
		}
	}
}
