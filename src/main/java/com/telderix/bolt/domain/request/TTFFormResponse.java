package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.TTFVersion;

/**
 * 获取ttf的response
 */

public class TTFFormResponse extends BaseResponse<TTFVersion> {
}
