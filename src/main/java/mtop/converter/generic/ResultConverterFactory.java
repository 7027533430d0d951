package mtop.converter.generic;

import com.gallafen.arch.netadapter.retrofit.Metrofit;
import com.gallafen.arch.netadapter.retrofit.base.Caller;
import com.gallafen.arch.netadapter.retrofit.base.Transformer;
import com.gallafen.arch.netadapter.retrofit.utils.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Factory that yields a converter only for Caller targets and passes their generic argument
 * on to each response.
 */
public class ResultConverterFactory extends Transformer.Factory {
    
    @Override
    public Transformer<Caller<?>> get(Type type, Annotation[] annotations,
                             Metrofit configuration) {
        // Returning null means this factory declines the type.
        if (TypeUtils.getRawType(type) != Caller.class ) {
            return null;
        }
        // Index 0 is the first type argument, so MtopResponse2<Foo> gives Foo. The cast needs a
        // parameterized type.
        final  Type argumentType = TypeUtils.getParameterUpperBound(
                0, (ParameterizedType) type);

        Transformer<Caller<?>> converter = new Transformer<Caller<?>>() {
            @Override
            public Caller<?> transform(Caller<?> instance) {
                return applyType(instance);
            }

            // hands the declared generic argument to the response
            public Caller<?> applyType(Caller<?> instance) {
                // The response passed in is changed in place and returned, not copied.
                instance.setResponseType(argumentType);
                return instance;
            }
        };
        return converter;
    }

}
