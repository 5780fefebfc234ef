/*
 * Pairs a reflected field with an integer order so that field lists sort ascending by that order;
 * compareTo casts its argument to OrderedField.
 */
package com.evlato.sdk.event;

import java.lang.reflect.Field;

public class OrderedField implements Comparable {

    Integer order;
    Field field;

    @Override
    public int compareTo(Object another) {
        OrderedField orderedField = (OrderedField) another;
        return compareOrder(orderedField);
    }

    public OrderedField(int order, Field field) {
        this.field = field;
        this.order = order;
    }


    public int compareOrder(OrderedField another) {
        return order.compareTo(another.order);
    }
}
