/*
 * Has the same code and msg strings as RsBaseField, but result holds a list of T.
 */
package com.dorlevik.rssdk.bean;

import java.util.List;

/**
 * A server answer whose result is a list.
 */
public class RsBaseListField<T> implements RsJsonTag {
    public String code;
    public String msg;
    public List<T> result;
}
