(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 0;
    var bridge = {
        callHandler: function (handlerName, data, callback) {
            var callbackId = '';
            if (callback) {
                callbackId = 'cb_' + (++uniqueId) + '_' + new Date().getTime();
                callbacks[callbackId] = callback;
            }
            TelderixBridge.callHandler(handlerName, typeof data === 'string' ? data : JSON.stringify(data || {}), callbackId);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        init: function (handler) {
            bridge._messageHandler = handler;
        },
        _handleResponse: function (callbackId, data) {
            var callback = callbacks[callbackId];
            if (callback) {
                delete callbacks[callbackId];
                callback(data);
            }
        },
        _handleMessageFromNative: function (data, callbackId) {
            if (bridge._messageHandler) {
                bridge._messageHandler(data, function (response) {
                    if (callbackId) {
                        TelderixBridge.response(callbackId, typeof response === 'string' ? response : JSON.stringify(response));
                    }
                });
            }
        }
    };
    window.WebViewJavascriptBridge = bridge;
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(event);
})();
