/*
 * Callback that receives the tag of the menu entry the user picked.
 */
package com.belvira.esynchrony.ui.menu;

public interface OnMenuSelectListener {
    public void OnMenuSelect(int Tag);
}
