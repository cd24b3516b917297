/*
 * Lists restaurants for one cuisine so the user can pick a venue, paging through results fetched
 * with GetRestaurantListService. The cuisine code and title string id arrive in the intent extras,
 * and each request sends the distance spinner's selected code and currentPage. Pull-down resets to
 * page 1 and reloads; pull-up fetches the next page while items remain. getRestaurantSuccess then
 * either replaces or appends to restaurantInfoList and notifies the adapter. Tapping a restaurant
 * returns its name, together with the cuisine code and name id, under
 * RESULTCODE_SELECT_RESTAURANT_SUCCESS.
 */
package com.belvira.esynchrony.activity.date.setdate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.adapters.setdate.ChoiceVenueViewHolder;
import com.belvira.esynchrony.adapters.setdate.SelectRestaurantAdapter;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.setdate.GetRestaurantListResult;
import com.belvira.esynchrony.service.date.setdate.GetRestaurantListService;
import com.belvira.esynchrony.ui.code.UICodeSpinner;
import com.belvira.esynchrony.ui.load.UILoad;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class SelectRestaurantActivity extends BaseNavigaterActivity {
    public static String INTENT_DATA_VENUE = "venue";
    static final String tag_Class = SelectRestaurantActivity.class.getName();
    UICodeSpinner m_spinner;
    UILoad m_load;
    String cuisineCode;
    int cuisineNameStrId;
    LinearLayout m_nodata;
    RecyclerView restaurantRecyclerView;

    /**
     * Number of the next page to request, starting at 1; getRestaurantSuccess increments it after
     * each loaded page and pull-down resets it to 1.
     */
    int currentPage = 1;
    private SwipeRefreshPlus mSwipeLayout;
    /**
     * Item count reported by the last response; it is compared with the page number times 40 to
     * decide whether more pages exist.
     */
    int total = 0;


    /**
     * Items shown so far; getRestaurantSuccess clears or appends to it and then sends the adapter
     * the matching range notification.
     */
    private List<GetRestaurantListResult.RestaurantInfo> restaurantInfoList = new ArrayList<>();
    SelectRestaurantAdapter selectRestaurantAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicevenue);
        this.initNavigateUI();
        // The chat button opens the Intercom messenger and is shown only when the stored
        // preference allows chat.
        ImageView btn_onlineAgent = (ImageView) this.findViewById(R.id.intercom_img);
        btn_onlineAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intercom.client().displayMessenger();
            }
        });
        if (PreferencesCenter.getInstance().getCanChat()) btn_onlineAgent.setVisibility(View.VISIBLE);
        else btn_onlineAgent.setVisibility(View.GONE);
        Bundle b = getIntent().getExtras();
        cuisineCode = b.getString(ChoiceCuisineActivity.INTENT_DATA_CUISINE);
        cuisineNameStrId = b.getInt(ChoiceCuisineActivity.INTENT_DATA_CUISINE_NAME);
        m_navigationbar.setTitle(cuisineNameStrId);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });

        restaurantRecyclerView = (RecyclerView) findViewById(R.id.choicevenue_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        restaurantRecyclerView.setLayoutManager(linearLayoutManager);

        m_load = (UILoad) findViewById(R.id.formview_load);
        m_spinner = (UICodeSpinner) findViewById(R.id.choicevenue_spinner);
        // Fills the distance spinner from paired key and label arrays and selects the first entry,
        // whose code goes with the first request below.
        m_spinner.init_by_customCodeNames(getResources().getStringArray(R.array.choice_venue_distance_keys), getResources().getStringArray(R.array.choice_venue_distance));
        m_spinner.setSelection(0);
        m_nodata = (LinearLayout) findViewById(R.id.choicevenue_nodata);
        mSwipeLayout = (SwipeRefreshPlus) findViewById(R.id.swipe_ly);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting to page 1 makes getRestaurantSuccess replace the list instead of
                // appending to it.
                currentPage = 1;
                getRestaurantList();
            }

            @Override
            public void onPullUpToRefresh() {
                // More pages exist while fetched items are under total; e.g. next page 3 with total
                // 100: 80 fetched < 100, so page 3 is fetched.
                if ((currentPage - 1) * 40 < total)
                {
                    getRestaurantList();
                } else {
                    // No pages are left, so the load-more indicator is stopped.
                    mSwipeLayout.setLoadMore(false);
                }

            }
        });


        // Initial load of page 1; the adapter is created when this first result arrives.
        getRestaurantList();

    }

    private void getRestaurantList() {
        // Requests page currentPage with the spinner's current code and the cuisine code; the
        // first two arguments are passed empty. Auth and HTTP failures both open LoginActivity,
        // and business errors are ignored.
        GetRestaurantListService.buildService("", "", String.valueOf(m_spinner.getSelectCode()), cuisineCode, currentPage, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo i, String message) {
                navegateToNewActivity(SelectRestaurantActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo i, String message) {
                navegateToNewActivity(SelectRestaurantActivity.this, LoginActivity.class, null, 1);
            }
        }, new GetRestaurantListService.OnGetRestaurantListListener() {
            @Override
            public void onPerHandler(String tag) {
                // Stops both swipe indicators and hides the loading view.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefresh(false);
                    mSwipeLayout.setLoadMore(false);
                }
                m_load.setVisibility(View.GONE);
            }

            @Override
            public void onBusinessError(BusinessFailureResult r) {
            }

            @Override
            public void onSuccess(final GetRestaurantListResult i) {
                getRestaurantSuccess(i);
            }
        }).build_PostRequest(tag_Class);
    }

    private void getRestaurantSuccess(GetRestaurantListResult i) {
        // First result: the adapter doesn't exist yet, so the list is filled and a new adapter is
        // attached, with a choice callback that returns the picked venue.
        if (selectRestaurantAdapter == null) {
            restaurantInfoList.addAll(i.list);
            selectRestaurantAdapter = new SelectRestaurantAdapter(SelectRestaurantActivity.this, restaurantInfoList,
                    new ChoiceVenueViewHolder.OnChoiceVenueListener() {
                        @Override
                        public void choiceVenue(String venueName) {
                            choiceVenueSuccess(venueName);
                        }
                    });
            restaurantRecyclerView.setAdapter(selectRestaurantAdapter);
        } else {
            // Page 1 after a refresh: old rows are removed and reported before the new page is
            // inserted from position 0, so the adapter's count matches the list at each step.
            if (currentPage == 1) {
                int historyCount = restaurantInfoList.size();
                if (historyCount > 0) {
                    restaurantInfoList.clear();
                    selectRestaurantAdapter.notifyItemRangeRemoved(0, historyCount);
                }
                restaurantInfoList.addAll(i.list);
                selectRestaurantAdapter.notifyItemRangeInserted(0, restaurantInfoList.size());
            } else {
                // Later pages are appended; for example, with 40 items held and 40 new ones, it
                // reports 40 items inserted from position 40.
                int historyCount = restaurantInfoList.size();
                restaurantInfoList.addAll(i.list);
                selectRestaurantAdapter.notifyItemRangeInserted(historyCount, restaurantInfoList.size() - historyCount);//notifyItemRangeInserted(positionStart,itemCount)从positionStart开始，插入itemCount个item
            }
        }
        total = i.total;
        // Stops paging once this page reaches the total; for example, total 100 on page 3 gives
        // 120 >= 100, so load-more is turned off. currentPage then points at the following page.
        if (currentPage * 40 >= total) {
            mSwipeLayout.setLoadMore(false);
            mSwipeLayout.showNoMore(false);
        }
        currentPage++;
        // An empty result hides the swipe layout and the list.
        if (restaurantInfoList.size() > 0) {
            mSwipeLayout.setVisibility(View.VISIBLE);
            restaurantRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mSwipeLayout.setVisibility(View.GONE);
            restaurantRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cuisine code and name id alongside the venue so the caller gets back the whole
     * choice.
     */
    private void choiceVenueSuccess(String venueName) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_VENUE, venueName);
        intent.putExtra(ChoiceCuisineActivity.INTENT_DATA_CUISINE, cuisineCode);
        intent.putExtra(ChoiceCuisineActivity.INTENT_DATA_CUISINE_NAME, cuisineNameStrId);
        setResult(BaseEditDateActivity.RESULTCODE_SELECT_RESTAURANT_SUCCESS, intent);
        finish();
    }

    @Override
    protected void keyBack() {
        finish();
    }
}
