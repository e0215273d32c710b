/*
 * Rx subscriber for an AlarmMainPresenter request. Emitted results are ignored, completion or
 * error hides the view's loading indicator, and an error also reports a failed alarm deletion.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

final class RequestSubscriber extends rx.Subscriber {
  final AlarmMainPresenter holder;

  RequestSubscriber(AlarmMainPresenter holder) {
    this.holder = holder;
  }

  @Override
  public final void onNext(Object result){

  }

  // 请求完成
  @Override
  public final void onCompleted(){

    holder.view.hideLoading();
  }

  // 请求出错
  @Override
  public final void onError(Throwable e){

    holder.view.hideLoading();
    holder.view.onDeleteAlarmFailed();
  }
}
