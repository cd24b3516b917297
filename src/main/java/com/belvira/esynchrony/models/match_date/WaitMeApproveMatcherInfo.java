/*
 * A node matcher type that adds no fields of its own.
 */
package com.belvira.esynchrony.models.match_date;

import com.belvira.esynchrony.models.BaseNodeMatcherinfo;

import java.io.Serializable;

public class WaitMeApproveMatcherInfo extends BaseNodeMatcherinfo implements Serializable {

}
