/*
 * Pop-up that invites the user to upgrade, with its title, text and background image taken from
 * the launching intent's extras. The upgrade button opens MainActivity with "selectedTab" set to
 * 2. The "decide later" text, the close icon and the back key all just finish this screen.
 * initView must run before initData, because initData fills in the views that initView looks up.
 */
package com.belvira.esynchrony.activity.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseActivity;
import com.belvira.esynchrony.activity.MainActivity;

/**
 * Provide a dialog to promote in-app purchase (Upgrade Membership Ship).
 */
public class PopUpgradeActivity extends BaseActivity {

    private TextView titleTxt;
    private TextView contentTxt;
    private TextView decideLaterTxt;
    private ImageView closeImg;
    private ImageView upgradeBgImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_pop);

        // Order matters: initData writes into titleTxt, contentTxt and upgradeBgImg, which are
        // null until initView runs.
        initView();
        initData();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.upgrade_pop_title);
        contentTxt = (TextView) findViewById(R.id.upgrade_pop_content);
        decideLaterTxt = (TextView) findViewById(R.id.decide_later);

        closeImg = (ImageView) findViewById(R.id.close_img);
        upgradeBgImg = (ImageView) findViewById(R.id.background_img);

        Button upgradeBtn = (Button) findViewById(R.id.upgrade_btn);
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectedTab", 2);
                // The bundle is handed to navegateToNewActivity together with the target
                // MainActivity.
                navegateToNewActivity(PopUpgradeActivity.this, MainActivity.class, bundle);
            }
        });

        decideLaterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The launching intent must carry extras; getExtras returns null when it has none.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("pop_title");
        String content = bundle.getString("pop_content");
        // Read as an int and applied with setImageResource, so the value is expected to be a
        // drawable resource ID; Bundle.getInt returns 0 when the key is absent.
        int backgroundImg = bundle.getInt("pop_background");

        titleTxt.setText(title);
        contentTxt.setText(content);
        upgradeBgImg.setImageResource(backgroundImg);
    }

    @Override
    protected void keyBack() {
        finish();
    }
}
