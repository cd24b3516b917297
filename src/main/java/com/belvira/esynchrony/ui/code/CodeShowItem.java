/*
 * Holds one label and its highlight flag for a code display grid.
 */
package com.belvira.esynchrony.ui.code;

import java.io.Serializable;

public class CodeShowItem implements Serializable{

    /**
     * 选中后是否出现特殊背景
     */
    public boolean is_same;

    /**
     * 要展现的字段
     */
    public String codeName;
}
