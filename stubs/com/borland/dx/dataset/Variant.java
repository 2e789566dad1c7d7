package com.borland.dx.dataset;

/**
 * Stands in for the variant value class of an IDE maker's data-set library, which no registry
 * serves. The datasource layer names it only as a parameter type of an edit-error callback.
 */
public class Variant {
}
