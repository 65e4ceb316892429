/*
 * A request type that adds no instance fields to NLRequest.
 */
package com.newland.jsums.paylib.model;

/**
 * 普通打印请求
 */
public class NormalPrintRequest extends NLRequest {

    @OrdReq(declare = "")
    private static final long serialVersionUID = 3159254624632735420L;
}
