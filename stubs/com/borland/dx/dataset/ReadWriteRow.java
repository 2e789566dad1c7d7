package com.borland.dx.dataset;

/**
 * Stands in for the read-write row type of an IDE maker's data-set library, which no registry
 * serves. The datasource layer names it only as a parameter type; DataRow is one.
 */
public abstract class ReadWriteRow extends ReadRow {
}
