/*
 * Mutable holder of applicant identity, contact, card and employer details, with two City
 * locations and an int isCompany flag.
 */
package com.dranevex.stdmobile.bean;

public class ApplyStepTwo {

    public String name;
    public String identification;
    public String phone;
    public String cardNumber;
    public String company;
    public City homeAddressCity;
    public City companyAddressCity;
    public String workAddress;
    public String address;

    public int isCompany;
}
