/*
 * Serializable data holder for one upgrade package, with the JSON key strings declared next to the
 * public fields. The class does no parsing itself, so whatever fills it has to use these keys.
 */
package com.belvira.esynchrony.models.upgrade;

import java.io.Serializable;

public class PackageItem implements Serializable {

    /**
     * Unlike the other key constants, this node name does not match the name of any field.
     */
    public static final String JSON_NODENAME_RIGHTS = "info";
    public static final String JSON_ATTRNAME_PERMONTH = "permonth";
    public static final String JSON_ATTRNAME_ORIGINAL_PRICE = "original_price";
    public static final String JSON_ATTRNAME_PRICE = "price";
    public static final String JSON_ATTRNAME_ITEM_NAME = "item_name";
    public static final String JSON_ATTRNAME_DATE_NO = "date_no";
    public static final String JSON_ATTRNAME_AUTO_RENEWAL_DISCOUNT = "auto_renewal_discount";
    public static final String JSON_ATTRNAME_INTERVAL = "interval";
    public static final String JSON_ATTRNAME_CHEAPER = "cheaper";

    public int date_no;
    public PackageRightItem[] rights;
    /**
     * permonth is the only long field; the prices, counts and interval are int.
     */
    public long permonth;
    public int original_price;  //original price
    public int price;           //discount price
    public int auto_renewal_discount;
    public String item_name;
    public int interval;
    public int cheaper;    //show discount about the cheaper price of per month

}
