package com.prinevia.masterapp.server;

/**
 * Envelope shared by the server's answers: a status flag, a code, a message and the data of type T.
 */
public class BaseResponse<T> {

    /**
     * Gson fills these fields directly. A field absent from the JSON keeps false, 0 or null.
     */
    private boolean status;
    private int code;
    private String message;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
