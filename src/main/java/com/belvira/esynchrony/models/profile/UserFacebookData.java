package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

/**
 * Plain holder with no parsing of its own; every field stays null until set by the caller.
 */
public class UserFacebookData implements Serializable {  //after sign in with facebook , get facebook info

    public String fname;  //first name
    public String lname;
    public String nname;  // user name
    public String email;
    public String gender;
    public String dob;  //birthday
    public String picture;  //facebook picture
}
