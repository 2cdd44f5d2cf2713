/*
 * Describes one purchasable item with int prices, several String ids and three flags. The selected
 * field is the only one with a setter and has no getter, so it is written through setSelected and
 * read directly. The other fields are assigned directly and read through getters. discountPrice is
 * never compared with price, so it may be larger than, equal to or below it.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ProductItem {
    public boolean selected;
    public int discountPrice;
    public String baseProductId;
    public boolean subscription;
    public String sortKey;
    public int price;
    public String discountId;
    public String subscriptionId;
    public boolean weChatItem;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public String getBaseProductId() {
        return baseProductId;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getPrice() {
        return price;
    }

    public String getDiscountId() {
        return discountId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public boolean isWeChatItem() {
        return weChatItem;
    }
}
