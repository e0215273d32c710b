package com.videogo.pre.http.core.converter;

import com.google.gson.Gson;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a cloud reply with Gson. The envelope is checked first, with the same code mapping as the
 * legacy BaseResponse: a non-zero resultCode ends the call with a {@link ServerException} that
 * carries the VideoGoNetSDKException the subscribers test.
 */
public final class ConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ConverterFactory create() {
        return new ConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String text;
                try {
                    text = value.string();
                } finally {
                    value.close();
                }
                check(text);
                return gson.fromJson(text, type);
            }
        };
    }

    /** Throws for a reply whose resultCode is not 0 (1069, session invalid, becomes 99997). */
    static void check(String text) throws IOException {
        BaseResponse envelope = new BaseResponse() {
            @Override
            public Object parseBody(String response) {
                return null;
            }
        };
        try {
            if (!envelope.parseResponse(text)) {
                throw new ServerException(new VideoGoNetSDKException("session invalid", 99997));
            }
        } catch (VideoGoNetSDKException e) {
            throw new ServerException(e);
        } catch (JSONException e) {
            throw new ServerException(new VideoGoNetSDKException("bad reply", 99999));
        }
    }

    /** Carries a server error through Retrofit, which lets converters throw IOExceptions only. */
    public static final class ServerException extends IOException {
        public final VideoGoNetSDKException error;

        public ServerException(VideoGoNetSDKException error) {
            super(error.getMessage());
            this.error = error;
        }
    }
}
