/*
 * Turns annotated service interfaces into proxy objects whose calls are sent through a gateway
 * chosen from each method's business type. Each proxied call loads a cached NGServiceMethod and
 * refreshes its headers. Under that method's lock, it then rewrites the method's baseUrl and
 * multiBaseUrls and builds an NGMagaHttpCall from them. The call is wrapped by the method's call
 * adapter, and timing fields are filled in when RequestStat is enabled. Cached NGServiceMethod
 * objects are shared by every caller of the same interface method, so their routing state is
 * rewritten on each call.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.component.maso.core.annotation.MagaDebugAttach;
import com.r2.diablo.arch.component.maso.core.annotation.MagaDebugMock;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;
import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.http.Call;
import com.r2.diablo.arch.component.maso.core.http.Headers;
import com.r2.diablo.arch.component.maso.core.http.HttpUrl;
import com.r2.diablo.arch.component.maso.core.interceptor.Interceptor;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.DroidCacheManager;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.IApiCacheDao;
import com.r2.diablo.arch.component.maso.core.notify.MASONotify;
import com.r2.diablo.arch.component.maso.core.retrofit.CallAdapter;
import com.r2.diablo.arch.component.maso.core.retrofit.Converter;
import com.r2.diablo.arch.component.maso.core.retrofit.Platform;
import com.r2.diablo.arch.component.maso.core.retrofit.Retrofit;
import com.r2.diablo.arch.component.maso.core.retrofit.ServiceMethod;
import com.r2.diablo.arch.component.maso.core.retrofit.Utils;
import com.r2.diablo.arch.component.maso.core.stat.RequestStat;
import com.r2.diablo.arch.component.maso.core.util.MagaSDKThreadPoolExecutorFactory;
import com.r2.diablo.arch.component.maso.core.util.MagaUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class NGRetrofit extends Retrofit {
   /**
    * Taken by reference from NGBuilder, so interceptors added to the builder after build() still
    * appear in this list.
    */
   public List<Interceptor> interceptors;
   public DroidCacheManager cacheManager;
   public IApiCacheDao cacheDao;

   public NGRetrofit(Call.Factory callFactory, HttpUrl baseUrl,
              List<Converter.Factory> converterFactories, List<CallAdapter.Factory> adapterFactories, Executor callbackExecutor,
              boolean validateEagerly, List<Interceptor> interceptors) {
      super(callFactory, baseUrl, converterFactories, adapterFactories, callbackExecutor, validateEagerly);
      this.interceptors = interceptors;
   }

   /**
    * Chooses where this call goes by mutating the shared serviceMethod, so callers must hold its
    * lock while calling this and while reading baseUrl back. The varargs are not read.
    */
   private NGServiceMethod processServiceMethod(NGServiceMethod serviceMethod, Object... args) {
      String bizType = serviceMethod.businessType;
      if (!TextUtils.isEmpty(bizType)) {
         // Whitelisted types never look up gateways; the null here is only used to skip the
         // gateway branch below.
         List<MagaManager.BizGateWays> gateways = MagaUtils.businessTypeWhiteList.contains(bizType) ? null : MagaManager.INSTANCE.bizGatewayMap.get(bizType);
         if (MagaUtils.businessTypeWhiteList.contains(bizType)) {
            // 白名单中的业务，走地址
            HttpUrl httpUrl = null;
            // A host such as "name:8080" splits into host "name" and port 8080, and parts after a
            // second colon are dropped. With no colon, the whole string is used as the host and
            // the scheme's default port applies. A non-numeric port throws NumberFormatException.
            String[] temp = MASONotify.getInstance().getHost().split("\\:");
            if (temp != null && temp.length > 1) {
               httpUrl = new HttpUrl.Builder().scheme(MagaManager.INSTANCE.schema).host(temp[0]).port(new Integer(temp[1])).build();
            } else {
               httpUrl = new HttpUrl.Builder().scheme(MagaManager.INSTANCE.schema).host(MASONotify.getInstance().getHost()).build();
            }
            serviceMethod.baseUrl = httpUrl;
            // Whitelisted methods end up with exactly one candidate URL, the one just built.
            if (serviceMethod.multiBaseUrls.size() > 0) {
               serviceMethod.multiBaseUrls.clear();
            }
            serviceMethod.multiBaseUrls.add(httpUrl);
         } else if (gateways != null && gateways.size() > 0) {
            // 请求之前给BaseUrl清个空
            serviceMethod.multiBaseUrls.clear();
            // 非白名单中的业务，如果MagaManager中的BizGateways存在，走网关
            for (int i = 0; i < gateways.size(); i++) {
               // Gateway names with no entry in gatewayHttpUrlMap are skipped, so the list can end
               // up shorter than gateways or empty. The HttpUrl objects are the map's own
               // instances, so setVid and setxClient change them for every other user of the map
               // too.
               HttpUrl httpUrl = MagaManager.INSTANCE.gatewayHttpUrlMap.get(gateways.get(i).gateway);
               if (httpUrl != null) {
                  httpUrl.setVid("");
                  httpUrl.setxClient(MagaManager.INSTANCE.getMgClientEx());
                  serviceMethod.multiBaseUrls.add(httpUrl);
               }
            }
            // 取第一个来当baseUrl
            Iterator<HttpUrl> iterator = serviceMethod.multiBaseUrls.iterator();
            // Only the first surviving gateway, in the order given by bizGatewayMap, becomes
            // baseUrl; the rest stay in multiBaseUrls. If none survived, baseUrl keeps whatever
            // the previous call or the builder left there.
            while(iterator.hasNext()) {
               if(iterator != null){
                  MasoLogHelper.d("MasoWaLog", "使用排序过的网关");
                  serviceMethod.baseUrl = iterator.next();
                  serviceMethod.setGateway(serviceMethod.baseUrl.getGateway());
                  break;
               }
            }
         }
      }

      // 如果baseUrl还是没有，总得挑一个保底吧
      if (serviceMethod.multiBaseUrls.size() == 0 && serviceMethod.baseUrl != null) {
         serviceMethod.multiBaseUrls.add(serviceMethod.baseUrl);
         serviceMethod.setGateway(serviceMethod.baseUrl.getGateway());
      }

      if (serviceMethod.baseUrl != null) {
         MasoLogHelper.d("NGDecode", "Request gateway " + MagaManager.INSTANCE.schema + "://" + serviceMethod.baseUrl.host().toString() + ":" + serviceMethod.baseUrl.port() + serviceMethod.relativeUrl);
      } else {
         Log.e("NGDecode", "gateway is not init!!!");
      }

      return serviceMethod;
   }

   /**
    * Both branches return args[0] cast to NGRequest, so the first argument of every routed method
    * must be an NGRequest.
    */
   private NGRequest processServiceMethodArgment(String bzType, Object... args) {
      NGRequest MagaRequest = null;
      if (MagaUtils.businessTypeWhiteList.contains(bzType)) {
         MagaRequest = (NGRequest) args[0];
      } else {
         // MagaRequest本身
         MagaRequest = (NGRequest) args[0];
      }
      return MagaRequest;
   }

   /**
    * Each call replaces both the DAO and the cache manager built on it.
    */
   public void addCacheDao(IApiCacheDao api) {
      this.cacheDao = api;
      this.cacheManager = new DroidCacheManager(64, api);
   }

   public static class NGBuilder extends Builder {

      public List<Interceptor> interceptors = new ArrayList();

      public NGBuilder addInterceptor(Interceptor interceptor) {

         // Null interceptors are rejected here rather than when a request runs.
         this.interceptors.add(Utils.checkNotNull(interceptor, "interceptor == null"));
         return this;
      }

      @Override public NGBuilder callFactory(Call.Factory factory) {
         callFactory = Utils.checkNotNull(factory, "factory == null");
         return this;
      }

      @Override public NGBuilder baseUrl(String baseUrl) {
         return (NGBuilder)super.baseUrl(baseUrl);
      }

      @Override public NGBuilder baseUrl(HttpUrl baseUrl) {
         return (NGBuilder)super.baseUrl(baseUrl);
      }

      @Override public NGBuilder callbackExecutor(Executor callbackExecutor) {
         this.callbackExecutor = Utils.checkNotNull(callbackExecutor, "executor == null");
         return this;
      }

      /**
       * A base URL is required. A missing callback executor falls back to the SDK's default pool.
       */
      @Override public NGRetrofit build() {
         if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
         }

         Call.Factory callFactory = this.callFactory;

         Executor callbackExecutor = this.callbackExecutor;
         if (callbackExecutor == null) {
            callbackExecutor = MagaSDKThreadPoolExecutorFactory.getDefaultThreadPoolExecutor();
         }

         // Make a defensive copy of the adapters and add the default Call adapter.
         List<CallAdapter.Factory> adapterFactories = new ArrayList<>(this.adapterFactories);
         // NGExecutorCallAdapterFactory is added after any user-supplied factories.
         adapterFactories.add(new NGExecutorCallAdapterFactory(callbackExecutor));

         // Only the NG converter is used.
         List<Converter.Factory> converterFactories = new ArrayList<>();
         // Converter factories set on the builder are ignored.
         converterFactories.add(new NGConverterFactory());

         return new NGRetrofit(callFactory, baseUrl, converterFactories, adapterFactories, callbackExecutor, validateEagerly, interceptors);
      }
   }

   @Override
   public <T> T create(final Class<T> service) {
      Utils.validateServiceInterface(service);
      if (validateEagerly) {
         eagerlyValidateMethods(service);
      }
      // Each invocation goes through the handler below. Only methods declared on the interface
      // itself reach the gateway routing.
      return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
         new InvocationHandler() {
            private final Platform platform = Platform.get();

            @Override public Object invoke(Object proxy, Method method, Object... args)
               throws Throwable {

               // The clocks are read only when stats are enabled. A zero startTick later signals
               // that stats were turned on after this call began, and then the create cost is not
               // recorded.
               long startTick = 0;
               long startTime = 0;
               if (RequestStat.enabled) {
                  startTick = SystemClock.elapsedRealtime();
                  startTime = System.currentTimeMillis();
               }

               // If the method is a method from Object then defer to normal invocation.
               if (method.getDeclaringClass() == Object.class) {
                  return method.invoke(this, args);
               }
               if (platform.isDefaultMethod(method)) {
                  return platform.invokeDefaultMethod(method, service, proxy, args);
               }

               NGServiceMethod serviceMethod = (NGServiceMethod) loadServiceMethod(method);

               NGMagaHttpCall<Object> okHttpCall;
               HttpUrl callBaseUrl;
               // Locking the shared serviceMethod stops two threads from interleaving their
               // rewrites of baseUrl and multiBaseUrls while a call is built from them. Copying
               // baseUrl into callBaseUrl inside the lock keeps the stats tied to the URL this
               // call actually used.
               synchronized (serviceMethod) {
                  processServiceMethod(serviceMethod, args);

                  processServiceMethodArgment(serviceMethod.businessType, args);
                  okHttpCall = new NGMagaHttpCall<>(serviceMethod, args, serviceMethod.businessType);
                  callBaseUrl = serviceMethod.baseUrl;
               }

               CallAdapter<?, ?> callAdapter = serviceMethod.callAdapter;
               // The adapter decides what the interface method returns, for example the call
               // itself or a wrapper that delivers on the callback executor.
               Object returnObj = callAdapter.adapt(okHttpCall);

               if (RequestStat.enabled) {
                  long endTick = SystemClock.elapsedRealtime();
                  if (startTick != 0) {
                     okHttpCall.statisticsItem.startElapsedRealtime = startTick;
                     okHttpCall.statisticsItem.startTimeMillis = startTime;
                     // createCost is the elapsed-realtime span from entering invoke to finishing
                     // adapt. For example, ticks of 1000 and 1012 give 12 ms.
                     okHttpCall.statisticsItem.createCost = endTick - startTick;

                     // Only the first request made while stats are enabled copies its cost into
                     // firstCreateCost and fires RequestStat.onFirstRequest. The flag is then
                     // cleared.
                     if (RequestStat.isFirstRequest) {
                        RequestStat.isFirstRequest = false;
                        okHttpCall.statisticsItem.firstCreateCost = okHttpCall.statisticsItem.createCost;

                        RequestStat.onFirstRequest();
                     }
                  }

                  okHttpCall.statisticsItem.baseUrl = callBaseUrl.toString();
                  // Every "/api" in the path is removed, so "/api/foo.bar?ver=1.0.0" is recorded
                  // as "/foo.bar?ver=1.0.0".
                  okHttpCall.statisticsItem.apiName = serviceMethod.relativeUrl.replace("/api", "");
                  okHttpCall.statisticsItem.networkInfo = RequestStat.getNetworkInfo();
                  okHttpCall.statisticsItem.appInfo = RequestStat.getAppInfo();
               }

               return returnObj;
            }
         });
   }

   /**
    * Builds and caches a service method the first time it is seen, and leaves the headers the
    * builder produced unchanged on that call. Every later lookup refreshes the headers on the
    * cached object while holding the cache lock.
    */
   @Override public ServiceMethod loadServiceMethod(Method method) {
      ServiceMethod result;
      synchronized (serviceMethodCache) {
         result = serviceMethodCache.get(method);
         if (result == null) {   // 此缓存的 Method
            // ServiceMethod 的创建
            result = new NGServiceMethod.NGBuilder(this, method).build();
            serviceMethodCache.put(method, result);
         } else {
            String bizType = ((NGServiceMethod) result).businessType;
            List<MagaManager.BizGateWays> gateways = MagaManager.INSTANCE.bizGatewayMap.get(bizType);
            // In debug builds, existing headers get only a new traceid and keep their user-agent.
            // Missing headers are created with both.
            if (MagaManager.INSTANCE.DEBUG) {// debug包
               String mockId = "";
               String mockHost = "";
               Annotation[] aries = method.getAnnotations();
               for (Annotation anno : aries) {
                  // mockId and mockHost come from the last matching annotation of each type. The
                  // text assembled from them into sbMock is not added to the headers.
                  if (anno instanceof MagaDebugMock) {
                     mockId = ((MagaDebugMock) anno).value();
                  } else if (anno instanceof MagaDebugAttach) {
                     mockHost = ((MagaDebugAttach) anno).value();
                  }
               }
               StringBuffer sbMock = new StringBuffer();
               if (!TextUtils.isEmpty(mockId)) {
                  sbMock.append("mock-enabled=true;");
                  sbMock.append("mock-id=");
                  sbMock.append(mockId);
                  sbMock.append(";");
               }
               if (!TextUtils.isEmpty(mockHost)) {
                  sbMock.append("attach-enabled=true;");
                  sbMock.append("attach-host=");
                  sbMock.append(mockHost);
               }

               // 已经get到了有些header，那么固定设置一次
               if (result.headers != null) {
                  // traceid is the current millisecond time at lookup, so every reuse of a cached
                  // method gets a new value.
                  result.headers = result.headers.newBuilder()
                     .set("traceid", "" + System.currentTimeMillis())
                     .build();
               } else {
                  result.headers = new Headers.Builder()
                     .add("user-agent", MagaManager.INSTANCE.userAgent)
                     .add("traceid", "" + System.currentTimeMillis())
                     .build();
               }
            } else {
               // 已经get到了有些header，那么固定设置一次
               if (result.headers != null) {
                  // Outside debug builds, set() replaces user-agent and traceid rather than adding
                  // duplicate values.
                  result.headers = result.headers.newBuilder()
                     .set("user-agent", MagaManager.INSTANCE.userAgent)
                     .set("traceid", "" + System.currentTimeMillis())
                     .build();
               } else {
                  result.headers = new Headers.Builder()
                     .add("user-agent", MagaManager.INSTANCE.userAgent)
                     .add("traceid", "" + System.currentTimeMillis())
                     .build();
               }
            }
         }
      }
      return result;
   }

}
