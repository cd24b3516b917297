/*
 * Carries the data of the match/ getNotices reply. MatchesService fills it with fastjson through
 * these setters from the keys action, suggest_tipnum and request_tipnum. Any key missing from the
 * reply leaves its field at 0.
 */
package com.belvira.esynchrony.service.match;

import java.io.Serializable;

public class MatchesServiceResult implements Serializable{

    private int action;
    private int suggest_tipnum;
    private int request_tipnum;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSuggest_tipnum() {
        return suggest_tipnum;
    }

    public void setSuggest_tipnum(int suggest_tipnum) {
        this.suggest_tipnum = suggest_tipnum;
    }

    public int getRequest_tipnum() {
        return request_tipnum;
    }

    public void setRequest_tipnum(int request_tipnum) {
        this.request_tipnum = request_tipnum;
    }
}
