/*
 * A Spinner for the profile edit screen that loads one code list, puts a -1 placeholder row first
 * and keeps parallel code and label arrays by adapter position. When the list is built, the saved
 * work name from ShowBasicFragment is appended to the label of the CODE_JOBTITLE_OTHERS entry.
 * After the first selection event, choosing that entry on a "jobtitle" list opens a text dialog.
 * Its input extends the label and is handed to the activity's EditOtherFragment under
 * user_info:career_other. Choosing any other row clears that value and restores the plain labels.
 * The host context must be an EditMyProfileActivity for these paths.
 */
package com.belvira.esynchrony.ui.code;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.profile.EditMyProfileActivity;
import com.belvira.esynchrony.database.syscode.CodeDataLoader;
import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.belvira.esynchrony.fragment.profile.EditOtherFragment;
import com.belvira.esynchrony.fragment.profile.ShowBasicFragment;
import com.belvira.esynchrony.utils.StringHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UICodeSpinnerForCareerInEditProfilePage extends Spinner {
	private static final String tag_Class=UICodeSpinnerForCareerInEditProfilePage.class.getSimpleName();

	/**
	 * Parallel to m_nameList: index i of both arrays is adapter position i, with code -1 at index
	 * 0 when the list is non-empty.
	 */
	int[] m_codeList = null;
	String[] m_nameList = null;
	String m_codeType;

	/**
	 * Counts onItemSelected calls on this instance and never decreases, so every event after the
	 * first reaches the branches.
	 */
	private int m_selectCount = 0;

	/**
	 * Leaves both arrays null, so init_by_codeType must run before setSelectByCode, which reads
	 * m_codeList.length.
	 */
	public UICodeSpinnerForCareerInEditProfilePage(Context context) {
		super(context);
	}

	public UICodeSpinnerForCareerInEditProfilePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the first UICodeSelect attribute as the code type; if it is empty, no adapter or
		// listener is set until init_by_codeType runs.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.UICodeSelect, 0, 0);
		m_codeType = a.getString(0);
		if(StringHelper.isNotEmpty(m_codeType)) {
			init_by_codeType(m_codeType);
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		// Resetting the old position lets a repeated choice of the same row still reach
		// onItemSelected, so picking the others row again reopens the dialog.
		ignoreOldSelectionByReflection();
		super.setSelection(position, animate);
	}

	private void ignoreOldSelectionByReflection() {
		try {
			// Climbs three superclasses to AdapterView, which declares mOldSelectedPosition and
			// reports a selection only when the position differs from it; this holds only for a
			// direct instance of this class.
			Class c = getClass().getSuperclass().getSuperclass().getSuperclass();
			Field fld = c.getDeclaredField("mOldSelectedPosition");
			fld.setAccessible(true);
			fld.setInt(this, INVALID_POSITION);
		} catch (Exception e) {
			// Failure is only logged, and the selection then uses normal change detection.
			Log.e(tag_Class, "", e);
		}
	}

	@Override
	public void setSelection(int position) {
		ignoreOldSelectionByReflection();
		super.setSelection(position);
	}

	public void init_by_codeType(final String codeType) {
		// Labels are fetched in the language from PreferencesCenter, and the placeholder is then
		// inserted into the returned list.
		List<NameCodePair> list = CodeDataLoader.getInstance().getCodeItemList(codeType,
                PreferencesCenter.getInstance().getLanguage());
		if (list.size() > 0) {
			//同构内添加第一位为"请选择"
			NameCodePair first = new NameCodePair();
			first.code = -1;
			first.name = getContext().getString(R.string.pls_select);
			list.add(0, first);

			// Example: 5 loaded pairs plus the placeholder give 6 slots, with code -1 at index 0.
			m_codeList = new int[list.size()];
			m_nameList = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				NameCodePair nm = (NameCodePair) (list.get(i));
				m_codeList[i] = nm.code;
				m_nameList[i] = nm.name;
			}

			// Plain labels kept so that resetSpinnerCareerNames can undo the extended others
			// label.
			m_originalNameList = m_nameList.clone();

			// Example: a stored work name "Pilot" turns the others label "Other" into "Other
			// (Pilot)" before the adapter is built.
			String worker = ShowBasicFragment.getWorkName();
			if(worker != null && worker.length() > 0) {
				for (int i = 0; i < m_nameList.length; i++) {
					int currentCode = m_codeList[i];
					if(CODE_JOBTITLE_OTHERS == currentCode) {
						m_nameList[i] = createCareerOtherText(m_originalNameList[i], worker);
					}
				}
			}
		} else {
			// m_originalNameList is not assigned on this path, so while it is still null the
			// listener skips the restore step.
			m_codeList = new int[0];
			m_nameList = new String[0];
		}
		builderAdapter();
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
										int pos, long id) {
				final int currentCode = m_codeList[pos];
				String currentName = m_nameList[pos];

				Activity activity = (Activity) getContext();
				// The first selection event comes from initial layout, not from the user
				if(m_selectCount > 0) {
					if(CODE_TYPE_JOBTITLE.equals(codeType)
							&& currentCode == CODE_JOBTITLE_OTHERS) {
						SpinnerAdapter spinnerAdapter = getAdapter();
						if(spinnerAdapter != null && spinnerAdapter instanceof ArrayAdapter) {
							ArrayAdapter arrayAdapter = (ArrayAdapter)spinnerAdapter;
							onJobTitleOthersSelected(pos, arrayAdapter);
						}
					}
					else {
						// A non-others choice, including the placeholder, sends an empty career
						// text to EditOtherFragment.
						setCareerOther("");

						if(m_originalNameList != null) {
							resetSpinnerCareerNames();

							SpinnerAdapter spinnerAdapter = getAdapter();
							if(spinnerAdapter != null && spinnerAdapter instanceof ArrayAdapter) {
								ArrayAdapter arrayAdapter = (ArrayAdapter) spinnerAdapter;
								// The adapter wraps m_nameList, so the restored labels appear only
								// after this call.
								arrayAdapter.notifyDataSetChanged();
							}
						}
					}
				}

				// Incremented after the checks, so the first call sees 0 and is skipped.
				m_selectCount ++;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * The ArrayAdapter reads m_nameList directly, so label edits made later show after
	 * notifyDataSetChanged.
	 */
	void builderAdapter() {
		ArrayAdapter adapter = new ArrayAdapter(getContext(),
				R.layout.uicodespinner_item, m_nameList);
		adapter.setDropDownViewResource(R.layout.uicodespinner_dropdown_item);
		setAdapter(adapter);
	}

	public boolean isSelect() {
		// False for no selection and for the placeholder row, since both yield -1.
		return getSelectCode() >= 0;
	}

	public int getSelectCode() {
		int code = -1;
		// INVALID_POSITION (-1) when nothing is selected, and then -1 is returned.
		int selectId = getSelectedItemPosition();
		if (selectId >= 0) {
			// The position indexes the same arrays the adapter was built from.
			code = m_codeList[selectId];
		}
		return code;
	}

	/**
	 * Selects the first index with a matching code and does nothing for an unknown code; the new
	 * position goes through the listener, so choosing the others code after the first event opens
	 * the dialog.
	 */
	public void setSelectByCode(int code) {
		int selectPosition = -1;
		for (int i = 0; i < m_codeList.length; i++) {
			if (m_codeList[i] == code) {
				selectPosition = i;
				break;
			}
		}
		if (selectPosition >= 0) {
			setSelection(selectPosition);
		}
	}

	private static final int CODE_JOBTITLE_OTHERS = 32;
	private static final String CODE_TYPE_JOBTITLE = "jobtitle";
	String[] m_originalNameList;
	String m_othersText;
	@Nullable
	private String getOthersText() {
		if(m_othersText != null) {
			return m_othersText;
		}

		if (m_nameList != null && m_codeList != null) {
			int len = m_nameList.length;
			for (int i = 0; i < len; i++) {
				if(m_codeList[i] == CODE_JOBTITLE_OTHERS) {
					m_othersText = m_originalNameList[i];
				}
			}

			return m_othersText;
		}
		return null;
	}

	/**
	 * Example: "Other" and "Pilot" give "Other (Pilot)"; null or empty text leaves the label as it
	 * is.
	 */
	private String createCareerOtherText(String originalJobTitleText, String career_other) {
		if(career_other == null || career_other.length() == 0) {
			return originalJobTitleText;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(originalJobTitleText);
		sb.append(" (");
		sb.append(career_other);
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Arrays have equal length because the copy is taken right after m_nameList is filled.
	 */
	private void resetSpinnerCareerNames() {
		for(int i = 0; i < m_originalNameList.length; i ++) {
			m_nameList[i] = m_originalNameList[i];
		}
	}

	/**
	 * Nothing is stored in this class; the value reaches only EditOtherFragment, so
	 * getEditOtherFragment must return a fragment.
	 */
	private void setCareerOther(String career_other) {
		if(career_other == null) {
			career_other = "";
		}

		EditMyProfileActivity activity = (EditMyProfileActivity) getContext();
		EditOtherFragment editOtherFragment = activity.getEditOtherFragment();
		Map<String, String> extraData = new HashMap<String, String>();
		extraData.put("user_info:career_other", career_other);
		editOtherFragment.setExtraMapData(extraData);
	}

	/**
	 * Opened from the listener with the others row's position; the dialog title is the plain
	 * others label.
	 */
	private void showOtherCareerDialog(final int position, final ArrayAdapter arrayAdapter) {
		EditMyProfileActivity activity = (EditMyProfileActivity) getContext();
		final Dialog othersDialog = new Dialog(activity);
		othersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		othersDialog.setContentView(R.layout.dialog_input_text);
		// Dismissing by an outside touch runs neither button, so label, selection and stored value
		// stay unchanged.
		othersDialog.setCanceledOnTouchOutside(true);

		TextView titleTextView = (TextView) othersDialog
				.findViewById(R.id.dialog_input_text__title_text_view);
		final EditText editText = (EditText) othersDialog
				.findViewById(R.id.dialog_input_text__text_input_edit_text);
		View okButton = othersDialog.findViewById(R.id.dialog_input_text__positive_button_view);
		View cancelButton = othersDialog.findViewById(R.id.dialog_input_text__negative_button_view);

		String title = getOthersText();
		if(title != null) {
			titleTextView.setText(title);
		}

		editText.setHint(R.string.please_fill_in_your_occupation);

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trimmed blank input sends the spinner back to the placeholder rather than
				// extending the label.
				String text = editText.getText().toString().trim();
				if(text.length() == 0) {
					setSelection(0,true);
				} else {
					m_nameList[position] = createCareerOtherText(m_originalNameList[position], text);
					arrayAdapter.notifyDataSetChanged();
				}

				// Runs in both branches, storing the trimmed text or an empty string.
				setCareerOther(text);

				othersDialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Position 0 carries code -1, so the resulting selection event restores the plain
				// labels.
				setSelection(0,true);
				setCareerOther("");
				othersDialog.dismiss();
			}
		});

		Window window = othersDialog.getWindow();
		// Colour 0 is transparent ARGB, so the window adds no background.
		window.setBackgroundDrawable(new ColorDrawable(0));
		othersDialog.show();
	}

	private void onJobTitleOthersSelected(int spinnerSelectedPosition, ArrayAdapter arrayAdapter) {
		showOtherCareerDialog(spinnerSelectedPosition, arrayAdapter);
	}
}
