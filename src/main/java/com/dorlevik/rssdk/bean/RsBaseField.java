/*
 * The status code and message arrive as strings beside a single typed result.
 */
package com.dorlevik.rssdk.bean;

/**
 * A server answer whose result is one object.
 */
public class RsBaseField<T> implements RsJsonTag {
    public String code;
    public String msg;
    public T result;
}
