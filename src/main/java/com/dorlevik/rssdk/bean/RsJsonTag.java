package com.dorlevik.rssdk.bean;

import java.io.Serializable;

/**
 * Marks the beans that are read from and written to the server's JSON (and may travel in an
 * Intent).
 */
public interface RsJsonTag extends Serializable {
}
