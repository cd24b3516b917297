/*
 * Test screen that inflates activity_test, preselects values in two code pickers and opens an
 * alert dialog from a button. The spinner is set by code 2 and the multi-select by the code string
 * "1|3". Pressing the dialog's ok button shows a long toast.
 */
package com.belvira.esynchrony;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.ui.code.UICodeMulSelect;
import com.belvira.esynchrony.ui.code.UICodeSpinner;
import com.belvira.esynchrony.ui_business.userphoto.UIUserDistancePhoto;
import com.prireza.commonlib.widget.UITabBar;

import java.util.ArrayList;

public class TestActivity extends FragmentActivity {

    UICodeMulSelect codeMultiSelect;
    UICodeSpinner spinner;
    UIUserDistancePhoto userphoto;
    private ArrayList<String> volume_sections = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        String abc = "aa" + "11" + "aa";

        UITabBar testBar = (UITabBar)findViewById(R.id.test_tabBar);
        spinner = (UICodeSpinner)findViewById(R.id.religion_spinner);
        spinner.setSelectByCode(2);

        codeMultiSelect = (UICodeMulSelect)findViewById(R.id.gvq1);
        codeMultiSelect.setDefaultSelectByCodes("1|3");

        Button btnAlertDialog = (Button)findViewById(R.id.button);

        // Each click builds a new AlertDialogFragment, setting the title, message and
        // positive-button listener in one chained expression before show.
        btnAlertDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialogFragment fragment = new AlertDialogFragment();
                fragment.setTitle("title").setMessage("message").setPositiveButton("ok", new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which)
                    {
                        String abc = "11" + "11";
                        // TestActivity.this is needed because plain this here is the anonymous
                        // listener, not a Context.
                        Toast.makeText(TestActivity.this, "ok", Toast.LENGTH_LONG).show();
                    }
                });

                // Uses the framework fragment manager from getFragmentManager, with "AlertDialog"
                // as the tag.
                fragment.show(getFragmentManager(), "AlertDialog");
            }
        });
    }
}
