/*
 * An immutable pair of the server's result code and message, both set once by the constructor.
 */
package com.cynono.face.recognition.network;

/**
 * The server's answer to a result query: code 1 passed, 101 failed, anything else unknown.
 */
public class RecognitionResult {
    private final int code;
    private final String message;

    public RecognitionResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
