package com.tuya.smart.panel.base.bean;

public class WikiVOBean {
}
