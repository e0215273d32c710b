/*
 * OkHttp interceptor that adds six client parameters (session id, client type, OS version, client
 * version, network type and client number) to outgoing requests, either as body fields or as
 * headers. The constructor's mode picks the path: 0 rewrites form and multipart bodies, 2 only
 * rebuilds a form body from its own fields, and any other value adds headers. Each branch builds a
 * new Request and passes it to chain.proceed.
 */
package com.videogo.pre.http.core.client;

import com.videogo.restful.ApiClient;
import com.videogo.restful.ClientInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用于添加公共参数
 */
public final class CommonParamsInterceptor implements Interceptor {
    /**
     * HttpClientCache passes flags & 2 here, which can only be 0 or 2.
     */
    private int mode;

    /**
     * 构造器
     *
     * @param mode 模式.
     *             <br>{@code = 0}: 公共参数加入表单或multipart请求体
     *             <br>{@code = 2}: 仅重建表单请求体, 不添加公共参数
     *             <br> 其他值: 每个Param放在header中
     */
    public CommonParamsInterceptor(int mode) {
        this.mode = mode;
    }

    /**
     * {@inheritDoc}
     *
     * @param chain 参数链表
     * @return 响应
     * @throws IOException 异常
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request originRequest = chain.request();
        RequestBody requestBody = originRequest.body();
        ClientInfo clientInfo = ClientInfo.getInstance();
        Request finalRequest = originRequest;
        // A form method without fields is sent with an empty body: it gets an empty form, so the
        // common params are added to it too.
        if (requestBody != null && !(requestBody instanceof FormBody) && requestBody.contentLength() == 0) {
            requestBody = new FormBody.Builder().build();
        }

        if (this.mode == 0) {
            FormBody.Builder newFormBuilder;
            if (requestBody instanceof FormBody) {
                // The common fields come first and the request's own fields after them. A form
                // with fields a and b becomes sessionId, clientType, osVersion, clientVersion,
                // netType, clientNo, a, b, and a field already named sessionId is sent twice
                // instead of being replaced.
                newFormBuilder = new FormBody.Builder()
                        .add("sessionId", ApiClient.getInstance().getSessionId())
                        .add("clientType", clientInfo.getClientType())
                        .add("osVersion", clientInfo.getOsVersion())
                        .add("clientVersion", clientInfo.getClientVersion())
                        .add("netType", clientInfo.getNetType())
                        .add("clientNo", clientInfo.getClientNo());

                FormBody formBody = (FormBody) requestBody;

                for (int i = 0; i < formBody.size(); ++i) {
                    newFormBuilder.add(formBody.name(i), formBody.value(i));
                }

                FormBody newFormBody = newFormBuilder.build();

                finalRequest = originRequest.newBuilder()
                        .method(originRequest.method(), newFormBody)
                        .build();

            } else if (requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                // parts() is copied into a mutable list. The common fields are then appended after
                // the existing parts, which is the reverse of the form order above.
                List<MultipartBody.Part> parts = new ArrayList<>(multipartBody.parts());

                parts.add(MultipartBody.Part.createFormData("sessionId", ApiClient.getInstance().getSessionId()));
                parts.add(MultipartBody.Part.createFormData("clientType", clientInfo.getClientType()));
                parts.add(MultipartBody.Part.createFormData("osVersion", clientInfo.getOsVersion()));
                parts.add(MultipartBody.Part.createFormData("clientVersion", clientInfo.getClientVersion()));
                parts.add(MultipartBody.Part.createFormData("netType", clientInfo.getNetType()));
                parts.add(MultipartBody.Part.createFormData("clientNo", clientInfo.getClientNo()));

                // Reusing the original boundary and type keeps the body's content type the same as
                // the original.
                MultipartBody.Builder newMultipartBuilder = new MultipartBody.Builder(multipartBody.boundary())
                        .setType(multipartBody.type());
                for (MultipartBody.Part part : parts) {
                    newMultipartBuilder.addPart(part);
                }

                finalRequest = originRequest.newBuilder()
                        .method(originRequest.method(), newMultipartBuilder.build())
                        .build();
            }
        } else if (this.mode == 2) {

            // The fields are copied one by one into a new FormBody in the same order, with no
            // extra parameters.
            if (requestBody instanceof FormBody) {
                FormBody.Builder newFormBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;

                for (int i = 0; i < formBody.size(); ++i) {
                    newFormBuilder.add(formBody.name(i), formBody.value(i));
                }

                FormBody newFormBody = newFormBuilder.build();

                finalRequest = originRequest.newBuilder()
                        .method(originRequest.method(), newFormBody)
                        .build();

            }

        } else {
            // addHeader appends, so any header of the same name already on the request stays and
            // gets a second value.
            finalRequest = originRequest.newBuilder()
                    .addHeader("sessionId", ApiClient.getInstance().getSessionId())
                    .addHeader("clientType", clientInfo.getClientType())
                    .addHeader("osVersion", clientInfo.getOsVersion())
                    .addHeader("clientVersion", clientInfo.getClientVersion())
                    .addHeader("netType", clientInfo.getNetType())
                    .addHeader("clientNo", clientInfo.getClientNo())
                    .build();
        }

        return chain.proceed(finalRequest);
    }
}
