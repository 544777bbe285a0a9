/*
 * Plain holder for a ctv string, a qcp flag, a queryTimes count and a WikiVOBean, set and read
 * only through accessors. Unset fields default to null, false, 0 and null.
 */
package com.tuya.smart.panel.base.bean;

public class PhilipCtvInfoBean {

    private String ctv;
    private boolean qcp;
    private int queryTimes;
    private WikiVOBean wikiVO;

    public boolean isQcp() {
        return qcp;
    }

    public void setQcp(boolean qcp) {
        this.qcp = qcp;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public WikiVOBean getWikiVO() {
        return wikiVO;
    }

    public void setWikiVO(WikiVOBean wikiVO) {
        this.wikiVO = wikiVO;
    }

    public String getCtv() {
        return ctv;
    }

    public void setCtv(String ctv) {
        this.ctv = ctv;
    }


}
