package com.sydarix.businesslogicproject.net.exception;

/**
 * The server answered, but not in a form the client can use (HTTP error, unreadable reply), or
 * reported a fault of its own.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
