package com.velvovex.bean.thirdparty;

/**
 * 银行卡三要素校验（queryTrue）的 result。调用方只看 BankBean.error_code，不读这里的任何字段。
 */
public class BankTrueBean {
}
