/*
 * Holds the parsed package list: consultant contact strings from the "contact" node, package items
 * from "premium" and added services from "addedServices". The JSON names are kept as constants for
 * the parser.
 */
package com.belvira.esynchrony.service.upgrade;

import com.belvira.esynchrony.models.upgrade.AddedServiceItem;
import com.belvira.esynchrony.models.upgrade.PackageItem;

public class GetPackagesListResult {
	public final static String JSON_NODENAME_CONTACT = "contact";
	public final static String JSON_ATTRNAME_CONSULTANT_MAIL = "consultant_mail";
	public final static String JSON_ATTRNAME_CONSULTANT_PHONE = "consultant_phone";
	
	public final static String JSON_NODENAME_PREMIUM = "premium";
	public final static String JSON_NODENAME_ADDEDSERVICES = "addedServices";
	
	public String consultant_mail;
	public String consultant_phone;

	public PackageItem[] packageItems;
	public AddedServiceItem[] addedServiceItems;
}
