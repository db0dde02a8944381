package com.sydarix.businesslogicproject.common;

import com.sydarix.businesslogicproject.net.exception.ServiceException;

/**
 * Reads the result code of a server reply.
 */
public final class ErrorChecker {
    /** Code of a fault on the server's side. */
    static final String SERVER_FAULT = "99";

    private ErrorChecker() {
    }

    /**
     * True when the code reports an error ("1" is success); a server fault throws.
     */
    public static boolean handleError(String code) throws ServiceException {
        if (SERVER_FAULT.equals(code))
            throw new ServiceException("服务器异常，请稍后再试");
        return !"1".equals(code);
    }
}
