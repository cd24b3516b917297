/*
 * Plain bean that fastjson fills through its setters, so the underscore property names must match
 * the keys in the response data.
 */
package com.belvira.esynchrony.service.date;

import java.io.Serializable;

public class DateServiceResult implements Serializable {
    /**
     * The fields are private and reachable only through the accessors below, which is how fastjson
     * populates them.
     */
    private int action;
    private int coordinated_tipnum;
    private int upcoming_tipnum;
    private int wait_feedback_tipnum;
    public int getAction() {
        return action;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public int getCoordinated_tipnum() {
        return coordinated_tipnum;
    }
    public void setCoordinated_tipnum(int coordinated_tipnum) {
        this.coordinated_tipnum = coordinated_tipnum;
    }
    public int getUpcoming_tipnum() {
        return upcoming_tipnum;
    }
    public void setUpcoming_tipnum(int upcoming_tipnum) {
        this.upcoming_tipnum = upcoming_tipnum;
    }
    public int getWait_feedback_tipnum() {
        return wait_feedback_tipnum;
    }
    public void setWait_feedback_tipnum(int wait_feedback_tipnum) {
        this.wait_feedback_tipnum = wait_feedback_tipnum;
    }

}
