package com.borland.dx.dataset;

/**
 * Stands in for the exception of an IDE maker's data-set library, which no registry serves. Thrown
 * by the in-memory data set when a column is unknown, there is no row, or an action cannot be done.
 */
public class DataSetException extends RuntimeException {

    /**
     * Creates the exception.
     * @param message what went wrong
     */
    public DataSetException(String message) {
        super(message);
    }
}
