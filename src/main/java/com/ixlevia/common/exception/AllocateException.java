/*
 * Runtime exception that keeps its own message field, settable after construction, and reports
 * that field through getMessage instead of the superclass message.
 */
package com.ixlevia.common.exception;

public class AllocateException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String message;

    public AllocateException() {
    }

    public AllocateException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns this, so the message can be set and the exception thrown in one expression.
     */
    public AllocateException setMessage(String message) {
        this.message = message;
        return this;
    }
}
