package com.videogo.pre.http.core.adapter.call;

import com.videogo.pre.http.core.converter.ConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Adapts methods that return a plain {@code Call<T>}: the call is handed back as it is, its
 * converter already checks the envelope (a server error surfaces as
 * {@link ConverterFactory.ServerException} from execute()). Other return types are left to the
 * next factory.
 */
public final class EzvizCallAdapterFactory extends CallAdapter.Factory {

    public static final EzvizCallAdapterFactory INSTANCE = new EzvizCallAdapterFactory();

    private EzvizCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return call;
            }
        };
    }
}
