/*
 * Builds a Retrofit client for the ip-api.com host after passing it through ServerHosts.resolve,
 * and returns an Observable of the caller's IP details. Replies go through IpInfoConverterFactory
 * to IpInfoResponseConverter, and the request is subscribed on the io scheduler.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.retrofit.model.IpInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

class IpInfoFetcher {
  /**
   * A new Retrofit instance is built on every call, so nothing is shared between calls. The cold
   * Observable sends the request only once it is subscribed.
   */
  public static rx.Observable<IpInfo> fetchIpInfo() {
    return new Retrofit.Builder()
        .baseUrl(com.mivelin.multiplayermaster.core.retrofit.ServerHosts.resolve("http://ip-api.com/"))
        .addConverterFactory(IpInfoConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(IpInfoService.class)
        .getIpInfo()
        .subscribeOn(rx.schedulers.Schedulers.io());
  }

  public static class IpInfoConverterFactory extends Converter.Factory {
    public static IpInfoConverterFactory create() {
      return new IpInfoConverterFactory();
    }

    // Only responses are converted; requests carry no body.
    @Override
    public Converter<IpInfo, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      return null;
    }

    @Override
    public Converter<ResponseBody, IpInfo> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      return IpInfoResponseConverter.getInstance();
    }
  }
}
