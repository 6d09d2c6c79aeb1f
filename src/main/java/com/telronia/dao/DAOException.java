package com.telronia.dao;

/**
 * Wraps any failure of a DAO call, so callers handle one checked type.
 */
public class DAOException extends Exception {

    /**
     * The failure is kept as the cause, so its message and stack trace stay available.
     */
    public DAOException(Throwable cause) {
        super(cause);
    }
}
