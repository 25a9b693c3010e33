/*
 * Retrofit converter factory that builds a TypeAdapter from one shared Gson instance for each type
 * Retrofit asks about. The adapter is wrapped in a request converter that writes JSON bodies, or
 * in a response converter that checks the server's code field before parsing. Retrofit consults
 * the factory once per body parameter type and once per return type.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory2 extends Converter.Factory {

    public final Gson gson;


    public static GsonConverterFactory2 createDefault(){
        return create(new Gson());
    }

    public static GsonConverterFactory2 create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory2(gson);
    }


    public GsonConverterFactory2(Gson gson) {
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The wildcard adapter is cast to TypeAdapter<Object> so one converter class can serve
        // every type; the cast is unchecked, and the real type comes from TypeToken.get(type).
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Only the adapter is passed in; the response converter reads the code and error fields
        // with org.json, not with this Gson.
        return new GsonResponseBodyConverter<>( (TypeAdapter<Object>)adapter);
    }
}
