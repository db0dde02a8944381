package com.sydarix.businesslogicproject.net.exception;

/**
 * A server call whose error code the caller cannot go on with.
 */
public class ServerErrorException extends Exception {
    public ServerErrorException(String message) {
        super(message);
    }
}
