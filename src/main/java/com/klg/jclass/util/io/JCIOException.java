package com.klg.jclass.util.io;

import java.io.IOException;

/**
 * An IOException raised while loading or saving properties or external
 * resources.
 */
public class JCIOException extends IOException {

    /**
     * Creates an exception with a message.
     * @param message the message
     */
    public JCIOException(String message) {
        super(message);
    }

    /**
     * Creates an exception with a message and its cause.
     * @param message the message
     * @param cause the cause
     */
    public JCIOException(String message, Throwable cause) {
        // Uses IOException(String, Throwable), so getCause returns the given cause.
        super(message, cause);
    }
}
