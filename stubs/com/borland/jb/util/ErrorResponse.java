package com.borland.jb.util;

/**
 * Stands in for the error-response class of an IDE maker's data-set library, which no registry
 * serves. The datasource layer names it only as a parameter type of the edit-error callbacks.
 */
public class ErrorResponse {
}
