/*
 * Adapts Retrofit interface methods that return an rx Observable. get takes the body type from the
 * Observable's type argument. adapt wraps the Call so that each subscription runs a fresh clone
 * synchronously. Errors reach the subscriber's onError as follows: a
 * ConverterFactory.ServerException yields the VideoGoNetSDKException it carries, any other
 * IOException becomes 99991, a non-2xx HTTP status becomes 99999, and any other throwable passes
 * through unchanged. A body that was read is emitted once, followed by completion, unless the
 * subscriber has unsubscribed by then.
 */
package com.videogo.pre.http.core.adapter.rx;

import com.videogo.pre.http.core.converter.ConverterFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;

/**
 * Makes the interfaces' {@code Observable<T>} methods work: each subscription runs the call once
 * and emits the reply body, or fails with the VideoGoNetSDKException of the error (99991 when the
 * server cannot be reached, the mapped server code otherwise).
 */
public final class CallAdapterFactory extends CallAdapter.Factory {

    private CallAdapterFactory() {
    }

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // tries its other adapters.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        // A raw Observable without a type argument reads its body as Object; for
        // Observable<List<X>> the body type is List<X>.
        final Type bodyType = returnType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(final Call<Object> call) {
                return Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        Object body;
                        try {
                            // A Retrofit Call can execute only once, so each subscription works on
                            // a clone; without it a second subscription to the same Observable
                            // would fail. execute blocks on the subscribing thread.
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                // Thrown inside the try so that the Throwable branch below
                                // delivers it to onError.
                                throw new VideoGoNetSDKException("http " + response.code(), 99999);
                            }
                            body = response.body();
                        } catch (ConverterFactory.ServerException e) {
                            // ServerException extends IOException, so it has to be caught before
                            // the general IOException branch; this keeps the server code that the
                            // converter mapped.
                            subscriber.onError(e.error);
                            return;
                        } catch (IOException e) {
                            subscriber.onError(new VideoGoNetSDKException("network error", 99991));
                            return;
                        } catch (Throwable e) {
                            subscriber.onError(e);
                            return;
                        }
                        // Every error path returns early, so onNext and onCompleted run only after
                        // a body was read; a null body is passed to onNext as it is.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(body);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        };
    }
}
