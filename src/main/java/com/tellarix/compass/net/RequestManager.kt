/*
 * Sends HTTP requests through one shared OkHttp client and hands each result to the request's
 * listener after parsing the JSON reply with Gson. sendRequest first adds the request to the
 * shared requests list, then builds a GET or POST and enqueues it. In the callback, a "code" of
 * 200 decides success or failure, and each listener call is followed by removing the request from
 * the list. The cancel overloads find pending requests in that list, cancel their calls and drop
 * their listeners, so a later callback finds no listener to call. fromJson builds a BaseResponse
 * type with its data type chosen at runtime and parses it with adapters that turn null or empty
 * values into "" or 0.
 */
package com.tellarix.compass.net

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object RequestManager {

    const val TAG = "RequestManager";
    /**
     * One client is shared by every call, with 10-second connect and read timeouts; because it is
     * a var, calls created after it is replaced use the new client.
     */
    var okHttpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()


    /**
     * A copy-on-write list lets OkHttp callback threads remove entries while a cancel method
     * iterates; each iteration walks a snapshot, so removals during forEach do not throw.
     */
    val requests = CopyOnWriteArrayList<BaseRequest>();


    /**
     * 注意这个写法，只适应于普通请求，对于文件上传和下载的请求，需要单独写该方法的实现
     */
    fun sendRequest(
        baseRequest: BaseRequest,
        clazz: Class<*>?, isList: Boolean,
        listener: OnRequestListener?
    ) {

        requests.add(baseRequest);
        // The listener is attached before the call is enqueued so the callback can read it from
        // the request.
        baseRequest.listener = listener;
        // 发送请求的代码
        val url = baseRequest.url
        val builder = Request.Builder()
        if (baseRequest.isGetType) {
            builder.get()
        } else {
            // A body is attached only when requestBody is non-null; without one, the builder keeps
            // OkHttp's default GET method.
            val body = baseRequest.requestBody
            if (body != null) {
                builder.post(body)
            }
        }

        // The request's url is passed through BaseRequest.toServer before it is set on the
        // builder.
        builder.url(BaseRequest.toServer(url))

        val call = okHttpClient.newCall(builder.build())
        Log.d(TAG, "sendRequest: " + "sendRequest: $baseRequest")
        // The call is stored on the request so that cancel can reach it later.
        baseRequest.call = call;
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "onFailure: " + "onFailure: $baseRequest   \nresponse.failure  ${e.message}")
                // Connection failures are reported with code -9999. This method is also reused for
                // errors while reading the body.
                val response: BaseResponse<Any> = BaseResponse(-9999, "网络连接断开，请检查网络")
                baseRequest.listener?.onRequestFailure(baseRequest, response)
                requests.remove(baseRequest)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                // The body is read once into a string; an IOException during the read is routed
                // into onFailure, so the listener still hears of it.
                val string = try {
                    body!!.string()
                } catch (e: IOException) {
                    return onFailure(call, e)
                }
                Log.d(TAG, "onResponse: " + "onResponse: $baseRequest   \nresponse.body  ${string}")
                if (clazz == null) {
                    try {
                        // With no class given, a plain Gson parses the whole body as a raw
                        // BaseResponse, and the data field is left to Gson's default mapping.
                        val baseResponse: BaseResponse<Any> = Gson().fromJson(string, BaseResponse::class.java) as BaseResponse<Any>;
                        if (baseResponse.code == 200) {
                            baseRequest.listener?.onRequestSuccess(baseRequest, baseResponse)
                        } else {
                            baseRequest.listener?.onRequestFailure(baseRequest, baseResponse)
                        }
                        requests.remove(baseRequest)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception while parsing or inside the listener becomes a failure
                        // with code -2.
                        val failure: BaseResponse<Any> = BaseResponse(-2, "接口异常")
                        baseRequest.listener?.onRequestFailure(
                            baseRequest, failure
                        )
                        requests.remove(baseRequest)
                    }

                } else {
                    try {
                        // The code is read from a bare tree first so that error bodies are never
                        // parsed against clazz. For example, {"code":500,"data":"x"} goes down the
                        // String branch. A body with no code, or one that is not an object, throws
                        // here and becomes the -2 failure.
                        val jsonObject = JsonParser.parseString(string).asJsonObject;
                        val code = jsonObject.get("code").asInt;
                        if (code == 200) {
                            val baseResponse: BaseResponse<Any> = fromJson(string, clazz, isList)
                            baseRequest.listener?.onRequestSuccess(baseRequest, baseResponse);
                        } else {
                            val baseResponse: BaseResponse<Any> =
                                fromJson(string, String::class.java, false)
                            baseRequest.listener?.onRequestFailure(baseRequest, baseResponse);
                        }
                        requests.remove(baseRequest)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val failure: BaseResponse<Any> = BaseResponse(-2, "接口异常")
                        baseRequest.listener?.onRequestFailure(baseRequest, failure)
                        requests.remove(baseRequest)
                    }

                }


            }
        })


    }

    /**
     * Matches by equals. Matches are collected first and removed afterwards, so the list is not
     * changed while it is being walked.
     */
    fun cancel(request: BaseRequest) {
        val cancelList = mutableListOf<BaseRequest>();
        requests.forEach { baseRequest ->
            if (baseRequest == request) {
                baseRequest.call?.cancel()
                baseRequest.listener = null;
                cancelList.add(baseRequest);
            }
        }
        cancelList.forEach { baseRequest ->
            requests.remove(baseRequest);
        }
    }

    fun cancel(listener: OnRequestListener) {
        val cancelList = mutableListOf<BaseRequest>();

        for (baseRequest in requests) {
            try {
                // An exception on one entry only skips that entry, so the rest are still checked.
                if (baseRequest.listener == listener) {
                    baseRequest.call?.cancel()
                    baseRequest.listener = null;
                    cancelList.add(baseRequest);
                }
            } catch (e: Exception) {
                continue;
            }
        }

        for (baseRequest in cancelList) {
            requests.remove(baseRequest);
        }
    }


    fun fromJson(json: String, clazz: Type, isList: Boolean): BaseResponse<Any> {


        // Builds BaseResponse<X> at runtime, where X is itself parameterized by clazz. With isList
        // true and a User class, the type is BaseResponse<List<User>>; with isList false, the
        // inner raw type is clazz itself.
        val type = object : ParameterizedType {
            override fun getActualTypeArguments(): Array<Type> {
                return Array(1) {
                    // List中泛型类型
                    object : ParameterizedType {
                        override fun getActualTypeArguments(): Array<Type> {
                            return Array(1) { clazz }
                        }

                        override fun getOwnerType(): Type? {
                            return null
                        }

                        override fun getRawType(): Type {
                            return if (isList) {
                                List::class.java
                            } else {
                                clazz
                            }
                        }

                    }
                }
            }

            override fun getOwnerType(): Type? {
                return null
            }

            override fun getRawType(): Type {
                return BaseResponse::class.java
            }

        }

        // A new Gson is built on each call. The int adapter is bound to the primitive type only,
        // so boxed Integer fields are not affected.
        val gson = GsonBuilder()
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .create()
        return gson.fromJson(json, type);
    }


    // NullStringToEmptyAdapter
    class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType
            // Only String fields get the null-to-empty adapter. Returning null for other types
            // lets Gson choose its own adapters.
            return if (rawType == String::class.java) {
                StringNullAdapter() as TypeAdapter<T>
            } else null
        }
    }

    class StringNullAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            // A JSON null must be consumed with nextNull before returning, otherwise the reader
            // would stay on that token.
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                return "" //返回空字符串而不是null
            }
            return reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            // Null is written as "" rather than as a JSON null, so output is symmetric with read.
            if (value == null) {
                writer.value("")
                return
            }
            writer.value(value)
        }
    }
    /**
     * 处理后台返回int类型数据可能为""的情况
     */
    class IntegerDefault0Adapter : JsonSerializer<Int>, JsonDeserializer<Int> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Int {
            try {
                // Both "" and the text "null" map to 0. asString throws for objects and arrays,
                // which is ignored, and the value then falls through to asInt.
                if (json.asString == "" || json.asString == "null") {
                    return 0 //定义为int类型,如果后台返回""或者null,则返回0
                }
            } catch (ignore: java.lang.Exception) {
            }
            try {
                // For example, "12" gives 12, while "abc" throws NumberFormatException, which is
                // rethrown as JsonSyntaxException so Gson reports a parse error.
                return json.asInt
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(
            src: Int,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * 处理后台返回String类型数据可能为""的情况
     */
    class StringDefaultAdapter : JsonSerializer<String?>, JsonDeserializer<String> {
        override fun serialize(
            src: String?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // JsonPrimitive is given the string as is.
            return JsonPrimitive(src)
        }

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext?
        ): String {
            try {
                Log.d("wyblog", "deserialize: " + json.asString)
                // Both "" and the text "null" come back as ""; any other primitive is returned by
                // asString, for example 5 as "5".
                if (json.asString == "" || json.asString == "null") {
                    return "" //如果后台返回""或者null,则返回空字符串
                }
            } catch (ignore: java.lang.Exception) {
            }
            try {
                return json.asString
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }
    }
}
