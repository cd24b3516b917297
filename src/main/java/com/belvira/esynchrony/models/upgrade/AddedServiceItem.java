/*
 * Serializable holder for one add-on service offer: a code, image, title, content text and an
 * integer price.
 */
package com.belvira.esynchrony.models.upgrade;

import java.io.Serializable;

public class AddedServiceItem implements Serializable{

    public String code;
    public String image;
    public String title;
    public String content;
    public int price;
}
