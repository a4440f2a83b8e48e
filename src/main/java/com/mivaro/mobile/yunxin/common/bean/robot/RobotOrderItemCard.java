/*
 * Holds one order item for display: name, image, price, score, status and size, all Strings. There
 * are no setters, so the values come from the constructor; the no-argument constructor leaves
 * every field null. toString asks Robust's PatchProxy first and otherwise prints every field
 * quoted.
 */
package com.mivaro.mobile.yunxin.common.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RobotOrderItemCard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String image;
    private String price;
    private String score;
    private String status;
    private String size;

    public RobotOrderItemCard() {
    }

    /**
     * Stores each argument as given, null included; a null later prints as 'null' in toString.
     */
    public RobotOrderItemCard(String name, String image, String price, String status, String size) {
        this.name = name;
        this.image = image;
        this.price = price;
        this.status = status;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getSize() {
        return size;
    }

    @Override
    public String toString() {
        // A patch result with isSupported set is returned in place of the built text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14276, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RobotOrderItemCard{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", score='" + score + '\'' +
                ", status='" + status + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
