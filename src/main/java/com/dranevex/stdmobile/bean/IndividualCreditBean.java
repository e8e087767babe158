/*
 * Declares a class with no fields or methods, so it can serve only as a type.
 */
package com.dranevex.stdmobile.bean;

public class IndividualCreditBean {
}
