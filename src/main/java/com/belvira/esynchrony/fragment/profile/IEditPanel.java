/*
 * Contract for edit panels: return entered values as a map and report completeness.
 */
package com.belvira.esynchrony.fragment.profile;

import java.util.Map;

public interface IEditPanel {

    Map<String,String> getInputData();

    boolean checkIsAllInput();

}
