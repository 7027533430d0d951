package mtop.converter.generic;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.annotation.Annotation;

/**
 * The result converter factory as Metrofit asks it for a service method's return type: a type that
 * is no Caller gets no converter.
 */
public class ResultConverterFactoryTest {

    @Test
    public void plainClassReturnTypeGetsNoConverter() {
        assertNull("a String return type should get no converter",
                new ResultConverterFactory().get(String.class, new Annotation[0], null));
    }
}
