package com.beldetec.ruralrevitalizationplatform.http.bean;

/**
 * The server's reply: {"success": boolean, "message": string, "data": T}.
 */
public class HttpResult<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccessful() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
