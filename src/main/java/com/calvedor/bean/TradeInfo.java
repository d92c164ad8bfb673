/*
 * Plain serializable record of one delivery order: consignee name, address, phone, trade number,
 * send id and payment method, all as strings. NewsFragment builds one per JSON list item and
 * passes it to the order screen inside a Bundle, which is why it implements Serializable.
 */
package com.calvedor.bean;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String linkMan;
    private String addresses;
    private String phone;
    private String tradeNum;

    /**
     * NewsFragment also uses this value as the intent action when it opens an order.
     */
    private String SendId;
    private String PaymentMethod;

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setSendId(String sendId) {
        SendId = sendId;
    }

    public String getSendId() {
        return SendId;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
    }

    public String getAddresses() {
        return addresses;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

}
