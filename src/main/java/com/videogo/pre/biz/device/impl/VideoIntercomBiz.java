/*
 * Implements the video intercom operations by serializing a small request object to JSON, sending
 * it with the device id through DeviceApi.transmit, and parsing the returned TransmissionResp.data
 * into a response type specific to each operation. Each transmit-based method then flatMaps that
 * response into a stream that emits once and completes when rc equals 1, or fails with an
 * ErrorCodeException carrying rc otherwise. Methods typed Void emit a single null on success,
 * while query methods emit the parsed response itself. The two algorithm-config methods bypass the
 * transmit envelope and call dedicated DeviceApi endpoints, and no state is kept between calls.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.exception.ErrorCodeException;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.CallReq;
import com.videogo.pre.http.bean.device.transmission.CallResp;
import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceReq;
import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusReq;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoReq;
import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.http.bean.device.transmission.QueryAlogrithmConfigResp;
import com.videogo.pre.http.bean.device.transmission.SetBeelVoiceReq;
import com.videogo.pre.http.bean.device.transmission.SetBeelVoiceResp;
import com.videogo.pre.http.bean.device.transmission.UnlockReq;
import com.videogo.pre.http.bean.device.transmission.UnlockResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.JsonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Package-private and field-free, so callers reach it through IVideoIntercomBiz and every method
 * builds everything it needs per invocation.
 */
class VideoIntercomBiz implements IVideoIntercomBiz {

