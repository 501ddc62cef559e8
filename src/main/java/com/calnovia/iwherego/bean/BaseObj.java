package com.calnovia.iwherego.bean;

/**
 * Common shape of the server's JSON answers: a status, a message and the payload in data.
 * Subclasses fix the payload type, e.g. {@code class X extends BaseObj<X.Data>}.
 */
public class BaseObj<T> {

    /** "200" on success. */
    public String server_status;
    public String server_error;
    /** Message for the user. */
    public String info;
    /** Operation result of some requests, 1 for success. */
    public int state;
    /**
     * Stays null when the answer carries no data, so check it before use.
     */
    public T data;

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public String getServer_error() {
        return server_error;
    }

    public void setServer_error(String server_error) {
        this.server_error = server_error;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
