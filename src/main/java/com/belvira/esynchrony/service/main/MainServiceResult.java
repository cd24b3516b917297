/*
 * Carries the data object of the main/ getNotices reply. MainService fills it with fastjson, which
 * matches the keys action, match_tipnum, date_tipnum and message_tipnum to these setters. Being
 * Serializable, it can be passed along as a single value.
 */
package com.belvira.esynchrony.service.main;

import java.io.Serializable;

public class MainServiceResult implements Serializable{

    /**
     * Any of these keys that is absent from the reply leaves its field at the int default of 0.
     */
    private int action;
    private int match_tipnum;
    private int date_tipnum;
    private int message_tipnum;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getMatch_tipnum() {
        return match_tipnum;
    }

    public void setMatch_tipnum(int match_tipnum) {
        this.match_tipnum = match_tipnum;
    }

    public int getDate_tipnum() {
        return date_tipnum;
    }

    public void setDate_tipnum(int date_tipnum) {
        this.date_tipnum = date_tipnum;
    }

    public int getMessage_tipnum() {
        return message_tipnum;
    }

    public void setMessage_tipnum(int message_tipnum) {
        this.message_tipnum = message_tipnum;
    }
}
