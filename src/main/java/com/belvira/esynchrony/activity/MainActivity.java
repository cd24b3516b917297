/*
 * Hosts the four main tabs. The tab bar reports a tab by its numeric tag, and onTab builds a fresh
 * page fragment for it, passing the pending segment as its subTab argument, and swaps it into
 * main_content. Each resume asks MainService for badge counts, which fill the tab bar and the
 * notification tip; an auth failure on that request restarts at login in a new task. A static
 * reference to the chat button lets other screens hide or show it, and an EventBus event refreshes
 * it when chat status changes.
 */
package com.belvira.esynchrony.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.notification.NotificationCenterActivity;
import com.belvira.esynchrony.fragment.date.DatesFragment;
import com.belvira.esynchrony.fragment.match.MatchesFragment;
import com.belvira.esynchrony.fragment.profile.ProfileFragment;
import com.belvira.esynchrony.fragment.upgrade.UpgradeFragment;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.main.MainService;
import com.belvira.esynchrony.service.main.MainServiceResult;
import com.belvira.esynchrony.ui_business.UIMessageTip;
import com.belvira.esynchrony.utils.MessageEvent;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UITabBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.intercom.android.sdk.Intercom;

/**
 * Main screen: tabs 0 Matches, 1 Dates, 2 Upgrade, 3 Profile on the bottom tab bar. Extras
 * "selectedTab" and "subTab" pick the tab and its segment, also when the screen is opened again
 * while it runs. The navigation bar holds the notification entry with its badge.
 */
public class MainActivity extends BaseNavigaterActivity implements UITabBar.OnTabChangeListener,
        MainService.OnMainListener, HandleAuthFailureService.IAuthFailureListener {
    static final String tag_Class = MainActivity.class.getName();

    /**
     * Indexed by tab number, so the order must match the tab tags 0 to 3.
     */
    static final int[] TAB_TITLES = {R.string.main_tab_matches, R.string.main_tab_dates,
            R.string.main_tab_upgrade, R.string.main_tab_profile};

    /**
     * The chat button of the running main screen; a page with its own chat entry hides it.
     */
    private static ImageView s_intercomButton;
    /**
     * Shared across instances and set by hideIntercomButton and showIntercomButton, which may run
     * while no button exists. The flag is then applied when the next main screen creates its
     * button.
     */
    private static boolean s_intercomHidden = false;

    UITabBar m_tabbar;
    UIMessageTip m_messageTip;
    /**
     * -1 matches no tab, so the next onTab rebuilds the page even for the tab already shown.
     */
    int m_currentTab = -1;
    /**
     * Segment for the next page built; onTab hands it over once and resets it to 0.
     */
    int m_subTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initNavigateUI();
        m_navigationbar.setBackButtonHidden();

        m_messageTip = new UIMessageTip(this);
        m_messageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToNewActivity(MainActivity.this, NotificationCenterActivity.class);
            }
        });
        m_navigationbar.setRightAction(m_messageTip);

        s_intercomButton = (ImageView) findViewById(R.id.main_intercom_img);
        s_intercomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intercom.client().displayMessenger();
            }
        });
        updateIntercomButton();
        EventBus.getDefault().register(this);

        m_tabbar = (UITabBar) findViewById(R.id.main_tabbar);
        m_tabbar.setOnTabChangeListener(this);
        showTabByIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest extras, so later reads of the intent
        // see the new tab.
        setIntent(intent);
        showTabByIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are refreshed each time the main screen comes back.
        new MainService(this, this).build_PostRequest(tag_Class);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the static field only if it still belongs to this screen; a newer main screen may
        // already have replaced it, and that button must stay.
        if (s_intercomButton != null && s_intercomButton.getContext() == this) {
            s_intercomButton = null;
        }
        super.onDestroy();
    }

    private void showTabByIntent(Intent intent) {
        // With no extras, or with missing keys (getInt gives 0), the screen opens Matches at
        // segment 0.
        int selectedTab = 0;
        int subTab = 0;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            selectedTab = extras.getInt("selectedTab");
            subTab = extras.getInt("subTab");
        }
        selectTab(selectedTab, subTab);
    }

    /**
     * Builds the tab's page anew, opened at the given segment.
     */
    private void selectTab(int index, int subTab) {
        m_subTab = subTab;
        // When the tab bar reports index back through onTab, the reset makes the page rebuild even
        // if index is the tab already shown. For example, opening Upgrade while on Upgrade still
        // applies the new subTab.
        m_currentTab = -1;
        m_tabbar.onSelect(index);
    }

    @Override
    public void onTab(String tag, int touchType) {
        // Tags are tab numbers as strings; a tag that is not a number throws
        // NumberFormatException.
        int index = Integer.valueOf(tag);
        // Touching the tab already shown does nothing, so its page keeps its state.
        if (index == m_currentTab) {
            return;
        }
        m_currentTab = index;
        Fragment fragment;
        switch (index) {
            case 1:
                fragment = new DatesFragment();
                break;
            case 2:
                fragment = new UpgradeFragment();
                break;
            case 3:
                fragment = new ProfileFragment();
                break;
            // Index 0, and any index not listed, gets the Matches page.
            default:
                fragment = new MatchesFragment();
                break;
        }
        // BaseSegmentFragment opens at the "subTab" argument.
        Bundle args = new Bundle();
        args.putInt("subTab", m_subTab);
        // Used once, so later taps on tabs open their pages at segment 0.
        m_subTab = 0;
        fragment.setArguments(args);
        m_navigationbar.setTitle(TAB_TITLES[index]);
        // commitAllowingStateLoss lets the swap happen even after state was saved, for example
        // from onNewIntent while the screen is paused. The swap is then not kept in the saved
        // state.
        getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitAllowingStateLoss();
    }

    public void setNavigationBarVisibility(int visibility) {
        m_navigationbar.setVisibility(visibility);
    }

    public void jumpToMainPage() {
        selectTab(0, 0);
    }

    public static void hideIntercomButton() {
        s_intercomHidden = true;
        updateIntercomButton();
    }

    public static void showIntercomButton() {
        s_intercomHidden = false;
        updateIntercomButton();
    }

    private static void updateIntercomButton() {
        if (s_intercomButton != null) {
            // The button is visible only when no page has hidden it and the stored profile allows
            // chat.
            boolean visible = !s_intercomHidden && PreferencesCenter.getInstance().getCanChat();
            s_intercomButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent message) {
        if (message == MessageEvent.updateChatStatus) {
            updateIntercomButton();
        }
    }

    @Override
    public void onSuccess(MainServiceResult result) {
        // Tab 0 gets the match count and tab 1 the date count; the notification tip gets the
        // message count.
        m_tabbar.setTipNumber(0, result.getMatch_tipnum());
        m_tabbar.setTipNumber(1, result.getDate_tipnum());
        m_messageTip.setTipNumber(result.getMessage_tipnum());
    }

    @Override
    public void onPerHandler(String action) {

    }

    // A failed badge request leaves the badges as they are.
    @Override
    public void onHttpFailure(HttpFailureInfo failureInfo, String actionName) {

    }

    @Override
    public void onAuthFailure(AuthFailureInfo failureInfo, String actionName) {
        // Mode 1 clears the task, so login becomes the only screen and back cannot return here.
        navegateToNewActivity(this, LoginActivity.class, null, 1);
    }

    @Override
    protected void keyBack() {
        showExitAppDialog();
    }
}
