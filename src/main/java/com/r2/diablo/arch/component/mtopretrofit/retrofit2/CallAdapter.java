package com.r2.diablo.arch.component.mtopretrofit.retrofit2;

import java.lang.reflect.Type;

/** Turns a {@link Call} of R into the type T that a service method returns. */
public interface CallAdapter<R, T> {

    /** The type of the response body, e.g. String for a method returning LiveData of String. */
    Type responseType();

    T adapt(Call<R> call);
}
