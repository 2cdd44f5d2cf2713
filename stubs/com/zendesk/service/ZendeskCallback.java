// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// the callback each provider call answers through.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
