/*
 * Feedback request holding a feedback type, the feedback text and a contact string, all null until
 * set, on top of the common fields from BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class Feedback extends BaseInfo {
    private String feedbackType;
    private String feedbackContent;
    /**
     * Free-form string; nothing here checks its format.
     */
    private String contact;

    public final String getFeedbackType() {
        return this.feedbackType;
    }

    public final String getFeedbackContent() {
        return this.feedbackContent;
    }

    public final String getContact() {
        return this.contact;
    }

    public final void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public final void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public final void setContact(String contact) {
        this.contact = contact;
    }
}
