/*
 * Traces a product lookup through debug logging only: getProdInfo calls getAttributes, which calls
 * validateProdAttributes, which calls connectDB and then availabilityCheck. No step touches data
 * or returns a result. Each step only writes a debug message when that level is enabled on the
 * shared class logger.
 */
package com.dorrerio.nsecom;

import org.apache.log4j.Logger;

public class ProductInfo {
    static  Logger log = Logger.getLogger(ProductInfo.class);

    public static void getProdInfo(String prodID) {
        if (log.isDebugEnabled()) {
            log.debug("Get product information for product id = " + prodID);
        }
        getAttributes();
    }

    private static void getAttributes() {
        if (log.isDebugEnabled()) {
            log.debug("Get product attributes.");
        }
        validateProdAttributes();
    }

    private static void validateProdAttributes() {
        if (log.isDebugEnabled()) {
            log.debug("Validate prod attributes.");
        }
        connectDB();
        availabilityCheck();

    }

    private static void availabilityCheck() {
        if (log.isDebugEnabled()) {
            log.debug("Check availability of the product");
        }
    }

    private static void connectDB() {
        if (log.isDebugEnabled()) {
            log.debug("Making connection to the database.");
        }
    }
}
