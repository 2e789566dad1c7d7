package com.borland.dx.dataset;

/**
 * Stands in for the read-only row type of an IDE maker's data-set library, which no registry
 * serves. The datasource layer names it only as a parameter type; DataRow is one.
 */
public abstract class ReadRow {
}
