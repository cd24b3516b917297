/*
 * Holds one code, its display name and the code as text.
 */
package com.belvira.esynchrony.database.syscode;

public class NameCodePair
{
    public int code;
    public String name;
    public String codeString;
}
