package com.belvira.esynchrony.service.match;

import com.belvira.esynchrony.models.match_date.WaitHerApproveMatcherInfo;
import com.belvira.esynchrony.models.match_date.WaitMeApproveMatcherInfo;

import java.util.List;

/**
 * Plain holder for the approved and waiting lists. Each node stores its own total beside its list,
 * under the same key names, total and list.
 */
public class RequestedListResult {
    public List<WaitHerApproveMatcherInfo> approvedList;
    public int approvedList_total;
    public List<WaitMeApproveMatcherInfo> waitingList;
    public int waitingList_total;

    public static final String JSON_NODENAME_APPROVEDLIST = "approvedList";
    public static final String JSON_ATTRNAME_APPROVEDLIST_TOTAL = "total";
    public static final String JSON_NODENAME_APPROVEDLIST_LIST = "list";
    public static final String JSON_NODENAME_WAITINGLIST = "waitingList";
    public static final String JSON_ATTRNAME_WAITINGLIST_TOTAL = "total";
    public static final String JSON_NODENAME_WAITINGLIST_LIST = "list";
}
