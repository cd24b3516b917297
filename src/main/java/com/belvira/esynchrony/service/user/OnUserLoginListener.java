/*
 * Callback contract shared by LoginService and FacebookLoginService: a parsed account on success,
 * or the server's failure details.
 */
package com.belvira.esynchrony.service.user;

import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.IPerHandlerDataListener;

public interface OnUserLoginListener extends IPerHandlerDataListener {
    void onSuccess(AccountServiceResult oauthDetails);
    void onBusinessError(BusinessFailureResult errDetails);
}
