package com.belvira.esynchrony.fragment.upgrade;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.fragment.BaseSegmentFragment;
import com.belvira.esynchrony.utils.GaTrackKey;

public class UpgradeFragment extends BaseSegmentFragment implements UpgradeMembershipFragment.OnRenewalsMembershipListener {
    static final String tag_Class = UpgradeFragment.class.getName();

    /**
     * Adds the consultant page (call or chat with us) as the third tab.
     */
    private static final boolean USE_EXPERIMENTAL_CONSULTANT_PAGE = true;

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    public String[] buildSegmentTitles() {
        return getActivity().getResources().getStringArray(R.array.upgrade_tabtitles);
    }

    @Override
    public void buildFragmentList() {
        // Hide the main navigation bar.
        ((MainActivity) getActivity()).setNavigationBarVisibility(View.GONE);

        // Index 0 depends on paid state, index 1 is always Q&A, index 2 the consultant page; m_list
        // must have as many entries as buildSegmentTitles() has titles.
        m_list = new Fragment[USE_EXPERIMENTAL_CONSULTANT_PAGE ? 3 : 2];

        // The first tab
        if (PreferencesCenter.getInstance().isPaid()) {
            // The user is PAID, so create the UpgradeMembershipFragment.
            UpgradeMembershipFragment upgradeMembershipFragment = new UpgradeMembershipFragment();
            m_list[0] = upgradeMembershipFragment;
            // Lets a paid member's renew button swap this tab over to the packages list.
            upgradeMembershipFragment.setOnRenewalsMembershipListener(this);
        } else {
            // The user is UNPAID, so create the UpgradePackagesFragment.
            m_list[0] = new UpgradePackagesFragment();
        }

        // The second tab
        m_list[1] = new UpgradeQAFragment();
        if (USE_EXPERIMENTAL_CONSULTANT_PAGE) {
            m_list[2] = new UpgradeConsultantFragment();
        }
        m_segment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            // Only reselecting a tab is tracked here; first selection sends no screen event from
            // this listener.
            if(tab.getPosition() == 0) {
                if(PreferencesCenter.getInstance().isPaid()){
                    AppApplication.getInstance().trackScreenName(GaTrackKey.UPGRADE_MEMBERSHIP);
                } else{
                    AppApplication.getInstance().trackScreenName(GaTrackKey.UPGRADE_PACKAGES);
                }
            } else if(tab.getPosition() == 1) {
                AppApplication.getInstance().trackScreenName(GaTrackKey.UPGRADE_QA);
            }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRenewalsMembership() {
        // Renewing replaces the membership tab with the packages tab in place, so the tab count
        // stays the same.
        m_list[0] = new UpgradePackagesFragment();
        m_segment.setItemTitle(0, getActivity().getResources().getStringArray(R.array.upgrade_tabtitles)[0]);
        rebuildUpgrade_PackagesFragments();

    }


    public void rebuildUpgrade_PackagesFragments()
    {
        // A new adapter is needed because the old one still holds the replaced fragment at index
        // 0.
        m_pager.setAdapter(new segmentFragmentPagerAdapter(getChildFragmentManager_Support16(),m_list));
        m_pager.setCurrentItem(0);
        // The cast assumes m_list[0] is a BaseNodeFragment, which holds for both tab-0 fragment
        // types built here.
        BaseNodeFragment f=(BaseNodeFragment)m_list[0];
        f.loadingData();
    }
}
