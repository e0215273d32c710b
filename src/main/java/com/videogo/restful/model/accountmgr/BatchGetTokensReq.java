/*
 * Turns a BatchGetTokens bean into form parameters: the common parameters come first, then "count"
 * and "featureCode" from the bean.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.BatchGetTokens;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BatchGetTokensReq extends BaseRequest {

    /**
     * Set by each buildParams call to the latest bean, and null until the first call.
     */
    private BatchGetTokens batchGetTokens = null;

    public BatchGetTokensReq() {
    }

    @Override
    public final List<NameValuePair> buildParams(BaseInfo batchGetTokens) {
        this.addCommonParams(batchGetTokens);
        // The cast runs after addCommonParams, so a bean of another type throws ClassCastException
        // after params has already been partly filled.
        this.batchGetTokens = (BatchGetTokens) batchGetTokens;
        params.add(new BasicNameValuePair("count", Integer.toString(this.batchGetTokens
                .getTokenCount())));
        params.add(new BasicNameValuePair("featureCode", this.batchGetTokens.getToken()));
        return params;
    }
}
