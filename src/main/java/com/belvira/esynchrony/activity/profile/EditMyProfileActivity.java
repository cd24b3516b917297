/*
 * Fetches the user's editable profile, then builds a four-page ViewPager kept in step with a
 * TabLayout: photos, basic details, likes, and lifestyle plus stories. The last three pages are
 * IEditPanel implementations held in editPanels. The navigation bar's update action submits only
 * the panel on the current page, tagged with the profile sections that page covers. Users who are
 * not both paid and VIP see at most three stories. Load failures close the screen, while an auth
 * failure, or any failure during submit, opens LoginActivity.
 */
package com.belvira.esynchrony.activity.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.adapters.BaseFragmentStatePagerAdapter;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.fragment.profile.EditBasicFragment;
import com.belvira.esynchrony.fragment.profile.EditLikesFragment;
import com.belvira.esynchrony.fragment.profile.EditOtherFragment;
import com.belvira.esynchrony.fragment.profile.EditPhotosFragment;
import com.belvira.esynchrony.fragment.profile.IEditPanel;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.profile.GetUserEditProfileResult;
import com.belvira.esynchrony.service.profile.GetUserEditProfileService;
import com.belvira.esynchrony.service.profile.SubmitEditUserProfileService;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.TabLayout_Helper;
import com.prireza.commonlib.widget.UINavigationBar;

import java.util.Map;

public class EditMyProfileActivity extends BaseOpenWindowActivity
{
    static final String tag_Class = EditMyProfileActivity.class.getName();

