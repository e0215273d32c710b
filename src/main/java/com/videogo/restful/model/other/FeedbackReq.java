/*
 * Builds the feedback parameters: the common parameters, then session, feedback type and content
 * from a Feedback. For any other BaseInfo type it returns null, after the common parameters have
 * already been added to params.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackReq extends BaseRequest
{

	private Feedback feedback;

	@Override
	public final List<NameValuePair> toNameValuePairs(BaseInfo feedBackinfo)
	{
		addCommonParams(feedBackinfo);
		if (feedBackinfo instanceof Feedback)
		{
			feedback = (Feedback) feedBackinfo;
			params.add(new BasicNameValuePair("Session", feedback.getSessionId()));
			params.add(new BasicNameValuePair("feedbackType", feedback.getFeedbackType()));
			params.add(new BasicNameValuePair("feedbackContent", feedback.getFeedbackContent()));
			return params;
		}
		return null;
	}
}
