package com.klg.jclass.chart;

import com.klg.jclass.chart.resources.LocaleBundle;
import com.sitraka.licensing.LicenseProperties;
import com.sitraka.licensing.Licenses;
import com.sitraka.licensing.util.Platform;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;

/**
 * Reads the license resource once, when the class loads, and exposes whether the chart is licensed
 * along with any error messages for display.
 */
public class Redir {
  /**
   * The name of the license resource.
   */
  private static final String LICENSE_FILE = "jclass-desktopviews.licenses";
  private static final String PRODUCT = "jclass.chart";
  private static final String SUITE = "jclass.desktopviews";

  public static final int PERMANENT_LICENSE = 0;
  public static final int EVAL_LICENSE = 1;
  public static final int EVAL_DATE_EXPIRED = 2;
  public static final int LICENSE_FILE_NOT_EXIST = 3;
  public static final int HOST_NOT_VALID = 4;
  public static final int INVALID_LICENSE_VERSION = 5;
  public static final int INVALID_PRODUCT = 6;

  /**
   * Created eagerly, so the license is checked exactly once per class loader.
   */
  private static final Redir redirInstance = new Redir();
  private boolean licenseFileValid = false;
  /**
   * There are at most a few entries in practice. Unused slots stay null, so readers must skip
   * nulls.
   */
  private String[] licenseExceptionMessage = new String[10];
  /**
   * This is static so setOutputErrorMsg can explain why the host check failed after examineLicense
   * returns.
   */
  private static int hostValidProp;

  private static final String hostsProperty = "hosts";
  private static final String licenseVersionProperty = "license_version";

  private static String licenseNotLoadMsg = null;
  private static String serialNumber = null;

  private Redir() {
    /*
     * initialize 
     */
    licenseFileValid = false;
    // This initial value is always replaced by the result of examineLicense.
    int exceptionCode = LICENSE_FILE_NOT_EXIST;

    /*
     * read the license file and check the values
     */
    exceptionCode = examineLicense();
    // Only a full pass counts as valid. Every other code leaves licenseFileValid false.
    if (exceptionCode == PERMANENT_LICENSE) {
      licenseFileValid = true;
    }

    /*
     * set exception error message
     */

    int exceptionIndex = 0;
    if (!licenseFileValid) {
      // A missing resource has its own message. Every other failure is explained by
      // setOutputErrorMsg.
      if (exceptionCode != LICENSE_FILE_NOT_EXIST) {
        setOutputErrorMsg(exceptionCode, exceptionIndex);
      } else {
        licenseExceptionMessage[exceptionIndex] = licenseNotLoadMsg;
      }	
    }
  }

  private LicenseProperties getLicense() {
    LicenseProperties lp = null;

    // Try to get the URL to the license file in this classes' class loader - if
    // it cannot be found then return null.
    URL u = getClass().getClassLoader().getResource(LICENSE_FILE);
    // A null return here is the only way examineLicense reports the file as missing.
    if (u == null) {
      return null;
    }
    Licenses masterLicense = null;

    // Search for a valid license
    try {
      masterLicense = new Licenses(u);
      Iterator it = masterLicense.iterator();
      if (it == null) {
        return null;
      }
      while (it.hasNext()) {
        LicenseProperties temp = (LicenseProperties)it.next();
        // Invalid entries and entries without a product are skipped. When several match, the last
        // matching entry wins.
        if (!temp.isValid()) {
          continue;
        }

        String pn = temp.getProduct();
        if (pn == null) {
          continue;
        }
        if (pn.equals(PRODUCT) || pn.equals(SUITE)) {
          // found a valid license - use this one
          lp = temp;
        } 
      }
    } catch (IOException ioex) {
      // the license file could not be read
    }

    // If no license was found - set the LicenseProperties to a non-null
    // default.
    if (lp == null) {
      // Set default values
      lp = new LicenseProperties();
    }

    return lp;
  }