    @Override
    public Observable<Void> unlock(int srcId, String deviceId, int channel) {
        // A fresh DeviceApi proxy is created from the Retrofit instance on each call, and nothing
        // is cached in this class.
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // Only srcId and channel are assigned, and the serialized JSON of this object is the whole
        // transmit payload.
        final UnlockReq req = new UnlockReq();
        req.srcId = srcId;
        req.channel = channel;
        // map parses first so that flatMap receives a typed reply, and an exception thrown while
        // parsing inside map reaches the subscriber as onError.
        return deviceApi.transmit(deviceId, JsonUtils.toJson(req))
                .map(new Func1<TransmissionResp, UnlockResp>() {
                    @Override
                    public UnlockResp call(TransmissionResp transmissionResp) {
                        // The device reply travels as a JSON string in the envelope's data field,
                        // and rc is read from this parsed object, not from the envelope.
                        return JsonUtils.fromJson(transmissionResp.data, UnlockResp.class);
                    }
                })
                .flatMap(new Func1<UnlockResp, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final UnlockResp resp) {
                        // Observable.create defers the rc check until subscription, and the inner
                        // stream emits at most one item, so the combined result emits once per
                        // reply.
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // rc 1 signals success; any other value is reported as an error code
                                if (resp.rc == 1) {
                                    // Void has no instances, so null is the only value that can
                                    // mark success, and subscribers should react to onNext or
                                    // onCompleted rather than to the value.
                                    subscriber.onNext((Void) null);
                                    subscriber.onCompleted();
                                } else {
                                    // Example: a reply with rc 0 ends the stream here with
                                    // ErrorCodeException(0) and nothing is emitted.
                                    subscriber.onError(new ErrorCodeException(resp.rc));
                                }
                            }
                        });
                    }
                });
    }

    // Sends a call-control command (answer, refuse, hang up) to the device
    private Observable<Void> call(int cmdId, String deviceId) {
        final DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // Only cmdId is assigned here, with no source or channel, unlike the unlock request.
        final CallReq req = new CallReq();
        req.cmdId = cmdId;
        return deviceApi.transmit(deviceId, JsonUtils.toJson(req))
                .map(new Func1<TransmissionResp, CallResp>() {
                    @Override
                    public CallResp call(TransmissionResp transmissionResp) {
                        // The same envelope parsing as unlock, producing a CallResp whose rc
                        // decides the outcome below.
                        return JsonUtils.fromJson(transmissionResp.data, CallResp.class);
                    }
                })
                .flatMap(new Func1<CallResp, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final CallResp resp) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // A reply with rc 1 completes the command, and any other rc,
                                // including one missing from the JSON if it parses to 0, becomes
                                // an ErrorCodeException.
                                if (resp.rc == 1) {
                                    subscriber.onNext((Void) null);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new ErrorCodeException(resp.rc));
                                }
                            }
                        });
                    }
                });

    }

    @Override
    public Observable<Void> answer(String deviceId) {
        // answer sends command id 2, and refuse and hangup send 3 and 5, all sharing the parsing
        // and rc handling of call.
        return call(2, deviceId);
    }

    @Override
    public Observable<Void> refuse(String deviceId) {
        // Same path as answer with command id 3.
        return call(3, deviceId);
    }

    @Override
    public Observable<Void> hangup(String deviceId) {
        // Same path as answer with command id 5.
        return call(5, deviceId);
    }

    @Override
    public Observable<GetCallStatusResp> getCallStatus(String deviceId) {
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // GetCallStatusReq is sent as freshly constructed with no fields assigned here, so
        // whatever defaults the class holds make up the payload.
        return deviceApi.transmit(deviceId, JsonUtils.toJson(new GetCallStatusReq()))
                .map(new Func1<TransmissionResp, GetCallStatusResp>() {
                    @Override
                    public GetCallStatusResp call(TransmissionResp transmissionResp) {
                        return JsonUtils.fromJson(transmissionResp.data, GetCallStatusResp.class);
                    }
                })
                .flatMap(new Func1<GetCallStatusResp, Observable<GetCallStatusResp>>() {
                    @Override
                    public Observable<GetCallStatusResp> call(final GetCallStatusResp resp) {
                        return Observable.create(new Observable.OnSubscribe<GetCallStatusResp>() {
                            @Override
                            public void call(Subscriber<? super GetCallStatusResp> subscriber) {
                                if (resp.rc == 1) {
                                    // Unlike the Void methods, the parsed response itself is
                                    // emitted, so the caller reads the status fields from the same
                                    // object whose rc was checked.
                                    subscriber.onNext(resp);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new ErrorCodeException(resp.rc));
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<GetCallerInfoResp> getCallerInfo(String deviceId) {
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // Same pattern as getCallStatus, with an unmodified GetCallerInfoReq as the payload.
        return deviceApi.transmit(deviceId, JsonUtils.toJson(new GetCallerInfoReq()))
                .map(new Func1<TransmissionResp, GetCallerInfoResp>() {
                    @Override
                    public GetCallerInfoResp call(TransmissionResp transmissionResp) {
                        return JsonUtils.fromJson(transmissionResp.data, GetCallerInfoResp.class);
                    }
                })
                .flatMap(new Func1<GetCallerInfoResp, Observable<GetCallerInfoResp>>() {
                    @Override
                    public Observable<GetCallerInfoResp> call(final GetCallerInfoResp resp) {
                        return Observable.create(new Observable.OnSubscribe<GetCallerInfoResp>() {
                            @Override
                            public void call(Subscriber<? super GetCallerInfoResp> subscriber) {
                                // On rc 1 the GetCallerInfoResp is passed through whole, and
                                // otherwise the rc becomes the error code.
                                if (resp.rc == 1) {
                                    subscriber.onNext(resp);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new ErrorCodeException(resp.rc));
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<GetBeelVoiceResp> getBeelVoice(String deviceId) {
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // Same query pattern again, sending a fresh GetBeelVoiceReq.
        return deviceApi.transmit(deviceId, JsonUtils.toJson(new GetBeelVoiceReq()))
                .map(new Func1<TransmissionResp, GetBeelVoiceResp>() {
                    @Override
                    public GetBeelVoiceResp call(TransmissionResp transmissionResp) {
                        return JsonUtils.fromJson(transmissionResp.data, GetBeelVoiceResp.class);
                    }
                })
                .flatMap(new Func1<GetBeelVoiceResp, Observable<GetBeelVoiceResp>>() {
                    @Override
                    public Observable<GetBeelVoiceResp> call(final GetBeelVoiceResp resp) {
                        return Observable.create(new Observable.OnSubscribe<GetBeelVoiceResp>() {
                            @Override
                            public void call(Subscriber<? super GetBeelVoiceResp> subscriber) {
                                // The parsed GetBeelVoiceResp is emitted only when rc is 1, so
                                // subscribers never see a response carrying a failure code.
                                if (resp.rc == 1) {
                                    subscriber.onNext(resp);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new ErrorCodeException(resp.rc));
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<Void> setBeelVoice(String deviceId, final int type, final int value) {
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        final SetBeelVoiceReq req = new SetBeelVoiceReq();
        // type and value are copied into the request unchanged, with no range check done in this
        // method.
        req.type = type;
        req.value = value;
        return deviceApi.transmit(deviceId, JsonUtils.toJson(req))
                .map(new Func1<TransmissionResp, SetBeelVoiceResp>() {
                    @Override
                    public SetBeelVoiceResp call(TransmissionResp transmissionResp) {
                        return JsonUtils.fromJson(transmissionResp.data, SetBeelVoiceResp.class);
                    }
                })
                .flatMap(new Func1<SetBeelVoiceResp, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final SetBeelVoiceResp resp) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // Success carries no data back, so a caller wanting the new
                                // setting must query it again with getBeelVoice.
                                if (resp.rc == 1) {
                                    subscriber.onNext((Void) null);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new ErrorCodeException(resp.rc));
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<Void> setConfigAlgorithm(String deviceId, int srcId, String algorithmName, String algorithmConfig) {
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // This uses a dedicated endpoint with the parameters passed directly rather than a JSON
        // transmit payload, so there is no data field to parse and no rc check.
        return deviceApi.setConfigAlgorithm(deviceId, srcId, algorithmName, algorithmConfig)
                .map(new Func1<BaseResp, Void>() {
                    @Override
                    public Void call(BaseResp response) {
                        // The BaseResp is discarded and null is emitted, so success is whatever
                        // the API observable lets through, and its errors pass to the caller
                        // unchanged by map.
                        return null;
                    }
                });
    }

    @Override
    public Observable<QueryAlogrithmConfigResp> getConfigAlgorithm(String deviceId) {
        DeviceApi deviceApi = RetrofitFactory.getRetrofit().create(DeviceApi.class);
        // The API observable is returned as is, with the response neither parsed from a transmit
        // envelope nor checked for rc here.
        return deviceApi.getConfigAlgorithm(deviceId);
    }
}
