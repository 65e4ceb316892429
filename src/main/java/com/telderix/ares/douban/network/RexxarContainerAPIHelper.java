/*
 * Lets local handlers answer requests before the network does. List order sets priority: the first
 * API whose matches returns true answers, even if its call returns null. A null or empty list
 * yields null.
 */
package com.telderix.ares.douban.network;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 容器本地处理的接口：请求由第一个认领它的 API 回答，没有时返回 null，交给网络
 */
public class RexxarContainerAPIHelper {

    public interface ContainerAPI {
        boolean matches(Request request);

        Response call(Request request);
    }

    public static Response handle(Request request, List<ContainerAPI> apis) {
        if (apis != null) {
            for (ContainerAPI api : apis) {
                if (api.matches(request)) {
                    return api.call(request);
                }
            }
        }
        return null;
    }
}
