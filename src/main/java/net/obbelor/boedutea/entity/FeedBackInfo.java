/*
 * Wraps a single mutable string. The content is not trimmed, length-checked or validated here, so
 * an empty or null value passes through unchanged.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 意见反馈参数 (00010015): the text the teacher wrote.
 */
public class FeedBackInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String feedbackContent;

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}

}
