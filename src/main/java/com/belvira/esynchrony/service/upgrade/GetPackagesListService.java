/*
 * Fetches purchasable packages from the payment endpoint, optionally with a promo code. On code
 * 200 it turns the "data" object into a GetPackagesListResult for the listener. parseResult reads
 * the contact details, then walks the "premium" array through parsePackageItem, which walks each
 * package's "info" array through parsePackageRightItem. It then walks "addedServices" through
 * parseAddedServiceItem. An exception anywhere along this path leaves parseBusinessData before
 * onSuccess is called.
 */
package com.belvira.esynchrony.service.upgrade;

import com.belvira.esynchrony.models.upgrade.AddedServiceItem;
import com.belvira.esynchrony.models.upgrade.PackageItem;
import com.belvira.esynchrony.models.upgrade.PackageRightItem;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.OnBusinessFailureListener;
import com.belvira.esynchrony.service.UriBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPackagesListService extends HandleAuthFailureService {

	public static String actionName = "GetPackagesListService";
	/**
	 * Empty by default; the two-argument constructor leaves it that way, so no promo parameter is
	 * sent.
	 */
	private String promo = "";

	public interface OnGetPackagesListListener extends
			OnBusinessFailureListener {
		void onSuccess(GetPackagesListResult result);
	}

	OnGetPackagesListListener getPackagesListListener;

	public GetPackagesListService(IAuthFailureListener authFailureListener,
			OnGetPackagesListListener theListener) {
		super(authFailureListener, theListener);
		getPackagesListListener = theListener;
	}
	
	public GetPackagesListService(IAuthFailureListener authFailureListener,
			OnGetPackagesListListener theListener, String promo) {
		super(authFailureListener, theListener);
		getPackagesListListener = theListener;
		this.promo = promo;
	}

	@Override
	protected void parseBusinessData(JSONObject jRoot) throws JSONException {
		// Codes other than 200 return here without notifying the listener.
		int code = jRoot.getJSONObject("response_status").getInt("code");
		if (code == 200) {
			GetPackagesListResult result = parseResult(jRoot
					.getJSONObject("data"));
			// notify
			if (getPackagesListListener != null) {
				getPackagesListListener.onSuccess(result);
			}
		}
	}

	/**
	 * Arrays are sized to their JSON arrays, so an empty "premium" or "addedServices" gives a
	 * zero-length array rather than null; elements keep the server's order.
	 */
	protected GetPackagesListResult parseResult(JSONObject jData)
			throws JSONException {
		GetPackagesListResult result = new GetPackagesListResult();
		
		// consultant_mail
		JSONObject jContact = jData.getJSONObject(GetPackagesListResult.JSON_NODENAME_CONTACT);
		result.consultant_mail = jContact
				.getString(GetPackagesListResult.JSON_ATTRNAME_CONSULTANT_MAIL);
		
		// consultant_phone
		result.consultant_phone = jContact
				.getString(GetPackagesListResult.JSON_ATTRNAME_CONSULTANT_PHONE);

		JSONArray jPremiumArray = jData.getJSONArray(GetPackagesListResult.JSON_NODENAME_PREMIUM);
		result.packageItems = new PackageItem[jPremiumArray.length()];
		for (int i = 0; i < jPremiumArray.length(); i++) {
			JSONObject jPackage = jPremiumArray.getJSONObject(i);
			PackageItem item = parsePackageItem(jPackage);
			result.packageItems[i] = item;
		}

		JSONArray jAddedArray = jData.getJSONArray(GetPackagesListResult.JSON_NODENAME_ADDEDSERVICES);
		result.addedServiceItems = new AddedServiceItem[jAddedArray.length()];
		for (int i = 0; i < jAddedArray.length(); i++) {
			JSONObject jAdded = jAddedArray.getJSONObject(i);
			AddedServiceItem item = parseAddedServiceItem(jAdded);
			result.addedServiceItems[i] = item;
		}
		return result;
	}

	/**
	 * Covert JSONObject to PackageItem object.
	 * 
	 * @param json
	 *            The JSONObject to be conveted.
	 */
	private PackageItem parsePackageItem(JSONObject json) throws JSONException {
		PackageItem packageItem = new PackageItem();

		packageItem.interval = json.getInt("interval");
		packageItem.price = json.getInt("price");
		// Integer division: a price of 100 with an interval of 3 gives 33, and an interval of 0
		// throws ArithmeticException before the rest of the item is read.
		packageItem.permonth = packageItem.price / packageItem.interval;
		packageItem.date_no = Integer.valueOf(json
				.getString("date_no"));
		packageItem.original_price = Integer.valueOf(json
				.getString("original_price"));

		// 如果没设置,auto_renewal_discount节点是空
		try {
			// The catch takes any exception, so a missing key, a null value or non-numeric text
			// all give a discount of 0 instead of failing the package.
			packageItem.auto_renewal_discount = Integer.valueOf(json
					.getString("auto_renewal_discount"));
		} catch (Exception e) {
			packageItem.auto_renewal_discount = 0;
		}
		packageItem.item_name = json
				.getString("item_name");
		packageItem.cheaper = json.getInt("cheaper");

		JSONArray jsonRights = json
				.getJSONArray("info");
		packageItem.rights = new PackageRightItem[jsonRights.length()];
		for (int i = 0; i < jsonRights.length(); i++) {
			JSONObject jsonRight = jsonRights.getJSONObject(i);
			PackageRightItem right = parsePackageRightItem(jsonRight);
			packageItem.rights[i] = right;
		}
		return packageItem;
	}

	/**
	 * Covert JSONObject to PackageRightItem object.
	 * 
	 * @param json
	 *            The JSONObject to be conveted.
	 */
	private PackageRightItem parsePackageRightItem(JSONObject json)
			throws JSONException {
		PackageRightItem rightItem = new PackageRightItem();

		rightItem.title = json.getString("title");
		// tips node 是可空的
		if (!json.isNull("tips")) {
			JSONObject jTips = json
					.getJSONObject("tips");
			rightItem.tips = jTips
					.getString("content");
		}
		return rightItem;
	}

	private AddedServiceItem parseAddedServiceItem(JSONObject jAdded)
			throws JSONException {
		AddedServiceItem result = new AddedServiceItem();

		result.code = jAdded
				.getString("item_code");
		// The price arrives as a string and is parsed, so "50" becomes 50; unlike the discount,
		// non-numeric text here stops the whole parse.
		result.price = Integer.valueOf(jAdded
				.getString("item_price"));
		result.title = jAdded.getString("title");
		result.content = jAdded
				.getString("content");
		result.image = jAdded.getString("item_image_mobile");

		return result;
	}

	@Override
	protected Map<String, String> buildBusinessMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "getPackages");
		// A null or empty promo is left out of the request entirely rather than sent as an empty
		// value.
		if (promo != null && !"".equals(promo)) {
			map.put("promo", promo);
		}
		return map;
	}

	@Override
	protected String getActionName() {
		return actionName;
	}

	@Override
	protected String getURL() {
		return UriBuilder.getPrefixUrl("payment/");
	}

}
