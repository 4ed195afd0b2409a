/*
 * Supplies an adapter for String only; returning null for any other type lets Gson fall back to
 * its other factories. It takes effect only where it is registered on a GsonBuilder, and then for
 * every String it reads or writes.
 */
package com.app.xmy.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Gson factory under which a null string, read or written, becomes "". */
public class NullStringEmptyTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The raw type must be exactly String.
        if (type.getRawType() != String.class) {
            return null;
        }
        // The unchecked cast holds because T can only be String at this point.
        return (TypeAdapter<T>) new StringNullAdapter();
    }

    private static class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                // nextNull consumes the null token; without it, the reader would still be sitting
                // on that token.
                reader.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns its text, e.g. 12 is read as "12".
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                // A null string is written as an empty JSON string instead of a JSON null.
                writer.value("");
                return;
            }
            writer.value(value);
        }
    }
}
