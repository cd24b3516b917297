/*
 * Shows the post-registration greeting with the stored nickname put into the title. Continue shows
 * a loading indicator, and after a 0x320 (800) millisecond delay it hides the indicator and opens
 * Quizz_UserBackground_Activity.
 */
package com.belvira.esynchrony.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.quizz.BaseQuizzOnePanelActivity;
import com.belvira.esynchrony.activity.quizz.Quizz_UserBackground_Activity;
import com.belvira.esynchrony.dialog.DialogUtils;

public class RegisterSuccessActivityQuizz extends BaseQuizzOnePanelActivity{

    TextView m_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_navigationbar.setTitle(R.string.register_title_good_start);

        m_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_test();
            }
        });

        View view = loadViewByViewID(R.layout.activity_registersuccess,m_contain);
        m_title = (TextView) view.findViewById(R.id.registersuccess_txt_title);

        // The layout text's [name] placeholder is replaced, at every occurrence, with the stored
        // Nname.
        String msg = m_title.getText().toString();
        String name = PreferencesCenter.getInstance().getNname();
        msg = msg.replace("[name]", name);
        m_title.setText(msg);
    }

    public void submit_test(){
        createDialog();
        // The Handler is created in a click callback on the main thread, so test_go also runs on
        // the UI thread once the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                test_go();
            }
        }, 0x00000320);
    }

    private void createDialog() {
        DialogUtils.showProgressLoading(this);
    }

    public void test_go(){
        DialogUtils.hideProgressLoading();
        navegateToNewActivity(this, Quizz_UserBackground_Activity.class);
    }

    @Override
    protected void keyBack() {
        showExitAppDialog();
    }
}
