package app.util;

/**
 * Base of the static configuration holders (server addresses and the pages under them).
 */
public class BaseConfig {
}
