package com.beldetec.ruralrevitalizationplatform.http.request_bean;

import com.beldetec.ruralrevitalizationplatform.annotation.RequestParametersIgnore;
import com.beldetec.ruralrevitalizationplatform.annotation.RequestParametersJson;
import com.beldetec.ruralrevitalizationplatform.annotation.RequestParametersKey;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a request bean and turns its fields into the form fields of a call.
 */
public class HttpRequest<T> {
    private final T requestBean;

    public HttpRequest(T requestBean) {
        this.requestBean = requestBean;
    }

    /**
     * One entry per declared field, named by the field or its RequestParametersKey; fields marked
     * RequestParametersJson go together into one JSON object under "data". Null values and static
     * fields are left out, since Retrofit's FieldMap refuses a null value.
     */
    public Map<String, String> getRequestParameters() {
        Gson gson = new Gson();
        Map<String, String> parameters = new HashMap<>();
        JsonObject data = new JsonObject();
        for (Field field : requestBean.getClass().getDeclaredFields()) {
            RequestParametersIgnore ignore = field.getAnnotation(RequestParametersIgnore.class);
            if (Modifier.isStatic(field.getModifiers()) || (ignore != null && ignore.value())) {
                continue;
            }
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(requestBean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            RequestParametersJson json = field.getAnnotation(RequestParametersJson.class);
            RequestParametersKey key = field.getAnnotation(RequestParametersKey.class);
            if (json != null) {
                data.add(json.value().isEmpty() ? field.getName() : json.value(), gson.toJsonTree(value));
            } else {
                parameters.put(key == null || key.value().isEmpty() ? field.getName() : key.value(), String.valueOf(value));
            }
        }
        if (data.size() > 0) {
            parameters.put("data", data.toString());
        }
        return parameters;
    }
}
