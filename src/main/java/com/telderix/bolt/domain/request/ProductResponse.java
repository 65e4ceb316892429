package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseResponse;
import com.telderix.bolt.domain.model.Product;

import java.util.List;

/**
 * 商品
 */

public class ProductResponse extends BaseResponse<List<Product>> {

}