  private int examineLicense() {
    LicenseProperties rl = getLicense();

    // Check to see if the license could not be loaded.
    licenseNotLoadMsg = null;
    // Only a missing resource reaches this branch, even though the message refers to a corrupted
    // file.
    if (rl == null) {
      licenseNotLoadMsg = LocaleBundle.string("Corrupted Chart license file");
    }

    if (licenseNotLoadMsg != null) {
      return LICENSE_FILE_NOT_EXIST;
    }

    // Get the serial number
    serialNumber = rl.getSerialNumber();

    String product = rl.getProduct();
    // Treat a missing product as empty so the equals checks below cannot throw.
    if (product == null) product = "";
    // Checks run in order: product, then host, then version. The first failure decides the code.
    if (product.equals(PRODUCT) || product.equals(SUITE)) {
      /*
       * Check for the host name and number of CPUs
       * If the settings do not match -> HOST_NOT_VALID
       */
      hostValidProp = rl.validateHost(hostsProperty);
      // A host check result of 1 means the host is accepted. Any other value is kept for the error
      // text.
      if (hostValidProp != 1) {
        return HOST_NOT_VALID;
      }

      if (!isLicenseVersion(rl, licenseVersionProperty)) {
        return INVALID_LICENSE_VERSION;
      }
    } else {
      return INVALID_PRODUCT;
    }

    return PERMANENT_LICENSE;
  }


  private void setOutputErrorMsg(int exceptionCode, int exceptionIndex) {
    // The version and product messages fill the first slots, and the host message goes into the
    // slots after them.
    int hostValid = Redir.hostValidProp;

    /*
     * you can add your invalid license error message here
     */
    if(exceptionCode == INVALID_LICENSE_VERSION) {
      licenseExceptionMessage[exceptionIndex] = 
        (new StringBuffer().append(LocaleBundle.string("The serial number is: "))).append(serialNumber).toString();
      exceptionIndex++;
      licenseExceptionMessage[exceptionIndex] = 
        (new StringBuffer().append(LocaleBundle.string("Invalid Chart license version")   )).append(licenseVersion).toString();
      exceptionIndex++;
    } else if(exceptionCode == INVALID_PRODUCT) {
      licenseExceptionMessage[exceptionIndex] = 
        (LocaleBundle.string("License file does not contain Chart license")    );
      exceptionIndex++;
    }

    // based on the hostValid value, you can add different error code for host 
    // checking

    if (hostValid == 11) {
      licenseExceptionMessage[exceptionIndex] = 
        (LocaleBundle.string("Null parameter passed to validation call")  );
    } else if (hostValid == 13) {
      licenseExceptionMessage[exceptionIndex] = 
        (LocaleBundle.string("Could not get the name of the local host")    );
    } else if (hostValid == 12) {
      licenseExceptionMessage[exceptionIndex] = 
        (LocaleBundle.string("Could not find the host property")    );	  	
    } else {
      // Results 2 and 3 add the serial number, a header and the local host description, using
      // three slots.
      if ((hostValid == 2) || (hostValid == 3)) {
        licenseExceptionMessage[exceptionIndex] = 
          (new StringBuffer().append(LocaleBundle.string("The serial number is: "))).append(serialNumber).toString();
        exceptionIndex++;
        licenseExceptionMessage[exceptionIndex] = 
          (LocaleBundle.string("Chart not licensed for local host: ")   );
        exceptionIndex++;
        licenseExceptionMessage[exceptionIndex] = getLocalHostInfo(); 
      }
    }
  }

  private String getLocalHostInfo() {
    String localHost = null;
    String localCpus;

    /*
     * get local host name
     */
    try {
      // If the local host cannot be resolved, the name stays null and appears as "null" in the
      // message.
      localHost = InetAddress.getLocalHost().toString().toLowerCase();
    } catch (UnknownHostException ex) {}
    /*
     * get number of processors
     */
    int nCpus = Platform.getNumberProcessors();

    /*
     * concatenate host name with number of CPUs
     */
    localCpus = new StringBuffer().append(localHost).append(
        LocaleBundle.string(" with ")
        ).append(nCpus).
                       append(LocaleBundle.string(" CPUs")
                           ).toString();
    return localCpus;
  }

  public static boolean isValid() {
    return redirInstance.licenseFileValid;
  }

  public static String[] getLicenseExceptionMessage() {
    // Returns the internal array itself, so changes made by callers are visible to everyone.
    return redirInstance.licenseExceptionMessage;
  }
	
  //the version of the product this class wraps up
  private final static String licenseVersion = "6.3";

  
  /** 
   * Checks that the version of the license in the local license file 
   * matches the current version. 
   * 
   * @param l the license
   * @param property the property name in the custom properties to look for
   *   which is "license_version".
   * @return true if the versions match and false if they do not.
   */
  private boolean isLicenseVersion (LicenseProperties l, String property){
    // A missing license, property name or value counts as a version mismatch.
    if (l == null || property == null) return false;
    String license = l.getProperty (property);
    if (license == null) return false;
    
    // The match must be exact. A value like "6.3.1" does not equal "6.3".
    if (license.equals (licenseVersion)){
      return true;
    }
    return false;
  }
}
