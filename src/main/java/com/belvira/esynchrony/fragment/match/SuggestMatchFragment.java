/*
 * Shows suggested matches as a swipeable card pager, loaded page by page from a server using the
 * current filter values, and handles favoriting, date requests and profile or filter screens
 * opened from the cards. loadingBusinessData posts the request; on success
 * getSuggestedMatchListSuccess merges the results into suggestedMatcherList, rebuilds the content
 * view and calls loadCardListView, which wires the pager through setCardPageAdapter. The adapter
 * is built once and reused across later loads; it is dropped only when the filter screen returns,
 * so the next load builds a new one. pageIndex and the eight filter fields are shared state that
 * card callbacks, onActivityResult and EventBus events change before a reload.
 */
package com.belvira.esynchrony.fragment.match;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.match.MatchFilterActivity;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;
import com.belvira.esynchrony.activity.upgrade.PopUpgradeActivity;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.models.match_date.SuggestedMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.match.AddRemoveFavoriteService;
import com.belvira.esynchrony.service.match.GetSuggestedMatchListService;
import com.belvira.esynchrony.service.match.RequestADateService;
import com.belvira.esynchrony.service.match.SuggestedMatchListResult;
import com.belvira.esynchrony.ui.NoScrollViewPager;
import com.belvira.esynchrony.ui_business.card.SuggestCardPageAdapter;
import com.belvira.esynchrony.ui_business.card.UIAdCard;
import com.belvira.esynchrony.ui_business.card.UINoDataView;
import com.belvira.esynchrony.ui_business.card.UISuggestedMatcherCard;
import com.belvira.esynchrony.utils.MessageEvent;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuggestMatchFragment extends BaseNodeFragment {
    /**
     * Returned by getServiceTag and passed to every build_PostRequest call here, so all requests
     * from this fragment carry the same tag.
     */
    static final String tag_Class = SuggestMatchFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    /**
     * Matchers loaded so far, in server order. Page 1 replaces the contents and later pages are
     * appended, so item n of the pager lines up with element n while the pager shows matcher
     * cards.
     */
    private List<SuggestedMatcherInfo> suggestedMatcherList = new ArrayList<SuggestedMatcherInfo>();
    private SuggestCardPageAdapter m_pageAdapter;
    protected UINoDataView m_nodataview;
    private NoScrollViewPager m_pager;
    private LinearLayout viewPagerContainer;
    /**
     * One-based server page of the most recent request. viewNextClick increments it; a filter
     * return or a refreshSuggested event resets it to 1.
     */
    private int pageIndex = 1;
    private TextView filterTv;
    private ImageView m_tip;
    private String ageRange = "";    //年龄范围
    private String heightRange = "";  //身高范围
    private String education = "";    //教育学历
    private String mstatus = "";      //婚姻状况
    private String career = "";       //职业
    private String income = "";       //收入
    private String religion = "";     //宗教信仰
    private String ethnicity = "";    //种族
    /**
     * Display names for the eight filter codes above. They are never sent to the server, only
     * passed to and read back from the filter screen.
     */
    private String ageRangeName = "";
    private String heightRangeName = "";
    private String educationName = "";
    private String mstatusName = "";
    private String careerName = "";
    private String incomeName = "";
    private String religionName = "";
    private String ethnicityName = "";

    @Override
    public void loadingBusinessData() {
        // Each filter goes into the request only if it is non-null and non-empty, so ageRange ""
        // or null is omitted; values read back from the filter screen can be null when an extra is
        // absent. page is always sent, for example "2" after one viewNextClick.
        Map<String, String> requestNameValuePairs = new HashMap();
        if (null != ageRange && !ageRange.equals("")) {
            requestNameValuePairs.put("ageRange", ageRange);
        }
        if (null != heightRange && !heightRange.equals("")) {
            requestNameValuePairs.put("heightRange", heightRange);
        }
        if (null != education && !education.equals("")) {
            requestNameValuePairs.put("education", education);
        }
        if (null != mstatus && !mstatus.equals("")) {
            requestNameValuePairs.put("mstatus", mstatus);
        }
        if (null != career && !career.equals("")) {
            requestNameValuePairs.put("career", career);
        }
        if (null != income && !income.equals("")) {
            requestNameValuePairs.put("income", income);
        }
        if (null != religion && !religion.equals("")) {
            requestNameValuePairs.put("religion", religion);
        }
        if (null != ethnicity && !ethnicity.equals("")) {
            requestNameValuePairs.put("ethnicity", ethnicity);
        }
        requestNameValuePairs.put("page", String.valueOf(pageIndex));


        new GetSuggestedMatchListService(requestNameValuePairs, new HandleAuthFailureService.IAuthFailureListener() {

            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String tag) {
                // HTTP and auth failures both fall back to the base class error panel; no toast is
                // shown on these paths.
                show_firstLoadingErrorPanel();
            }

            @Override
            public void onAuthFailure(AuthFailureInfo failureInfo, String tag) {
                show_firstLoadingErrorPanel();
            }
        }, new GetSuggestedMatchListService.OnGetSuggestedMatchListListener() {

            @Override
            public void onPerHandler(String tag) {
                // Hides the progress dialog that callers open before reloading, on the filter
                // return and on viewNextClick.
                DialogUtils.hideProgressLoading();
            }

            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {
                show_firstLoadingErrorPanel();
                Toast.makeText(getActivity(), failureResult.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(SuggestedMatchListResult result) {
                getSuggestedMatchListSuccess(result);
            }
        }).build_PostRequest(getServiceTag());

    }

    public void getSuggestedMatchListSuccess(SuggestedMatchListResult result) {
        // Page 1 replaces the loaded matchers and any later page appends: loading page 2 with 20
        // results on top of 20 leaves 40 entries.
        if (null == suggestedMatcherList) {
            suggestedMatcherList = new ArrayList<SuggestedMatcherInfo>();
        } else if (pageIndex == 1) {
            suggestedMatcherList.clear();
        }
        suggestedMatcherList.addAll(result.suggestedMatcherList);
        //处理首页没有任何数据时得处理
        show_firstloadingSuccessResultPanel();
        // The content view is inflated again on every successful load, so filterTv, m_tip and the
        // pager below are new views each time and the click listener has to be attached again.
        View view = initDataView(R.layout.fragment_match_suggest);
        filterTv = (TextView) view.findViewById(R.id.suggestmatch_txt_filter);
        m_tip = (ImageView) view.findViewById(R.id.suggestmatch_img_tip);
        // result.total, not the number of entries loaded so far, decides whether the empty-state
        // view or the card pager is shown.
        loadCardListView(view, result.total, R.string.suggestmatch_nodate_title, R.string.suggestmatch_nodate_content);
        filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigaterToMatchFilter();
            }
        });
    }

    private void jumpMatchPreferencesPage() {
        // Opens MainActivity with selectedTab 3 and subTab 1 as extras; this is reached only from
        // the empty-state view.
        Bundle bnd = new Bundle();
        bnd.putInt("selectedTab", 3);
        bnd.putInt("subTab", 1);
        navegateToNewActivity(getActivity(), MainActivity.class, bnd);
    }

    private void navigaterToMatchFilter() {
        Bundle bnd = new Bundle();
        // Passes all sixteen values, eight codes and eight names, under the same keys that
        // onActivityResult reads back when request code 33 returns.
        bnd.putString("ageRange", ageRange);
        bnd.putString("heightRange", heightRange);
        bnd.putString("education", education);
        bnd.putString("mstatus", mstatus);
        bnd.putString("career", career);
        bnd.putString("income", income);
        bnd.putString("religion", religion);
        bnd.putString("ethnicity", ethnicity);

        bnd.putString("ageRangeName", ageRangeName);
        bnd.putString("heightRangeName", heightRangeName);
        bnd.putString("educationName", educationName);
        bnd.putString("mstatusName", mstatusName);
        bnd.putString("careerName", careerName);
        bnd.putString("incomeName", incomeName);
        bnd.putString("religionName", religionName);
        bnd.putString("ethnicityName", ethnicityName);

        startActivityForResult(getActivity(), MatchFilterActivity.class, bnd, 33);
    }

    /**
     * 刷新加我收藏后的UI
     */
    public void updateFavoriteSuccess() {
        // The card is taken from the pager's current position, not looked up by account number, so
        // the pager must still be on the card whose favorite button started the request.
        SuggestedMatcherInfo _data = getCurrentData();
        // Flips the stored flag rather than using the isFavorite value passed to
        // updateMatcherFavorite; the toast text follows the flipped value.
        _data.isFavor = _data.isFavor ? false : true;
        if (_data.isFavor) {
            ToastHelper.ShowTop(getActivity(), R.string.favorite_success);
        } else {
            ToastHelper.ShowTop(getActivity(), R.string.unfavorite_success);
        }
        m_pageAdapter.notifyDataSetChanged();
        // Posts refreshHistory so other EventBus subscribers can reload after the favorite change.
        EventBus.getDefault().post(MessageEvent.refreshHistory);
    }

    /**
     * 申请约会成功后，刷新卡片
     */
    protected void requestADateSuccess() {
        ToastHelper.ShowTop(getActivity(), R.string.request_date_success);
        removeCurrentCard();
    }

    /**
     * 移除当前卡片
     */
    private void removeCurrentCard() {
        // This local pageIndex hides the field of the same name; it is the pager's current
        // position, not the server page.
        int pageIndex = m_pager.getCurrentItem();
        List<SuggestedMatcherInfo> list = ((SuggestCardPageAdapter) m_pager
                .getAdapter()).getDatas();
        // Removes the entry at the current position from the adapter's data list. For example, on
        // item 3 the fourth entry goes, and notifyDataSetChanged lets the pager redraw so the next
        // card takes its place.
        list.remove(pageIndex);
        m_pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 获取当前卡片的UI数据
     */
    @SuppressWarnings("unchecked")
    private SuggestedMatcherInfo getCurrentData() {
        // The pager must be on a matcher card: a position at or past the end of the adapter's list
        // makes list.get throw IndexOutOfBoundsException.
        int pageIndex = m_pager.getCurrentItem();
        List<SuggestedMatcherInfo> list = ((SuggestCardPageAdapter) m_pager
                .getAdapter()).getDatas();
        SuggestedMatcherInfo info = list.get(pageIndex);
        return info;
    }

    /**
     * @Description:跳转到profile去
     */
    private void openMatchProfilePage(String acc_no) {
        Bundle bnd = new Bundle();
        bnd.putString("macc_no", acc_no);
        // Request code 32 ties the profile screen's result to the first branch of
        // onActivityResult.
        startActivityForResult(getActivity(), MatchProfileActivity.class, bnd, 32);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result-code checks run one after the other, but only one can match a given
        // resultCode unless the two constants are equal.
        if (requestCode == 32) {  //profile页面
            if (resultCode == MatchProfileActivity.RESULTCODE_REQUESTADATE_ACTION_SUCCESS)//需要更行当前卡片
            {
                //申请成功后移除当前卡片
                removeCurrentCard();
            }
            if (resultCode == MatchProfileActivity.RESULTCODE_SETFAVORITE_ACTION_SUCCESS)//需要更行当前卡片
            {
                // Sets the flag from the returned extra instead of flipping it as
                // updateFavoriteSuccess does, and it falls back to false when the extra is
                // missing.
                boolean isFavorite = data.getBooleanExtra("isFavorite", false);
                SuggestedMatcherInfo _data = getCurrentData();
                _data.isFavor = isFavorite;
                m_pageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 33) { //从filter页面返回
            // Filter values are replaced only when data is present. The reload below runs either
            // way, so returning from the filter screen without data still reloads page 1 with the
            // old filter.
            if (null != data) {
                ageRange = data.getStringExtra("ageRange");
                heightRange = data.getStringExtra("heightRange");
                education = data.getStringExtra("education");
                mstatus = data.getStringExtra("mstatus");
                career = data.getStringExtra("career");
                income = data.getStringExtra("income");
                religion = data.getStringExtra("religion");
                ethnicity = data.getStringExtra("ethnicity");

                ageRangeName = data.getStringExtra("ageRangeName");
                heightRangeName = data.getStringExtra("heightRangeName");
                educationName = data.getStringExtra("educationName");
                mstatusName = data.getStringExtra("mstatusName");
                careerName = data.getStringExtra("careerName");
                incomeName = data.getStringExtra("incomeName");
                religionName = data.getStringExtra("religionName");
                ethnicityName = data.getStringExtra("ethnicityName");
            }

            // The pager is moved to the first card, and the adapter is set to null so
            // loadCardListView reads position 0 and setCardPageAdapter builds a new adapter with
            // the new total.
            m_pager.setCurrentItem(0);
            pageIndex = 1;
            m_pageAdapter = null;
            DialogUtils.showProgressLoading(getActivity());
            loadingBusinessData();
        }
    }

    protected void loadCardListView(View contentView, int totalMatch, @StringRes int titleRes, @StringRes int contentRes) {
        // Read before m_pager is replaced with the newly inflated pager, so this is the position
        // the old pager showed, or 0 when no adapter exists yet.
        int shown = m_pageAdapter == null ? 0 : m_pager.getCurrentItem();
        m_nodataview = (UINoDataView) contentView.findViewById(R.id.basecardlist_nodataview);
        m_pager = (NoScrollViewPager) contentView.findViewById(R.id.basecardlist_pager);
        viewPagerContainer = (LinearLayout) contentView.findViewById(R.id.viewPager_layout);
        //1.初始化没有数据的UI提示
        m_nodataview.setData(titleRes, contentRes);
        // A total of 0 shows the empty-state view, which opens the preferences page when tapped,
        // and hides the card container.
        if (totalMatch == 0) {
            m_nodataview.setVisibility(View.VISIBLE);

            m_nodataview.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpMatchPreferencesPage();
                }
            });

            //没有数据所以隐藏掉
            viewPagerContainer.setVisibility(View.GONE);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Assumes the parent fragment is a MatchesFragment; any other parent type makes
                // this cast throw ClassCastException.
                MatchesFragment pf = (MatchesFragment) getParentFragment();
                pf.showSuggestedTip();
            }
            m_nodataview.setVisibility(View.GONE);
            viewPagerContainer.setVisibility(View.VISIBLE);
            //2.形成卡片列表
            // Each load brings a new pager: it gets the adapter made on the first load, and stays
            // on the card that the old pager showed.
            setCardPageAdapter(totalMatch);
            m_pager.setCurrentItem(shown, false);

            // With 20 or fewer matches in total, swiping stays unlocked after the load.
            if (totalMatch <= 20) {
                m_pager.setNoScroll(false);
            }
        }

    }

    private void setCardPageAdapter(final int totalMatch) {
        // Only the adapter creation depends on the null check; the pager setup below runs on every
        // call, because each load brings a fresh pager view.
        if (m_pageAdapter == null) m_pageAdapter = new SuggestCardPageAdapter(totalMatch, suggestedMatcherList, getActivity(), new UISuggestedMatcherCard.OnSuggestedCardClickListener() {

            @Override
            public void onFavoriteClick(String macc_no, boolean isFavorite) {
                // Card callbacks pass the matcher's account number on to the favorite, date
                // request and profile flows.
                updateMatcherFavorite(macc_no, isFavorite);
            }

            @Override
            public void onRequestForDate(String macc_no) {
                requestADate(macc_no);
            }

            @Override
            public void OnPhotoClick(String macc_no) {
                openMatchProfilePage(macc_no);
            }

            @Override
            public void OnActionClick(SuggestedMatcherInfo suggetedmatcherinfo) {
                //跳转到profile页面
                openMatchProfilePage(suggetedmatcherinfo.acc_no);
            }
        }, new UIAdCard.OnCardClickListener() {

            @Override
            public void reviewBtnClick() {
                m_pager.setNoScroll(false);
                // Jumps back to the first card of the current server page, assuming 20 matchers
                // per page: with pageIndex 3 this lands on item 40. pageIndex stays, so "view
                // next" still asks for the page after the loaded ones.
                m_pager.setCurrentItem((pageIndex - 1) * 20);
            }

            @Override
            public void upgradeClick() {
                m_pager.setNoScroll(false);
                jumpUpgradePage();
            }

            @Override
            public void viewNextClick() {
                // Asks for the next server page. The load appends to suggestedMatcherList, and
                // loadCardListView keeps the pager on its current position.
                pageIndex++;
                m_pager.setNoScroll(false);
                DialogUtils.showProgressLoading(getActivity());
                loadingBusinessData();
            }
        });

        //设置ViewPager的一些属性, 这里设置间距，和预加载数
        m_pager.setPageMargin(20);
        m_pager.setOffscreenPageLimit(2);
        m_pager.setNoScroll(false);
        m_pager.setAdapter(m_pageAdapter);
        // A new listener goes on each new pager, and it captures the totalMatch from that load.
        m_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // When the pager lands on the position just past the last loaded matcher, swiping
                // locks unless everything has already been loaded. With 20 loaded and a total of
                // 45, selecting 20 locks it; with a total of 20 it stays free. The ad-card buttons
                // unlock it again.
                if (i == suggestedMatcherList.size()) {
                    if (totalMatch == i) {
                        m_pager.setNoScroll(false);
                    } else {
                        m_pager.setNoScroll(true);
                    }
                } else {
                    m_pager.setNoScroll(false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //容器的触摸事件交给ViewPager处理
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the pager's result, so the container consumes exactly the touches the
                // pager consumes.
                return m_pager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * 收藏or取消收藏
     */
    protected void updateMatcherFavorite(String macc_no, boolean isFavorite) {
        // Three tiers: unpaid users get the upgrade pop-up, paid users without VIP get a prompt
        // whose text depends on isFavorite, and only VIP users send the request.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle bnd = new Bundle();
            bnd.putString("pop_title", getString(R.string.upgrade_pop_title_favorite));
            bnd.putString("pop_content", getString(R.string.upgrade_pop_content_favorite));
            bnd.putInt("pop_background", R.drawable.free_user_favorite);
            navegateToNewActivity(getActivity(), PopUpgradeActivity.class, bnd);
        } else if (!PreferencesCenter.getInstance().isVip()) {
            if (isFavorite) {
                showPromptVipDialog(getString(R.string.upgrade_message_contact));
            } else {
                showPromptVipDialog(getString(R.string.upgrade_message_favorite_contact));
            }
        } else {
            DialogUtils.showProgressLoading(getActivity());

            Map<String, String> requestNameValuePairs = new HashMap();
            requestNameValuePairs.put("macc_no", macc_no);
            // HTTP and auth failures do nothing here, so the card's favorite state stays as it
            // was.
            new AddRemoveFavoriteService(requestNameValuePairs, new HandleAuthFailureService.IAuthFailureListener() {
                @Override
                public void onHttpFailure(HttpFailureInfo httpFailureInfo, String tag) {

                }


                @Override
                public void onAuthFailure(AuthFailureInfo failureInfo, String tag) {

                }

            }, new AddRemoveFavoriteService.OnAddRemoveFavoriteListener() {
                @Override
                public void onPerHandler(String tag) {
                    //延迟200毫秒，让dialog先show出来，在关闭这个DIALOG
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            DialogUtils.hideProgressLoading();
                        }
                    }, 200);
                }

                @Override
                public void onBusinessError(BusinessFailureResult failureResult) {
                    ToastHelper.ShowTop(getActivity(), failureResult.getMessage());
                }

                @Override
                public void onSuccess() {
                    // The same service call handles adding and removing; on success
                    // updateFavoriteSuccess flips the current card's flag.
                    updateFavoriteSuccess();
                }
            }).build_PostRequest(getServiceTag());
        }
    }

    /**
     * 申请约会
     */
    public void requestADate(final String macc_no) {
        // Unpaid users get the upgrade pop-up and return early; paid users go on to a yes/no
        // confirmation.
        if (!PreferencesCenter.getInstance().isPaid()) {
            Bundle bnd = new Bundle();
            bnd.putString("pop_title", getString(R.string.upgrade_pop_title_approve));
            bnd.putString("pop_content", getString(R.string.upgrade_pop_content_approve));
            bnd.putInt("pop_background", R.drawable.free_user_approve);
            navegateToNewActivity(getActivity(), PopUpgradeActivity.class, bnd);
            return;
        }


        AlertDialogFragment confirmdlg = new AlertDialogFragment();
        confirmdlg.setTitle(getString(R.string.alertdialog_requestadate_title))
                .setMessage(getString(R.string.alertdialog_requestadate_message))
                .setNegativeButton(getString(R.string.no_caps), null).setPositiveButton(getString(R.string.yes_caps), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(int which) {
                submitRequestDate(macc_no);
            }
        }).show(getFragmentManager(), "AlertDialog");
    }


    /**
     * 提交申请
     */
    private void submitRequestDate(String macc_no) {
        DialogUtils.showProgressLoading(getActivity());
        Map<String, String> requestNameValuePairs = new HashMap();
        requestNameValuePairs.put("macc_no", macc_no);
        new RequestADateService(requestNameValuePairs, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String tag) {
                // Network and auth failures switch to the base class error panel, while business
                // errors only show a toast and leave the cards as they are.
                show_firstLoadingErrorPanel();
            }


            @Override
            public void onAuthFailure(AuthFailureInfo failureInfo, String tag) {
                show_firstLoadingErrorPanel();
            }

        }, new RequestADateService.OnRequestADateListener() {
            @Override
            public void onPerHandler(String tag) {
                //延迟200毫秒，让dialog先show出来，在关闭这个DIALOG
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {
                ToastHelper.ShowTop(getActivity(), failureResult.getMessage());

            }

            @Override
            public void onSuccess() {
                // On success the current card is removed, so the pager must still be on the card
                // whose date request was confirmed.
                requestADateSuccess();
            }
        }).build_PostRequest(getServiceTag());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registered in onCreateView and unregistered in onDestroyView so events are only
        // delivered while the view exists. A refreshSuggested event reloads from page 1 with the
        // current filter.
        EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEventMainThread(MessageEvent message) {
        switch (message) {
            case refreshSuggested:
                // Reloads from page 1 without resetting the adapter or showing a progress dialog.
                // The success path clears the list and then restores the pager's current position,
                // as loadCardListView reads it from the existing adapter.
                pageIndex = 1;
                loadingBusinessData();
                break;

            default:
                break;
        }
    }
}
