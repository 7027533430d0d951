package mtop.converter.generic;

import app.lib.common.network.mtop.ConverterConfiguration;
import app.lib.common.network.mtop.core.Converter2;
import app.lib.common.network.mtop.core.MtopResponse2;
import com.gallafen.arch.netadapter.retrofit.utils.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Factory that yields a converter only for MtopResponse2 targets and passes their generic argument
 * on to each response.
 */
public class ResultConverterFactory extends Converter2.Factory {
    
    @Override
    public Converter2<MtopResponse2<?>> create(Type type, Annotation[] annotations,
                             ConverterConfiguration configuration) {
        // Index 0 is the first type argument, so MtopResponse2<Foo> gives Foo. The cast needs a
        // parameterized type.
        final  Type argumentType = TypeUtils.getParameterUpperBound(
                0, (ParameterizedType) type);
        // Returning null means this factory declines the type.
        if (TypeUtils.getRawType(type) != MtopResponse2.class ) {
            return null;
        }

        Converter2<MtopResponse2<?>> converter = new Converter2<MtopResponse2<?>>() {
            @Override
            public MtopResponse2<?> convert(MtopResponse2<?> instance) {
                return applyType(instance);
            }

            // hands the declared generic argument to the response
            public MtopResponse2<?> applyType(MtopResponse2<?> instance) {
                // The response passed in is changed in place and returned, not copied.
                instance.setResultType(argumentType);
                return instance;
            }
        };
        return converter;
    }

}
