/*
 * Request type that adds an organization name (roleBName) and a scene name (sceneBName) to
 * BaseRequest. Both are private Strings reached only through their getters and setters.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.BaseRequest;

/**
 * 前台Url
 */

public class FinderUrlRequest extends BaseRequest {
    /**
     * roleBName 组织名称
     */
    private String roleBName;

    /**
     * sceneBName 场景名称
     */
    private String sceneBName;

    public String getSceneBName() {
        return sceneBName;
    }

    public void setSceneBName(String sceneBName) {
        this.sceneBName = sceneBName;
    }

    public String getRoleBName() {
        return roleBName;
    }

    public void setRoleBName(String roleBName) {
        this.roleBName = roleBName;
    }
}
