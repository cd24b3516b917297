/*
 * Shows a member's favorite matches and past match history in two lists, loaded together by one
 * list request. loadingBusinessData posts the request, and getHistoryFavoriteListSuccess inflates
 * the layout, fills both lists and, when either list has entries, asks the parent MatchesFragment
 * to show its history tip. Favorites start collapsed to two rows behind a See more button.
 * Removing a favorite or re-requesting a date from history calls a service and, on success,
 * updates the matching list in place. Paid and VIP checks gate these actions, and a progress
 * dialog covers each request.
 */
package com.belvira.esynchrony.fragment.match;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.profile.MatchProfileActivity;
import com.belvira.esynchrony.adapters.match_date.FavoriteListAdapter;
import com.belvira.esynchrony.adapters.match_date.HistoryAdapter;
import com.belvira.esynchrony.adapters.match_date.OnRecyclerItemRightActionListener;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.models.match_date.FavoriteMatcherInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.match.AddRemoveFavoriteService;
import com.belvira.esynchrony.service.match.GetHistoryFavoriteListService;
import com.belvira.esynchrony.service.match.HistoryFavoriteListResult;
import com.belvira.esynchrony.service.match.ReApproveMatchService;
import com.belvira.esynchrony.ui.UISectionBar;
import com.belvira.esynchrony.utils.MessageEvent;
import com.prireza.commonlib.http.service.HttpFailureInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchHistoryFragment extends BaseNodeFragment implements HandleAuthFailureService.IAuthFailureListener {
    static final String tag_Class = MatchHistoryFragment.class.getName();
    RecyclerView historyRecyclerView, favoriteRecyclerView;
    FavoriteListAdapter favoriteListAdapter;
    /**
     * True while favorites are collapsed to two rows; See more sets it false, and each
     * onCreateView resets it to true, so a rebuilt view starts collapsed again.
     */
    boolean showSeeMoreFlag = true;
    TextView m_favoritenodata, m_historynodata;
    UISectionBar m_sectionbarfavorite,m_sectionbarhistory;
    Button seeMoreBtn;
    /**
     * Working list of favorites, replaced by each successful load and shrunk in place by
     * unFavoriteMatcher; adapter positions are used directly as indices into it.
     */
    List<FavoriteMatcherInfo> favoriteList = new ArrayList<>();
    /**
     * Request codes passed to startActivityForResult, so a returning profile screen can be told
     * apart by the list that opened it.
     */
    public static final int ACTIVITY_REQUESTCODE_FAVORITE_MATCHPROFILE = 1;
    public static final int ACTIVITY_REQUESTCODE_HISTORY_MATCHPROFILE = 2;

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    /**
     * Loads the favorite and history lists.
     */
    @Override
    public void loadingBusinessData()
    {
        // Call service to get histories
        GetHistoryFavoriteListService service = new GetHistoryFavoriteListService(this, new GetHistoryFavoriteListService.OnGetHistoryFavoriteListListener() {

            @Override
            public void onSuccess(HistoryFavoriteListResult result){
                getHistoryFavoriteListSuccess(result);

            }

            @Override
            public void onPerHandler(String reportModel)  {

            }
        });
        // The result goes to getHistoryFavoriteListSuccess, so each load, including the
        // refreshHistory reload, re-runs the full view setup.
        service.build_PostRequest(tag_Class);
    }
    public void getHistoryFavoriteListSuccess(HistoryFavoriteListResult result)
    {
        // Show success result layout
        show_firstloadingSuccessResultPanel();

        // Load data by result
        View view = initDataView(R.layout.fragment_match_history);
        seeMoreBtn=(Button) view.findViewById(R.id.btn_see_more);
        m_favoritenodata = (TextView) view.findViewById(R.id.matchhistory_favorite_nodata);
        favoriteRecyclerView = (RecyclerView) view.findViewById(R.id.matchhistory_recyclerview_favorite);
        LinearLayoutManager favoriteManager = new LinearLayoutManager(getActivity());
        favoriteManager.setOrientation(LinearLayoutManager.VERTICAL);
        favoriteRecyclerView.setLayoutManager(favoriteManager);
        m_sectionbarfavorite = (UISectionBar) view.findViewById(R.id.matchhistory_sectionbar_favorite);
        m_sectionbarfavorite.set_title(R.string.history_favorite_section_title);
        // Assigns the result's own list, not a copy, so later removals also change
        // result.favoriteList.
        favoriteList=result.favoriteList;
        loadFavoriteData();
        m_sectionbarhistory = (UISectionBar) view.findViewById(R.id.matchhistory_sectionbar_history);
        m_sectionbarhistory.set_title(R.string.history_pastrecords_section_title);
        load_historyData(result,view);

        // The parent cast requires this fragment to be nested in a MatchesFragment; the tip is
        // only requested on API 17 or higher and when at least one list has entries.
        if((result.favoriteList.size() > 0 || result.historyList.size() > 0) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((MatchesFragment) getParentFragment()).showHistoryTip();
        }
    }

    private void loadFavoriteData(){
        // Example: with 5 favorites and the flag set, rows 0 and 1 show and the button appears;
        // tapping it clears the flag, shows all 5 and hides the button. With 1 or 2 favorites, or
        // once expanded, all rows show, and with none the no-data text replaces the list.
        if(showSeeMoreFlag&&favoriteList.size()>2) {
            seeMoreBtn.setVisibility(View.VISIBLE);

            seeMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSeeMoreFlag=false;
                    setFavoriteAdapter(favoriteList);
                    seeMoreBtn.setVisibility(View.GONE);
                }
            });
            // subList is a view over favoriteList starting at index 0, so adapter positions 0 and
            // 1 match favoriteList indices when an item is removed.
            setFavoriteAdapter(favoriteList.subList(0, 2));
        }else{
            if(favoriteList.size()>0){
                seeMoreBtn.setVisibility(View.GONE);
                setFavoriteAdapter(favoriteList);
            }else{
                m_favoritenodata.setVisibility(View.VISIBLE);
                favoriteRecyclerView.setVisibility(View.GONE);
                seeMoreBtn.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Builds a new adapter on each call instead of updating the old one; the parameter shadows the
     * field and may be the two-row subList.
     */
    private void setFavoriteAdapter(List<FavoriteMatcherInfo> favoriteList){
        m_favoritenodata.setVisibility(View.GONE);
        favoriteRecyclerView.setVisibility(View.VISIBLE);
        favoriteListAdapter = new FavoriteListAdapter(
                getActivity(),favoriteList,
                new OnRecyclerItemRightActionListener() {
                    @Override
                    public void onViewMatchProfile(String macc_no, int index) {
                        favoritejumpToMatchProfile(macc_no, index);
                    }

                    @Override
                    public void onRightAction(String macc_no, int index) {
                        unFavoriteMatcher(macc_no,index);
                    }
                });
        favoriteRecyclerView.setAdapter(favoriteListAdapter);
    }
    private void load_historyData(HistoryFavoriteListResult result,View view){

        // Set History
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.matchhistory_recyclerview_history);
        m_historynodata = (TextView) view.findViewById(R.id.matchhistory_history_nodata);
        LinearLayoutManager historyManager = new LinearLayoutManager(getActivity());
        historyManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(historyManager);
        // Unlike favorites, history is always shown in full by one adapter, whose data is later
        // shrunk through removeDataByIndex.
        HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(),result.historyList, new OnRecyclerItemRightActionListener() {
            @Override
            public void onViewMatchProfile(String macc_no, int index) {
                jumpToMatchProfile(macc_no, index);
            }

            @Override
            public void onRightAction(String macc_no, int index) {
                open_reIndicate_Dialog(macc_no, index);
            }
        });
        historyRecyclerView.setAdapter(historyAdapter);

        if(result.historyList.size() > 0){
            m_historynodata.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        }
        else{
            m_historynodata.setVisibility(View.VISIBLE);
            historyRecyclerView.setVisibility(View.GONE);
        }
    }
    private void open_reIndicate_Dialog(final String macc_no, final int position){
        // Re-requesting a date needs a paid account: free users get an upgrade prompt instead, and
        // paid users must confirm before the request is sent.
        if(!PreferencesCenter.getInstance().isPaid()){

            showPromptFreeDialog(getString(R.string.upgrade_message_feature));
        }else{
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(getString(R.string.alertdialog_requestadate_title));
            dialog.setMessage(getString(R.string.alertdialog_requestadate_message));
            dialog.setNegativeButton(getString(R.string.no_caps), null);
            dialog.setPositiveButton(getString(R.string.yes_caps), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClick(int which) {
                    submit_reIndicateMatch(macc_no, position);
                }
            });

            dialog.show(getFragmentManager(),"AlertDialog");
        }
    }

    private void submit_reIndicateMatch(final String macc_no, final int position){
        // The progress dialog is hidden on success, on a business error, and 200 ms after
        // onPerHandler is called.
        DialogUtils.showProgressLoading(getActivity());
        final ReApproveMatchService service = ReApproveMatchService.buildService(macc_no, this, new ReApproveMatchService.OnReApproveMatchListener() {
            @Override
            public void onSuccess() {
                // On success, the history row at the adapter position captured when the action was
                // tapped is removed.
                ToastHelper.ShowTop(getActivity(), R.string.request_date_success);
                DialogUtils.hideProgressLoading();
                // Remove item by index
                removeHistoryItem(position);
            }

            @Override
            public void onBusinessError(BusinessFailureResult businessFailureInfo) {
                DialogUtils.hideProgressLoading();
            }

            @Override
            public void onPerHandler(String reportModel) {

                // new Handler() binds to the calling thread's looper, so the delayed hide runs on
                // that thread 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }
        });
        service.build_PostRequest(tag_Class);
    }

    protected void unFavoriteMatcher(final String macc_no, final int position) {

        // The checks run in order: non-paid users see the upgrade prompt, paid non-VIP users see
        // the VIP prompt, and only VIP users reach the request.
        if(!PreferencesCenter.getInstance().isPaid()){
            showPromptFreeDialog(getString(R.string.upgrade_message_upgrade));
            return;
        }
        if(!PreferencesCenter.getInstance().isVip()){
            showPromptVipDialog(getString(R.string.upgrade_message_contact));
            return;
        }
        DialogUtils.showProgressLoading(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        // The service receives only the matcher's account number, in a one-entry map under the key
        // macc_no.
        map.put("macc_no", macc_no);
        final AddRemoveFavoriteService service = new AddRemoveFavoriteService(map, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String reportModel) {

            }

            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String reportModel) {

            }
        }, new AddRemoveFavoriteService.OnAddRemoveFavoriteListener() {
            @Override
            public void onPerHandler(String reportModel) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onBusinessError(BusinessFailureResult result) {
                DialogUtils.hideProgressLoading();
                ToastHelper.ShowTop(getActivity(), result.getMessage());
            }

            @Override
            public void onSuccess() {
                DialogUtils.hideProgressLoading();
                // Worked case: with 3 favorites collapsed to two rows, removing position 0 leaves
                // 2, so loadFavoriteData takes the full-list branch and hides the button, while
                // removing the last favorite shows the no-data text. Afterwards refreshSuggested
                // is posted so other EventBus subscribers can update.
                favoriteList.remove(position);
                loadFavoriteData();
                // Refresh suggested
                EventBus.getDefault().post(MessageEvent.refreshSuggested);
            }
        });
        service.build_PostRequest(tag_Class);
    }
    private void jumpToMatchProfile(final String macc_no, int position)
    {
        Bundle parameters = new Bundle();
        parameters.putString("macc_no", macc_no);

        // Both jump methods send the same macc_no extra and differ only in their request code.
        startActivityForResult(getActivity(), MatchProfileActivity.class, parameters, ACTIVITY_REQUESTCODE_HISTORY_MATCHPROFILE);

    }
    private void favoritejumpToMatchProfile(final String macc_no, int position)
    {
        Bundle parameters = new Bundle();
        parameters.putString("macc_no", macc_no);

        startActivityForResult(getActivity(), MatchProfileActivity.class, parameters, ACTIVITY_REQUESTCODE_FAVORITE_MATCHPROFILE);

    }
    private void removeHistoryItem(int index)
    {
        // Removes the row from the adapter's data first, then reports just that removal, so the
        // RecyclerView updates one row instead of rebinding the whole list.
        HistoryAdapter adapter = (HistoryAdapter) historyRecyclerView.getAdapter();
        adapter.removeDataByIndex(index);
        historyRecyclerView.getAdapter().notifyItemRemoved(index);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration here is paired with the unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        showSeeMoreFlag=true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event)
    {
        // Only refreshHistory is handled, by reloading both lists through loadingBusinessData;
        // every other MessageEvent value is ignored.
        switch (event) {
            case refreshHistory:
                // Refresh history
                loadingBusinessData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuthFailure(AuthFailureInfo authFailureInfo, String reportModel) {

    }

    @Override
    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String reportModel) {

    }
}
