/*
 * A serializable bean for one cuisine entry: an image resource id, a cuisine code, a resource id
 * for its name and a total kept as a string.
 */
package com.belvira.esynchrony.models.match_date;

import java.io.Serializable;

public class CuisineInfo implements Serializable{
    //cuisine info
    private int imgResourceId;
    private String cuisineCode;
    private int cuisineNameStrId;
    private String total;

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public String getCuisineCode() {
        return cuisineCode;
    }

    public void setCuisineCode(String cuisineCode) {
        this.cuisineCode = cuisineCode;
    }

    /**
     * Returns the int resource id for the name, not the text itself; setCuisineName stores it the
     * same way.
     */
    public int getCuisineName() {
        return cuisineNameStrId;
    }

    public void setCuisineName(int name) {
        this.cuisineNameStrId = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
