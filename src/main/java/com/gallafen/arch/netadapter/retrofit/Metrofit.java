/*
 * Turns a service interface into a dynamic proxy whose calls become Mtop requests. Each call
 * builds a fresh MethodHandler from the method's annotations and arguments. It can then overwrite
 * the api, version, method and wua from a RequestBuilder, and it gets a Caller from the factory
 * made from the Mtop instance. Kotlin suspend methods await that Caller through their
 * Continuation. Other methods hand it to their Transformer and return the Caller itself.
 */
package com.gallafen.arch.netadapter.retrofit;

import com.gallafen.arch.netadapter.retrofit.base.Caller;
import com.gallafen.arch.netadapter.retrofit.base.CallerExtKt;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.gallafen.arch.netadapter.retrofit.base.Transformer;
import com.gallafen.arch.netadapter.retrofit.handler.MethodHandler;
import com.gallafen.arch.netadapter.retrofit.impl.caller.DefaultCallerFactory;
import com.gallafen.arch.netadapter.retrofit.raw.RawRequest;
import com.gallafen.arch.netadapter.retrofit.utils.CheckUtils;
import com.gallafen.arch.netadapter.retrofit.utils.TypeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.MethodEnum;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.RequestBuilder;

import kotlin.coroutines.Continuation;
import mtopsdk.mtop.intf.Mtop;

public class Metrofit {

    /**
     * Built once from the Mtop instance and used by every proxy this Metrofit creates.
     */
    private final Caller.Factory callerFactory;
    /**
     * Passed to each MethodHandler, which tries it before its own default factory; it may be null,
     * and then only the default is used.
     */
    private final Transformer.Factory transformerFactory;

    private Metrofit(Mtop mtop, Transformer.Factory transformerFactory) {
        this.transformerFactory = transformerFactory;
        this.callerFactory = DefaultCallerFactory.create(mtop);
    }

    public <T> T create(final Class<T> service) {
        return create(service, null);
    }

    /**
     * As create(service), with the api, version, method and wua of every call taken from
     * requestBuilder instead of the method's annotations.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service, final RequestBuilder requestBuilder) {
        TypeUtils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws
                            Throwable {
                        // If the method is a method from Object then defer to normal invocation.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }

                        // A new handler is built on every invocation, so annotations are parsed
                        // and the transformer chosen again each time. A void or type-variable
                        // return type throws IllegalArgumentException from here on each call.
                        MethodHandler methodHandler = new MethodHandler(Metrofit.this, method,
                                args, transformerFactory);
                        // Runs after the handler has parsed the annotations, so the builder's
                        // values replace those from @ApiName, @ApiVersion, @Method or @Post and
                        // @UseWua. toRawRequest also fills in the data from the arguments.
                        if (requestBuilder != null) {
                            RawRequest raw = methodHandler.toRawRequest();
                            raw.setApiName(requestBuilder.api);
                            raw.setApiVersion(requestBuilder.version);
                            // Any builder method other than GET becomes POST.
                            raw.setMethodEnum(requestBuilder.method == MethodEnum.GET
                                    ? mtopsdk.mtop.domain.MethodEnum.GET : mtopsdk.mtop.domain.MethodEnum.POST);
                            raw.setUseWua(requestBuilder.needWua);
                        }

                        // A suspend method gets its Response through the Continuation.
                        if (methodHandler.isSuspend()) {
                            // The Continuation is the last argument, as isSuspend checked, and
                            // whatever awaitResponse returns is handed straight back to the caller
                            // of the suspend method.
                            Caller<Object> caller = (Caller<Object>) callerFactory.get(methodHandler);
                            caller.setResponseType(TypeUtils.getSuspendResponseType(method));
                            return CallerExtKt.awaitResponse(caller,
                                    (Continuation<? super Response<Object>>) args[args.length - 1]);
                        }

                        // On the non-suspend path the transformer is given the Caller, and the
                        // proxy returns the Caller, not the transformer's result.
                        Transformer<?> transformer = methodHandler.getTransformer();
                        Caller<?> caller = callerFactory.get(methodHandler);
                        transformer.transform(caller);
                        return caller;
                    }
                });
    }

    /**
     * Holds the Mtop instance and an optional transformer factory; each call to build() gives a
     * new Metrofit.
     */
    public static class Builder {
        private final Mtop mtopInstance;
        private Transformer.Factory transformerFactory;

        public Builder(Mtop mtopInstance) {
            CheckUtils.checkNotNull(mtopInstance);

            this.mtopInstance = mtopInstance;
        }

        public Metrofit build() {
            return new Metrofit(mtopInstance, transformerFactory);
        }
    }
}