    TabLayout mTabLayout;
    ViewPager m_pager;
    EditOtherFragment editOtherFragment;
    /**
     * Holds the editable pages in pager order, without the photos page. Pager page i maps to
     * editPanels[i - 1], so page 1 is basic, page 2 likes and page 3 other.
     */
    IEditPanel[] editPanels = new IEditPanel[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_navigationbar.setTitle(this.getString(R.string.myprofile_edit_title));
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });
        // The data view and the update action are created only once this request succeeds.
        loading_data();
    }

    @Override
    protected void keyBack() {
        finish();
    }

    /**
     * Returns null until getEditProfileSuccess has run.
     */
    public EditOtherFragment getEditOtherFragment(){
        return editOtherFragment;
    }

    private void loading_data() {
        // A business error or an HTTP failure closes the loading view and finishes the activity.
        // An auth failure closes loading and opens LoginActivity with request code 1.
        GetUserEditProfileService service = new GetUserEditProfileService(new GetUserEditProfileService.OnGetEditProfileListener() {
            @Override
            public void onSuccess(GetUserEditProfileResult result) {
                EditMyProfileActivity.this.getEditProfileSuccess(result);
            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {
                m_load.closeLoading();
                finish();
            }

            @Override
            public void onPerHandler(String str) {

            }
        }, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String str) {
                m_load.closeLoading();
                finish();
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String str) {
                m_load.closeLoading();
                EditMyProfileActivity.this.navegateToNewActivity(EditMyProfileActivity.this, LoginActivity.class, null, 1);
            }
        });
        service.build_PostRequest(tag_Class);
    }

    /**
     * Every view lookup below depends on the layout inflated by initDataView, so these lookups
     * must come after it.
     */
    private void getEditProfileSuccess(GetUserEditProfileResult result) {
        m_load.closeLoading();
        m_load.showDataPanel();
        m_load.initDataView(R.layout.activity_editmyprofile);

        mTabLayout = (TabLayout) findViewById(R.id.editmyprofile_tablayout);
        String[] titles = getResources().getStringArray(R.array.editmyprofile_tabtitles);

        TabLayout_Helper.setTabsItems(titles, mTabLayout);

        m_pager = (ViewPager) findViewById(R.id.editmyprofile_pager);
        // A limit of 4 covers the three pages beside any current page, so all four fragments stay
        // alive and unsaved input on one page survives switching to another.
        m_pager.setOffscreenPageLimit(4);

        Fragment[] fragments = new Fragment[4];
        EditPhotosFragment photosFragment = new EditPhotosFragment();
        photosFragment.setData(result.editPhotosInfo);
        fragments[0] = photosFragment;

        EditBasicFragment fragment_basic = new EditBasicFragment();
        fragment_basic.setData(result.appearence_list,result.background_list);
        fragments[1] = fragment_basic;
        editPanels[0] = fragment_basic;

        EditLikesFragment likesFragment = new EditLikesFragment();
        likesFragment.setData(result.interests_list);
        fragments[2] = likesFragment;
        editPanels[1] = likesFragment;

        // Users who are not both paid and VIP keep only the first three stories
        if(!PreferencesCenter.getInstance().isPaid() || !PreferencesCenter.getInstance().isVip()){
            // Walks backwards from the last index down to index 3 so that each removal does not
            // shift the items still to be removed. With 5 stories it removes index 4 and then
            // index 3, leaving 3; with 3 or fewer stories the loop never runs.
            for(int i = result.story_list.size()-1; i>2; --i){
                result.story_list.remove(i);
            }
        }

        editOtherFragment = new EditOtherFragment();
        editOtherFragment.setData(result.lifestyle_list,result.story_list);
        fragments[3] = editOtherFragment;
        editPanels[2] = editOtherFragment;

        // A fragment's index in fragments is both its pager position and its tab position, which
        // the two listeners below rely on to keep tabs and pages in step.
        m_pager.setAdapter(new BaseFragmentStatePagerAdapter(getFragmentManager(), fragments));
        m_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab, which keeps the tab strip in step with the
                // pager.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's tag is read as its page index. It must be a decimal number string, or
                // Integer.valueOf throws NumberFormatException.
                int page_index = Integer.valueOf(tab.getTag().toString());
                m_pager.setCurrentItem(page_index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // The update action is added only after a successful load, so submitUpdateInfo can assume
        // the pager and panels exist.
        m_navigationbar.setRightTextAction(R.string.update, ContextCompat.getColor(this,R.color.orange_action),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUpdateInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Submits only the current page. Page 0 (photos) has no panel and returns at once, and a panel
     * whose checkIsAllInput fails stops the submit before any request or progress dialog.
     */
    public void submitUpdateInfo(){
        int index_select = m_pager.getCurrentItem();
        if(index_select <= 0) return;

        IEditPanel editPanel = editPanels[index_select - 1];
        if(!editPanel.checkIsAllInput()) return;

        Map<String, String> editInfo = editPanel.getInputData();
        String edit_catalog = getEditCatalog(index_select);
        // The progress dialog shown here is hidden only from onPerHandler, 200 ms after that
        // callback runs. onSuccess only shows a toast, and a business error does nothing.
        DialogUtils.showProgressLoading(EditMyProfileActivity.this);
        SubmitEditUserProfileService.OnEditUserProfileListener submitListener = new SubmitEditUserProfileService.OnEditUserProfileListener() {
            @Override
            public void onSuccess() {
                ToastHelper.Show(EditMyProfileActivity.this,EditMyProfileActivity.this.getString(R.string.update_success));
            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {

            }

            @Override
            public void onPerHandler(String str) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                },200);
            }
        };

        // HTTP and auth failures during submit both open LoginActivity with request code 1.
        SubmitEditUserProfileService.buildService(editInfo, edit_catalog,new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String str) {
                EditMyProfileActivity.this.navegateToNewActivity(EditMyProfileActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String str) {
                EditMyProfileActivity.this.navegateToNewActivity(EditMyProfileActivity.this, LoginActivity.class, null, 1);
            }
        },submitListener).build_PostRequest(tag_Class);
    }

    // Maps the selected edit page to the profile sections it submits
    private String getEditCatalog(int index){
        // Page 1 sends 1,2, page 2 sends 4 and page 3 sends 3,5. Any other index returns the empty
        // string, but submitUpdateInfo only reaches this with pages 1 to 3 because it returns
        // early on page 0.
        String catalog = "";
        if(index == 1){
            catalog = "1,2";
        }
        if(index == 2){
            catalog = "4";
        }
        if(index == 3){
            catalog = "3,5";
        }
        return catalog;
    }
}
