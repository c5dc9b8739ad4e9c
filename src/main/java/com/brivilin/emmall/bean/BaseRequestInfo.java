/*
 * Plain mutable holder for three request Strings (cmd, hmac and port). Each starts null, and the
 * setters store values without any checks.
 */
package com.brivilin.emmall.bean;

public class BaseRequestInfo {

    private String cmd;
    private String hmac;
    private String port;

    public String getCmd() {
        return cmd;
    }

    public String getHmac() {
        return hmac;
    }

    public String getPort() {
        return port;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
