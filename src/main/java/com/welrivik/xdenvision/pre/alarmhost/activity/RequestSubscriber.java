package com.welrivik.xdenvision.pre.alarmhost.activity;

final class RequestSubscriber extends rx.q {
  final AlarmMainPresenter holder;

  RequestSubscriber(AlarmMainPresenter holder) {
    this.holder = holder;
  }

  @Override
  public final void a(Object result){

  }

  // 请求完成
  @Override
  public final void h_(){

    // Completion and error both hide the loading view. Only an error also shows the failure view.
    holder.view.hideLoading();
  }

  // 请求出错
  @Override
  public final void a(Throwable e){

    holder.view.hideLoading();
    holder.view.showLoadFailed();
  }
}
