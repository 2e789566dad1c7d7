package com.klg.jclass.util;

/**
 * An exception that can be thrown when JClass licensing requirements
 * for runtime are violated.
 */
public class RuntimeLicenseException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public RuntimeLicenseException(){
	    super();
    }

    public RuntimeLicenseException(String string){
	    super(string);
    }
}
