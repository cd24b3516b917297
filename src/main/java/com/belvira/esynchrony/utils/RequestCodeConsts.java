package com.belvira.esynchrony.utils;

/**
 * Codes are grouped in decades per module so that results from different screens never share a
 * value; keep new codes inside their module's range.
 */
public interface RequestCodeConsts {

	// *========================================================================
	// * Request Code Range: 10 - 19
	// *========================================================================
	// Match模块 Match Filter
	int MATCH_MATCHFILTER =					11;


	// *========================================================================
	// * Request Code Range: 20 - 29
	// *========================================================================
	// Date模块 Set New Date
	int DATE_SETDATE =						21;

	// Date模块 Set Feedback
	int DATE_SETDATEFEEDBACK =				22;


	// *========================================================================
	// * Request Code Range: 30 - 39
	// *========================================================================
	// MatchProfile模块 See
	int MATCHPROFILE_SEE =					31;

	// MatchProfile模块 Request A Date
	int MATCHPROFILE_REQUESTADATE =			32;

	// MatchProfile模块 Filter
	int MATCHPROFILE_FILTER =				33;


	// *========================================================================
	// * Request Code Range: 60 - 69
	// *========================================================================
	// 从相机获取照片
	int PHOTO_GET_FROM_CAMERA =				61;

	// 从相册获取照片
	int PHOTO_GET_FROM_GALLERY =			62;


	// *========================================================================
	// * Request Code Range: 90 - 99
	// *========================================================================
	// 提出一个问题
	int QUESTION_ASKQUESTION =				91;
}
