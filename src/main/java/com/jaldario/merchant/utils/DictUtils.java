/*
 * Turns order codes into display names by searching the dictionaries in MyApplication.dictsMap,
 * which are keyed by dictionary type. It also maps an order action and the order's current status
 * to the status code to request. All name lookups share one linear search, and until the
 * dictionaries are loaded every name comes back empty.
 */
package com.jaldario.merchant.utils;

import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.DictsEntity;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.event.OrderRecord;

import java.util.ArrayList;

/**
 * Names of order codes from the server's dictionaries (OrderStatus, PaymentType, ReturnType), and
 * the next status an order action asks for.
 */
public class DictUtils {

    public static String getOrderStatusName(OrderEntity order) {
        // The status is an int, so it becomes its decimal string before comparing with dictValue,
        // e.g. 6 becomes "6".
        return getDictName("OrderStatus", String.valueOf(order.getOrderStatus()));
    }

    public static String getPaymentTypeName(OrderEntity order) {
        return getDictName("PaymentType", order.getPaymentType());
    }

    public static String getReturnTypeName(String returnType) {
        return getDictName("ReturnType", returnType);
    }

    /**
     * Code 1 refuses, 0 agrees: awaiting acceptance (5) → accept 6 / refuse 22; awaiting shipment
     * (6) → shipped 7; return asked (8) → agree 10 / refuse 12; refund asked (9) → agree 11 / refuse 21.
     */
    public static String getOrderActionCode(OrderRecord record) {
        // Any code other than 1 counts as agreeing.
        boolean refuse = record.getCode() == 1;
        switch (record.getOrder().getOrderStatus()) {
            case 5:
                return refuse ? "22" : "6";
            case 6:
                return "7";
            case 8:
                return refuse ? "12" : "10";
            case 9:
                return refuse ? "21" : "11";
            default:
                // Other statuses have no action, so callers get an empty string and must check for
                // it.
                return "";
        }
    }

    /** The dictName of the entry whose dictValue is value; "" when there is none. */
    private static String getDictName(String type, String value) {
        ArrayList<DictsEntity> dicts = MyApplication.dictsMap.get(type);
        if (dicts != null) {
            for (DictsEntity dict : dicts) {
                // When a value appears twice in a list, the first matching entry wins.
                if (dict.getDictValue().equals(value)) {
                    return dict.getDictName();
                }
            }
        }
        return "";
    }
}
