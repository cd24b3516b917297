/*
 * A Spinner filled from CodeDataLoader for one code type that puts a -1 placeholder row first and
 * keeps parallel code and label arrays indexed by adapter position. On a "jobtitle" list, picking
 * the CODE_JOBTITLE_OTHERS entry while the hosting Quizz_UserBackground_Activity is on input index
 * 0 opens a text dialog. The typed text is appended to that row's label and passed to the activity
 * under user_info:career_other. Picking any other row clears that text and restores the labels
 * from m_originalNameList. The text is also kept in a static field, so a spinner built later
 * starts with the label already extended.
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
import com.belvira.esynchrony.activity.quizz.Quizz_UserBackground_Activity;
import com.belvira.esynchrony.database.syscode.CodeDataLoader;
import com.belvira.esynchrony.database.syscode.NameCodePair;
import com.belvira.esynchrony.utils.StringHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UICodeSpinnerForCareerDuringSignUp extends Spinner {
	private static final String tag_Class=UICodeSpinnerForCareerDuringSignUp.class.getSimpleName();

	/**
	 * Parallel to m_nameList: index i of both arrays is adapter position i, and when the loaded
	 * list is non-empty index 0 holds the placeholder code -1.
	 */
	int[] m_codeList = null;
	String[] m_nameList = null;
	String m_codeType;

	/**
	 * Shared by every instance for the life of the process; init_by_codeType reads it to
	 * pre-extend the others label, and setCareerOther overwrites it.
	 */
	private static String s_careerOther = null;

	/**
	 * Leaves both arrays null, so init_by_codeType must run before setSelectByCode, which reads
	 * m_codeList.length.
	 */
	public UICodeSpinnerForCareerDuringSignUp(Context context) {
		super(context);
	}

	public UICodeSpinnerForCareerDuringSignUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Takes the first attribute of the UICodeSelect styleable as the code type; if it is empty
		// the spinner gets no adapter or listener until init_by_codeType is called.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.UICodeSelect, 0, 0);
		m_codeType = a.getString(0);
		if(StringHelper.isNotEmpty(m_codeType)) {
			init_by_codeType(m_codeType);
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		// Clearing the remembered old position first means choosing the row that is already
		// selected still produces an onItemSelected call, so picking the others row again reopens
		// the dialog.
		ignoreOldSelectionByReflection();
		super.setSelection(position, animate);
	}

	private void ignoreOldSelectionByReflection() {
		try {
			// Three steps up from the runtime class reaches AdapterView, which declares
			// mOldSelectedPosition; that count holds only while this class itself is instantiated.
			// AdapterView reports a selection only when the new position differs from this field.
			Class c = getClass().getSuperclass().getSuperclass().getSuperclass();
			Field fld = c.getDeclaredField("mOldSelectedPosition");
			fld.setAccessible(true);
			fld.setInt(this, INVALID_POSITION);
		} catch (Exception e) {
			// A missing field or refused access is only logged, and the selection then goes ahead
			// with normal change detection.
			Log.e(tag_Class, "", e);
		}
	}

	@Override
	public void setSelection(int position) {
		ignoreOldSelectionByReflection();
		super.setSelection(position);
	}

	/**
	 * When the loader returns no items, both arrays are set empty, so builderAdapter builds an
	 * adapter with no entries.
	 */
	public void init_by_codeType(final String codeType) {
		// Labels come in the language held by PreferencesCenter; the returned list is then changed
		// in place by inserting the placeholder.
		List<NameCodePair> list = CodeDataLoader.getInstance().getCodeItemList(codeType,
                PreferencesCenter.getInstance().getLanguage());
		if (list.size() > 0) {
			//同构内添加第一位为"请选择"
			NameCodePair first = new NameCodePair();
			first.code = -1;
			first.name = getContext().getString(R.string.pls_select);
			list.add(0, first);
			// Example: the loader returns 3 pairs, so after the insert both arrays get 4 slots
			// with code -1 at index 0.
			m_codeList = new int[list.size()];
			m_nameList = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				NameCodePair nm = (NameCodePair) (list.get(i));
				m_codeList[i] = nm.code;
				m_nameList[i] = nm.name;
			}

			// This copy keeps the plain labels, so entries of m_nameList can be rewritten with
			// extra text and restored later.
			m_originalNameList = m_nameList.clone();

			// Career text typed in an earlier dialog is applied at build time, e.g. a label
			// "Other" becomes "Other (Pilot)".
			if(s_careerOther != null && s_careerOther.length() > 0) {
				for (int i = 0; i < m_nameList.length; i++) {
					int currentCode = m_codeList[i];
					if(CODE_JOBTITLE_OTHERS == currentCode) {
						m_nameList[i] = createCareerOtherText(m_originalNameList[i], s_careerOther);
					}
				}
			}
		} else {
			m_codeList = new int[0];
			m_nameList = new String[0];
			m_originalNameList = new String[0];
		}
		builderAdapter();
		// Registered after setAdapter, so pos always indexes the arrays filled above.
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
										int pos, long id) {
				final int currentCode = m_codeList[pos];
				String currentName = m_nameList[pos];

				// Throws ClassCastException if the context is not an Activity; for any other
				// activity type, or an input index other than 0, the event does nothing.
				Activity activity = (Activity) getContext();
				if(activity instanceof Quizz_UserBackground_Activity) {
					Quizz_UserBackground_Activity currentActivity = (Quizz_UserBackground_Activity) activity;
					if(currentActivity.m_current_input_index == 0) {
						if("jobtitle".equals(codeType)
								&& currentCode == CODE_JOBTITLE_OTHERS) {
							SpinnerAdapter spinnerAdapter = getAdapter();
							if(spinnerAdapter != null && spinnerAdapter instanceof ArrayAdapter) {
								ArrayAdapter arrayAdapter = (ArrayAdapter)spinnerAdapter;
								onJobTitleOthersSelected(pos, arrayAdapter);
							}
						}
						else {
							// Any non-others row, including the placeholder, drops the typed text
							// both from the static field and from the activity's extra data, then
							// puts the plain labels back.
							setCareerOther("");

							if(m_originalNameList != null) {
								for(int i = 0; i < m_originalNameList.length; i ++) {
									m_nameList[i] = m_originalNameList[i];
								}

								SpinnerAdapter spinnerAdapter = getAdapter();
								if(spinnerAdapter != null && spinnerAdapter instanceof ArrayAdapter) {
									ArrayAdapter arrayAdapter = (ArrayAdapter)spinnerAdapter;
									// The adapter reads m_nameList itself, so the in-place writes
									// above appear only after this notification.
									arrayAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * The ArrayAdapter wraps m_nameList rather than a copy of it, which is why later writes to
	 * that array change the shown labels once the adapter is notified.
	 */
	void builderAdapter() {
		ArrayAdapter adapter = new ArrayAdapter(getContext(),
				R.layout.uicodespinner_item, m_nameList);
		adapter.setDropDownViewResource(R.layout.uicodespinner_dropdown_item);
		setAdapter(adapter);
	}

	public boolean isSelect() {
		// False both when nothing is selected and when the placeholder row is selected, since both
		// give -1.
		return getSelectCode() >= 0;
	}

	public int getSelectCode() {
		int code = -1;
		// INVALID_POSITION (-1) when nothing is selected, in which case -1 is returned without
		// reading the array.
		int selectId = getSelectedItemPosition();
		if (selectId >= 0) {
			code = m_codeList[selectId];
		}
		Log.v(tag_Class, "getSelectCode() # code = " + code);
		return code;
	}

	/**
	 * Selects the first index whose code matches; an unknown code leaves the current selection
	 * unchanged.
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
	 * Example: "Other" with "Pilot" gives "Other (Pilot)"; null or empty text returns the label
	 * unchanged.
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
	 * The context is cast to Quizz_UserBackground_Activity, so any other host fails here; the map
	 * passed on holds one entry, user_info:career_other.
	 */
	private void setCareerOther(String career_other) {
		if(career_other == null) {
			career_other = "";
		}

		s_careerOther = career_other;
		
		Quizz_UserBackground_Activity activity = (Quizz_UserBackground_Activity) getContext();
		Map<String, String> extraData = new HashMap<String, String>();
		extraData.put("user_info:career_other", career_other);
		activity.setExtraMapData(extraData);
	}
	
	/**
	 * Called from the listener with the others row's position and the spinner's adapter; the
	 * dialog title is the plain others label.
	 */
	private void showOtherCareerDialog(final int position, final ArrayAdapter arrayAdapter) {
		Quizz_UserBackground_Activity activity = (Quizz_UserBackground_Activity) getContext();
		final Dialog othersDialog = new Dialog(activity);
		othersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		othersDialog.setContentView(R.layout.dialog_input_text);
		// Touching outside dismisses the dialog without running either button, so the selection,
		// label and stored text stay as they were.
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
				// Blank or whitespace-only input returns the spinner to the placeholder instead of
				// extending the label.
				String text = editText.getText().toString().trim();
				if(text.length() == 0) {
					setSelection(0,true);
				} else {
					m_nameList[position] = createCareerOtherText(m_originalNameList[position], text);
					arrayAdapter.notifyDataSetChanged();
				}

				// Runs in both branches, storing either the trimmed text or an empty string.
				setCareerOther(text);

				othersDialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moving to position 0 goes through the listener with code -1, which restores the
				// labels when the activity is on input index 0.
				setSelection(0,true);
				setCareerOther("");
				othersDialog.dismiss();
			}
		});

		Window window = othersDialog.getWindow();
		// A colour value of 0 is fully transparent ARGB, so the window draws no background of its
		// own.
		window.setBackgroundDrawable(new ColorDrawable(0));
		othersDialog.show();
	}
	
	private void onJobTitleOthersSelected(int spinnerSelectedPosition, ArrayAdapter arrayAdapter) {
		showOtherCareerDialog(spinnerSelectedPosition, arrayAdapter);
	}
}
