/*
 * Gson target for the route table reply. data and routes stay null when the JSON omits them, so
 * check both before use.
 */
package com.telderix.ares.router.bean;

/**
 * 路由表接口的返回：{status, data: {routes: []}}
 */
public class RouterResponse {
    private int status;
    private RouterData data;

    public int getStatus() {
        return status;
    }

    public RouterData getData() {
        return data;
    }

    public static class RouterData {
        private Router[] routes;

        public Router[] getRoutes() {
            return routes;
        }
    }
}
