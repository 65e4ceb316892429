/*
 * Declares no members beyond a serialVersionUID, so it behaves exactly as NLRequest.
 */
package com.newland.jsums.paylib.model;

/** 
* @ClassName: ReadPwRequest.java 
*/
public class ReadPwRequest extends NLRequest {

    private static final long serialVersionUID = 832779969629303242L;

}
