/*
 * Result of the coordinated and upcoming date list requests: the server's total and the parsed
 * matcher entries, filled by those two list services.
 */
package com.belvira.esynchrony.service.date;

import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;

import java.util.List;

public class CoordinationDatesListResult {
    public static final String JSON_ATTRNAME_TOTAL = "total";
    public static final String JSON_NODENAME_LIST = "list";

    public int total;
    public List<CoordinationMatcherInfo> coordinationMatcherList;
}
