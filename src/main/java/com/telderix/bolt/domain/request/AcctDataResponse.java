/*
 * Response envelope that types BaseResponse's payload as one AcctData object.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.AcctData;

public class AcctDataResponse extends BaseResponse<AcctData> {

}
