/*
 * A node matcher with two reminder flags and their JSON key names; it declares no converter.
 */
package com.belvira.esynchrony.models.match_date;

import com.belvira.esynchrony.models.BaseNodeMatcherinfo;

import java.io.Serializable;

public class WaitHerApproveMatcherInfo extends BaseNodeMatcherinfo implements Serializable {
	public static final String JSON_ATTRNAME_IS_NEEDSENDREMINDER = "is_sendreminder";
	public static final String JSON_ATTRNAME_IS_HAVESENDREMINDER = "reminder_sent";

	public boolean is_needSendReminder;
	public boolean is_haveSendReminder;

}
