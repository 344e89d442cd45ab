/*
 * Callback pair for a string operation: success result or failure message.
 */
package cn.melvaro.p2psearch.net;

public interface CallBackInterface {
    public void onSuccess(String result);
    public void onFailure(String msg);
}
