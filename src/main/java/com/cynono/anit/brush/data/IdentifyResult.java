/*
 * Holds the outcome of one verification check: a return code, an app id, a ticket and a random
 * string, each set and read through plain accessors. The constants list the return codes the code
 * names, and toString prints all four fields for logging.
 */
package com.cynono.anit.brush.data;

public class IdentifyResult {

    public static final int IDENTIFY_RET_SUCCESS = 0; // 验证成功
    public static final int IDENTIFY_RET_CLOSE = 2; // 用户主动关闭验证码
    public static final int IDENTIFY_RET_OTHER = 100; // 其他异常
    public static final int IDENTIFY_RET_ERROR_LOAD = 400; // H5加载异常
    public static final int IDENTIFY_RET_ERROR_RUN = 401; // 验证码H5执行报错

    private String appId;
    /**
     * The ret field is expected to hold one of the IDENTIFY_RET constants; the setter accepts any
     * int without checking.
     */
    private int ret;
    private String ticket;
    private String randStr;

    @Override
    public String toString() {
        return "IdentifyResult{" +
                "ret='" + ret + '\'' +
                ", appId='" + appId + '\'' +
                ", ticket='" + ticket + '\'' +
                ", randStr='" + randStr + '\'' +
                '}';
    }

    public String getAppId() {
        return appId;
    }
    public String getRandStr() {
        return randStr;
    }
    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRandStr(String randStr) {
        this.randStr = randStr;
    }
    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
