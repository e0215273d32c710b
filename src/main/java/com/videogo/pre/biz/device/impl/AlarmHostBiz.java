/*
 * Sends alarm-host commands to a device and turns each reply into an RxJava Observable. Every
 * method except deleteDevice fills one request bean, serializes it with JsonUtils and passes the
 * JSON plus a device serial to DeviceApi.transmit. A flatMap then parses TransmissionResp.data
 * into a reply bean and checks its errCode. An errCode of 0 yields one value and then completion;
 * the value is the reply bean, a converted list, or null for Void results. Any other code ends the
 * stream with an ErrorCodeException carrying that code. The class keeps no state between calls, so
 * the methods can be called in any order.
 */
package com.videogo.pre.biz.device.impl;

import com.videogo.exception.ErrorCodeException;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.bean.device.BaseAlarmHostResp;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.AddDefendAreaReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.AddDefendIpcReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.DeleteDefendAreaReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaTypeListResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDetectorTypeListResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetSubSystemReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetSubSystemResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetByPassStateReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetDefendAreaTypeReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetDefendNameReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetDetectorTypeReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetInDelayTimeReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetOutDelayTimeReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetSubSystemStatusReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetVoiceStateReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SubSystemDelAlarmReq;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

/**
 * Declares no fields. Each method obtains its own DeviceApi proxy, so calls share nothing beyond
 * what RetrofitFactory itself holds.
 */
public class AlarmHostBiz implements IAlarmHostBiz {


    /**
     * Reads one subsystem and returns a list with one SubSystemInfo per entry of the reply's
     * enableArray, built by switchToSubSysList. The reply's subsysIdx decides which entry receives
     * the guard data.
     */
    @Override
    public Observable<List<SubSystemInfo>> getSubSystem(String deviceSerial, int subSysIndex) {
        // A fresh DeviceApi proxy is created on every call from the Retrofit instance. The same
        // line opens every method below, so a change to how the API is obtained has to be made in
        // each one.
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        GetSubSystemReq req = new GetSubSystemReq();

        // subSysIndex goes into the request unchanged, with no shift or range check, so the caller
        // must pass the number the device expects.
        req.subsysIdx = subSysIndex;

        // flatMap replaces each TransmissionResp with an inner Observable that either emits the
        // result or fails. Errors raised by the transmit Observable itself, and the device's own
        // non-zero errCode, therefore both reach the subscriber through onError.
        return api.transmit(deviceSerial, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<List<SubSystemInfo>>>() {
            @Override
            public Observable<List<SubSystemInfo>> call(final TransmissionResp resp) {
                return Observable.create(new Observable.OnSubscribe<List<SubSystemInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<SubSystemInfo>> subscriber) {
                        // Parsing happens inside OnSubscribe, so it runs when flatMap subscribes
                        // to the inner Observable. Because resp is declared final, the anonymous
                        // class can read it.
                        GetSubSystemResp subSystemResp = JsonUtils.fromJson(resp.data, GetSubSystemResp.class);
                        // Zero is the only code treated as success. For example, errCode 0 emits
                        // the list and completes, while any other value, negative ones included,
                        // goes to onError without emitting anything.
                        if (subSystemResp.errCode == 0) {
                            // onNext is followed by onCompleted, so a subscriber sees exactly one
                            // list per reply.
                            subscriber.onNext(switchToSubSysList(subSystemResp));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(subSystemResp.errCode));
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends an operate value for one subsystem and resolves to Void. On success the stream emits a
     * single null and completes; otherwise it fails with the device's errCode. operate is passed
     * through unchecked.
     */
    @Override
    public Observable<Void> setSubSystemStatus(String deviceSerial, int subSystemIndex, int operate) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetSubSystemStatusReq req = new SetSubSystemStatusReq();
        req.operate = operate;
        req.subsysIdx = subSystemIndex;

        return api.transmit(deviceSerial, JsonUtils.toJson(req) ).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {
                // The reply is parsed as soon as the flatMap function runs, before the inner
                // Observable is created, and is captured as a final local. The success and error
                // signals are the same as in the methods that parse inside OnSubscribe.
                final BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (baseResp.errCode == 0) {
                            // A Void stream still emits once, with null, so subscribers that react
                            // in onNext are notified; onCompleted follows.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }


                    }
                });

            }
        });
    }

