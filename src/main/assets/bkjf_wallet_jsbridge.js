(function () {
    if (window.WalletJSBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 1;

    function send(message) {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = 'bkjf://__bridge_message__/' + encodeURIComponent(JSON.stringify(message));
        document.documentElement.appendChild(frame);
        setTimeout(function () {
            document.documentElement.removeChild(frame);
        }, 0);
    }

    function callHandler(action, buParameters, callback) {
        var message = {action: action, buParameters: buParameters || {}};
        if (callback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        send(message);
    }

    function registerHandler(name, handler) {
        handlers[name] = handler;
    }

    function _handleMessageFromNative(message) {
        if (message.callbackId) {
            var callback = callbacks[message.callbackId];
            if (callback) {
                delete callbacks[message.callbackId];
                callback(message.responseData);
            }
        } else if (message.handlerName && handlers[message.handlerName]) {
            handlers[message.handlerName](message.data);
        }
    }

    window.WalletJSBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var event = document.createEvent('Events');
    event.initEvent('WalletJSBridgeReady', false, false);
    document.dispatchEvent(event);
})();
