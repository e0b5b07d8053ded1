// Stand-in for the QuickSDK channel SDK, which no registry serves: an order to pay. It keeps each value set on it.
package com.quicksdk.entity;

public class OrderInfo {
    public String goodsID, goodsName, cpOrderID, goodsDesc, extrasParams;
    public int count;
    public double amount, price;

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setCount(int count) { this.count = count; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setPrice(double price) { this.price = price; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
