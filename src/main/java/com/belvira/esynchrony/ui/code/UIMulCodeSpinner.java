/*
 * A clickable row that shows the names chosen in a CodeMulSelectDialog and keeps their codes as
 * the pipe-separated string the dialog returns. init_by_codeType must run before a click or a call
 * to setDefaultValue, because both use the stored code type and the click also needs the
 * FragmentManager. setDefaultValue fills the shown names from a stored code string without opening
 * the dialog.
 */
package com.belvira.esynchrony.ui.code;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.database.syscode.CodeDataLoader;
import com.belvira.esynchrony.utils.StringHelper;

public class UIMulCodeSpinner extends LinearLayout {
	TextView m_value;
	LinearLayout m_contain;

	/**
	 * Pipe-separated codes such as "3|7"; null until a default or a dialog result arrives.
	 */
	String m_selectCode;
	String m_selectName;
	String m_codeType;

	FragmentManager m_fragmentManamger;

	public UIMulCodeSpinner(Context context) {
		this(context, null);
	}

	public UIMulCodeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.uimulcodespinner, this);
		m_value = (TextView) findViewById(R.id.uimulcodespinner_value);
		m_contain = (LinearLayout)findViewById(R.id.uimulcodespinner_contain);
	}

	public void init_by_codeType(String codeType, FragmentManager fragmentManager) {
		m_fragmentManamger = fragmentManager;
		m_codeType = codeType;

		set_openMulSelectDialog();
	}

	private void set_openMulSelectDialog() {
		m_contain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the current code string along; the callback replaces both the codes and
				// the shown names.
				CodeMulSelectDialog.buildDialog(m_codeType, m_selectCode, m_fragmentManamger,"MulSelectDialog", 
						new CodeMulSelectDialog.OnCodeMulSelectListener() {
					@Override
					public void onMulSelect(String name, String codes) {
						m_selectCode = codes;
						m_selectName = name;
						m_value.setText(m_selectName);
					}
				});
			}
		});
	}

	public void setDefaultValue(String code_list) {
		m_selectCode = code_list;
		// An empty string is still stored, but the shown text is left as it was.
		if (code_list.length() > 0) {
			String[] s = code_list.split("\\|");
			int[] codes = new int[s.length];
			for (int i = 0; i < s.length; i++) {
				try {
					// A piece that does not parse leaves 0 in its slot.
					codes[i] = Integer.valueOf(s[i]);
                } catch (Exception e) {
                }
			}
			// Only the part before the first '#' names the code table, e.g. "a#b" looks up "a".
			String cType = m_codeType.split("#")[0];
			String[] name = CodeDataLoader.getInstance().convertToNameByCodeList(codes, cType,
                    PreferencesCenter.getInstance().getLanguage());
			String value = "";
			// Names are joined with commas, e.g. two names give "A,B".
			for (int i = 0; i < name.length; i++) {
				if (value.length() > 0) {
					value += ",";
				}
				value += name[i];
			}
			m_value.setText(value);
		}
	}

	public String getSelectCodes() {
		return m_selectCode;
	}

	public boolean isSelect() {
		// Depends only on the stored code string, not on the shown text.
		return StringHelper.isNotEmpty(m_selectCode);
	}
}