    /**
     * Sends a SubSystemDelAlarmReq for the given subsystem index. Only the errCode of the reply is
     * read to decide between one null emission and an ErrorCodeException.
     */
    @Override
    public Observable<Void> subSystemDelAlarm(String deviceSerial, int subSysIndex) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SubSystemDelAlarmReq req = new SubSystemDelAlarmReq();
        req.subsysIdx = subSysIndex;

        return api.transmit(deviceSerial, JsonUtils.toJson(req) ).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // The parse runs at inner subscription, the same timing as in
                        // getSubSystem.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }


                    }
                });

            }
        });
    }

    /**
     * Parameters run index first and serial second, the reverse of most methods here. The same
     * serialNum is both the transmit target and a field in the request body.
     */
    @Override
    public Observable<Void> deleteDefendArea(int defendAreaIndex, String serialNum) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        DeleteDefendAreaReq req = new DeleteDefendAreaReq();

        // Copying the serial into the body means a wrong serial is sent to the device and also
        // reported inside the command.
        req.serialNum = serialNum;
        req.zoneIdx = defendAreaIndex;
        return api.transmit(serialNum, JsonUtils.toJson(req) ).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {
                final BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Fetches one defend area and emits the whole parsed GetDefendAreaDetailResp, errCode
     * included. Callers read the detail fields straight from the reply bean rather than from a
     * converted model.
     */
    @Override
    public Observable<GetDefendAreaDetailResp> getDefendAreaDetail(String deviceSerial, int defendAreaIndex) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        GetDefendAreaDetailReq req = new GetDefendAreaDetailReq();
        // defendAreaIndex is sent as zoneIdx without adjustment, unlike the 1-based positions
        // switchToSubSysList assigns to subsystems.
        req.zoneIdx = defendAreaIndex;

        return api.transmit(deviceSerial,JsonUtils.toJson(req) ).flatMap(new Func1<TransmissionResp, Observable<GetDefendAreaDetailResp>>() {
            @Override
            public Observable<GetDefendAreaDetailResp> call(final TransmissionResp resp) {
                final GetDefendAreaDetailResp defendAreaDetailResp = JsonUtils.fromJson(resp.data, GetDefendAreaDetailResp.class);
                return Observable.create(new Observable.OnSubscribe<GetDefendAreaDetailResp>() {
                    @Override
                    public void call(Subscriber<? super GetDefendAreaDetailResp> subscriber) {
                        if (defendAreaDetailResp.errCode == 0) {
                            subscriber.onNext(defendAreaDetailResp);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(defendAreaDetailResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Sends a new name for the zone at defendIndex. The string and index are copied into
     * SetDefendNameReq as given, with no length or null check, and the result is a Void stream
     * driven by errCode.
     */
    @Override
    public Observable<Void> setDefendName(String deviceSerial, int defendIndex, String defendName) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetDefendNameReq req = new SetDefendNameReq();
        req.zoneName = defendName;
        req.zoneIdx = defendIndex;

        return api.transmit(deviceSerial, JsonUtils.toJson(req) ).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Parsing inside OnSubscribe delays it until flatMap subscribes, which
                        // happens as each TransmissionResp arrives.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);

                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }


                    }
                });

            }
        });
    }

    /**
     * Sends outDelayTime for the zone at defendIndex as the raw int, with no range check or unit
     * conversion in this method.
     */
    @Override
    public Observable<Void> setOutDelayTime(String deviceSerial, int defendIndex, int outDelayTime) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetOutDelayTimeReq req = new SetOutDelayTimeReq();
        req.zoneIdx = defendIndex;
        req.outDelayTime = outDelayTime;

        return api.transmit(deviceSerial,  JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Any non-zero errCode becomes an ErrorCodeException; only 0 completes the
                        // stream.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }


                    }
                });

            }
        });

    }

    /**
     * Sends inDelayTime for the zone at defendIndex. The flow matches setOutDelayTime except for
     * the request bean and its field.
     */
    @Override
    public Observable<Void> setInDelayTime(String deviceSerial, int defendIndex, int inDelayTime) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetInDelayTimeReq req = new SetInDelayTimeReq();
        req.zoneIdx = defendIndex;
        req.inDelayTime = inDelayTime;

        return api.transmit(deviceSerial, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Same success test as above: errCode 0 emits null and completes, anything
                        // else fails.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }


                    }
                });

            }
        });
    }

    /**
     * Sends an AddDefendAreaReq. deviceSerial picks which device receives the transmit call, while
     * serialNum travels inside the request body together with subSysIndex.
     */
    @Override
    public Observable<Void> addDefend(String deviceSerial, int subSysIndex, String serialNum) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        AddDefendAreaReq req = new AddDefendAreaReq();

        req.serialNum = serialNum;
        req.subsysIdx = subSysIndex;

        return api.transmit(deviceSerial, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Only errCode is inspected, so the caller learns success or failure but
                        // nothing else from the reply.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }


                    }
                });
            }
        });
    }

    /**
     * Sends only the operate value. The reply is parsed eagerly in the flatMap function, as in
     * setSubSystemStatus.
     */
    @Override
    public Observable<Void> setVoiceState(String deviceSerial, int operate) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetVoiceStateReq req = new SetVoiceStateReq();
        req.operate = operate;

        return api.transmit(deviceSerial, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {
                final BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);

                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Queries the voice state and emits the whole parsed GetVoiceStateResp on success, leaving the
     * state fields for the caller to read.
     */
    @Override
    public Observable<GetVoiceStateResp> getVoiceState(String deviceSerial) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        // No fields are set on this request, so its JSON carries only what GetVoiceStateReq holds
        // by default.
        GetVoiceStateReq req = new GetVoiceStateReq();
        return api.transmit(deviceSerial, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<GetVoiceStateResp>>() {
            @Override
            public Observable<GetVoiceStateResp> call(final TransmissionResp resp) {

               return Observable.create(new Observable.OnSubscribe<GetVoiceStateResp>() {
                    @Override
                    public void call(Subscriber<? super GetVoiceStateResp> subscriber) {
                        GetVoiceStateResp getVoiceStateResp = JsonUtils.fromJson(resp.data, GetVoiceStateResp.class);
                        if (getVoiceStateResp.errCode == 0) {
                            subscriber.onNext(getVoiceStateResp);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(getVoiceStateResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Requests the list of defend area types. The whole GetDefendAreaTypeListResp is emitted on
     * errCode 0, so extracting the list is left to the caller.
     */
    @Override
    public Observable<GetDefendAreaTypeListResp> getDefendTypeList(String deviceSerial) {

        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        GetDefendAreaTypeListReq req = new GetDefendAreaTypeListReq();
        // The request bean is sent with no fields assigned, as in getVoiceState.
        return api.transmit(deviceSerial, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<GetDefendAreaTypeListResp>>() {
            @Override
            public Observable<GetDefendAreaTypeListResp> call(final TransmissionResp resp) {
                final GetDefendAreaTypeListResp getDefListResp = JsonUtils.fromJson(resp.data, GetDefendAreaTypeListResp.class);


                return Observable.create(new Observable.OnSubscribe<GetDefendAreaTypeListResp>() {
                    @Override
                    public void call(Subscriber<? super GetDefendAreaTypeListResp> subscriber) {
                        if (getDefListResp.errCode == 0) {
                            subscriber.onNext(getDefListResp);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(getDefListResp.errCode));
                        }

                    }
                });

            }
        });

    }

    /**
     * Same flow as getDefendTypeList but for detector types. serialNum here is only the transmit
     * target and is not placed in the request.
     */
    @Override
    public Observable<GetDetectorTypeListResp> getDetectorTypeList(String serialNum) {

        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        GetDetectorTypeListReq req = new GetDetectorTypeListReq();
        return api.transmit(serialNum, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<GetDetectorTypeListResp>>() {
            @Override
            public Observable<GetDetectorTypeListResp> call(final TransmissionResp resp) {
                final GetDetectorTypeListResp getDetListResp = JsonUtils.fromJson(resp.data, GetDetectorTypeListResp.class);


                return Observable.create(new Observable.OnSubscribe<GetDetectorTypeListResp>() {
                    @Override
                    public void call(Subscriber<? super GetDetectorTypeListResp> subscriber) {
                        if (getDetListResp.errCode == 0) {
                            subscriber.onNext(getDetListResp);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(getDetListResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Arguments run serial, type, index. The type string is sent without validation, so an unknown
     * type surfaces only as a non-zero errCode from the device.
     */
    @Override
    public Observable<Void> setDefendAreaType(String serialNum, String type, int index) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetDefendAreaTypeReq req = new SetDefendAreaTypeReq();

        req.zoneIdx = index;
        req.zoneType = type;

        return api.transmit(serialNum, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {


                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // The reply is parsed at inner subscription. Success is errCode 0 alone.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }

                    }
                });

            }
        });

    }

    /**
     * Sends detecType for the zone at index. It uses the same serial, type, index argument order
     * as setDefendAreaType and the same Void result handling.
     */
    @Override
    public Observable<Void> setDetectorType(String serialNum, String detecType, int index) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetDetectorTypeReq req = new SetDetectorTypeReq();
        req.detecType = detecType;
        req.zoneIdx = index;

        return api.transmit(serialNum, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {


                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // A failure carries the device's errCode inside ErrorCodeException, so
                        // callers can branch on the code.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }

                    }
                });

            }
        });

    }

    /**
     * Sends operate for the zone at index through SetByPassStateReq. The outcome depends only on
     * errCode: 0 emits one null and completes.
     */
    @Override
    public Observable<Void> setByPassState(String serialNum, int index, int operate) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        SetByPassStateReq req = new SetByPassStateReq();
        req.operate = operate;
        req.zoneIdx = index;

        return api.transmit(serialNum, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {


                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Same check as the other Void methods; no other reply field is consulted.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Sends an AddDefendIpcReq. serialNum addresses the device, ipcSerialNum becomes chanSerialNum
     * and index becomes zoneIdx.
     */
    @Override
    public Observable<Void> addDefendIpc(String serialNum, String ipcSerialNum, int index, int sunSysIndex) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        AddDefendIpcReq req = new AddDefendIpcReq();
        // Whatever the caller passes as sunSysIndex is what the device receives as chanIdx. It is
        // not stored in any subsystem field.
        req.chanIdx = sunSysIndex;
        req.chanSerialNum = ipcSerialNum;
        req.zoneIdx = index;

        return api.transmit(serialNum, JsonUtils.toJson(req)).flatMap(new Func1<TransmissionResp, Observable<Void>>() {
            @Override
            public Observable<Void> call(final TransmissionResp resp) {


                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Success still means errCode 0, parsed from resp.data at inner
                        // subscription.
                        BaseAlarmHostResp baseResp = JsonUtils.fromJson(resp.data, BaseAlarmHostResp.class);
                        if (baseResp.errCode == 0) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new ErrorCodeException(baseResp.errCode));
                        }

                    }
                });

            }
        });
    }

    /**
     * Uses DeviceApi.deleteDevice instead of transmit, so no errCode is checked here. The outcome
     * depends entirely on what the deleteDevice Observable emits or fails with.
     */
    @Override
    public Observable<Void> deleteDevice(String serialNum) {
        final DeviceApi api = RetrofitFactory.getRetrofit().create(DeviceApi.class);

        // The feature code from the AppConfig singleton is sent together with the serial on each
        // call. map keeps one emission per BaseResp but changes its type to Void.
        return api.deleteDevice(serialNum, com.videogo.util.AppConfig.getInstance().getFeatureCode()).map(new Func1<com.videogo.pre.http.bean.BaseResp, Void>() {
            @Override
            public Void call(com.videogo.pre.http.bean.BaseResp resp) {
                // Returning null turns each BaseResp into a Void emission, so callers learn only
                // that a reply arrived.
                return null;
            }
        });
    }


    /**
     * 端上是子系统由 0 ~ n  服务器是 1 ～ n
     */
    public List<SubSystemInfo> switchToSubSysList(GetSubSystemResp resp) {
        // One SubSystemInfo is added per enableArray entry, so an empty enableArray yields an
        // empty list.
        List<SubSystemInfo> list = new ArrayList<>();
        ArrayList<Integer> enableArray = resp.enableArray;

        for (int i = 0; i < enableArray.size(); i++) {
            SubSystemInfo subSystemInfo = new SubSystemInfo();

            // Only the subsystem whose 1-based position equals resp.subsysIdx gets the reply's
            // guardType and zoneStatus. With enableArray [1, 0, 1] and subsysIdx 2, position i = 1
            // matches, so only the second entry carries the real guard data.
            if (resp.subsysIdx == i + 1) {
                subSystemInfo.setGuardType(resp.guardType);
                subSystemInfo.setZoneStatusList(resp.zoneStatus);
            } else {
                // Every other entry gets guardType -1 and no zone status list. If subsysIdx is 0
                // or larger than the array size, no position matches and every entry gets -1.
                subSystemInfo.setGuardType(-1);
            }
            // subsysIdx is stored as i + 1, so the example above produces indexes 1, 2 and 3.
            subSystemInfo.setSubsysIdx(i + 1);
            // enableType is copied from the same position, giving 1, 0 and 1 in the example.
            subSystemInfo.setEnableType(enableArray.get(i));
            list.add(subSystemInfo);
        }
        // The list keeps the enableArray order and is newly allocated on each call.
        return list;
    }
}
