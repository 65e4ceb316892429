/*
 * Reply to saving an industry and scene choice: a status code, a message and a token, readable
 * through getters.
 */
package com.telderix.bolt.domain.request;

/**
 * 保存行业与场景的返回
 */
public class SaveJobTypeAndSceneResponse {
    private int status;
    private String message;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
