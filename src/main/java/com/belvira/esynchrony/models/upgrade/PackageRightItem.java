/*
 * Serializable pair holding a right's title and its tips text, together with the JSON key strings
 * for them.
 */
package com.belvira.esynchrony.models.upgrade;

import java.io.Serializable;

public class PackageRightItem implements Serializable {

    public static final String JSON_ATTRNAME_TITLE = "title";
    public static final String JSON_NODENAME_TIPS = "tips";
    /**
     * Equal to JSON_ATTRNAME_TITLE, so the two constants are interchangeable as strings.
     */
    public static final String JSON_ATTRNAME_TIPS_TITLE = "title";
    public static final String JSON_ATTRNAME_TIPS_CONTENT = "content";

    public String title;
    public String tips;
}
