/*
 * Fetches a cuisine list from the server and shows it in a vertical RecyclerView. Picking a
 * cuisine opens SelectRestaurantActivity for a result, passing the cuisine code and its name
 * resource id. When that screen returns a venue, this one forwards cuisine, name and venue to its
 * own caller with RESULTCODE_CHOICECUISINE_SUCCESS and finishes. BaseEditDateActivity therefore
 * gets both choices in a single result. An Intercom messenger button is shown only when the stored
 * preference allows chat, and HTTP or auth failure opens LoginActivity.
 */
package com.belvira.esynchrony.activity.date.setdate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseNavigaterActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.adapters.setdate.ChoiceCuisineAdapter;
import com.belvira.esynchrony.adapters.setdate.ChoiceCuisineViewHolder;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.models.match_date.CuisineInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.date.setdate.GetCuisineListService;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.prireza.commonlib.widget.UINavigationBar;

import io.intercom.android.sdk.Intercom;

import java.util.List;

public class ChoiceCuisineActivity extends BaseNavigaterActivity {
    static final String tag_Class = ChoiceCuisineActivity.class.getName();
    /**
     * Extra keys used both for the bundle sent to SelectRestaurantActivity and for the result read
     * by BaseEditDateActivity.
     */
    public static String INTENT_DATA_CUISINE = "cuisine";
    public static String INTENT_DATA_CUISINE_NAME = "cuisineName";

    RecyclerView m_recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicecuisine);
        initNavigateUI();

        m_navigationbar.setTitle(R.string.setdate_pick_cuisine);
        m_navigationbar.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
            @Override
            public void onNavigateBack() {
                keyBack();
            }
        });

        m_recyclerview = (RecyclerView)findViewById(R.id.choicecuisine_recyclerview);
        ImageView intercomIV = (ImageView)findViewById(R.id.intercom_img);
        intercomIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intercom.client().displayMessenger();
            }
        });
        // The chat button is hidden with GONE, so it takes no space in the layout when chat is
        // off.
        boolean isVisible = PreferencesCenter.getInstance().getCanChat();
        if (isVisible) {
            intercomIV.setVisibility(View.VISIBLE);
        } else {
            intercomIV.setVisibility(View.GONE);
        }
        // The list is requested once, in onCreate; the RecyclerView gets an adapter only when the
        // request succeeds.
        getCuisineData();
    }

    private void getCuisineData() {
        DialogUtils.showProgressLoading(this);
        GetCuisineListService.buildService(new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo httpFailureInfo, String response){
                navegateToNewActivity(ChoiceCuisineActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo authFailureInfo, String response){
                navegateToNewActivity(ChoiceCuisineActivity.this, LoginActivity.class, null, 1);
            }
        }, new GetCuisineListService.OnGetCuisineListListener() {
            @Override
            public void onPerHandler(String response) {

                // Hides the progress dialog opened in getCuisineData as soon as a response
                // arrives.
                DialogUtils.hideProgressLoading();
            }

            @Override
            public void onSuccess(List<CuisineInfo> cuisineInfos) {
                initRecyclerView(cuisineInfos);
            }

            // No message is shown and the list stays empty.
            @Override
            public void onBusinessError(BusinessFailureResult businessFailureResult) {

            }
        }).build_PostRequest(tag_Class);
    }

    private void initRecyclerView(List<CuisineInfo> cuisineInfos) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        m_recyclerview.setLayoutManager(layoutManager);

        // A tap on a row calls choiceCuisineSuccess with that row's CuisineInfo.
        ChoiceCuisineAdapter adapter = new ChoiceCuisineAdapter(this,
                cuisineInfos, new ChoiceCuisineViewHolder.OnChoiceCuisineListener() {
            @Override
            public void choiceCuisine(CuisineInfo cuisineInfo) {
                choiceCuisineSuccess(cuisineInfo);

            }
        });
        m_recyclerview.setAdapter(adapter);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the one used in choiceCuisineSuccess.
        if(requestCode == BaseEditDateActivity.REQUESTCODE_SELECT_RESTAURANT &&
                resultCode == BaseEditDateActivity.RESULTCODE_SELECT_RESTAURANT_SUCCESS){
            // Cuisine and name are read from the restaurant screen's result, not from the picked
            // row, and the name defaults to R.string.cuisine_bar.
            String venue = data.getStringExtra(SelectRestaurantActivity.INTENT_DATA_VENUE);
            String cuisine = data.getStringExtra(INTENT_DATA_CUISINE);
            int cuisinenamelabel = data.getIntExtra(INTENT_DATA_CUISINE_NAME, R.string.cuisine_bar);

            Intent mintent = new Intent();

            mintent.putExtra(INTENT_DATA_CUISINE, cuisine);
            mintent.putExtra(INTENT_DATA_CUISINE_NAME, cuisinenamelabel);
            mintent.putExtra(SelectRestaurantActivity.INTENT_DATA_VENUE, venue);

            // This result code matches what BaseEditDateActivity.onActivityResult checks for
            // REQUESTCODE_CHOICECUISINE.
            setResult(BaseEditDateActivity.RESULTCODE_CHOICECUISINE_SUCCESS, mintent);
            finish();

        }
    }

    private void choiceCuisineSuccess(CuisineInfo cuisineInfo){
        Bundle bundle = new Bundle();
        // getCuisineName is stored as an int, as a string resource id, matching the getIntExtra
        // reads on the way back.
        bundle.putString(INTENT_DATA_CUISINE, cuisineInfo.getCuisineCode());
        bundle.putInt(INTENT_DATA_CUISINE_NAME, cuisineInfo.getCuisineName());
        startActivityForResult(ChoiceCuisineActivity.this, SelectRestaurantActivity.class, bundle, BaseEditDateActivity.REQUESTCODE_SELECT_RESTAURANT);
    }

    /**
     * Finishing without setResult reports RESULT_CANCELED, which BaseEditDateActivity ignores.
     */
    @Override
    protected void keyBack() {
        finish();
    }
}
