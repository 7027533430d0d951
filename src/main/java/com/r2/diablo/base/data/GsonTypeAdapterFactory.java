package com.r2.diablo.base.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Wraps the delegate adapter so that a value which fails to parse is consumed and read as null.
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Asking for the delegate with this factory excluded keeps the wrapper from wrapping
        // itself again.
        final TypeAdapter<T> typeAdapter = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            // Skips whatever the reader is positioned on. When hasNext() is false, as at the end
            // of an array or object, nothing is consumed.
            private void consumeAll(JsonReader in) throws IOException {
                if (in.hasNext()) {
                    JsonToken token = in.peek();
                    if (token == JsonToken.STRING) {
                        in.nextString();
                    } else if (token == JsonToken.BEGIN_ARRAY) {
                        in.beginArray();
                        consumeAll(in);
                        in.endArray();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        in.beginObject();
                        consumeAll(in);
                        in.endObject();
                    } else if (token == JsonToken.END_ARRAY) {
                        in.endArray();
                    } else if (token == JsonToken.END_OBJECT) {
                        in.endObject();
                    } else if (token == JsonToken.NUMBER) {
                        // Numbers are read as strings, so any numeric text is skipped without a
                        // conversion failure.
                        in.nextString();
                    } else if (token == JsonToken.BOOLEAN) {
                        in.nextBoolean();
                    } else if (token == JsonToken.NAME) {
                        // A field name is consumed together with the value that follows it.
                        in.nextName();
                        consumeAll(in);
                    } else if (token == JsonToken.NULL) {
                        in.nextNull();
                    }
                }
            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    return typeAdapter.read(in);
                } catch (Throwable t) {
                    consumeAll(in);
                    return null;
                }
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Writing is not guarded, so delegate failures propagate.
                typeAdapter.write(out, value);
            }
        };
    }
}
