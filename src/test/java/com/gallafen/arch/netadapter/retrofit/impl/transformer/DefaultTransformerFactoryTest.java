package com.gallafen.arch.netadapter.retrofit.impl.transformer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gallafen.arch.netadapter.retrofit.base.Caller;

import org.junit.Test;

import java.lang.annotation.Annotation;

/**
 * The default transformer factory as Metrofit asks it for a service method's return type: only a
 * Caller return type gets a transformer, any other type gets none.
 */
public class DefaultTransformerFactoryTest {

    interface Service {
        Caller<String> call();
    }

    @Test
    public void plainClassReturnTypeGetsNoTransformer() {
        assertNull("a String return type should get no transformer",
                new DefaultTransformerFactory().get(String.class, new Annotation[0], null));
    }

    @Test
    public void callerReturnTypeGetsTransformer() throws Exception {
        assertNotNull("a Caller<String> return type should get a transformer",
                new DefaultTransformerFactory().get(
                        Service.class.getDeclaredMethod("call").getGenericReturnType(),
                        new Annotation[0], null));
    }
}
